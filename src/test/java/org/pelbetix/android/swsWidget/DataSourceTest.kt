/*
 * Checks the data-source switch and the settings upload against a local stub API. Before each
 * test, Variables.apiUrl points at the stub's port with a trailing slash, because paths are
 * appended directly; the stub is stopped afterwards.
 */
package org.pelbetix.android.swsWidget

import androidx.preference.PreferenceManager
import apistub.ApiServer
import com.google.android.gms.tasks.Tasks
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.FirebaseMessaging
import java.nio.file.Path
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.utilities.SaveSettings
import org.pelbetix.android.swsWidget.utilities.Variables
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class DataSourceTest {
    private val server = ApiServer(0, Path.of("stubs/data"))

    @Before
    fun pointAtServer() {
        Variables.apiUrl = "http://127.0.0.1:${server.port()}/"
    }

    @After
    fun stopServer() = server.stop()

    @Test
    fun mapIsFilledFromTheApiAfterTheSwitchPushAndFromTheDatabaseAfterTheSwitchBack() {
        // Emptying the database first means the six markers can only come from the API, and the
        // map after switching back must be empty.
        FirebaseDatabase.getInstance().reference.setValue(null)
        push(mapOf("getDataFromFirebase" to "false"))
        val activity = launchMain().get()
        waitFor { activity.stationMarkers().size == 6 }
        assertEquals("level_masod_station", activity.stationMarkers()["Fertőrákos"])

        push(mapOf("getDataFromFirebase" to "true"))
        // The refresh re-reads from the database, now selected and holding nothing, so every
        // earlier marker must go.
        activity.findViewById<android.view.View>(R.id.imagebutton_map_refresh).performClick()
        idle()
        assertEquals(emptyMap<String, String>(), activity.stationMarkers())
    }

    @Test
    fun settingsUploadReachesTheServer() {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
            .putBoolean("key_lake_be", false).commit()
        Robolectric.buildActivity(SettingsActivity::class.java).setup().pause()
        waitFor { server.uploads.isNotEmpty() }
        val token = Tasks.await(FirebaseMessaging.getInstance().token)
        // Field order follows the addProperty calls in SaveSettings.sendParameters. Only BE is
        // false, because only key_lake_be was written.
        assertEquals(
            "{\"token\":\"$token\",\"active\":true,\"BW\":true,\"BC\":true,\"BE\":false,\"VA\":true,\"TA\":true,\"FA\":true}",
            server.uploads.single()
        )
    }

    @Test
    fun serverDownFailsTheUploadAndTheApiFetch() {
        // With the server down the connection throws, which sendParameters turns into false and
        // getApiData into the failure toast.
        server.stop()
        assertFalse(SaveSettings.sendParameters(RuntimeEnvironment.getApplication()))
        push(mapOf("getDataFromFirebase" to "false"))
        launchMain()
        waitFor { ShadowToast.getLatestToast() != null }
        assertEquals("Nincs internetkapcsolat, az adatok nem tölthetők le.", ShadowToast.getTextOfLatestToast())
    }
}
