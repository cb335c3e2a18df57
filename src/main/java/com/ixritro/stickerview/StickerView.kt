package com.ixritro.stickerview

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import sticker.BitmapStickerIcon
import sticker.DrawableSticker

/**
 * Draws its stickers in the order added. A touch selects the topmost sticker under the finger and
 * drags it; the selected sticker shows the icons at its corners, and a touch on an icon runs that
 * icon's event. A touch on no sticker is left to the views below.
 */
class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    /** When true, the selected sticker is outlined. */
    var showBorder = true
    val stickers = ArrayList<DrawableSticker>()
    var handlingSticker: DrawableSticker? = null

    private var icons: List<BitmapStickerIcon> = emptyList()
    private var currentIcon: BitmapStickerIcon? = null
    private var lastX = 0f
    private var lastY = 0f
    private val borderPaint = Paint().apply {
        style = Paint.Style.STROKE
        strokeWidth = 2f
        color = Color.WHITE
    }

    fun setIcons(icons: List<BitmapStickerIcon>) {
        this.icons = icons
    }

    /** Moves the icons to the corners of the selected sticker and redraws. */
    fun update() {
        val sticker = handlingSticker
        if (sticker != null) {
            val corners = sticker.corners()
            for (icon in icons) {
                icon.x = corners[icon.gravity * 2]
                icon.y = corners[icon.gravity * 2 + 1]
            }
        }
        invalidate()
    }

    /** Adds the sticker and selects it; a position of 1 places it in the middle of the view. */
    fun addStickerDirectly(sticker: DrawableSticker, position: Int) {
        if (position == 1) {
            sticker.matrix.setTranslate(
                (width - sticker.drawable.intrinsicWidth) / 2f,
                (height - sticker.drawable.intrinsicHeight) / 2f
            )
        }
        stickers.add(sticker)
        handlingSticker = sticker
        update()
    }

    fun clearStickers() {
        stickers.clear()
        handlingSticker = null
        update()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        for (sticker in stickers) sticker.draw(canvas)
        val sticker = handlingSticker ?: return
        if (showBorder) {
            val c = sticker.corners()
            // Top left, top right, bottom right, bottom left and back.
            canvas.drawLines(
                floatArrayOf(c[0], c[1], c[2], c[3], c[2], c[3], c[6], c[7], c[6], c[7], c[4], c[5], c[4], c[5], c[0], c[1]),
                borderPaint
            )
        }
        for (icon in icons) icon.draw(canvas)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                lastX = event.x
                lastY = event.y
                val icon = if (handlingSticker == null) null else icons.firstOrNull { it.contains(event.x, event.y) }
                currentIcon = icon
                if (icon != null) {
                    icon.iconEvent?.onActionDown(this, event)
                } else {
                    handlingSticker = stickers.lastOrNull { it.contains(event.x, event.y) }
                    update()
                    if (handlingSticker == null) return false
                }
            }
            MotionEvent.ACTION_MOVE -> {
                val icon = currentIcon
                val sticker = handlingSticker
                if (icon != null) {
                    icon.iconEvent?.onActionMove(this, event)
                } else if (sticker != null) {
                    sticker.matrix.postTranslate(event.x - lastX, event.y - lastY)
                    lastX = event.x
                    lastY = event.y
                    update()
                }
            }
            MotionEvent.ACTION_UP -> {
                currentIcon?.iconEvent?.onActionUp(this, event)
                currentIcon = null
            }
        }
        return true
    }
}
