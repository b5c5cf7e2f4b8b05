/*
 * Stand-in for the StartApp ad SDK's splash settings: each setter only returns the config, as no
 * splash ad is shown.
 */
package com.startapp.android.publish.splash;

/**
 * Setters ignore their arguments and keep nothing, unlike the SDK's config, which stores each
 * value.
 */
public class SplashConfig {

    public enum Theme { SKY }

    public enum Orientation { PORTRAIT }

    public SplashConfig setTheme(Theme theme) {
        return this;
    }

    public SplashConfig setAppName(String appName) {
        return this;
    }

    public SplashConfig setLogo(int logo) {
        return this;
    }

    public SplashConfig setOrientation(Orientation orientation) {
        return this;
    }
}
