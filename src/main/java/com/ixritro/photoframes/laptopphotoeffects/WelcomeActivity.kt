// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import android.content.Context
import androidx.appcompat.app.AppCompatActivity

class WelcomeActivity : AppCompatActivity() {
    companion object {
        lateinit var appContext: Context
    }
}
