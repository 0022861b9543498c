package com.google.a.a.a;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Analytics' activity tracker (EasyTracker) under its obfuscated name: a plain
 * stand-in that sends nothing. a(Context) gives the tracker, a(activity) and b(activity) mark an
 * activity's start and stop.
 */
public class p {

    private static final p instance = new p();

    public static p a(Context context) {
        return instance;
    }

    public void a(Activity activity) {
    }

    public void b(Activity activity) {
    }
}
