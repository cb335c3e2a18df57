/*
 * Reads and writes the two app tables created by AppsDatabaseHelper and copies their rows into
 * AppState.apps1List and AppState.apps2List as AppInfo objects. The database field must hold an
 * open SQLiteDatabase before any call, because no method here opens it. Each method catches its
 * own exceptions and reports them through ErrorReportTask, so callers never see a failure.
 */
package app.parser;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;

import kotlin.jvm.internal.Intrinsics;

public final class DbManager {
    public final Context context;

    /**
     * This class never sets this field. While it is null, every query or insert throws, and that
     * method's catch turns the exception into a report.
     */
    public SQLiteDatabase database;
    public AppsDatabaseHelper dbHelper;

    public DbManager(Context context) {
        this.context = context;
    }

    public final void loadApps1List() {
        try {
            // The shared list is replaced before the query runs, so a failed load leaves
            // AppState.apps1List empty or partly filled, never holding its earlier contents.
            AppState.apps1List = new ArrayList();

            String[] columns = {"appname", "appurl", "iconurl"};
            Cursor cursor = this.database.query("apps1", columns, null, null, null, null, null);

            if (cursor != null) {
                // On an empty table moveToFirst fails and isAfterLast is already true, so the loop
                // is skipped and the list stays empty.
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String appName = cursor.getString(cursor.getColumnIndex("appname"));
                    // A NULL column value fails this check and throws. The load then ends with
                    // only the rows read so far, and the catch reports the error.
                    Intrinsics.checkNotNullExpressionValue(appName, "cursor.getString(cursor.…seHelper.COLUMN_APPNAME))");
                    String appUrl = cursor.getString(cursor.getColumnIndex("appurl"));
                    Intrinsics.checkNotNullExpressionValue(appUrl, "cursor.getString(cursor.…aseHelper.COLUMN_APPURL))");
                    String iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
                    Intrinsics.checkNotNullExpressionValue(iconUrl, "cursor.getString(cursor.…seHelper.COLUMN_ICONURL))");

                    AppState.apps1List.add(new AppInfo(appName, appUrl, iconUrl));
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (java.lang.Exception e) {
            new ErrorReportTask().execute("DBManager-getApps1List", e.getLocalizedMessage());
        }
    }

    /**
     * Works like loadApps1List, but reads the apps2 table into AppState.apps2List and reports
     * under its own tag.
     */
    public final void loadApps2List() {
        try {
            AppState.apps2List = new ArrayList();

            String[] columns = {"appname", "appurl", "iconurl"};
            Cursor cursor = this.database.query("apps2", columns, null, null, null, null, null);


            if (cursor != null) {
                cursor.moveToFirst();

                while (!cursor.isAfterLast()) {
                    String appName = cursor.getString(cursor.getColumnIndex("appname"));
                    Intrinsics.checkNotNullExpressionValue(appName, "cursor.getString(cursor.…seHelper.COLUMN_APPNAME))");
                    String appUrl = cursor.getString(cursor.getColumnIndex("appurl"));
                    Intrinsics.checkNotNullExpressionValue( appUrl, "cursor.getString(cursor.…aseHelper.COLUMN_APPURL))");
                    String iconUrl = cursor.getString(cursor.getColumnIndex("iconurl"));
                    Intrinsics.checkNotNullExpressionValue(iconUrl, "cursor.getString(cursor.…seHelper.COLUMN_ICONURL))");

                    AppState.apps2List.add(new AppInfo(appName, appUrl, iconUrl));
                    cursor.moveToNext();
                }
                cursor.close();
            }

        } catch (java.lang.Exception e) {
            new ErrorReportTask().execute("DBManager-getApps2List", e.getLocalizedMessage());
        }
    }

    public final void insertApps1(String appname, String appurl, String iconurl) {
        Intrinsics.checkNotNullParameter(appname, "appname");
        Intrinsics.checkNotNullParameter(appurl, "appurl");
        Intrinsics.checkNotNullParameter(iconurl, "iconurl");

        try {

            ContentValues value = new ContentValues();
            value.put("appname", appname);
            value.put("appurl", appurl);
            value.put("iconurl", iconurl);

            // SQLiteDatabase.insert returns -1 instead of throwing when a row is rejected, for
            // example a repeated appurl under the UNIQUE constraint. Such rows are dropped without
            // reaching the catch.
            this.database.insert("apps1", null, value);

        } catch (java.lang.Exception e) {
            new ErrorReportTask().execute("DBManager-insertApps1", e.getLocalizedMessage());
        }
    }

    /**
     * Mirror of insertApps1 for the apps2 table, with the same silent handling of rejected rows.
     */
    public final void insertApps2(String appname, String appurl, String iconurl) {
        Intrinsics.checkNotNullParameter(appname, "appname");
        Intrinsics.checkNotNullParameter(appurl, "appurl");
        Intrinsics.checkNotNullParameter(iconurl, "iconurl");

        try {
            ContentValues value = new ContentValues();
            value.put("appname", appname);
            value.put("appurl", appurl);
            value.put("iconurl", iconurl);

            this.database.insert("apps2", null, value);

        } catch (java.lang.Exception e) {
            new ErrorReportTask().execute("DBManager-insertApps2", e.getLocalizedMessage());
        }
    }
}
