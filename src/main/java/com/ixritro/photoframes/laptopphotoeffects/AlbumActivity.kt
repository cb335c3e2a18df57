/*
 * Builds a two-column grid of the pictures in the app's external Pictures folder and opens
 * PhotoActivity for a tapped picture, passing its absolute path as the "path" extra. onCreate
 * lists the files, sorts their paths with ReverseStringComparator and gives a copy to AlbumAdapter
 * along with photoClickListener, which the adapter calls on a tap. Any exception during setup or a
 * tap is sent to ErrorReportTask with a tag naming the step, so the screen does not crash.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.content.Intent
import android.os.Bundle
import android.os.Environment
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AlbumAdapter
import app.parser.ErrorReportTask
import app.parser.ReverseStringComparator

/**
 * Lists the pictures the effects screen saved, newest first.
 */
class AlbumActivity : AppCompatActivity() {

    lateinit var albumRecyclerview: RecyclerView

    val photoClickListener = object : PhotoClickListener {
        override fun onPhotoClick(path: String) {
            try {
                startActivity(Intent(this@AlbumActivity, PhotoActivity::class.java).putExtra("path", path))
            } catch (e: Exception) {
                ErrorReportTask().execute(arrayOf("AlbumActivity - photoClick", e.message.toString()))
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_album)

            // Pictures are named by their save time, so the reversed path order is newest first.
            val files = getExternalFilesDir(Environment.DIRECTORY_PICTURES)?.listFiles() ?: arrayOf()
            // If the folder or its listing is null, the elvis operator gives an empty array and
            // the grid shows no cells.
            val paths = files.map { it.absolutePath }.sortedWith(ReverseStringComparator.instance)

            albumRecyclerview = findViewById(R.id.albumRecyclerview)
            albumRecyclerview.layoutManager = GridLayoutManager(this, 2)
            albumRecyclerview.adapter = AlbumAdapter(this, photoClickListener, ArrayList(paths))
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("AlbumActivity - onCreate", e.message.toString()))
        }
    }

    /**
     * path is the absolute file path of the tapped picture.
     */
    interface PhotoClickListener {
        fun onPhotoClick(path: String)
    }
}
