/*
 * Stand-in for the StartApp ad SDK, which no registry here serves: it shows no ad and only lets
 * the screens that call it run.
 */
package com.startapp.android.publish;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.startapp.android.publish.splash.SplashConfig;

/**
 * Every body is empty, so init registers nothing and loadAd fetches nothing, unlike the SDK.
 */
public class StartAppAd {

    public StartAppAd(Context context) {
    }

    public static void init(Context context, String developerId, String appId) {
    }

    public static void showSplash(Activity activity, Bundle savedInstanceState, SplashConfig config) {
    }

    public void showAd() {
    }

    public void loadAd() {
    }

    public void onBackPressed() {
    }

    public void onPause() {
    }
}
