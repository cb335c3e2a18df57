// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import android.net.Uri
import androidx.appcompat.app.AppCompatActivity

class PhotoActivity : AppCompatActivity() {
    @JvmField
    var backAction: Runnable? = null

    fun runBackAction() {
        TODO()
    }

    fun isAppInstalled(packageName: String): Boolean = TODO()

    fun getShareUri(): Uri = TODO()

    fun getImageUri(): Uri = TODO()

    companion object {
        const val REQUEST_CODE = 0
    }
}
