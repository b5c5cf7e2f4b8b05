/*
 * Drives AddProfilActivity through the home screen and ProfilActivity, fills its fields and
 * presses OK, then reads the database back through ProfilDao and DataDao. It covers unit
 * conversion of the height, sex from the radio buttons, refusal of a blank field, and editing in
 * place. Each test starts on an empty database, which the get(0) lookups rely on.
 */
package com.torvovan.weightloss;

import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.Spinner;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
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
public class AddProfilActivityTest {

    /**
     * The home screen's edit image opens the new-profile screen on a touch-down rather than on a
     * click, so a raw ACTION_DOWN event is sent.
     */
    private AddProfilActivity newProfil() {
        MainActivity home = home().get();
        home.findViewById(R.id.imageEdit).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 0, 0, 0));
        return next(home, AddProfilActivity.class).get();
    }

    /**
     * unit is the height spinner's position: 0 reads the height in metres ("1.75"), 1 in
     * centimetres ("180").
     */
    private void fill(AddProfilActivity screen, String nom, String taille, int unit, String poids, String target) {
        ((EditText) screen.findViewById(R.id.editTextNom)).setText(nom);
        ((EditText) screen.findViewById(R.id.editTextTaille)).setText(taille);
        ((Spinner) screen.findViewById(R.id.spinner1)).setSelection(unit);
        ((EditText) screen.findViewById(R.id.editTextPoids)).setText(poids);
        ((EditText) screen.findViewById(R.id.editTextTargetPoids)).setText(target);
    }

    @Test
    public void savesANewProfileWithItsInitialAndTargetWeights() {
        AddProfilActivity screen = newProfil();
        assertEquals(screen.getString(R.string.new_profil), screen.getTitle());
        // With unit 0, "1.75" must be stored as 175 centimetres.
        fill(screen, "Ann", "1.75", 0, "80", "70");
        ((RadioButton) screen.findViewById(R.id.radioButtonH)).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_ok);

        assertTrue(screen.isFinishing());
        Profil ann = new ProfilDao(context()).getAll().get(0);
        assertEquals("Ann", ann.getNom());
        assertEquals(175, ann.getTaille());
        assertEquals(1, ann.getSex());
        List<Data> datas = new DataDao(context()).getAllByProfil(ann.getId());
        // Saving writes two data rows in this order: the initial weight as type 0, then the target
        // as type 1.
        assertEquals(2, datas.size());
        assertEquals(80.0, datas.get(0).getPoids(), 0);
        assertEquals(0, datas.get(0).getType());
        assertEquals(70.0, datas.get(1).getPoids(), 0);
        assertEquals(1, datas.get(1).getType());
    }

    @Test
    public void keepsCentimetresAsTheyAre() {
        AddProfilActivity screen = newProfil();
        fill(screen, "Bob", "180", 1, "90", "80");
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertEquals(180, new ProfilDao(context()).getAll().get(0).getTaille());
        assertEquals(0, new ProfilDao(context()).getAll().get(0).getSex());
    }

    @Test
    public void anEmptyFieldIsRefused() {
        AddProfilActivity screen = newProfil();
        // A target of only a space counts as empty, so the whole save is refused and no profile is
        // written.
        fill(screen, "Ann", "1.75", 0, "80", " ");
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        assertEquals(screen.getString(R.string.toast_valid), ShadowToast.getTextOfLatestToast());
        assertFalse(screen.isFinishing());
        assertEquals(0, new ProfilDao(context()).count());
    }

    @Test
    public void editsTheProfileThatProfilActivityUpdates() {
        // Stores Ann with initial 80, target 70 and one entry of 78, so the edit below has a row
        // it must leave alone.
        Profil ann = profil("Ann", 175, 1, 80, 70, 78);
        // home3 opens ProfilActivity for the profile selected on the home screen; its update menu
        // item hands that profile to AddProfilActivity.
        ProfilActivity details = fromHome(R.id.home3, ProfilActivity.class);
        shadowOf(details).clickMenuItem(R.id.update);
        AddProfilActivity screen = next(details, AddProfilActivity.class).get();

        assertEquals(screen.getString(R.string.update_profil), screen.getTitle());
        // The stored 175 comes back in metres, and weights come back with one decimal.
        assertEquals("1.75", text(screen, R.id.editTextTaille));
        assertEquals("80.0", text(screen, R.id.editTextPoids));
        assertEquals("70.0", text(screen, R.id.editTextTargetPoids));
        assertTrue(((RadioButton) screen.findViewById(R.id.radioButtonH)).isChecked());
        fill(screen, "Anna", "1.70", 0, "82", "65");
        ((RadioButton) screen.findViewById(R.id.radioButtonF)).performClick();
        shadowOf(screen).clickMenuItem(R.id.action_ok);

        // The edit must keep the profile's id and overwrite name, height and sex rather than add a
        // second profile.
        assertEquals(new Profil(ann.getId(), "Anna", 170, 0), new ProfilDao(context()).getOne(ann.getId()));
        List<Data> datas = new DataDao(context()).getAllByProfil(ann.getId());
        // Still three rows: the initial and target rows are rewritten in place with 82 and 65, and
        // the 78 entry is untouched.
        assertEquals(3, datas.size());
        assertEquals(82.0, datas.get(0).getPoids(), 0);
        assertEquals(65.0, datas.get(1).getPoids(), 0);
        assertEquals(78.0, datas.get(2).getPoids(), 0);
    }

    @Test
    public void anUnchangedEditKeepsTheHeightAndTheWeightsFractions() {
        AddProfilActivity screen = newProfil();
        // 1.15 is picked because 1.15 * 100 in double arithmetic is 114.99999999999999, which a
        // truncating conversion would turn into 114.
        fill(screen, "Ann", "1.15", 0, "80.4", "69.6");
        shadowOf(screen).clickMenuItem(R.id.action_ok);
        Profil ann = new ProfilDao(context()).getAll().get(0);
        assertEquals(115, ann.getTaille());

        ProfilActivity details = fromHome(R.id.home3, ProfilActivity.class);
        shadowOf(details).clickMenuItem(R.id.update);
        // Pressing OK on the prefilled edit screen must store the same values again: "1.15" must
        // give 115 once more, and 80.4 and 69.6 must keep their fractions.
        shadowOf(next(details, AddProfilActivity.class).get()).clickMenuItem(R.id.action_ok);
        assertEquals(115, new ProfilDao(context()).getOne(ann.getId()).getTaille());
        List<Data> datas = new DataDao(context()).getAllByProfil(ann.getId());
        assertEquals(80.4, datas.get(0).getPoids(), 0);
        assertEquals(69.6, datas.get(1).getPoids(), 0);
    }
}
