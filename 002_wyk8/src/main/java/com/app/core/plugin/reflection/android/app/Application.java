/*
 * Mirrors android.app.Application, exposing its attach method, with the @MethodInfo annotation
 * recording a single Context parameter type for it.
 */
package com.app.core.plugin.reflection.android.app;

import android.content.Context;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.MethodDef;
import com.f.c.p.reflection.MethodInfo;

public class Application {

    public static Class Class = ClassDef.init(Application.class, "android.app.Application");

    @MethodInfo({ Context.class })
    public static MethodDef attach;

}
