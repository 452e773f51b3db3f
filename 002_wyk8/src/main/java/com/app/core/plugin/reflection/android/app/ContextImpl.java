/*
 * Mirrors android.app.ContextImpl by name, exposing its mPackageInfo and mOuterContext fields as
 * FieldDef handles.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;

public class ContextImpl {

    public static Class Class = ClassDef.init(ContextImpl.class, "android.app.ContextImpl");

    public static FieldDef mPackageInfo, mOuterContext;
}
