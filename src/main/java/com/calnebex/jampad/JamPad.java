package com.calnebex.jampad;

import android.app.Application;
import android.content.Context;

import app.tasks.AppContextHolder;

/** The application: holds the context that the app's helpers read as JamPad.appContext. */
public class JamPad extends Application {
    public static Context appContext;

    public static Context getAppContext() {
        return appContext;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appContext = getApplicationContext();
        registerActivityLifecycleCallbacks(AppContextHolder.activityTracker);
    }
}
