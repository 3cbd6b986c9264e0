/*
 * Drives push messages through push and checks the stored levels, broadcasts, notifications and
 * the settings upload on a new token. Storm data lands in the sws_sharedpreference_key file that
 * MainActivity also writes.
 */
package org.pelbetix.android.swsWidget

import android.app.NotificationManager
import android.content.Context
import android.content.SharedPreferences
import androidx.preference.PreferenceManager
import apistub.ApiServer
import java.nio.file.Path
import org.json.JSONException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.utilities.MyFirebaseMessagingService
import org.pelbetix.android.swsWidget.utilities.Variables
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PushTest {
    private val app = RuntimeEnvironment.getApplication()
    private val prefs: SharedPreferences = app.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE)
    private val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
    /**
     * Explicit broadcasts carry no action, so their target class is listed instead, such as
     * .utilities.RefreshReceiver.
     */
    private fun sentActions() = shadowOf(app).broadcastIntents.map { it.action ?: it.component?.shortClassName }

    @Test
    fun stormWarningUpdatesPreferencesWidgetAndMapAndNotifiesAnEnabledLake() {
        // VA at level 2 is stored under VA. The notification title comes from Variables.groups and
        // its text from Variables.levels[2], and it is posted on the channel MainActivity creates.
        push(mapOf("groupId" to "VA", "level" to "2"))
        assertEquals(2, prefs.getInt("VA", -1))
        assertEquals("VA", prefs.getString("lastMapPosition", null))
        assertEquals("Velencei-tó", prefs.getString("lastGroupName", null))
        assertEquals(2, prefs.getInt("lastGroupLevel", -1))
        // The widget refresh goes out before the map refresh.
        assertEquals(listOf(".utilities.RefreshReceiver", "broadcastReceiverRefreshMap"), sentActions())
        val notification = notifications.getNotification(254)
        assertEquals("Velencei-tó", shadowOf(notification).contentTitle)
        assertEquals("másodfok", shadowOf(notification).contentText)
        assertEquals("SWS2024-StormWarning", notification.channelId)
    }

    @Test
    fun balatonWritesAllThreeBasinsAndPostsNoNotification() {
        // BA stores level 1 on each of its three basins, records BA as the map position and posts
        // nothing.
        push(mapOf("groupId" to "BA", "level" to "1"))
        assertEquals(listOf(1, 1, 1), listOf("BW", "BC", "BE").map { prefs.getInt(it, -1) })
        assertEquals("BA", prefs.getString("lastMapPosition", null))
        assertEquals(0, notifications.size())
    }

    @Test
    fun disabledLakeOrAllNotificationsOffPostsNone() {
        val settings = PreferenceManager.getDefaultSharedPreferences(app)
        // With a lake disabled, its level is still stored and only its notification is skipped.
        settings.edit().putBoolean("key_lake_bw", false).commit()
        push(mapOf("groupId" to "BW", "level" to "2"))
        assertEquals(2, prefs.getInt("BW", -1))
        settings.edit().putBoolean("key_active", false).commit()
        push(mapOf("groupId" to "TA", "level" to "2"))
        assertEquals(0, notifications.size())
        settings.edit().putBoolean("key_active", true).commit()
        // With notifications on again, even level 0 for BC notifies, raising the count from 0 to
        // 1.
        push(mapOf("groupId" to "BC", "level" to "0"))
        assertEquals(1, notifications.size())
    }

    @Test
    fun dataSourcePushOnlySwitchesAndMessageWithoutGroupChangesNothing() {
        push(mapOf("getDataFromFirebase" to "false"))
        // The switch message writes only its own key and nothing else.
        assertEquals(mapOf("getDataFromFirebase" to false), prefs.all)
        // A message without groupId throws JSONException and leaves the preferences, broadcasts
        // and notifications as they were.
        assertThrows(JSONException::class.java) { push(mapOf("level" to "2")) }
        assertEquals(mapOf("getDataFromFirebase" to false), prefs.all)
        assertTrue(sentActions().isEmpty())
        assertEquals(0, notifications.size())
    }

    @Test
    fun newTokenUploadsTheSettings() {
        val server = ApiServer(0, Path.of("stubs/data"))
        Variables.apiUrl = "http://127.0.0.1:${server.port()}/"
        // onNewToken must lead to exactly one upload reaching the stub server.
        Robolectric.setupService(MyFirebaseMessagingService::class.java).onNewToken("new-token")
        waitFor { server.uploads.isNotEmpty() }
        server.stop()
        assertEquals(1, server.uploads.size)
    }
}
