/*
 * Downloads an XML catalog of apps in the background, stores each app's name, link and icon link
 * in one of two tables, and posts a usage report. Then, on the UI thread, it trims the tables and
 * reloads the app and greeting lists. onPreExecute must run first, because it sets prefs and opens
 * the writable database that parseXmlData and sendView use. onPostExecute reads that database
 * afterward and closes the helper as its last step. Parse state lives in fields, so each instance
 * serves a single run, and AsyncTask allows only one execute per instance anyway.
 */
package app.parser

import android.content.Context
import android.net.ConnectivityManager
import android.os.AsyncTask
import android.os.Build
import app.parser.AppState.*
import com.ixritro.photoframes.laptopphotoeffects.WelcomeActivity
import java.io.BufferedReader
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.URL
import java.net.URLEncoder
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.xmlpull.v1.XmlPullParser
import org.xmlpull.v1.XmlPullParserFactory

class AppsXmlDataParser : AsyncTask<String, Void, Boolean>() {

    /**
     * Set by the closing apps tag to stop the loop before END_DOCUMENT, so any content after the
     * list is not read.
     */
    var finished = false
    var eventType = 0

    lateinit var factory: XmlPullParserFactory
    lateinit var xmlPullParser: XmlPullParser
    lateinit var inputStreamReader: InputStreamReader

    /**
     * Counts app elements since the last opening apps tag, and that count decides which table an
     * app goes to.
     */
    var appCount = 0
    lateinit var dbManager: DbManager

    var currentTag = ""
    var appsTag = ""
    var appTag = ""
    var appNameTag = ""
    var iconUrlTag = ""
    var appUrlTag = ""

    /**
     * Values of the app being read. They are not cleared between apps, so an app element that
     * lacks a child keeps the value from the app before it.
     */
    var appName = ""
    var appUrl = ""
    var iconUrl = ""

    /**
     * Stores the install date on the first run, then posts a form-encoded report. Any failure is
     * passed to ErrorReportTask rather than thrown, so doInBackground finishes either way.
     */
    fun sendView() {
        try {
            var now = prefs!!.getString("installdate", "")!!
            if (now.isEmpty()) {
                val date = Date()
                // Locale.US keeps the "yyyy-MM-dd" digits in ASCII whatever the device locale is.
                val dateFormat = SimpleDateFormat("yyyy-MM-dd", Locale.US)
                now = dateFormat.format(date)
                prefs!!.edit().putString("installdate", now).apply()
            }

            // Each key and value is URL-encoded and the pairs are joined with "&", as in
            // appname=...&packagename=...; spaces in values become "+".
            var data = URLEncoder.encode("appname", "UTF-8") + "=" + URLEncoder.encode(currentName + " (" + appLabel + ")", "UTF-8")
            data += "&" + URLEncoder.encode("packagename", "UTF-8") + "=" + URLEncoder.encode(packageName, "UTF-8")
            // Read back from prefs, so this is the stored first-run date, not today's date.
            data += "&" + URLEncoder.encode("installdate", "UTF-8") + "=" + URLEncoder.encode("" + prefs!!.getString("installdate", ""), "UTF-8")
            data += "&" + URLEncoder.encode("brand", "UTF-8") + "=" + URLEncoder.encode(Build.BRAND, "UTF-8")
            data += "&" + URLEncoder.encode("model", "UTF-8") + "=" + URLEncoder.encode(Build.MODEL, "UTF-8")

            val url = URL("http://apps-catalog.example/rkr/view.php")
            val connection = url.openConnection()
            // Connect limit of 8 seconds; no read timeout is set.
            connection.connectTimeout = 8000
            connection.doOutput = true
            val streamWriter = OutputStreamWriter(connection.outputStream)
            streamWriter.write(data)
            streamWriter.flush()
            streamWriter.close()
            // Opening the input stream sends the request; the response is not read.
            BufferedReader(InputStreamReader(connection.inputStream)).close()
        } catch (ex: Exception) {
            ErrorReportTask().execute("AppsXmlDataParser - SendView", ex.localizedMessage)
        }
    }

