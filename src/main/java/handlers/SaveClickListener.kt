package handlers

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Environment
import android.view.View
import app.parser.ErrorReportTask
import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity
import com.ixritro.photoframes.laptopphotoeffects.PhotoActivity
import java.io.File
import java.io.FileOutputStream
import java.text.SimpleDateFormat
import java.util.Date

/**
 * Stores the picture as shown (photo, overlay, border and stickers) as a timestamped PNG in the
 * album folder and opens PhotoActivity on it.
 */
class SaveClickListener(val activity: EffectsActivity, val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        try {
            // The selected sticker's icons would be drawn into the picture, so nothing stays selected.
            activity.stickerview.handlingSticker = null
            activity.stickerview.update()

            val layout = activity.layoutForSaving
            val bitmap = Bitmap.createBitmap(layout.width, layout.height, Bitmap.Config.ARGB_8888)
            layout.draw(Canvas(bitmap))
            val file = File(
                activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES),
                SimpleDateFormat("yyyyMMddHHmmss").format(Date()) + ".png"
            )
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }

            val intent = Intent(activity, PhotoActivity::class.java)
            intent.putExtra("path", file.absolutePath)
            activity.startActivity(intent)
        } catch (e: Exception) {
            ErrorReportTask().execute(arrayOf("EffectsActivity - save", e.localizedMessage))
        }
    }
}
