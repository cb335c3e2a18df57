/*
 * Tests SecondActivity, where a photo is picked from the gallery or camera, moved and scaled by
 * touch, framed and saved. Before each test the two static matrices of ImageTouchListener are
 * reset; being static, they outlive an activity and would otherwise carry over the moves of an
 * earlier test. Picks go through the buttons of the photo dialog and return by feeding a result to
 * the activity. Touches are built as full multi-pointer events and sent to layoutForSaving, and
 * the photo's image matrix is read back to check the move or the scale.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Looper
import android.provider.MediaStore
import android.view.MotionEvent
import android.view.View
import androidx.core.content.FileProvider
import app.parser.AppState
import app.parser.ImageTouchListener
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.io.File

@RunWith(RobolectricTestRunner::class)
class SecondActivityTest {
    lateinit var a: SecondActivity

    @Before
    fun open() {
        ImageTouchListener.matrix.reset()
        ImageTouchListener.savedMatrix.reset()
        a = Robolectric.buildActivity(SecondActivity::class.java).setup().get()
    }

    // Clicks a dialog button, returns the started intent after checking its request code
    fun pick(button: Int, code: Int): Intent {
        // The dialog must be the latest one shown and must still be open, so that the click
        // reaches it; the click must then close it.
        assertTrue(ShadowDialog.getLatestDialog() === a.photoSelectDialog.dialog && a.photoSelectDialog.dialog.isShowing)
        a.photoSelectDialog.dialog.findViewById<View>(button).performClick()
        assertFalse(a.photoSelectDialog.dialog.isShowing)
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(code, started.requestCode)
        return started.intent
    }

    /**
     * Writes a 7 by 5 PNG, and photoWidth later checks for width 7 to know this file was loaded.
     */
    fun png(file: File): File {
        file.outputStream().use { Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file
    }

    fun photoWidth() = (a.photo.drawable as BitmapDrawable).bitmap.width

    @Test
    fun galleryPickShowsPicture() {
        val intent = pick(R.id.gallery, a.galleryRequestCode)
        assertEquals(Intent.ACTION_PICK, intent.action)
        assertEquals("image/*", intent.type)
        val uri = Uri.fromFile(png(File(a.filesDir, "g.png")))
        // A file URI under filesDir is enough as the picked data; the photo shown must then be 7
        // pixels wide.
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, Intent().setData(uri))
        assertEquals(7, photoWidth())
    }

    @Test
    fun cameraWritesTempFileAndResultLoadsIt() {
        val intent = pick(R.id.camera, a.cameraRequestCode)
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, intent.action)
        // The camera intent must carry a FileProvider URI for AppState.tempFile; the test then
        // writes the picture there itself and returns RESULT_OK with no data.
        val uri = FileProvider.getUriForFile(a, a.getString(R.string.fileprovider_authorities), AppState.tempFile)
        assertEquals(uri, intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT))
        png(AppState.tempFile)
        shadowOf(a).receiveResult(intent, Activity.RESULT_OK, null)
        assertEquals(7, photoWidth())
    }

    /**
     * xy holds one x,y pair for each pointer, and pointer ids are 0, 1 and so on; for pointer
     * actions, the caller ORs the pointer index into action.
     */
    fun touch(action: Int, vararg xy: Float) {
        val n = xy.size / 2
        val props = Array(n) { MotionEvent.PointerProperties().apply { id = it } }
        val coords = Array(n) { MotionEvent.PointerCoords().apply { x = xy[2 * it]; y = xy[2 * it + 1] } }
        a.layoutForSaving.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, n, props, coords, 0, 0, 1f, 1f, 0, 0, 0, 0))
    }

    /**
     * In the 3x3 matrix values, index 0 is the x scale and indexes 2 and 5 are the x and y
     * translation.
     */
    fun matrix() = FloatArray(9).also { a.photo.imageMatrix.getValues(it) }

    @Test
    fun dragMovesAndSpreadScalesWithFrameDimmed() {
        a.photo.setImageBitmap(Bitmap.createBitmap(7, 5, Bitmap.Config.ARGB_8888))
        touch(MotionEvent.ACTION_DOWN, 100f, 50f)
        touch(MotionEvent.ACTION_MOVE, 130f, 40f)
        // The frame dims to 0.75 while a finger moves, and it returns to 1 on release.
        assertEquals(0.75f, a.frame.alpha)
        // Moving from (100,50) to (130,40) shifts the photo by +30 in x and -10 in y.
        assertEquals(listOf(30f, -10f), matrix().let { listOf(it[2], it[5]) })
        touch(MotionEvent.ACTION_UP, 130f, 40f)
        assertEquals(1f, a.frame.alpha)

        touch(MotionEvent.ACTION_DOWN, 100f, 100f)
        // The second pointer goes down at index 1, so the two fingers are 200 px apart.
        touch(MotionEvent.ACTION_POINTER_DOWN or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 100f, 100f, 300f, 100f)
        // Each finger moves out 50 px, making the spread 300 px, and 300 / 200 gives the expected
        // x scale of 1.5.
        touch(MotionEvent.ACTION_MOVE, 50f, 100f, 350f, 100f)
        assertEquals(0.75f, a.frame.alpha)
        assertEquals(1.5f, matrix()[0], 1e-4f)
        touch(MotionEvent.ACTION_POINTER_UP or (1 shl MotionEvent.ACTION_POINTER_INDEX_SHIFT), 50f, 100f, 350f, 100f)
        assertEquals(1f, a.frame.alpha)
    }

    /**
     * Idling after the click runs any work the click posts to the main looper.
     */
    fun click(id: Int) {
        a.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun framesPanelTogglesAndFrame3ShowsOverPhoto() {
        click(R.id.framesbtn)
        assertEquals(View.VISIBLE, a.bgslayout.visibility)
        click(R.id.framesbtn)
        assertEquals(View.GONE, a.bgslayout.visibility)
        click(R.id.framesbtn)
        // Row 2 may not be bound yet; scrolling to it and idling make sure its view holder exists.
        a.bgsRecyclerview.scrollToPosition(2)
        shadowOf(Looper.getMainLooper()).idle()
        a.bgsRecyclerview.findViewHolderForAdapterPosition(2)!!.itemView.performClick()
        assertEquals(R.drawable.f3, shadowOf(a.frame.drawable).createdFromResId)
        click(R.id.closebgs)
        assertEquals(View.GONE, a.bgslayout.visibility)
    }

    @Test
    fun saveWritesJpegAndOpensEffects() {
        // Cleared first, so the path checked below can only come from this save.
        AppState.savedImagePath = ""
        click(R.id.framesbtn)
        click(R.id.save)
        assertEquals(View.GONE, a.bgslayout.visibility)
        assertEquals(a.cacheDir.absolutePath, File(AppState.savedImagePath).parent)
        val bytes = File(AppState.savedImagePath).readBytes()
        // 0xFF 0xD8 is the JPEG start-of-image marker, so the file holds a JPEG whatever its name.
        assertEquals(listOf(0xFF, 0xD8), bytes.take(2).map { it.toInt() and 0xFF })
        val started = shadowOf(a).nextStartedActivity
        assertEquals(EffectsActivity::class.java.name, started.component!!.className)
        val fx = Robolectric.buildActivity(EffectsActivity::class.java, started).setup().get()
        // Glide decodes on its own thread and posts the picture to the main looper
        for (i in 1..100) if (fx.bg.drawable == null) { Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle() }
        assertTrue(fx.bg.drawable != null)
    }
}
