// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package com.ixritro.stickerview

interface StickerIconEvent
