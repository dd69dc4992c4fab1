/*
 * Sets up app-wide state once in onCreate and exposes it through static getters that read the
 * instance stored there. That state is the app component, the application context, and whether any
 * activity is started. The class registers itself for activity lifecycle callbacks, so it can
 * count activity starts minus stops.
 */
package com.velteria.pandora.components.application;

import android.app.Activity;
import android.app.Application;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.newsbox.app.R;

import io.branch.referral.Branch;

import uk.co.chrisjenx.calligraphy.CalligraphyConfig;

/**
 * The Application: builds the app component, sets the default font, creates the notification
 * channel, and counts started activities to tell whether the app is in the foreground.
 */
public class ApplicationController extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set in onCreate, and every static getter reads it, so calling them before
     * Application.onCreate has run finds it null.
     */
    private static ApplicationController instance;
    private AppComponent appComponent;
    /**
     * Goes up by one on each activity start and down by one on each stop, so a value above zero
     * means at least one activity is started.
     */
    private int startedActivities;

    public static Context getAppContext() {
        return instance;
    }

    public static AppComponent getAppComponent() {
        return instance.appComponent;
    }

    /**
     * When one activity opens another, the new one starts before the old one stops, so the count
     * does not fall to zero during the switch.
     */
    public static boolean isAppForeground() {
        return instance.startedActivities > 0;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Stored first, so getAppContext works for any code that runs from here on.
        instance = this;
        appComponent = DaggerAppComponent.builder().context(this).build();
        CalligraphyConfig.initDefault(new CalligraphyConfig.Builder()
                .setDefaultFontPath("fonts/IRANYekanRegular.ttf")
                .build());
        Branch.getAutoInstance(this);
        // Notification channels exist only from Android O, so on older versions no channel is
        // created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel("channel_general",
                    getString(R.string.notification_channel_general), NotificationManager.IMPORTANCE_DEFAULT);
            getSystemService(NotificationManager.class).createNotificationChannel(channel);
        }
        registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        startedActivities++;
    }

    @Override
    public void onActivityStopped(Activity activity) {
        startedActivities--;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
