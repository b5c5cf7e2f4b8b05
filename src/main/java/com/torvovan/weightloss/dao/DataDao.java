/*
 * Reads and writes weight entries in the data table and rebuilds each row's Profil through the
 * ProfilDao created in the constructor. Every method opens a handle into the shared myDataBase
 * field, runs one statement, then closes both the handle and the base connection. The write
 * methods return the row re-read through getOne, not the object passed in. Dates are stored as
 * epoch milliseconds and turned back into Date on read.
 */
package com.torvovan.weightloss.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovan.weightloss.entities.Data;
import com.torvovan.weightloss.entities.Profil;

import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public class DataDao extends DaoBase {

    private static final String TABLE_DATA = "data";
    private static final String TABLE_DATA_ID_PROFIL = "id_profil";
    private static final String TABLE_DATA_DATE = "date";
    private static final String TABLE_DATA_POIDS = "poids";
    private static final String TABLE_DATA_NOTE = "note";
    private static final String TABLE_DATA_IMC = "imc";
    private static final String TABLE_DATA_TYPE = "type";

    private static final String ID = "_id";

    /**
     * Reassigned by every method right after open() and closed before that method returns.
     */
    private SQLiteDatabase myDataBase;


    /**
     * Turns each row's stored id_profil back into a Profil during reads.
     */
    private ProfilDao profilDao;

    public DataDao(Context context) {
        super(context);
        profilDao = new ProfilDao(context);
    }

    /**
     * The profil and date are dereferenced before the insert, so both must be non-null. A failed
     * insert returns -1, and getOne(-1) finds no row and returns null.
     */
    public Data saveOne(Data data) {
        myDataBase = open();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_DATA_ID_PROFIL, data.getProfil().getId());
        // For example, a Date of 1000 ms is stored as 1000, and the read methods rebuild it with
        // new Date(1000L).
        cv.put(TABLE_DATA_DATE, data.getDate().getTime());
        cv.put(TABLE_DATA_POIDS, data.getPoids());
        cv.put(TABLE_DATA_NOTE, data.getNote());
        cv.put(TABLE_DATA_IMC, data.getIcm());
        cv.put(TABLE_DATA_TYPE, data.getType());

        long id = myDataBase.insert(TABLE_DATA, null, cv);
        myDataBase.close();
        close();

        return this.getOne(id);
    }

    /**
     * An id of 0, or one that matches no row, returns null; an id of 0 runs no query. The
     * select's column order (0 _id, 1 id_profil, 2 date, 3 poids, 4 note, 5 imc, 6 type) must
     * match the constructor's argument order below.
     */
    public Data getOne(Long id) {
        myDataBase = open();
        Data data = null;
        if (id != 0) {

            Cursor cursor = myDataBase.rawQuery("select _id, id_profil, date, poids,note,imc,type from data where _id=?", new String[]{id + ""});

            if (cursor.getCount() > 0) {
                cursor.moveToFirst();

                // This lookup opens and closes its own connection. An id_profil of 0, or one that
                // matches no profile, leaves the entry's profil null.
                Profil profil = profilDao.getOne(cursor.getLong(1));
                // The date column is read as text and parsed as a Long, which matches the
                // millisecond numbers that saveOne and updateOne write.
                data = new Data(
                        cursor.getLong(0),
                        profil,
                        new Date(new Long(cursor.getString(2))),
                        cursor.getDouble(3),
                        cursor.getString(4),
                        cursor.getDouble(5),
                        cursor.getInt(6)
                );
            }
            cursor.close();
            myDataBase.close();
            close();
        }
        return data;
    }

    /**
     * Overwrites all six columns of the row whose _id equals data.getId(), so every field must be
     * filled, not just the changed ones. If no row has that id, nothing is written and getOne
     * finds nothing.
     */
    public Data updateOne(Data data) {


        myDataBase = open();

        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_DATA_ID_PROFIL, data.getProfil().getId());
        contentValues.put(TABLE_DATA_DATE, data.getDate().getTime());
        contentValues.put(TABLE_DATA_POIDS, data.getPoids());
        contentValues.put(TABLE_DATA_NOTE, data.getNote());
        contentValues.put(TABLE_DATA_IMC, data.getIcm());
        contentValues.put(TABLE_DATA_TYPE, data.getType());


        myDataBase.update(TABLE_DATA, contentValues, ID + " = ?", new String[]{String.valueOf(data.getId())});
        myDataBase.close();
        close();

        return this.getOne(data.getId());

    }


    public void deleteOne(Long id) {
        myDataBase = open();
        myDataBase.delete(TABLE_DATA, ID + " = ?", new String[]{String.valueOf(id)});
        myDataBase.close();
        close();
    }

    public void deleteAll() {
        myDataBase = open();
        myDataBase.delete(TABLE_DATA, null, null);
        myDataBase.close();
        close();
    }

    /**
     * Removes every entry with this id_profil and leaves the profil row itself;
     * ProfilDao.deleteOne removes that.
     */
    public void deleteByProfil(Long id) {
        myDataBase = open();
        myDataBase.delete(TABLE_DATA, TABLE_DATA_ID_PROFIL + " = ?", new String[]{String.valueOf(id)});
        myDataBase.close();
        close();
    }


    /**
     * There is no ORDER BY, so rows come back in whatever order the database yields them. The loop
     * runs getCount() times after moveToFirst, so an empty table gives an empty list. Each row
     * costs one extra profile query.
     */
    public List<Data> getAll() {
        myDataBase = open();
        List<Data> liste = new LinkedList<Data>();
        Profil profil = null;
        Cursor cursor = myDataBase.rawQuery("select _id, id_profil, date, poids,note,imc,type from data", null);

        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {

            profil = profilDao.getOne(cursor.getLong(1));
            Data data = new Data(
                    cursor.getLong(0),
                    profil,
                    new Date(new Long(cursor.getString(2))),
                    cursor.getDouble(3),
                    cursor.getString(4),
                    cursor.getDouble(5),
                    cursor.getInt(6)
            );
            liste.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        myDataBase.close();
        close();
        return liste;
    }

    /**
     * Uses the same loop as getAll, limited by id_profil. A profile with no entries gives an empty
     * list.
     */
    public List<Data> getAllByProfil(Long id) {
        myDataBase = open();
        List<Data> liste = new LinkedList<Data>();
        Profil profil = null;
        Cursor cursor = myDataBase.rawQuery("select _id, id_profil, date, poids,note,imc,type from data where id_profil=?", new String[]{String.valueOf(id)});

        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {

            profil = profilDao.getOne(cursor.getLong(1));
            Data data = new Data(
                    cursor.getLong(0),
                    profil,
                    new Date(new Long(cursor.getString(2))),
                    cursor.getDouble(3),
                    cursor.getString(4),
                    cursor.getDouble(5),
                    cursor.getInt(6)
            );
            liste.add(data);
            cursor.moveToNext();
        }
        cursor.close();
        myDataBase.close();
        close();
        return liste;
    }

}
