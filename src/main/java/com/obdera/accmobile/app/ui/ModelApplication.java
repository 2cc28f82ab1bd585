/*
 * Application that records every activity from creation to destruction through lifecycle
 * callbacks. It exposes itself through a static field set in onCreate. exitApp finishes each
 * recorded activity, and the list empties as those activities are destroyed.
 */
package com.obdera.accmobile.app.ui;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类: keeps the open activities so that exitApp can close them all.
 */
public class ModelApplication extends Application {

    /**
     * Null until onCreate runs. AppPreference reads it on every call.
     */
    private static ModelApplication instance;

    /**
     * Activities in order of creation. Each one is added on create and removed on destroy.
     */
    private final List<Activity> activities = new ArrayList<>();

    public static ModelApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        registerActivityLifecycleCallbacks(new ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                activities.add(activity);
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                activities.remove(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }
        });
    }

    /**
     * 关闭所有页面
     */
    public void exitApp() {
        // Iterates a copy so that removals by onActivityDestroyed cannot disturb the loop.
        for (Activity activity : new ArrayList<>(activities)) {
            activity.finish();
        }
    }
}
