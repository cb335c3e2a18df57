package sticker

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.drawable.Drawable

/**
 * A sticker of the StickerView: a drawable at its own size, placed, scaled and turned by its matrix.
 */
class DrawableSticker(drawable: Drawable?) {
    val drawable: Drawable = drawable!!
    val matrix = Matrix()
    /** Mirrored left to right about its middle; the matrix keeps the corners where they show. */
    var flipped = false

    init {
        this.drawable.setBounds(0, 0, this.drawable.intrinsicWidth, this.drawable.intrinsicHeight)
    }

    fun draw(canvas: Canvas) {
        canvas.save()
        canvas.concat(matrix)
        if (flipped) canvas.scale(-1f, 1f, drawable.intrinsicWidth / 2f, 0f)
        drawable.draw(canvas)
        canvas.restore()
    }

    /** The corners on the view as x, y pairs, in icon gravity order: top left, top right, bottom left, bottom right. */
    fun corners(): FloatArray {
        val w = drawable.intrinsicWidth.toFloat()
        val h = drawable.intrinsicHeight.toFloat()
        val points = floatArrayOf(0f, 0f, w, 0f, 0f, h, w, h)
        matrix.mapPoints(points)
        return points
    }

    fun contains(x: Float, y: Float): Boolean {
        val inverse = Matrix()
        matrix.invert(inverse)
        val point = floatArrayOf(x, y)
        inverse.mapPoints(point)
        return point[0] >= 0 && point[1] >= 0 &&
                point[0] <= drawable.intrinsicWidth && point[1] <= drawable.intrinsicHeight
    }
}
