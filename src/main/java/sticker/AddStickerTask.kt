package sticker

import com.ixritro.stickerview.StickerView

/**
 * Posted to the sticker view when a sticker is picked before the view is laid out; it runs after
 * layout, when the view has the size that centring the sticker needs.
 */
class AddStickerTask(val view: StickerView, val sticker: DrawableSticker) : Runnable {
    override fun run() {
        view.addStickerDirectly(sticker, 1)
    }
}
