/*
 * Runs the app from start to finish in one Robolectric test on a fixed phone-sized screen, with
 * native graphics so the screen can be drawn to a PNG. The steps depend on their order. First the
 * API stub and the database stub are filled, and a first MainActivity reads from the database.
 * Then a push switches the data source, and because the database is emptied, the second launch can
 * only show server data. Finally, settings screens are closed to upload, the server is stopped,
 * and the toasts from the failed upload and the failed map load are printed.
 */
package org.pelbetix.android.swsWidget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import apistub.ApiServer
import com.google.firebase.database.FirebaseDatabase
import java.io.File
import java.nio.file.Path
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.utilities.Variables
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast

/**
 * Starts the app as a user would, with Robolectric as the device: the API stand-in on loopback,
 * stubs/data in the database stand-in, then MainActivity, the data-source push, the settings
 * screen, and the server going down. Prints what the screens show; saves target/screen.png.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp-xxhdpi")
class StartApp {
    @Test
    fun start() {
        // Port 0 picks a free loopback port, and apiUrl is set before any activity reads it.
        val server = ApiServer(0, Path.of("stubs/data"))
        Variables.apiUrl = "http://127.0.0.1:${server.port()}/"
        println("API stand-in on ${Variables.apiUrl}")
        loadDatabase()

        println("\n== Start: data from the Firebase database stand-in")
        val first = launchMain()
        show(first.get())
        saveScreen(first.get(), File("target/screen.png"))
        first.pause().stop().destroy()

        println("\n== Push: getDataFromFirebase=false, start again: data from the API stand-in")
        push(mapOf("getDataFromFirebase" to "false"))
        // Setting the root to null empties the whole stub tree, so any markers on the next launch
        // must come from the server.
        FirebaseDatabase.getInstance().reference.setValue(null)
        println("(database stand-in emptied: what shows comes from the server)")
        val second = launchMain()
        // The server reply can arrive after launchMain's single idle, so the markers are awaited
        // for up to 10 s.
        waitFor { second.get().stationMarkers().isNotEmpty() }
        show(second.get())
        second.pause().stop().destroy()

        println("\n== Settings screen closed: settings upload")
        // Pausing the settings screen sends the upload even though no setting was changed here.
        closeSettings()
        waitFor { server.uploads.isNotEmpty() }
        println("uploads the server took: ${server.uploads.size}")

        println("\n== API stand-in stopped")
        server.stop()
        // The same close with the server down makes the upload fail and show a toast.
        closeSettings()
        waitFor { ShadowToast.getLatestToast() != null }
        println("settings toast: ${ShadowToast.getTextOfLatestToast()}")
        // Resetting here lets the wait below see the map's toast rather than the settings toast
        // that is still recorded.
        ShadowToast.reset()
        val third = launchMain()
        waitFor { ShadowToast.getLatestToast() != null }
        println("map toast: ${ShadowToast.getTextOfLatestToast()}")
        third.pause().stop().destroy()
    }

    private fun closeSettings() {
        // setup() brings the activity to resumed, and pause() stands in for the user closing the
        // screen.
        Robolectric.buildActivity(SettingsActivity::class.java).setup().pause()
    }

    private fun show(activity: MainActivity) {
        println("title: ${activity.title}")
        texts(activity.window.decorView).forEach { println("text: $it") }
        activity.stationMarkers().forEach { (name, icon) -> println("marker: $name - $icon") }
    }

    /**
     * Collects texts depth-first in child order; an invisible or gone view drops its whole
     * subtree, and empty TextViews are skipped.
     */
    private fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        view is TextView && view.text.isNotEmpty() -> listOf(view.text.toString())
        else -> emptyList()
    }

    private fun saveScreen(activity: MainActivity, file: File) {
        val root = activity.window.decorView
        // The decor view needs a laid-out, non-zero size here, since createBitmap throws on zero
        // width or height.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The target folder must already exist, or outputStream throws; PNG ignores the quality
        // value of 100.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen saved: ${file.path}")
    }
}
