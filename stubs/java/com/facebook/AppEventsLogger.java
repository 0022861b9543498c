package com.facebook;

import android.content.Context;

/**
 * Stand-in for Facebook's AppEventsLogger: a plain stand-in that logs no app events.
 */
public class AppEventsLogger {

    public static void activateApp(Context context) {
    }

    public static void deactivateApp(Context context) {
    }
}
