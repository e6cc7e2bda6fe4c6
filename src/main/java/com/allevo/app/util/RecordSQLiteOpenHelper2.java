/*
 * Follows the goods history helper, but for the followed-goods search. It uses its own database
 * file and a table named record, not records, so the two histories never mix.
 */
package com.allevo.app.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/** Search history of the followed-goods search (table record). */
public class RecordSQLiteOpenHelper2 extends SQLiteOpenHelper {

    private static final String NAME = "follow_search_record.db";
    private static final int VERSION = 1;
    private static RecordSQLiteOpenHelper2 instance;

    private RecordSQLiteOpenHelper2(Context context) {
        super(context, NAME, null, VERSION);
    }

    public static synchronized RecordSQLiteOpenHelper2 getInstance(Context context) {
        if (instance == null) {
            // Holding the application context keeps this lifelong singleton from pinning the
            // activity that first asked for it.
            instance = new RecordSQLiteOpenHelper2(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // name holds the searched text. SQLite does not enforce the varchar(200) length, so longer
        // strings are stored whole.
        db.execSQL("create table record(id integer primary key autoincrement, name varchar(200))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
