/*
 * Shows the apps2 catalogue in a four-column grid with Yes, No and Rate buttons, and opens a
 * tapped app's appUrl with an ACTION_VIEW intent. Each button handler is a separate listener
 * object that receives this activity, so the answer returned to the main screen is set in
 * ConfirmResultListener and CancelResultListener, not here. Failures while building the screen or
 * opening a link go to ErrorReportTask.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppInfo
import app.parser.Apps2Adapter
import app.parser.CancelResultListener
import app.parser.ConfirmResultListener
import app.parser.ErrorReportTask
import app.parser.RateAppListener

/**
 * The exit screen: Yes and No answer the main screen with result code 2.
 */
class AppsActivity : AppCompatActivity() {

    lateinit var appsRecyclerview: RecyclerView
    lateinit var yesBtn: Button
    lateinit var noBtn: Button
    lateinit var rateBtn: Button

    val appClickListener = object : AppClickListener {
        override fun openApp(app: AppInfo) {
            try {
                // Uri.parse accepts any string; if no installed app can view the appUrl,
                // startActivity throws and the catch reports it.
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.appUrl)))
            } catch (e: Exception) {
                ErrorReportTask().execute(arrayOf("AppsActivity - openApp", e.message.toString()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_apps)

            appsRecyclerview = findViewById(R.id.appsRecyclerview)
            appsRecyclerview.layoutManager = GridLayoutManager(this, 4)
            appsRecyclerview.adapter = Apps2Adapter(this, appClickListener)

            yesBtn = findViewById(R.id.yes)
            noBtn = findViewById(R.id.no)
            rateBtn = findViewById(R.id.rate)
            yesBtn.setOnClickListener(ConfirmResultListener(this))
            noBtn.setOnClickListener(CancelResultListener(this))
            rateBtn.setOnClickListener(RateAppListener(this))
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("AppsActivity - onCreate", e.message.toString()))
        }
    }

    /**
     * app is the entry of AppState.apps2List that was tapped.
     */
    interface AppClickListener {
        fun openApp(app: AppInfo)
    }

    companion object {
        /**
         * MainActivity passes this code to startActivityForResult, but its onActivityResult checks
         * only the result code and the "type" extra, never this request code.
         */
        const val REQUEST_CODE = 0
    }
}
