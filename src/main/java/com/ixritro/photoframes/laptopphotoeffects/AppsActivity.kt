// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import androidx.appcompat.app.AppCompatActivity
import app.parser.AppInfo

class AppsActivity : AppCompatActivity() {
    interface AppClickListener {
        fun openApp(app: AppInfo)
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
