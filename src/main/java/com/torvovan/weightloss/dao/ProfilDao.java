/*
 * Reads and writes rows of the profil table as Profil objects; DataDao calls getOne to attach a
 * profile to each weight entry. Every method opens a handle into the shared db field, runs one
 * statement, then closes both the handle and the base connection. saveOne and updateOne return the
 * row re-read through getOne.
 */
package com.torvovan.weightloss.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvovan.weightloss.entities.Profil;

import java.util.LinkedList;
import java.util.List;

public class ProfilDao extends DaoBase {


    private static final String TABLE_PROFIL = "profil";
    private static final String TABLE_PROFIL_NOM = "nom";
    private static final String TABLE_PROFIL_TAILLE = "taille";
    private static final String TABLE_PROFIL_SEX = "sex";
    private static final String ID = "_id";
    private DataDao dataDao;
    private SQLiteDatabase db;

    public ProfilDao(Context context) {
        super(context);
    }

    /**
     * A failed insert returns -1, and getOne(-1) finds no row and returns null.
     */
    public Profil saveOne(Profil profil) {
        db = open();
        ContentValues cv = new ContentValues();
        cv.put(TABLE_PROFIL_NOM, profil.getNom());
        cv.put(TABLE_PROFIL_SEX, profil.getSex());
        cv.put(TABLE_PROFIL_TAILLE, profil.getTaille());
        long id = db.insert(TABLE_PROFIL, null, cv);
        db.close();
        close();

        return this.getOne(id);
    }

    /**
     * An id of 0, or one that matches no row, returns null; an id of 0 does not open the database.
     * The column order (_id, nom, taille, sex) must match the Profil constructor's argument order.
     */
    public Profil getOne(Long id) {
        Profil profil = null;
        if (id != 0) {
            db = open();
            Cursor cursor = db.rawQuery("select _id, nom, taille, sex from profil where _id=?", new String[]{id + ""});
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                profil = new Profil(
                        cursor.getLong(0),
                        cursor.getString(1),
                        cursor.getInt(2),
                        cursor.getInt(3));
            }
            cursor.close();
            db.close();
            close();
        }
        return profil;
    }

    /**
     * count(*) always yields exactly one row, so moveToFirst needs no check. An empty table gives
     * 0.
     */
    public int count() {
        db = open();
        Cursor cursor = db.rawQuery("select count(*) from profil", null);
        cursor.moveToFirst();
        int n = cursor.getInt(0);
        cursor.close();

        db.close();
        close();
        return n;
    }

    /**
     * Rewrites nom, sex and taille of the row that matches profil.getId(). When no row matches,
     * nothing changes and getOne finds nothing.
     */
    public Profil updateOne(Profil profil) {

        db = open();

        ContentValues contentValues = new ContentValues();
        contentValues.put(TABLE_PROFIL_NOM, profil.getNom());
        contentValues.put(TABLE_PROFIL_SEX, profil.getSex());
        contentValues.put(TABLE_PROFIL_TAILLE, profil.getTaille());

        db.update(TABLE_PROFIL, contentValues, ID + " = ?", new String[]{String.valueOf(profil.getId())});
        db.close();
        close();

        return this.getOne(profil.getId());
    }


    /**
     * Deletes only from profil; DataDao.deleteByProfil clears that profile's weight entries
     * separately.
     */
    public void deleteOne(Long id) {
        db = open();
        db.delete(TABLE_PROFIL, ID + " = ?", new String[]{String.valueOf(id)});
        db.close();
        close();
    }


    public void deleteAll() {
        db = open();
        db.delete(TABLE_PROFIL, null, null);
        db.close();
        close();
    }


    /**
     * Orders by _id descending, so ids 1, 2, 3 come back as 3, 2, 1. An empty table gives an empty
     * list.
     */
    public List<Profil> getAll() {
        db = open();
        List<Profil> liste = new LinkedList<Profil>();
        Cursor cursor = db.rawQuery("select _id, nom, taille, sex from profil order by _id desc", null);
        cursor.moveToFirst();
        for (int i = 0; i < cursor.getCount(); i++) {
            Profil profil = new Profil(
                    cursor.getLong(0),
                    cursor.getString(1),
                    cursor.getInt(2),
                    cursor.getInt(3));
            liste.add(profil);
            cursor.moveToNext();
        }
        cursor.close();
        db.close();
        close();
        return liste;
    }
}
