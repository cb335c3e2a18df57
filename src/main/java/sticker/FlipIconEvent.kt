// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package sticker

import com.ixritro.stickerview.StickerIconEvent

class FlipIconEvent : StickerIconEvent
