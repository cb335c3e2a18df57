// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package sticker

import android.graphics.drawable.Drawable

class DrawableSticker(val drawable: Drawable?)
