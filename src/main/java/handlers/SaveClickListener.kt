// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package handlers

import android.view.View
import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity

class SaveClickListener(val activity: EffectsActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        TODO()
    }
}
