/*
 * Checks that three fixed numeric ids resolve to the delete, flip and zoom sticker icon resources
 * and that each one loads as a drawable, so the test fails if a change to the resources moves any
 * of them.
 */
package com.ixritro.photoframes.laptopphotoeffects

import androidx.core.content.ContextCompat
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickerIconIdsTest {
    /** EffectsActivity.setStickerIcons names the three icons by number. */
    @Test
    fun stickerIconIdsResolveToTheirDrawables() {
        val app = RuntimeEnvironment.getApplication()
        for ((id, name) in listOf(2131165589 to "delete", 2131165590 to "flip", 2131165591 to "zoom")) {
            // getResourceName returns package:type/name, so the whole qualified name is compared.
            assertEquals("$packageName:drawable/sticker_icon_$name", app.resources.getResourceName(id))
            assertNotNull(ContextCompat.getDrawable(app, id))
        }
    }

    private val packageName = "com.ixritro.photoframes.laptopphotoeffects"
}
