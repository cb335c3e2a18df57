/*
 * Tests the launcher, main, exit, album and photo screens by building each activity directly and
 * reading what it starts from the shadow's queue of started intents. Data that a screen shows is
 * put into AppState before that screen is built. Photos are PNG files written into the app's
 * external Pictures folder, each with its own width so that a later bitmap can be told apart by
 * its size. In the exit test, the result of one activity is handed back to the other by the test
 * itself.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.app.Activity
import android.app.WallpaperManager
import android.content.Intent
import android.content.pm.PackageInfo
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.os.AsyncTask
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.parser.AlbumAdapter
import app.parser.AppInfo
import app.parser.AppState
import java.io.File
import java.time.Duration
import java.util.concurrent.FutureTask
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ScreensTest {
    private val app = RuntimeEnvironment.getApplication()
    private val dir = app.getExternalFilesDir(Environment.DIRECTORY_PICTURES)!!

    /**
     * setup() runs create, start and resume, so the screen is laid out before the test clicks or
     * reads it.
     */
    private fun <T : Activity> start(cls: Class<T>, intent: Intent? = null) = Robolectric.buildActivity(cls, intent).setup().get()
    /**
     * Each call removes the intent it returns, so successive calls see successive starts, and null
     * means nothing more was started.
     */
    private fun next(a: Activity) = shadowOf(a).nextStartedActivity
    private fun click(a: Activity, id: Int) = a.findViewById<View>(id).performClick()
    /**
     * The width marks the file: later checks read a bitmap's width, such as 5 for the wallpaper,
     * to know which file was used; the height is always 2.
     */
    private fun save(name: String, w: Int) = File(dir, name).apply {
        outputStream().use { Bitmap.createBitmap(w, 2, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
    }

    @Test
    fun launcherSplashOpensMainAfterDelay() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null) // sync offline
        val welcome = start(WelcomeActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName))
        // AppState.packageName is already set once the welcome screen has been created.
        assertEquals(app.packageName, AppState.packageName)
        assertNull(next(welcome))
        // Nothing has started before idling and MainActivity has started after 3 s, so the splash
        // delay is above zero and at most 3 s.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, next(welcome).component!!.className)
        assertTrue(welcome.isFinishing)
        // The catalogue sync ends and closes its database before teardown.
        FutureTask {}.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun mainListsAppsAndOpensLinkStartAndAlbum() {
        // Two entries are set before the screen is built, and the rows must show them in list
        // order.
        AppState.apps1List = mutableListOf(AppInfo("One", "https://store.example/1", ""), AppInfo("Two", "https://store.example/2", ""))
        val main = start(MainActivity::class.java)
        val rv = main.findViewById<RecyclerView>(R.id.appsRecyclerview)
        assertEquals(listOf("One", "Two"), (0..1).map { rv.getChildAt(it).findViewById<TextView>(R.id.appname).text.toString() })
        // Clicking the second row should open its URL with ACTION_VIEW; comparing toUri(0) strings
        // checks action and data together, because Intent does not compare by content in equals.
        rv.getChildAt(1).performClick()
        assertEquals(Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/2")).toUri(0), next(main).toUri(0))
        click(main, R.id.start)
        assertEquals(SecondActivity::class.java.name, next(main).component!!.className)
        click(main, R.id.album)
        assertEquals(AlbumActivity::class.java.name, next(main).component!!.className)
    }

    @Test
    fun backAsksOnExitScreenYesClosesNoStays() {
        AppState.apps1List = mutableListOf()
        AppState.apps2List = mutableListOf()
        // Runs twice, each time on a new MainActivity: first answering no, which must leave it
        // open, then yes, which must finish it.
        for (yes in listOf(false, true)) {
            val main = start(MainActivity::class.java)
            main.onBackPressed()
            // Back starts AppsActivity for a result instead of closing the screen straight away.
            val ask = shadowOf(main).nextStartedActivityForResult
            assertEquals(AppsActivity::class.java.name, ask.intent.component!!.className)
            val exit = start(AppsActivity::class.java, ask.intent)
            click(exit, if (yes) R.id.yes else R.id.no)
            // The exit screen's result code and intent are handed back to MainActivity, which
            // decides from them whether to finish.
            shadowOf(main).receiveResult(ask.intent, shadowOf(exit).resultCode, shadowOf(exit).resultIntent)
            assertEquals(yes, main.isFinishing)
        }
    }

    @Test
    fun albumListsNewestFirstAndOpensSharesSetsWallpaperDeletes() {
        // The album must list the file whose digits are larger first; widths 3 and 5 tell the two
        // files apart later.
        val old = save("20240101000000.png", 3)
        val new = save("20240102000000.png", 5)
        val album = start(AlbumActivity::class.java)
        val rv = album.findViewById<RecyclerView>(R.id.albumRecyclerview)
        assertEquals(listOf(new.path, old.path), (rv.adapter as AlbumAdapter).photos)
        // getChildAt(0) is the top row, so it holds the newest photo.
        val row = rv.getChildAt(0)
        row.findViewById<View>(R.id.photo_img).performClick()
        val open = next(album)
        assertEquals(PhotoActivity::class.java.name to new.path, open.component!!.className to open.getStringExtra("path"))
        row.findViewById<View>(R.id.share_img).performClick()
        val chooser = next(album)
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // The photo goes out inside a chooser, as a content URI in EXTRA_STREAM of the wrapped
        // intent rather than as a file path.
        val stream = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        assertEquals("content", stream.scheme)
        row.findViewById<View>(R.id.setwall_img).performClick()
        // A width of 5 shows that the newest photo, and not the one 3 pixels wide, became the
        // system wallpaper.
        assertEquals(5, shadowOf(WallpaperManager.getInstance(app)).getBitmap(WallpaperManager.FLAG_SYSTEM)?.width)
        row.findViewById<View>(R.id.delete_img).performClick()
        // The deletion finishes on the main looper, so the looper is run before checking the file,
        // the drop from 2 rows to 1 and the toast.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(new.exists())
        assertEquals(1, rv.childCount)
        assertEquals("Image deleted..", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun photoWhatsAppSendsPictureOnlyWhenInstalled() {
        val pic = save("20240103000000.png", 4)
        val photo = start(PhotoActivity::class.java, Intent().putExtra("path", pic.path))
        click(photo, R.id.whatsapp)
        // While the package is missing, the click only shows a toast and starts nothing.
        assertEquals("Whatsapp is not installed in your mobile.", ShadowToast.getTextOfLatestToast())
        assertNull(next(photo))
        // Installing a package with that name is enough for the second click to send the picture.
        shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.whatsapp" })
        click(photo, R.id.whatsapp)
        val send = next(photo)
        assertEquals(Intent.ACTION_SEND to "com.whatsapp", send.action to send.`package`)
        val uri = send.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!
        // Reading the URI back through the content resolver shows that it points at the same bytes
        // as the saved file.
        assertTrue(pic.readBytes().contentEquals(photo.contentResolver.openInputStream(uri)!!.readBytes()))
    }
}
