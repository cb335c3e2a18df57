// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package sticker

import com.ixritro.stickerview.StickerView

class AddStickerTask(val view: StickerView, val sticker: DrawableSticker) : Runnable {
    override fun run() {
        TODO()
    }
}
