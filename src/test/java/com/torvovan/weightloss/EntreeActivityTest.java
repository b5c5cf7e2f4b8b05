/*
 * Opens EntreeActivity from the home screen for a stored profile and checks that a blank weight is
 * refused with a toast while a valid one is appended as a new entry row, dated at the time of
 * saving.
 */
package com.torvovan.weightloss;

import android.widget.EditText;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.torvovan.weightloss.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EntreeActivityTest {

    @Test
    public void recordsAWeightDatedNowAndRefusesAnEmptyOne() {
        // Only the initial and target rows exist, so the new entry will be the third row.
        Profil ann = profil("Ann", 175, 0, 80, 70);
        EntreeActivity screen = fromHome(R.id.home1, EntreeActivity.class);
        assertEquals("Ann", text(screen, R.id.editTextNom));
        // The stored height of 175 is shown in metres.
        assertEquals("1.75", text(screen, R.id.editTextTaille));

        // Pressing OK with the weight field empty must show the validation toast and keep the
        // screen open.
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertEquals(screen.getString(R.string.toast_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());

        // before and the second currentTimeMillis bracket the save, so the entry's date must fall
        // between them.
        long before = System.currentTimeMillis();
        ((EditText) screen.findViewById(R.id.editTextPoids)).setText("77.5");
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertTrue(screen.isFinishing());
        List<Data> datas = new DataDao(context()).getAllByProfil(ann.getId());
        assertEquals(3, datas.size());
        Data entry = datas.get(2);
        assertEquals(77.5, entry.getPoids(), 0);
        // Entries added from this screen are type 2, after the initial (0) and target (1) rows.
        assertEquals(2, entry.getType());
        assertEquals(ann, entry.getProfil());
        assertTrue(entry.getDate().getTime() >= before && entry.getDate().getTime() <= System.currentTimeMillis());
    }
}
