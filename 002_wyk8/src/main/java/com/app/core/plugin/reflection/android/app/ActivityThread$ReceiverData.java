/*
 * Mirrors android.app.ActivityThread$ReceiverData by name so that the intent field of its
 * instances can be reached through a FieldDef.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;

public class ActivityThread$ReceiverData {

    public static Class Class = ClassDef.init(ActivityThread$ReceiverData.class, "android.app.ActivityThread$ReceiverData");

    public static FieldDef intent;

}
