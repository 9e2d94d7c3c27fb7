package com.daltetia.provider;

import android.app.Application;

import com.daltetia.provider.basegravity.LYServiceProvider;

/**
 * Sets up the bridge as the process starts, before any BaseGravityActivity is created.
 */
public class BaseGravityApplication extends Application {
    @Override
    public void onCreate() {
        super.onCreate();
        // Runs once per process, after super.onCreate so the Application context is ready.
        LYServiceProvider.GetInstance().OnApplicationCreate(this);
    }
}
