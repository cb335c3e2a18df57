package dialog

import android.app.Dialog
import android.widget.Button
import app.parser.PhotoActionClickListener
import app.parser.PhotoChoiceClickListener
import com.ixritro.photoframes.laptopphotoeffects.R
import com.ixritro.photoframes.laptopphotoeffects.SecondActivity

/**
 * Asks where the photo comes from: the camera or the gallery. Each button dismisses the dialog
 * once its picker has started.
 */
class PhotoSelectDialog(activity: SecondActivity) {

    @JvmField
    val dialog = Dialog(activity)

    init {
        dialog.setContentView(R.layout.photo_select_dialog)
        dialog.findViewById<Button>(R.id.camera).setOnClickListener(PhotoChoiceClickListener(activity, this, 1))
        dialog.findViewById<Button>(R.id.gallery).setOnClickListener(PhotoActionClickListener(activity, this, 1))
    }
}
