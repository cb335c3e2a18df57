package sticker

import android.view.MotionEvent
import com.ixritro.stickerview.StickerIconEvent
import com.ixritro.stickerview.StickerView

/** Mirrors the selected sticker left to right (and back) when the touch on its icon ends. */
class FlipIconEvent : StickerIconEvent {
    override fun onActionUp(view: StickerView, event: MotionEvent) {
        val sticker = view.handlingSticker ?: return
        sticker.flipped = !sticker.flipped
        view.update()
    }
}
