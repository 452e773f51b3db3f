/*
 * Mirrors the hidden android.app.ActivityThread$AppBindData class by name, exposing its appInfo
 * and instrumentationName fields as FieldDef handles.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;

public class ActivityThread$AppBindData {

    public static Class Class = ClassDef.init(ActivityThread$AppBindData.class, "android.app.ActivityThread$AppBindData");

    public static FieldDef appInfo, instrumentationName;

}
