// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity

class SecondActivity : AppCompatActivity() {
    lateinit var bgslayout: LinearLayout
    lateinit var layoutForSaving: FrameLayout

    @JvmField
    val galleryRequestCode = 1

    @JvmField
    val cameraRequestCode = 2

    fun updateBackgrounds() {
        TODO()
    }

    interface AlphaListener {
        fun setAlpha(alpha: Float)
    }

    interface BackgroundListener {
        fun onItemSelected(resId: Int)
    }

    companion object {
        const val REQUEST_CODE = 0
    }
}
