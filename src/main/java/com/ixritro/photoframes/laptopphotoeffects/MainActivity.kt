// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import androidx.appcompat.app.AppCompatActivity
import app.parser.AppInfo

class MainActivity : AppCompatActivity() {
    interface AppClickListener {
        fun onAppClick(app: AppInfo)
    }
}
