// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.photoframes.laptopphotoeffects

import androidx.appcompat.app.AppCompatActivity

class AlbumActivity : AppCompatActivity() {
    interface PhotoClickListener {
        fun onPhotoClick(path: String)
    }
}
