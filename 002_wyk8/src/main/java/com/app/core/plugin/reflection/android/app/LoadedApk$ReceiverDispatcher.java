/*
 * Mirrors the android.app.LoadedApk$ReceiverDispatcher class by name, exposing its mReceiver field
 * as a FieldDef handle.
 */
package com.app.core.plugin.reflection.android.app;

import com.f.c.p.reflection.ClassDef;
import com.f.c.p.reflection.FieldDef;

public class LoadedApk$ReceiverDispatcher {

    public static Class Class = ClassDef.init(LoadedApk$ReceiverDispatcher.class, "android.app.LoadedApk$ReceiverDispatcher");

    public static FieldDef mReceiver;

}
