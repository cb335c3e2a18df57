/*
 * Opens the SQLite database "apps" at schema version 1. On first creation it builds three tables:
 * two with identical app columns (name, url, icon url) and one of greeting urls. Any failure while
 * creating them is reported through ErrorReportTask rather than thrown to the caller.
 */
package app.parser;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import kotlin.jvm.internal.Intrinsics;

public final class AppsDatabaseHelper extends SQLiteOpenHelper {
    public AppsDatabaseHelper(Context mycontext) {
        super(mycontext, "apps", null, 1);

        Intrinsics.checkNotNullParameter(mycontext, "mycontext");
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        Intrinsics.checkNotNullParameter(db, "db");

        // The appurl and greetingurl columns are UNIQUE, so a repeated url cannot be stored twice
        // in the same table.
        try {
            db.execSQL("CREATE TABLE apps1 (id INTEGER PRIMARY KEY AUTOINCREMENT,appname TEXT,appurl TEXT UNIQUE,iconurl TEXT )");
            db.execSQL("CREATE TABLE apps2 (id INTEGER PRIMARY KEY AUTOINCREMENT,appname TEXT,appurl TEXT UNIQUE,iconurl TEXT )");
            db.execSQL("CREATE TABLE greetings (id INTEGER PRIMARY KEY AUTOINCREMENT,greetingurl TEXT UNIQUE  )");
        } catch (java.lang.Exception e) {
            new ErrorReportTask().execute("DatabaseHelper - onCreate", e.getLocalizedMessage());
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        Intrinsics.checkNotNullParameter(db, "db");
    }
}
