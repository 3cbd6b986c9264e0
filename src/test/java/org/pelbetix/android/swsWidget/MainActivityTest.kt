/*
 * Launches MainActivity with a loaded database and checks the first screen, the notification
 * channel and the push topics, then walks the options menu.
 */
package org.pelbetix.android.swsWidget

import android.app.NotificationManager
import android.webkit.WebView
import com.google.firebase.messaging.FirebaseMessaging
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.mainMap.MainMapFragment
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsMapWithStationsFromDatabase() {
        loadDatabase()
        val activity = launchMain().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) is MainMapFragment)
        assertEquals("TaVihar", activity.title)
        val markers = activity.stationMarkers()
        assertEquals(6, markers.size)
        assertEquals("level_masod_meteo_station", markers["Siófok"])
        // Both are set up in MainActivity.onCreate. With no settings stored, every lake counts as
        // on, so all six topics are subscribed.
        assertNotNull(activity.getSystemService(NotificationManager::class.java).getNotificationChannel("SWS2024-StormWarning"))
        assertEquals(setOf("BW", "BC", "BE", "VA", "TA", "FA"), FirebaseMessaging.getInstance().topics)
    }

    @Test
    fun menuShowsHelpAndAboutWithVersionAndStartsSettings() {
        loadDatabase()
        val activity = launchMain().get()
        val menu = shadowOf(activity)
        // Each click goes through onOptionsItemSelected, which replaces the fragment in the single
        // container.
        menu.clickMenuItem(R.id.nav_help)
        idle()
        assertTrue(page(activity).contains("<h2>Súgó</h2>"))
        menu.clickMenuItem(R.id.nav_about)
        idle()
        assertTrue(page(activity).contains("Verzió: 1.0</p>"))
        menu.clickMenuItem(R.id.nav_map)
        idle()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) is MainMapFragment)
        menu.clickMenuItem(R.id.nav_settings)
        // Settings is a separate activity, so it shows up as the next started activity rather than
        // as a fragment.
        assertEquals(SettingsActivity::class.java.name, menu.nextStartedActivity.component!!.className)
    }

    /**
     * Reads the HTML most recently passed to loadDataWithBaseURL on the page's WebView.
     */
    private fun page(activity: MainActivity): String =
        shadowOf(activity.findViewById<WebView>(R.id.webView1)).lastLoadDataWithBaseURL.data
}
