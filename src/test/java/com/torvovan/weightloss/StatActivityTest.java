/*
 * Tests StatActivity: the summary of initial, target, minimum, maximum and BMI, the history list
 * with its per-row BMI, date and trend, deleting and updating rows through each row's context
 * menu, and minMax on its own.
 */
package com.torvovan.weightloss;

import android.app.AlertDialog;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Date;
import java.util.List;

import static com.torvovan.weightloss.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.shadows.ShadowLooper.idleMainLooper;

@RunWith(RobolectricTestRunner.class)
public class StatActivityTest {

    private ListView list(StatActivity screen) {
        return (ListView) screen.findViewById(R.id.list);
    }

    /** Long-presses a row and picks update (0) or delete (1) from its context menu. */
    private void contextMenu(StatActivity screen, int row, int item) {
        ListView list = list(screen);
        list.getChildAt(row).showContextMenu();
        shadowOf((AlertDialog) ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
        idleMainLooper();
    }

    @Test
    public void showsTheWeightsTheirBmiTrendAndList() {
        // Initial 80, target 70, entries 76 and 77.
        profil("Ann", 175, 0, 80, 70, 76, 77);
        StatActivity screen = fromHome(R.id.home2, StatActivity.class);
        assertEquals("80 Kg", text(screen, R.id.initialWeightVal));
        assertEquals("70 Kg", text(screen, R.id.targetWeightVal));
        // Minimum and maximum are taken over the initial weight and entries only; the target 70
        // does not count, so the minimum is 76 and the maximum the initial 80.
        assertEquals("76 Kg", text(screen, R.id.minWeightVal));
        assertEquals("80 Kg", text(screen, R.id.maxWeightVal));
        // 77 / 3.0625 ≈ 25.14, and 77 after 76 turns the arrow up.
        assertEquals("25.14", text(screen, R.id.bmi_val));
        assertEquals(R.drawable.b_up, image((ImageView) screen.findViewById(R.id.state_img)));

        ListView list = list(screen);
        // Three rows: the initial weight and the two entries, without the target.
        assertEquals(3, list.getAdapter().getCount());
        android.view.View row = list.getChildAt(1);
        assertEquals("76 Kg", ((android.widget.TextView) row.findViewById(R.id.title)).getText().toString());
        // Row 1 is the 76 entry: 76 / 3.0625 ≈ 24.82, and 76 after 80 makes its arrow point down.
        assertEquals("24.82", ((android.widget.TextView) row.findViewById(R.id.bmiVal)).getText().toString());
        String[] now = new Date().toString().split(" ");
        // Date.toString begins with the day name, month and day of month, so the date view must
        // show the day of month and the year view the month.
        assertEquals(now[2], ((android.widget.TextView) row.findViewById(R.id.date)).getText().toString());
        assertEquals(now[1], ((android.widget.TextView) row.findViewById(R.id.year)).getText().toString());
        assertEquals(R.drawable.b_down, image((ImageView) row.findViewById(R.id.state_img)));
    }

    @Test
    public void deletesAnEntryButNotTheInitialWeight() {
        Profil ann = profil("Ann", 175, 0, 80, 70, 76, 77);
        StatActivity screen = fromHome(R.id.home2, StatActivity.class);
        // Row 0 is the initial weight; deleting it is refused, so all four stored rows remain.
        contextMenu(screen, 0, 1);
        assertEquals(screen.getString(R.string.weight_not_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(4, new DataDao(context()).getAllByProfil(ann.getId()).size());

        // Row 2 is the 77 entry; it goes from both the list and the database.
        contextMenu(screen, 2, 1);
        assertEquals(screen.getString(R.string.weight_deleted), ShadowToast.getTextOfLatestToast());
        assertEquals(2, list(screen).getAdapter().getCount());
        assertEquals(3, new DataDao(context()).getAllByProfil(ann.getId()).size());
    }

    @Test
    public void updatesAnEntryThroughEntreeActivity() {
        Profil ann = profil("Ann", 175, 0, 80, 70, 76.4);
        MainActivity home = home().get();
        home.findViewById(R.id.home2).performClick();
        ActivityController<StatActivity> stat = next(home, StatActivity.class);
        contextMenu(stat.get(), 1, 0);
        // Stopping StatActivity lets restart and resume below reload its list after the edit.
        stat.pause().stop();
        EntreeActivity entree = next(stat.get(), EntreeActivity.class).get();
        assertEquals("76.4", text(entree, R.id.editTextPoids));
        ((EditText) entree.findViewById(R.id.editTextPoids)).setText("75");
        shadowOf(entree).clickMenuItem(R.id.action_ok);
        List<Data> datas = new DataDao(context()).getAllByProfil(ann.getId());
        // The edit rewrites the existing entry, so there are still three rows and it keeps type 2.
        assertEquals(3, datas.size());
        assertEquals(75.0, datas.get(2).getPoids(), 0);
        assertEquals(2, datas.get(2).getType());

        stat.restart().resume();
        idleMainLooper();
        assertEquals(75.0, ((Data) list(stat.get()).getAdapter().getItem(1)).getPoids(), 0);
    }

    @Test
    public void minMaxUsesWholeKilogramsAndKeepsTheFirstOnTies() {
        // The Data objects are never saved; minMax is called on a bare StatActivity and works only
        // on the list given to it.
        Profil p = new Profil(1L, "Ann", 175, 0);
        Data a = new Data(1L, p, new Date(), 80.9, "", 0.0, 0);
        Data b = new Data(2L, p, new Date(), 80.1, "", 0.0, 2);
        Data c = new Data(3L, p, new Date(), 79.0, "", 0.0, 2);
        Data[] res = new StatActivity().minMax(Arrays.asList(a, b, c));
        // Weights are compared in whole kilograms: 80.9 and 80.1 tie at 80 and the first of them,
        // a, stays the maximum, while 79.0 is the minimum.
        assertSame(c, res[0]);
        assertSame(a, res[1]);
        // A list holding only a 300.0 kg row leaves the minimum slot null.
        assertNull(new StatActivity().minMax(Arrays.asList(new Data(4L, p, new Date(), 300.0, "", 0.0, 0)))[0]);
    }
}
