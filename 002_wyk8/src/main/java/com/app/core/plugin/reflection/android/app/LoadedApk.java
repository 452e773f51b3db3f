/*
 * Mirrors android.app.LoadedApk by name, exposing four of its fields, including mClassLoader and
 * mReceivers, as FieldDef handles.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;

public class LoadedApk {

    public static Class Class = ClassDef.init(LoadedApk.class, "android.app.LoadedApk");

    public static FieldDef mApplicationInfo, mClassLoader, mReceivers, mApplication;

}
