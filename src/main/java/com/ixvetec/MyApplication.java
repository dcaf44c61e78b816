/*
 * Runs once per process before any activity and initialises FastSave with the application context,
 * so FastSave keeps no activity alive.
 */
package com.ixvetec;

import android.app.Application;

import com.appizona.yehiahd.fastsave.FastSave;

/**
 * Prepares FastSave before any screen stores or reads with it.
 */
public class MyApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        FastSave.init(getApplicationContext());
    }
}
