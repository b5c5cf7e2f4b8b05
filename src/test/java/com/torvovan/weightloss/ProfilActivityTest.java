/*
 * Opens ProfilActivity from the home screen for the remembered profile and checks its BMI, its
 * diagnosis band and ideal weight, and that deleting removes the profile and its weight rows but
 * not another profile's. A second test calls getDiagnostic directly on band edges.
 */
package com.torvovan.weightloss;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.torvovan.weightloss.Fixtures.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfilActivityTest {

    @Test
    public void showsBmiDiagnosisAndIdealWeightAndDeletes() {
        // Ann: 170 cm, sex 0, initial 80, target 60, latest 75.
        Profil ann = profil("Ann", 170, 0, 80, 60, 75);
        Profil bob = profil("Bob", 180, 1, 90, 80);
        prefs().edit().putString("com.torvovan.weightloss.lastProfil", "" + ann.getId()).commit();
        ProfilActivity details = fromHome(R.id.home3, ProfilActivity.class);
        // 75 / 1.70² = 75 / 2.89 ≈ 25.95, just over 25, which falls in the Overweight band.
        assertEquals("25.95", text(details, R.id.bmi_val));
        assertEquals("Overweight", text(details, R.id.diagnotics));
        // Sex 0 takes the false branch of IdealWeight, which gives 62 for 170 cm.
        assertEquals("62 Kg", text(details, R.id.idealWeightVal));
        assertEquals("Ann", text(details, R.id.editTextNom));

        shadowOf(details).clickMenuItem(R.id.delete);
        assertTrue(details.isFinishing());
        assertNull(new ProfilDao(context()).getOne(ann.getId()));
        assertTrue(new DataDao(context()).getAllByProfil(ann.getId()).isEmpty());
        // Only Bob's two rows are left after Ann's three are deleted with her.
        assertEquals(2, new DataDao(context()).getAll().size());
        assertNotNull(new ProfilDao(context()).getOne(bob.getId()));
    }

    @Test
    public void diagnosisFollowsTheBands() {
        profil("Bob", 180, 1, 90, 80);
        ProfilActivity details = fromHome(R.id.home3, ProfilActivity.class);
        String[] bands = details.getResources().getStringArray(R.array.imc_desc);
        // Each pair straddles a band edge; the upper edges 16.5, 18.5, 25, 30 and 35 belong to the
        // lower band, so for example 25 is band 2 and 25.01 band 3.
        double[] bmis = {16.49, 16.5, 18.5, 18.51, 25, 25.01, 30, 30.01, 35, 35.01};
        int[] expected = {0, 1, 1, 2, 2, 3, 3, 4, 4, 5};
        for (int i = 0; i < bmis.length; i++)
            assertEquals("BMI " + bmis[i], bands[expected[i]], details.getDiagnostic(bmis[i]));
    }
}
