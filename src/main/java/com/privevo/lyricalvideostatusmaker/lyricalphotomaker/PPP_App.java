package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.app.Application;

import h.a.a.i_2;

/**
 * Holds the application instance in a static field.
 */
public class PPP_App extends Application {
    public static PPP_App instance;
    public static boolean skipAdOnResume = false;

    /**
     * Returns null until onCreate has run.
     */
    public static PPP_App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        i_2.a(this).a();
        instance = this;
    }
}
