/*
 * Application subclass that, on process start, asks the FFmpeg wrapper whether the device is
 * supported and then publishes itself in a static field for global access.
 */
package com.privevo.lyricalvideostatusmaker.lyricalphotomaker;

import android.app.Application;

import nl.bravobit.ffmpeg.FFmpeg;

public class PPP_App extends Application {
    public static PPP_App instance;
    public static boolean skipAdOnResume = false;

    public static PPP_App getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        FFmpeg.getInstance(this).isSupported();
        instance = this;
    }
}
