// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package sticker

import android.graphics.drawable.Drawable
import com.ixritro.stickerview.StickerIconEvent

class BitmapStickerIcon(val drawable: Drawable?, val gravity: Int) {
    var iconEvent: StickerIconEvent? = null
}
