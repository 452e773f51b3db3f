/*
 * Mirrors android.app.ActivityThread$H by name, exposing its static int BIND_APPLICATION through a
 * StaticIntFieldDef handle.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.StaticIntFieldDef;

public class ActivityThread$H {

    public static Class Class = ClassDef.init(ActivityThread$H.class, "android.app.ActivityThread$H");

    public static StaticIntFieldDef BIND_APPLICATION;
}