    /**
     * Reads the XML at url event by event and inserts one row per closing app tag. Every exception
     * is reported and swallowed, so the caller cannot tell whether any apps were stored.
     */
    fun parseXmlData(url: String) {
        try {
            finished = false
            appsTag = "apps"
            appTag = "app"
            iconUrlTag = "iconurl"
            appNameTag = "appname"
            appUrlTag = "appurl"

            factory = XmlPullParserFactory.newInstance()
            factory.isNamespaceAware = true
            xmlPullParser = factory.newPullParser()

            var urlobj = URL(url)

            val conn = urlobj.openConnection()
            conn.useCaches = false
            conn.connectTimeout = 25000

            inputStreamReader = InputStreamReader(conn.inputStream)

            xmlPullParser.setInput(inputStreamReader)
            eventType = xmlPullParser.eventType

            while (eventType != XmlPullParser.END_DOCUMENT && !finished) {
                when (eventType) {
                    XmlPullParser.START_TAG -> {
                        currentTag = xmlPullParser.name
                        // Only app elements raise the count. nextText consumes the child's text
                        // and moves onto its end tag, and the next() below then steps past it, so
                        // those END_TAG events never reach the branch below.
                        if (currentTag == appsTag) {
                            appCount = 0
                        } else if (currentTag == appTag) {
                            appCount++
                        } else if (currentTag == appNameTag) {
                            appName = xmlPullParser.nextText()
                        } else if (currentTag == appUrlTag) {
                            appUrl = xmlPullParser.nextText()
                        } else if (currentTag == iconUrlTag) {
                            iconUrl = xmlPullParser.nextText()
                        }
                    }
                    XmlPullParser.END_TAG -> {
                        // currentTag is a non-null String, so a null name leaves the previous tag
                        // in place instead of being assigned.
                        if (xmlPullParser.name != null) {
                            currentTag = xmlPullParser.name
                        }
                        // With 20 app elements, apps 1 to 15 go to insertApps1 and apps 16 to 20
                        // go to insertApps2.
                        if (currentTag == appTag) {
                            // The first 15 apps go to the first table, the rest to the second.
                            if (appCount <= 15) {
                                dbManager.insertApps1(appName, appUrl, iconUrl)
                            } else {
                                dbManager.insertApps2(appName, appUrl, iconUrl)
                            }
                        } else if (currentTag == appsTag) {
                            finished = true
                        }
                    }
                }
                eventType = xmlPullParser.next()
            }
            inputStreamReader.close()
        } catch (ex: Exception) {
            ErrorReportTask().execute("AppsXmlDataParser - parseXmlData1", ex.localizedMessage)
        }
    }

    /**
     * Skips all network work when offline but still returns true. It returns false only if an
     * exception escapes, because parseXmlData and sendView catch their own. The catalog is parsed
     * before the report is sent.
     */
    override fun doInBackground(vararg params: String?): Boolean {
        try {
            val context = WelcomeActivity.appContext
            var conOn = try {
                val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null activeNetworkInfo counts as offline.
                cm.activeNetworkInfo?.isConnected == true
            } catch (ex: Exception) {
                false
            }
            if (conOn) {
                parseXmlData("https://apps-catalog.example/rkr/apps.php?p=$packageName")
                sendView()
            }
        } catch (ex: Exception) {
            return false
        }
        return true
    }

    /**
     * Runs on the UI thread after doInBackground and ignores result.
     */
    override fun onPostExecute(result: Boolean?) {
        super.onPostExecute(result)

        try {
            // Keeps only the 15 highest ids in apps1 and the 25 highest in apps2, which removes
            // rows left from earlier runs. For example, with ids 1 to 40 in apps1, only ids 26 to
            // 40 remain.
            dbManager.database!!.execSQL("DELETE FROM apps1 WHERE id NOT IN (SELECT id FROM apps1 ORDER BY id DESC LIMIT 15)")
            dbManager.database!!.execSQL("DELETE FROM apps2 WHERE id NOT IN (SELECT id FROM apps2 ORDER BY id DESC LIMIT 25)")
        } catch (ex: Exception) {
            ErrorReportTask().execute("DBManager-manageTables", ex.localizedMessage)
        }

        // Reloaded after trimming so the lists match the trimmed tables.
        dbManager.loadApps1List()
        dbManager.loadApps2List()

        try {
            // Rebuilt on each run and ordered by SQLite's Random(), so the order changes from run
            // to run.
            greetingList = ArrayList()
            val cursor = dbManager.database!!.query("greetings", arrayOf("greetingurl"), null, null, null, null, "Random()")

            var path: String
            if (cursor != null) {
                // On an empty result, moveToFirst leaves isAfterLast true, so the loop does not
                // run.
                cursor.moveToFirst()

                while (!cursor.isAfterLast) {
                    path = cursor.getString(cursor.getColumnIndex("greetingurl"))
                    greetingList.add(path)
                    cursor.moveToNext()
                }
                cursor.close()
            }
        } catch (ex: Exception) {
            ErrorReportTask().execute("DBManager-getGreetingList", ex.localizedMessage)
        }
        // Closed last; nothing after this point may use dbManager.database.
        dbManager.dbHelper!!.close()
    }

    override fun onPreExecute() {
        super.onPreExecute()
        // Runs on the UI thread before doInBackground. The preferences file is named after
        // packageName.
        prefs = WelcomeActivity.appContext.getSharedPreferences(packageName, Context.MODE_PRIVATE)
        // Opens the writable database here so it is ready before doInBackground inserts into it.
        dbManager = DbManager(WelcomeActivity.appContext)
        val helper = AppsDatabaseHelper(dbManager.context)
        dbManager.dbHelper = helper
        dbManager.database = helper.writableDatabase
        // Loads the lists from the tables as they stand before the download.
        dbManager.loadApps1List()
        dbManager.loadApps2List()
    }
}
