/*
 * Keeps one SQLiteOpenHelper for the goods search history database. Android calls onCreate the
 * first time the file is opened, and it builds the records table there.
 */
package com.allevo.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Search history of the goods search (table records). */
public class RecordSQLiteOpenHelper extends SQLiteOpenHelper {

    private static final String NAME = "search_record.db";
    private static final int VERSION = 1;
    private static RecordSQLiteOpenHelper instance;

    private RecordSQLiteOpenHelper(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized RecordSQLiteOpenHelper getInstance(Context context) {
        if (instance == null) {
            // The application context is kept instead of the caller's, so the static instance does
            // not hold an activity alive. synchronized stops two threads from each building a
            // helper.
            instance = new RecordSQLiteOpenHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("create table records(id integer primary key autoincrement, name varchar(200))");
    }

    /**
     * At VERSION 1 there is no older schema. If VERSION is raised, Android calls this and the
     * existing table stays as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
