/*
 * Gives the DAOs one SQLite schema: a profil table for people and a data table for their weights,
 * built once by onCreate the first time a database is asked for.
 */
package com.torvovan.weightloss.dao;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Owns the app's SQLite database and creates the "profil" and "data" tables. Each DAO is its own
 * helper, so each keeps its own connection.
 */
public class DaoBase extends SQLiteOpenHelper {

    private static final String DATABASE_NAME = "weightloss.db";
    private static final int DATABASE_VERSION = 1;

    public DaoBase(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * getWritableDatabase creates the file and runs onCreate on the first call, so open is the
     * point where the tables come into being.
     */
    public SQLiteDatabase open() {
        return getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // taille is held in whole centimetres; the screens show and take it in metres, for example
        // 175 shown as "1.75".
        db.execSQL("create table profil (_id integer primary key autoincrement, nom text, taille integer, sex integer)");
        // date holds epoch milliseconds.
        db.execSQL("create table data (_id integer primary key autoincrement, id_profil integer, date integer, poids real, note text, imc real, type integer)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
