package com.ixritro.photoframes.laptopphotoeffects

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.animation.AnimationUtils
import android.widget.Button
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppInfo
import app.parser.AppState
import app.parser.Apps1Adapter
import app.parser.ErrorReportTask
import app.parser.MainAlbumClickListener
import app.parser.MainStartClickListener
import app.parser.RateAppClickListener

class MainActivity : AppCompatActivity() {

    lateinit var appsRecyclerview: RecyclerView
    lateinit var startBtn: Button
    lateinit var albumBtn: Button
    lateinit var rateBtn: Button

    /**
     * Opens the tapped app's store link.
     */
    val appClickListener = object : AppClickListener {
        override fun onAppClick(app: AppInfo) {
            try {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(app.appUrl)))
            } catch (e: Exception) {
                ErrorReportTask().execute(arrayOf("MainActivity - appClick", e.message.toString()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_main)

            // The app adapters animate each icon with it.
            AppState.anim1 = AnimationUtils.loadAnimation(this, R.anim.icon_zoom)

            appsRecyclerview = findViewById(R.id.appsRecyclerview)
            appsRecyclerview.layoutManager = GridLayoutManager(this, 4)
            appsRecyclerview.adapter = Apps1Adapter(this, appClickListener)

            startBtn = findViewById(R.id.start)
            albumBtn = findViewById(R.id.album)
            rateBtn = findViewById(R.id.rate)
            startBtn.setOnClickListener(MainStartClickListener(this))
            albumBtn.setOnClickListener(MainAlbumClickListener(this))
            rateBtn.setOnClickListener(RateAppClickListener(this))
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("MainActivity - onCreate", e.message.toString()))
        }
    }

    override fun onResume() {
        super.onResume()

        try {
            // The catalogue sync replaces AppState.apps1List when it ends, which may be after this
            // screen first showed.
            appsRecyclerview.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("MainActivity - onResume", e.message.toString()))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        try {
            // Back asks on the exit screen, which answers in onActivityResult.
            startActivityForResult(Intent(this, AppsActivity::class.java), AppsActivity.REQUEST_CODE)
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("MainActivity - onBackPressed", e.message.toString()))
        }
    }

    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Result code 2 comes with "type" true for Yes and false for No; only Yes closes the app.
        if (resultCode == 2 && data != null && data.getBooleanExtra("type", false)) {
            finish()
        }
    }

    /**
     * app is the entry of AppState.apps1List that was tapped.
     */
    interface AppClickListener {
        fun onAppClick(app: AppInfo)
    }
}
