/*
 * Robolectric tests of the settings screen. They cover the screen-mode list preference, the lake
 * checkboxes that become messaging topics when the screen pauses, the toast shown when the
 * settings upload fails, and the result the activity returns when it is opened to configure a
 * widget. Each test works on the SettingsFragment in the R.id.settings container of an activity
 * that has been brought to resumed.
 */
package org.pelbetix.android.swsWidget

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.Intent
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.PreferenceManager
import apistub.ApiServer
import com.google.firebase.messaging.FirebaseMessaging
import java.nio.file.Path
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.ui.settings.SettingsFragment
import org.pelbetix.android.swsWidget.utilities.Variables
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsTest {
    /**
     * JUnit creates a new instance for every test method, so each test gets its own freshly
     * resumed activity.
     */
    private val controller = Robolectric.buildActivity(SettingsActivity::class.java).setup()
    private val fragment = controller.get().supportFragmentManager.findFragmentById(R.id.settings) as SettingsFragment

    @Test
    fun screenModeIsAppliedAndSummarised() {
        val screen = fragment.findPreference<ListPreference>("key_screen_setting")!!
        assertEquals("Jelenlegi: Rendszer szerint", screen.summary)
        // callChangeListener runs the change listener directly, with no click or dialog. The
        // asserts show that this listener alone sets both the night mode and the summary.
        screen.callChangeListener("dark")
        assertEquals(AppCompatDelegate.MODE_NIGHT_YES, AppCompatDelegate.getDefaultNightMode())
        assertEquals("Jelenlegi: Sötét", screen.summary)
        screen.callChangeListener("light")
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode())
    }

    @Test
    fun topicsAreSyncedOnPauseOnlyAfterAChange() {
        // The messaging stub exposes its subscriptions as a live set, so the asserts below read
        // what each pause did to it.
        val topics = FirebaseMessaging.getInstance().topics
        topics.clear()
        // A pause with no change since the last one must leave the set untouched.
        controller.pause().resume()
        assertEquals(emptySet<String>(), topics)

        // After this click, pause subscribes five lakes and leaves out VA, so the click unchecked
        // key_lake_va.
        fragment.findPreference<CheckBoxPreference>("key_lake_va")!!.performClick()
        controller.pause()
        assertEquals(setOf("BW", "BC", "BE", "TA", "FA"), topics)

        // With key_active false, the next pause after a resume removes every topic.
        PreferenceManager.getDefaultSharedPreferences(controller.get()).edit().putBoolean("key_active", false).commit()
        controller.resume().pause()
        assertEquals(emptySet<String>(), topics)
    }

    @Test
    fun failedUploadShowsToast() {
        // Port 0 lets the system pick a free port. Stopping the server at once leaves apiUrl
        // pointing at a closed port, so the upload on pause fails.
        val server = ApiServer(0, Path.of("stubs/data"))
        Variables.apiUrl = "http://127.0.0.1:${server.port()}/"
        server.stop()
        controller.pause()
        // The toast appears only after the upload attempt fails, so the main looper is idled
        // repeatedly for up to 10 s until it shows.
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("A beállítások mentése nem sikerült.", ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun widgetConfigurationReturnsOkWithTheWidgetIdAndCancelledWithoutExtras() {
        // This intent carries a widget id; the class-level controller's intent has none.
        val configure = Intent(RuntimeEnvironment.getApplication(), SettingsActivity::class.java)
            .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 42)
        val widget = shadowOf(Robolectric.buildActivity(SettingsActivity::class.java, configure).setup().get())
        assertEquals(Activity.RESULT_OK, widget.resultCode)
        assertEquals(42, widget.resultIntent.getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, 0))
        // The class-level activity was started without the extra, so it reports cancelled.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(controller.get()).resultCode)
    }
}
