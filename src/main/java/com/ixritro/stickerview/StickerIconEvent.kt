package com.ixritro.stickerview

import android.view.MotionEvent

/**
 * What a corner icon does to the selected sticker. StickerView calls these while a touch that
 * started on the icon goes on; an event overrides only the steps it needs.
 */
interface StickerIconEvent {
    fun onActionDown(view: StickerView, event: MotionEvent) {}
    fun onActionMove(view: StickerView, event: MotionEvent) {}
    fun onActionUp(view: StickerView, event: MotionEvent) {}
}
