/*
 * Checks the home screen: which profile it shows, its initial and target weights, BMI and trend
 * arrow, the spinner that switches and remembers the profile, the guard on buttons when no profile
 * exists, the about screen, and the reminder dialog that schedules, reschedules and cancels an
 * AlarmManager alarm. Tests store data through Fixtures before home() so that MainActivity loads
 * it on start.
 */
package com.torvovan.weightloss;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.DialogInterface;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.ToggleButton;

import com.torvovan.weightloss.alarm.AlarmReceiver;
import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Calendar;

import static com.torvovan.weightloss.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    /** The start: the launcher's home screen on a stored profile. */
    @Test
    public void showsTheStoredProfile() {
        // Initial 80, target 70, latest entry 78.
        profil("Ann", 175, 0, 80, 70, 78);
        MainActivity home = home().get();
        System.out.println("Home screen: " + ((Spinner) home.findViewById(R.id.spinnerProfile)).getSelectedItem()
                + ", initial " + text(home, R.id.initialWeightVal) + ", target " + text(home, R.id.targetWeightVal)
                + ", BMI " + text(home, R.id.bmi_val));
        assertEquals("80 Kg", text(home, R.id.initialWeightVal));
        assertEquals("70 Kg", text(home, R.id.targetWeightVal));
        // BMI uses the latest weight: 78 / 1.75² = 78 / 3.0625 ≈ 25.47; the initial 80 would give
        // 26.12.
        assertEquals("25.47", text(home, R.id.bmi_val));
        // The arrow compares the latest weight with the one before it, leaving out the target: 78
        // after 80 is down.
        assertEquals(R.drawable.b_down, image((ImageView) home.findViewById(R.id.state_img)));
    }

    @Test
    public void picksTheRememberedProfileAndRemembersTheSpinnersChoice() {
        Profil ann = profil("Ann", 175, 0, 80, 70);
        Profil bob = profil("Bob", 180, 1, 90, 80, 91);
        // The id is stored as a string, and home opens on that profile rather than on the
        // spinner's first item.
        prefs().edit().putString("com.torvovan.weightloss.lastProfil", "" + ann.getId()).commit();
        MainActivity home = home().get();
        assertEquals("80 Kg", text(home, R.id.initialWeightVal));

        Spinner spinner = (Spinner) home.findViewById(R.id.spinnerProfile);
        // The spinner lists Bob first, in the same order as ProfilDao.getAll.
        assertEquals("Bob", spinner.getItemAtPosition(0));
        spinner.setSelection(0);
        // The selection listener is called through the main looper, so it has to be run before the
        // screen changes.
        idleMainLooper();
        assertEquals("90 Kg", text(home, R.id.initialWeightVal));
        // Bob's latest is 91 at 1.80 m: 91 / 3.24 ≈ 28.09, and 91 after 90 turns the arrow up.
        assertEquals("28.09", text(home, R.id.bmi_val));
        assertEquals(R.drawable.b_up, image((ImageView) home.findViewById(R.id.state_img)));
        // Picking in the spinner writes the new choice back to the lastProfil preference.
        assertEquals("" + bob.getId(), prefs().getString("com.torvovan.weightloss.lastProfil", "0"));
    }

    @Test
    public void homeButtonsNeedAProfile() {
        // With no profile stored, home2 only shows a toast and starts nothing.
        MainActivity home = home().get();
        home.findViewById(R.id.home2).performClick();
        assertEquals("please choose a profil", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void aboutOpensTheInfoScreen() {
        MainActivity home = home().get();
        shadowOf(home).clickMenuItem(R.id.about);
        InfoActivity info = next(home, InfoActivity.class).get();
        android.view.ViewGroup content = (android.view.ViewGroup) info.findViewById(android.R.id.content);
        // InfoActivity sets a TextView as its content view, so it is the first child of
        // android.R.id.content.
        assertEquals(info.getString(R.string.info), ((android.widget.TextView) content.getChildAt(0)).getText().toString());
    }

    /**
     * home4 opens the reminder AlertDialog; the helper sets its toggle and leaves pressing OK to
     * the caller.
     */
    private AlertDialog reminder(MainActivity home, boolean on) {
        home.findViewById(R.id.home4).performClick();
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
        ((ToggleButton) dialog.findViewById(R.id.toggleButtonR)).setChecked(on);
        return dialog;
    }

    /**
     * Gives the next time the clock reads hour:minute, today or tomorrow, in whole seconds. For
     * example, at 23:59:30 the 23:59:00 of today is already past, so a day is added. Dividing by
     * 1000 drops the milliseconds that the Calendar keeps from now.
     */
    private long nextTime(int hour, int minute) {
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, 0);
        if (c.before(Calendar.getInstance())) c.add(Calendar.DAY_OF_YEAR, 1);
        return c.getTimeInMillis() / 1000;
    }

    @Test
    public void reminderSchedulesAtTheChosenTimeAndCancels() {
        MainActivity home = home().get();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(AlarmManager.class));

        AlertDialog dialog = reminder(home, true);
        ((Spinner) dialog.findViewById(R.id.spinner1)).setSelection(1);
        // OK with the toggle on schedules an alarm at 23:59 when none has been saved, and then
        // opens a TimePickerDialog preset to that time.
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(nextTime(23, 59), alarm.getTriggerAtMs() / 1000);
        assertEquals(AlarmReceiver.class.getName(), shadowOf(alarm.operation).getSavedIntent().getComponent().getClassName());

        TimePickerDialog picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(23, shadowOf(picker).getHourOfDay());
        picker.updateTime(7, 30);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        // Choosing 7:30 in the picker replaces the alarm instead of adding a second one.
        assertEquals(1, alarms.getScheduledAlarms().size());
        assertEquals(nextTime(7, 30), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 1000);

        dialog = reminder(home, true);
        // Reopening the dialog restores the spinner position and the saved time, so the chosen
        // settings must have been kept.
        assertEquals(1, ((Spinner) dialog.findViewById(R.id.spinner1)).getSelectedItemPosition());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        picker = (TimePickerDialog) ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(7, shadowOf(picker).getHourOfDay());
        assertEquals(30, shadowOf(picker).getMinute());

        reminder(home, false).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        assertTrue(alarms.getScheduledAlarms().isEmpty());
        // Turning the toggle off cancels every alarm and writes "0" to the state preference.
        assertEquals("0", prefs().getString("com.torvovan.weightloss.state", ""));
    }

    @Test
    public void anUnreadableSavedReminderFallsBackTo2359() throws Exception {
        MainActivity home = home().get();
        // Mode 0 is Context.MODE_PRIVATE; a single byte cannot be read back as a serialized Alarm.
        try (java.io.OutputStream out = home.openFileOutput("alarm.serial", 0)) {
            out.write(1);
        }
        reminder(home, true).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idleMainLooper();
        ShadowAlarmManager alarms = shadowOf((AlarmManager) home.getSystemService(AlarmManager.class));
        // When the saved reminder cannot be read, scheduling falls back to 23:59.
        assertEquals(nextTime(23, 59), alarms.peekNextScheduledAlarm().getTriggerAtMs() / 1000);
    }

    @Test
    public void resumesAfterTheRememberedProfileIsDeleted() {
        profil("Ann", 175, 0, 80, 70);
        Profil bob = profil("Bob", 180, 1, 90, 80);
        prefs().edit().putString("com.torvovan.weightloss.lastProfil", "" + bob.getId()).commit();
        ActivityController<MainActivity> home = home();
        home.get().findViewById(R.id.home3).performClick();
        ActivityController<ProfilActivity> details = next(home.get(), ProfilActivity.class);
        // Home is paused and stopped so that restart and resume below make it reload the profiles
        // after the deletion.
        home.pause().stop();
        shadowOf(details.get()).clickMenuItem(R.id.delete);
        home.restart().resume();
        idleMainLooper();
        Spinner spinner = (Spinner) home.get().findViewById(R.id.spinnerProfile);
        assertEquals(1, spinner.getCount());
        // The remembered Bob is gone, so the spinner holds only Ann and home shows her.
        assertEquals("Ann", spinner.getSelectedItem());
        assertEquals("80 Kg", text(home.get(), R.id.initialWeightVal));
    }
}
