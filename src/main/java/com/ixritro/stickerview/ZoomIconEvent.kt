package com.ixritro.stickerview

import android.graphics.Matrix
import android.view.MotionEvent

/**
 * Dragging the icon scales and turns the selected sticker about its centre: the scale follows the
 * finger's distance from the centre and the angle follows its direction, both against the touch down.
 */
class ZoomIconEvent : StickerIconEvent {
    private val startMatrix = Matrix()
    private var centerX = 0f
    private var centerY = 0f
    private var startDistance = 1f
    private var startAngle = 0.0

    override fun onActionDown(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        startMatrix.set(sticker.matrix)
        val center = sticker.corners()
        // The centre is halfway between the top left and bottom right corners.
        centerX = (center[0] + center[6]) / 2
        centerY = (center[1] + center[7]) / 2
        startDistance = Math.hypot((event.x - centerX).toDouble(), (event.y - centerY).toDouble()).toFloat()
        startAngle = Math.toDegrees(Math.atan2((event.y - centerY).toDouble(), (event.x - centerX).toDouble()))
    }

    override fun onActionMove(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        val scale = Math.hypot((event.x - centerX).toDouble(), (event.y - centerY).toDouble()).toFloat() / startDistance
        val angle = Math.toDegrees(Math.atan2((event.y - centerY).toDouble(), (event.x - centerX).toDouble())) - startAngle
        sticker.matrix.set(startMatrix)
        sticker.matrix.postScale(scale, scale, centerX, centerY)
        sticker.matrix.postRotate(angle.toFloat(), centerX, centerY)
        view.update()
    }
}
