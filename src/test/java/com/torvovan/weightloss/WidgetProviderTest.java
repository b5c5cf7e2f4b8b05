/*
 * Builds the home screen widget through the widget manager for the remembered profile and checks
 * its BMI text, its trend arrow and that its home view opens MainActivity.
 */
package com.torvovan.weightloss;

import android.appwidget.AppWidgetManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAppWidgetManager;

import static com.torvovan.weightloss.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WidgetProviderTest {

    @Test
    public void showsTheRememberedProfilesBmiAndTrendAndOpensHome() {
        profil("Bob", 180, 1, 90, 80, 88);
        // Ann is saved after Bob and remembered, so the widget must follow the preference, not the
        // first profile.
        Profil ann = profil("Ann", 175, 0, 80, 70, 78, 79);
        prefs().edit().putString("com.torvovan.weightloss.lastProfil", "" + ann.getId()).commit();
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(context()));
        View widget = widgets.getViewFor(widgets.createWidget(WidgetProvider.class, R.layout.app_widget));

        // Ann's latest weight is 79: 79 / 3.0625 ≈ 25.80; 79 after 78 gives the up arrow.
        assertEquals("25.80", ((TextView) widget.findViewById(R.id.widget_bmiVal)).getText().toString());
        assertEquals(R.drawable.b_up, image((ImageView) widget.findViewById(R.id.state)));
        // The click fires the widget's pending intent, which starts MainActivity from the
        // application context.
        widget.findViewById(R.id.widget_home).performClick();
        assertEquals(MainActivity.class.getName(),
                shadowOf(context()).getNextStartedActivity().getComponent().getClassName());
    }
}
