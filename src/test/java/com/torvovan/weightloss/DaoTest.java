/*
 * Exercises ProfilDao and DataDao directly against the app database: save, read, update, list,
 * count and delete for profiles, and the same for weight rows, including deletion by profile.
 */
package com.torvovan.weightloss;

import com.torvovan.weightloss.dao.DataDao;
import com.torvovan.weightloss.dao.ProfilDao;
import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Date;
import java.util.List;

import static com.torvovan.weightloss.Fixtures.context;
import static org.junit.Assert.*;

@RunWith(RobolectricTestRunner.class)
public class DaoTest {

    /**
     * Each DAO is built from the test application's context, so both use the same database file,
     * which starts empty in each test.
     */
    private final ProfilDao profilDao = new ProfilDao(context());
    private final DataDao dataDao = new DataDao(context());

    @Test
    public void profilesAreSavedReadUpdatedListedAndDeleted() {
        // Passing id 0 lets SQLite assign the key; saveOne returns a Profil that carries the new
        // id.
        Profil ann = profilDao.saveOne(new Profil(0L, "Ann", 175, 0));
        Profil bob = profilDao.saveOne(new Profil(0L, "Bob", 180, 1));
        assertNotEquals(0L, (long) ann.getId());
        assertEquals(new Profil(ann.getId(), "Ann", 175, 0), profilDao.getOne(ann.getId()));
        // Autoincrement keys start at 1, so 0 and the id after Bob's are never in use and getOne
        // returns null for them.
        assertNull(profilDao.getOne(0L));
        assertNull(profilDao.getOne(bob.getId() + 1));
        assertEquals(2, profilDao.count());
        // getAll must list Bob, the profile saved second, ahead of Ann.
        assertEquals(bob, profilDao.getAll().get(0));

        ann.setNom("Anna");
        ann.setTaille(170);
        assertEquals(ann, profilDao.updateOne(ann));

        profilDao.deleteOne(bob.getId());
        assertNull(profilDao.getOne(bob.getId()));
        profilDao.deleteAll();
        assertEquals(0, profilDao.count());
    }

    @Test
    public void entriesAreSavedReadUpdatedAndDeleted() {
        Profil ann = profilDao.saveOne(new Profil(0L, "Ann", 175, 0));
        Profil bob = profilDao.saveOne(new Profil(0L, "Bob", 180, 1));
        Date date = new Date(1500000000000L);
        Data first = dataDao.saveOne(new Data(0L, ann, date, 80.5, "note", 26.3, 0));
        // The saved row must equal one built with the new id, so the date survives the round trip
        // through epoch milliseconds.
        assertEquals(new Data(first.getId(), ann, date, 80.5, "note", 26.3, 0), first);
        assertNull(dataDao.getOne(0L));
        Data second = dataDao.saveOne(new Data(0L, ann, new Date(), 79.0, "", 0.0, 2));
        dataDao.saveOne(new Data(0L, bob, new Date(), 90.0, "", 0.0, 0));

        second.setPoids(78.0);
        assertEquals(78.0, dataDao.updateOne(second).getPoids(), 0);
        List<Data> anns = dataDao.getAllByProfil(ann.getId());
        assertEquals(2, anns.size());
        // getAllByProfil returns only Ann's two rows, the earlier-saved one first.
        assertEquals(first, anns.get(0));

        dataDao.deleteOne(first.getId());
        assertEquals(1, dataDao.getAllByProfil(ann.getId()).size());
        dataDao.deleteByProfil(ann.getId());
        assertTrue(dataDao.getAllByProfil(ann.getId()).isEmpty());
        // deleteByProfil removed Ann's rows only; Bob's single row is still there.
        assertEquals(1, dataDao.getAll().size());
        dataDao.deleteAll();
        assertTrue(dataDao.getAll().isEmpty());
    }
}
