/*
 * Starts the server script as a separate Java process when its file exists, then waits for port
 * 443 before touching the app. From the launch intent, each pass builds the activity that the last
 * one started and lays its decor view out at screen size until the icon images have loaded. It
 * then draws the view into a PNG, drains the serial AsyncTask queue and moves the main looper on
 * five seconds so that delayed starts fire. The loop ends when no activity was started, and the
 * finally block then stops the server process.
 */
package com.ixritro.photoframes.laptopphotoeffects

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.view.View.MeasureSpec
import android.view.ViewGroup
import android.widget.ImageView
import java.io.File
import java.net.Socket
import java.time.Duration
import java.util.concurrent.FutureTask
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (mvn -B test -Dtest=AppStart): runs the app from its launcher activity with the
 * stub server up, prints each activity reached and saves its screen as target/<n>-<Activity>.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        // A null server means there is no script, and the port wait below then breaks on its first
        // pass; the script gets target/stub-server.log as its argument and shares this console
        // through inheritIO.
        val server = if (!File("stubs/server/StubServer.java").exists()) null else
            ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", "target/stub-server.log").inheritIO().start()
        try {
            // Polls up to 100 times at 200 ms, about 20 s; a successful connect ends the wait, and
            // if none succeeds the test goes on anyway.
            for (i in 1..100) if (server == null || runCatching { Socket("127.0.0.1", 443).close() }.isSuccess) break else Thread.sleep(200)
            val app = RuntimeEnvironment.getApplication()
            var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
            var n = 1
            while (intent != null) {
                @Suppress("UNCHECKED_CAST")
                val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<Activity>, intent).setup().get()
                println("Reached ${activity.javaClass.simpleName}")
                val view = activity.window.decorView
                val m = app.resources.displayMetrics
                // The app icons load through Glide from the stub server: lay out until each shows (10 s at most).
                for (i in 1..100) {
                    // Exact specs at the display size give the decor view the full screen size
                    // that the bitmap below takes.
                    view.measure(MeasureSpec.makeMeasureSpec(m.widthPixels, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(m.heightPixels, MeasureSpec.EXACTLY))
                    view.layout(0, 0, view.measuredWidth, view.measuredHeight)
                    // all is true on an empty list, so a screen with no icon views leaves on the
                    // first pass without sleeping.
                    if (icons(view).all { it.drawable != null }) break
                    Thread.sleep(100)
                    // Running the main looper delivers results posted from other threads, such as
                    // decoded images, before the next layout.
                    shadowOf(Looper.getMainLooper()).idle()
                }
                val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
                view.draw(Canvas(bitmap))
                // n starts at 1 and grows once per screen, so the files sort in visit order:
                // 1-<name>.png, 2-<name>.png and so on.
                File("target/${n++}-${activity.javaClass.simpleName}.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                // Background tasks (the catalogue sync) end, then their results and the splash delay run.
                FutureTask {}.also { AsyncTask.SERIAL_EXECUTOR.execute(it) }.get()
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
                // nextStartedActivity removes the intent it returns, so each start is visited
                // once; null ends the loop.
                intent = shadowOf(activity).nextStartedActivity
            }
        } finally {
            // waitFor keeps the test from returning until the process has exited and let go of its
            // ports.
            server?.run { destroy(); waitFor() }
        }
    }

    /**
     * Walks the view tree depth first and keeps only the ImageViews whose id is R.id.icon; any
     * other leaf view gives an empty list.
     */
    private fun icons(view: View): List<ImageView> = if (view is ViewGroup) (0 until view.childCount).flatMap { icons(view.getChildAt(it)) }
        else listOfNotNull((view as? ImageView)?.takeIf { it.id == R.id.icon })
}
