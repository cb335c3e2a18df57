package com.ixritro.photoframes.laptopphotoeffects

import android.content.Context
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.parser.AppState
import app.parser.AppsXmlDataParser
import app.parser.ErrorReportTask
import app.parser.WelcomeLauncher

class WelcomeActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_welcome)

            // Kept for the background tasks, which outlive this screen.
            appContext = applicationContext

            AppState.screenWidth = resources.displayMetrics.widthPixels
            // The package names the catalogue request and its preferences file.
            AppState.packageName = packageName
            AppState.currentName = getString(R.string.app_name)
            AppState.appLabel = packageManager.getPackageInfo(packageName, 0).versionName ?: AppState.currentName

            AppsXmlDataParser().execute()

            // The splash stays for 3 s, then WelcomeLauncher opens the main screen and finishes this one.
            Handler(Looper.getMainLooper()).postDelayed(WelcomeLauncher(this), 3000)
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("WelcomeActivity - onCreate", e.message.toString()))
        }
    }

    companion object {
        lateinit var appContext: Context
    }
}
