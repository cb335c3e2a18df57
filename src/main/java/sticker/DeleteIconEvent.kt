package sticker

import android.view.MotionEvent
import com.ixritro.stickerview.StickerIconEvent
import com.ixritro.stickerview.StickerView

/** Removes the selected sticker when the touch on its icon ends. */
class DeleteIconEvent : StickerIconEvent {
    override fun onActionUp(view: StickerView, event: MotionEvent) {
        view.stickers.remove(view.handlingSticker)
        view.handlingSticker = null
        view.update()
    }
}
