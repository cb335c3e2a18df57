// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.stickerview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import sticker.BitmapStickerIcon
import sticker.DrawableSticker

class StickerView(context: Context, attrs: AttributeSet?) : View(context, attrs) {
    var showBorder = true

    fun setIcons(icons: List<BitmapStickerIcon>) {
        TODO()
    }

    fun update() {
        TODO()
    }

    fun addStickerDirectly(sticker: DrawableSticker, position: Int) {
        TODO()
    }

    fun clearStickers() {
        TODO()
    }
}
