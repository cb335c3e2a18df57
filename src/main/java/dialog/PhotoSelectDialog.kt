// SKELETON (compile-only, by the lead): replace this whole file with the real class.
package dialog

import android.app.Dialog
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity

class PhotoSelectDialog(activity: SecondActivity) {
    lateinit var dialog: Dialog
}
