/*
 * Lets the user put a camera or gallery photo under a frame drawable and pick frames from a
 * horizontal strip. onCreate wires the views, points AppState.tempFile at camera.jpg in the cache
 * directory, hides the frames panel and shows PhotoSelectDialog, whose buttons start the pickers.
 * onActivityResult decodes the returned picture into the photo view. Touches on the photo go to
 * ImageTouchListener, which can dim the frame through alphaListener, and frame choices arrive
 * through backgroundListener.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.content.Intent
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppState
import app.parser.BgsAdapter
import app.parser.ErrorReportTask
import app.parser.HideBackgroundsListener
import app.parser.ImageTouchListener
import app.parser.SaveImageListener
import app.parser.ToggleBackgroundsListener
import dialog.PhotoSelectDialog
import java.io.File

class SecondActivity : AppCompatActivity() {

    // UI Components
    lateinit var bgslayout: LinearLayout
    lateinit var layoutForSaving: FrameLayout
    lateinit var photo: ImageView
    lateinit var frame: ImageView
    lateinit var framesBtn: Button
    lateinit var saveBtn: Button
    lateinit var closeBgsBtn: Button
    lateinit var bgsRecyclerview: RecyclerView
    lateinit var photoSelectDialog: PhotoSelectDialog

    @JvmField
    val galleryRequestCode = 1

    @JvmField
    val cameraRequestCode = 2

    /**
     * The frame over the photo is dimmed while a gesture moves the photo, so the photo shows through.
     */
    val alphaListener = object : AlphaListener {
        override fun setAlpha(alpha: Float) {
            // The value goes straight to View.alpha, where 0 is transparent and 1 opaque.
            frame.alpha = alpha
        }
    }

    /**
     * Shows the chosen frame over the photo.
     */
    val backgroundListener = object : BackgroundListener {
        override fun onItemSelected(resId: Int) {
            try {
                frame.setImageResource(resId)
            } catch (e: Exception) {
                ErrorReportTask().execute(arrayOf("SecondActivity - changeFrame", e.localizedMessage))
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        try {
            setContentView(R.layout.activity_second)

            layoutForSaving = findViewById(R.id.layoutforsaving)
            photo = findViewById(R.id.photo)
            frame = findViewById(R.id.frame)

            // The camera writes its picture here; the FileProvider shares it through its root path.
            AppState.tempFile = File(cacheDir, "camera.jpg")

            photo.setOnTouchListener(ImageTouchListener(this, alphaListener))

            /*****************************Frames Layout settings**************************************/
            bgslayout = findViewById(R.id.bgslayout)
            // The flag and the panel both start hidden, whatever a previous visit left in
            // AppState.
            AppState.bgsVisible = false
            bgslayout.visibility = View.GONE

            bgsRecyclerview = findViewById(R.id.bgsRecyclerview)
            bgsRecyclerview.layoutManager =
                    LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
            bgsRecyclerview.adapter = BgsAdapter(backgroundListener)

            framesBtn = findViewById(R.id.framesbtn)
            saveBtn = findViewById(R.id.save)
            closeBgsBtn = findViewById(R.id.closebgs)
            framesBtn.setOnClickListener(ToggleBackgroundsListener(this))
            closeBgsBtn.setOnClickListener(HideBackgroundsListener(this))
            saveBtn.setOnClickListener(SaveImageListener(this))

            photoSelectDialog = PhotoSelectDialog(this)
            photoSelectDialog.dialog.show()

        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("SecondActivity - onCreate", e.message.toString()))
        }
    }


    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        try {
            // A cancelled picker returns something other than RESULT_OK, and the current photo
            // stays as it is.
            if (resultCode != RESULT_OK) return
            // Any request code other than galleryRequestCode, such as cameraRequestCode 2, is read
            // from the camera file. The gallery branch needs the returned content Uri; a null data
            // or Uri throws at !! and is reported.
            val bitmap = if (requestCode == galleryRequestCode) {
                // use closes the stream after decoding; decodeStream gives null for data it cannot
                // decode, which leaves the photo view empty.
                contentResolver.openInputStream(data!!.data!!).use { BitmapFactory.decodeStream(it) }
            } else {
                // decodeFile is called without options, so the camera picture is decoded at full
                // size.
                BitmapFactory.decodeFile(AppState.accessor.tempFile.absolutePath)
            }
            photo.setImageBitmap(bitmap)
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("SecondActivity - onActivityResult", e.message.toString()))
        }
    }


    /**
     * Called once the frames panel is hidden: rebinds the frame cells for its next opening.
     */
    fun updateBackgrounds() {
        try {
            // notifyDataSetChanged rebinds every cell; the safe call skips this when no adapter is
            // set.
            bgsRecyclerview.adapter?.notifyDataSetChanged()
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("SecondActivity - updateBackgrounds", e.message.toString()))
        }
    }


    interface AlphaListener {
        fun setAlpha(alpha: Float)
    }

    interface BackgroundListener {
        fun onItemSelected(resId: Int)
    }
}
