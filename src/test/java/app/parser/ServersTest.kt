/*
 * Exercises the app's network paths under Robolectric against a stub server run as a separate Java
 * process, whose log the tests read back as lines of request path, space and query. Each test
 * first clears the log and both AppState catalogue lists. It then launches activities and calls
 * drain, so that queued AsyncTasks finish and their main-thread posts run before the assertions.
 */
package app.parser

import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.Uri
import android.os.AsyncTask
import android.os.Looper
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import com.ixritro.photoframes.laptopphotoeffects.EffectsActivity
import com.ixritro.photoframes.laptopphotoeffects.MainActivity
import com.ixritro.photoframes.laptopphotoeffects.R
import com.ixritro.photoframes.laptopphotoeffects.WelcomeActivity
import java.io.File
import java.time.Duration
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo

/** Catalogue sync and reports against stubs/server/StubServer.java, run here as a child process. */
@RunWith(RobolectricTestRunner::class)
class ServersTest {
    companion object {
        private val log = File.createTempFile("stubserver", ".log")
        private lateinit var server: Process

        @BeforeClass @JvmStatic
        fun startServer() {
            // Makes up to 50 attempts, 200 ms apart. An attempt counts only when the child's first
            // output line, with stderr merged in, begins with "StubServer listening"; readLine
            // blocks until that line arrives or the output closes.
            for (i in 1..50) {
                server = ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/server/StubServer.java", log.path)
                    .redirectErrorStream(true).start()
                if (server.inputStream.bufferedReader().readLine()?.startsWith("StubServer listening") == true) return
                // The ports may still be held by a server that an earlier test is stopping.
                server.waitFor()
                Thread.sleep(200)
            }
        }

        @AfterClass @JvmStatic
        fun stopServer() {
            server.destroy()
            server.waitFor()
            log.delete()
        }
    }

    private val context: Context = RuntimeEnvironment.getApplication()
    /**
     * The expected names are the text before the first '|' on each line of apps.txt, in file
     * order.
     */
    private val catalogue = File("stubs/server/apps.txt").readLines().map { it.substringBefore('|') }

    @Before
    fun reset() {
        log.writeText("")
        AppState.apps1List = ArrayList()
        AppState.apps2List = ArrayList()
    }

    /** Waits for the tasks queued on AsyncTask's serial executor, then runs what they posted. */
    private fun drain() {
        // An empty FutureTask is queued behind the tasks already on the serial executor, so get
        // returns only after they have run, or throws TimeoutException after 60 s.
        FutureTask<Unit> {}.also(AsyncTask.SERIAL_EXECUTOR::execute).get(60, TimeUnit.SECONDS)
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Opens the app from its launcher activity and lets the catalogue sync finish. */
    private fun launch(): WelcomeActivity {
        val intent = context.packageManager.getLaunchIntentForPackage(context.packageName)
        return Robolectric.buildActivity(WelcomeActivity::class.java, intent).setup().get().also { drain() }
    }

    private fun logLines(path: String) = log.readLines().filter { it.startsWith("$path ") }

    @Test
    fun syncStoresCatalogueOnceAndReportsInstallDate() {
        launch()
        // The first 15 catalogue lines go to apps1List and the rest to apps2List; a 20-line
        // apps.txt would give 15 and 5.
        assertEquals(catalogue.take(15), AppState.apps1List.map { it.appName })
        assertEquals(catalogue.drop(15), AppState.apps2List.map { it.appName })
        // single() fails unless exactly one view report was logged; the regex captures the
        // yyyy-MM-dd date after "installdate=".
        val date = Regex("installdate=(\\d{4}-\\d\\d-\\d\\d)&").find(logLines("/rkr/view.php").single())!!.groupValues[1]
        assertTrue(logLines("/rkr/view.php").single().contains("packagename=${context.packageName}&"))
        // A cell of the main screen gets its icon from the server through Glide.
        val icon = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            .findViewById<RecyclerView>(R.id.appsRecyclerview).getChildAt(0).findViewById<ImageView>(R.id.icon)
        // Polls up to 100 times, 100 ms apart (about 10 s), idling the main looper each round so
        // that Glide's finished load reaches the view.
        for (i in 1..100) if (icon.drawable == null) { Thread.sleep(100); shadowOf(Looper.getMainLooper()).idle() }
        assertNotNull(icon.drawable)

        launch()
        assertEquals(catalogue.take(15), AppState.apps1List.map { it.appName })
        assertEquals(catalogue.drop(15), AppState.apps2List.map { it.appName })
        // The second launch must add exactly one report with the same install date, and must leave
        // the lists equal to the catalogue rather than appended to.
        assertEquals(2, logLines("/rkr/view.php").size)
        assertTrue(logLines("/rkr/view.php")[1].contains("installdate=$date&"))
    }

    @Test
    fun syncWithNetworkDownStoresNothingAndAppOpens() {
        val cm = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Makes the active network a disconnected Wi-Fi, so the sync must send no request at all.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED,
            ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.DISCONNECTED))
        val welcome = launch()
        assertEquals(emptyList<AppInfo>(), AppState.apps1List)
        assertEquals(emptyList<AppInfo>(), AppState.apps2List)
        assertEquals(emptyList<String>(), log.readLines())
        // Advancing the main looper 3 s reaches the delayed WelcomeLauncher post.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals(MainActivity::class.java.name, shadowOf(welcome).nextStartedActivity.component!!.className)
    }

    @Test
    fun errorsCaughtOnJavaAndKotlinSidesReachTheLog() {
        // Java varargs: DbManager used before its database is set.
        DbManager(context).loadApps1List()
        // Kotlin execute(arrayOf(..)): EffectsActivity's catch for a bad resource id.
        Robolectric.buildActivity(EffectsActivity::class.java).setup().get().itemListener.onItemSelected(-1, 1)
        drain()
        val errors = logLines("/reports/error2019_2.php")
        assertTrue(errors.toString(), errors.any { Regex("classname=DBManager-getApps1List&error=.*database.*&brand=").containsMatchIn(it) })
        assertTrue(errors.toString(), errors.any { Regex("classname=EffectsActivity - changeImage&error=.*0xffffffff.*&brand=").containsMatchIn(it) })
    }

    @Test
    fun rateWithoutStoreAppOpensWebLinkAndReportsClick() {
        // With checkActivities(true), an intent that nothing resolves fails to start; only the
        // https link has a resolver, registered just below.
        shadowOf(context as Application).checkActivities(true)
        val link = Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=${context.packageName}"))
        shadowOf(context.packageManager).addResolveInfoForIntent(link, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "example.browser"; name = "Browser" }
        })
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        main.findViewById<View>(R.id.rate).performClick()
        drain()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(link.data, opened.data)
        // A null package shows the link was not pinned to a particular app.
        assertNull(opened.`package`)
        assertEquals(listOf("/reports/click.php appname=Rate it :http"), log.readLines())
    }
}
