package sticker

import android.graphics.Canvas
import android.graphics.drawable.Drawable
import com.ixritro.stickerview.StickerIconEvent

/**
 * An icon shown centred on one corner of the selected sticker. Gravity picks the corner: 0 top left,
 * 1 top right, 2 bottom left, 3 bottom right. A touch within the icon runs its iconEvent.
 */
class BitmapStickerIcon(drawable: Drawable?, val gravity: Int) {
    val drawable: Drawable = drawable!!
    var iconEvent: StickerIconEvent? = null
    var x = 0f
    var y = 0f

    private val radius get() = drawable.intrinsicWidth / 2f

    fun draw(canvas: Canvas) {
        drawable.setBounds((x - radius).toInt(), (y - radius).toInt(), (x + radius).toInt(), (y + radius).toInt())
        drawable.draw(canvas)
    }

    fun contains(px: Float, py: Float) = Math.hypot((px - x).toDouble(), (py - y).toDouble()) <= radius
}
