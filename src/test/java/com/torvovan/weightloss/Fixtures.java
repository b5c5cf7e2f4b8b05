/*
 * Shared helpers for the Robolectric tests: they store profiles and weight rows the way the
 * screens do, start MainActivity, follow the intent an activity has just fired into a started
 * activity, and read text and drawable ids from views. Each helper runs idleMainLooper after
 * starting an activity so that posted work, such as spinner selection callbacks, has finished
 * before a test reads the screen.
 */
package com.torvovan.weightloss;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.TextView;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Date;

import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

/** Stores profiles as AddProfilActivity and EntreeActivity do, and reads the screens. */
final class Fixtures {

    static android.app.Application context() {
        return RuntimeEnvironment.getApplication();
    }

    static SharedPreferences prefs() {
        // The app keeps its remembered profile under "com.torvovan.weightloss.lastProfil" and the
        // reminder state under "com.torvovan.weightloss.state" in this file; tests write and read
        // those keys here.
        return context().getSharedPreferences("com.torvovan.weightloss", Context.MODE_PRIVATE);
    }

    /** The first weight is the initial one (type 0), the second the target (type 1), the rest entries (type 2). */
    static Profil profil(String nom, int taille, int sex, double... poids) {
        Profil p = new ProfilDao(context()).saveOne(new Profil(0L, nom, taille, sex));
        for (int i = 0; i < poids.length; i++)
            new DataDao(context()).saveOne(new Data(0L, p, new Date(), poids[i], "", 0.0, Math.min(i, 2)));
        return p;
    }

    static ActivityController<MainActivity> home() {
        // setup runs create, start and resume, so the screen has loaded the profiles before it is
        // returned.
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        idleMainLooper();
        return home;
    }

    /** Starts the screen that the given activity has just asked for. */
    static <T extends Activity> ActivityController<T> next(Activity from, Class<T> type) {
        // getNextStartedActivity removes the intent it returns, so each started activity can be
        // followed only once.
        Intent intent = shadowOf(from).getNextStartedActivity();
        org.junit.Assert.assertEquals(type.getName(), intent.getComponent().getClassName());
        // Building the activity from the captured intent carries its extras, such as the chosen
        // profile, into the new screen.
        ActivityController<T> next = Robolectric.buildActivity(type, intent).setup();
        idleMainLooper();
        return next;
    }

    /** Clicks a home screen button and starts the screen that it asks for. */
    static <T extends Activity> T fromHome(int button, Class<T> type) {
        MainActivity home = home().get();
        home.findViewById(button).performClick();
        return next(home, type).get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static int image(android.widget.ImageView view) {
        // Returns the resource id the drawable was inflated from, so tests can compare it with
        // R.drawable values.
        return shadowOf(view.getDrawable()).getCreatedFromResId();
    }
}
