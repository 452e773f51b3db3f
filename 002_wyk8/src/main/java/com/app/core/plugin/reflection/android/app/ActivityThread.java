/*
 * Mirrors android.app.ActivityThread, with a static currentActivityThread method handle and
 * FieldDef handles for six of its fields.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;
import com.f.c.p.reflection.StaticMethodDef;

public class ActivityThread {

    public static Class Class = ClassDef.init(ActivityThread.class, "android.app.ActivityThread");

    public static StaticMethodDef currentActivityThread;

    /**
     * An initializer here would run after the ClassDef.init call above and replace anything that
     * call stored in these fields.
     */
    public static FieldDef mH, mAppThread, mInstrumentation, mInitialApplication, mAllApplications, mPackages;

}
