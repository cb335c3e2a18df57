/*
 * Tests EffectsActivity on a 1200 by 600 dp screen. Before each test a small JPEG is written to
 * the cache directory and its path is put in AppState.savedImagePath, and only then is the
 * activity built. Helpers run the main looper for 100 ms, click a list row once it is laid out,
 * read which resource a background came from, and send a touch as down, move and up. panels()
 * lists the visibility of the three panels followed by the three AppState flags, so each check
 * covers both the screen and the shared state.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.os.Environment
import android.os.Looper
import android.view.MotionEvent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.parser.AppState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.io.FileOutputStream
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w1200dp-h600dp")
class EffectsActivityTest {
    private lateinit var a: EffectsActivity

    @Before
    fun open() {
        val jpeg = File(RuntimeEnvironment.getApplication().cacheDir, "photo.jpg")
        // A 40 by 30 bitmap compressed at quality 90 gives a real JPEG file that the activity can
        // decode.
        FileOutputStream(jpeg).use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, it) }
        AppState.savedImagePath = jpeg.absolutePath
        a = Robolectric.buildActivity(EffectsActivity::class.java).setup().get()
        idle()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))

    private fun pick(list: RecyclerView, position: Int) {
        idle()
        // Idling first lets the RecyclerView bind its rows; findViewHolderForAdapterPosition gives
        // null for an unbound row, and the !! would then throw.
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /**
     * createdFromResId is the resource id that Robolectric records when a drawable is loaded from
     * resources.
     */
    private fun resOf(v: View) = shadowOf(v.background).createdFromResId

    private fun panels() = listOf(a.overlayLayout, a.bordersLayout, a.stickersLayout).map { it.visibility == View.VISIBLE } +
            listOf(AppState.overlayVisible, AppState.bordersVisible, AppState.stickersVisible)

    /**
     * Event times of 0, 10 and 20 ms keep the events in order; with no target given, toX and toY
     * default to the press point, which makes a plain tap.
     */
    private fun touch(v: View, x: Float, y: Float, toX: Float = x, toY: Float = y) {
        v.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, toX, toY, 0))
        v.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, toX, toY, 0))
    }

    @Test
    fun overlaysAndBordersPanelsSetTheirPictures() {
        a.overlayBtn.performClick()
        // The six values are three panels and then three flags, so this reads as the overlay panel
        // shown and AppState.overlayVisible set, with the rest off.
        assertEquals(listOf(true, false, false, true, false, false), panels())
        pick(a.overlayRecyclerview, 3)
        assertEquals(R.drawable.o3, resOf(a.overlay))
        // An overlay picked from the list starts at alpha 0.35; seek progress 60 is then expected
        // to give 0.6, which is progress divided by 100.
        assertEquals(0.35f, a.overlay.alpha, 0.001f)
        a.opacitySeek.progress = 60
        assertEquals(0.6f, a.overlay.alpha, 0.001f)

        a.bordersBtn.performClick()
        assertEquals(listOf(false, true, false, false, true, false), panels())
        pick(a.borderRecyclerview, 0)
        // Row 0 of the border list shows transparent25x25, which leaves no visible border, while
        // row 4 shows b4.
        assertEquals(R.drawable.transparent25x25, resOf(a.border))
        pick(a.borderRecyclerview, 4)
        assertEquals(R.drawable.b4, resOf(a.border))
        // A second click on the borders button closes the panel it opened, so all six values
        // become false.
        a.bordersBtn.performClick()
        assertEquals(List(6) { false }, panels())
    }

    @Test
    fun stickersAreAddedDeletedFlippedZoomedAndCleared() {
        val view = a.stickerview
        // Each pass opens the sticker panel and picks row 0 and then row 1; the check below shows
        // that a pick also closes the panel.
        repeat(2) { a.stickerBtn.performClick(); pick(a.stickerRecyclerview, it) }
        assertEquals(2, view.stickers.size)
        assertEquals(List(6) { false }, panels())

        // corners() gives x,y pairs: c[0],c[1] for the top left, c[2],c[3] for the top right and
        // c[6],c[7] for the bottom right, as the icon taps below use them.
        var c = view.handlingSticker!!.corners()
        touch(view, c[0], c[1]) // delete icon, top left
        assertEquals(1, view.stickers.size)

        val sticker = view.stickers[0]
        // The midpoint of the top left and bottom right corners is the sticker centre; c still
        // holds the corners taken before the delete, and after a 10 px drag the remaining
        // sticker's left x must equal c[0] + 10.
        touch(view, (c[0] + c[6]) / 2, (c[1] + c[7]) / 2, (c[0] + c[6]) / 2 + 10, (c[1] + c[7]) / 2) // select and drag
        assertEquals(c[0] + 10, sticker.corners()[0], 0.01f)
        // Corners are read again after the drag so that the icon taps below land on the moved
        // sticker.
        c = sticker.corners()
        touch(view, c[2], c[3]) // flip icon, top right
        assertTrue(sticker.flipped)
        touch(view, c[6], c[7], c[6] + 30, c[7] + 30) // zoom icon, bottom right, dragged outward
        // The width from the top left x to the bottom right x must grow once the zoom icon is
        // dragged 30 px down and right.
        assertTrue(sticker.corners()[6] - sticker.corners()[0] > c[6] - c[0])

        touch(a.layoutForSaving, 5f, 5f) // a tap on the picture away from the sticker
        idle()
        assertEquals(0, view.stickers.size)
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun saveStoresThePictureWithItsBorderAndOpensIt() {
        a.bordersBtn.performClick()
        pick(a.borderRecyclerview, 4)
        a.stickerBtn.performClick()
        pick(a.stickerRecyclerview, 0)
        // Corners are taken before the save so that the pixel checks can find the sticker in the
        // saved image.
        val c = a.stickerview.handlingSticker!!.corners()
        a.saveBtn.performClick()

        val started = shadowOf(a).nextStartedActivity
        assertEquals(PhotoActivity::class.java.name, started.component!!.className)
        val file = File(started.getStringExtra("path")!!)
        assertEquals(a.getExternalFilesDir(Environment.DIRECTORY_PICTURES), file.parentFile)
        // The name is 14 digits and .png, the same shape as the files that ScreensTest places in
        // the album.
        assertTrue(file.name.matches(Regex("\\d{14}\\.png")))
        val saved = file.inputStream().use { BitmapFactory.decodeStream(it) }
        // Pixel (0,0) of b4 is taken as the border colour, and the saved picture must show it at x
        // = 1, halfway down the left edge.
        val band = BitmapFactory.decodeResource(a.resources, R.drawable.b4).getPixel(0, 0)
        val sticker = BitmapFactory.decodeResource(a.resources, R.drawable.sticker_animals1)
        // 2131165589 is the id that StickerIconIdsTest ties to sticker_icon_delete.
        val icon = BitmapFactory.decodeResource(a.resources, 2131165589)
        // The sticker is in the picture, its delete icon (centred on its top left corner) is not.
        assertEquals(sticker.getPixel(24, 24), saved.getPixel(c[0].toInt() + 24, c[1].toInt() + 24))
        assertNotEquals(icon.getPixel(24, 24), saved.getPixel(c[0].toInt(), c[1].toInt()))
        assertEquals(band, saved.getPixel(1, saved.height / 2))
    }
}
