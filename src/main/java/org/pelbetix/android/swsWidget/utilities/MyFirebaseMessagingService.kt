/*
 * Handles push messages and token changes from Firebase Cloud Messaging. A message is first tried
 * as a data-source switch, which stores a boolean and stops. Otherwise it is treated as a storm
 * warning carrying groupId and level, written into the "sws_sharedpreference_key" preferences that
 * the widget reads. Broadcasts then refresh the widget and the map, and a notification follows if
 * the user's settings allow it. A new token triggers SaveSettings.sendParameters on a background
 * dispatcher.
 */
package org.pelbetix.android.swsWidget.utilities

import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.util.Log

import androidx.preference.PreferenceManager

import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage

import java.net.URLDecoder

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

import org.json.JSONObject
import org.pelbetix.android.swsWidget.MainActivity
import org.pelbetix.android.swsWidget.R

class MyFirebaseMessagingService : FirebaseMessagingService() {

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        super.onMessageReceived(remoteMessage)

        // The data map's string form is URL-decoded and parsed as JSON. A parse failure throws out
        // of this method before anything is stored.
        val jsonString = URLDecoder.decode(remoteMessage.data.toString(), "UTF-8")
        val json = JSONObject(jsonString)

        val sharedPreferences = getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE)

        // If the message has no getDataFromFirebase key, getString throws, the catch swallows the
        // exception and processing continues as a storm warning. toBoolean gives true only for
        // "true" in any letter case.
        try {
            val getDataFromFirebase = json.getString("getDataFromFirebase").toBoolean()
            val editor = sharedPreferences.edit()
            editor.putBoolean("getDataFromFirebase", getDataFromFirebase)
            editor.apply()
            if (getDataFromFirebase) {
                Log.i("SWS2023", "PUSH üzenet érkezett: Adatforrás -> Firebase database")
            } else {
                Log.i("SWS2023", "PUSH üzenet érkezett: Adatforrás -> API")
            }
            return
        } catch (e: Exception) {
            // Nem adatforras-valtas uzenet: viharjelzeskent dolgozzuk fel
        }

        // Both keys are required here. A missing one throws, and nothing further is stored,
        // broadcast or shown.
        val groupId = json.getString("groupId")
        val level = json.getInt("level")
        Log.i("SWS2023", "groupId: $groupId - level - $level - JSON: $json")

        // BA sets the three B groups at once. Any other id is stored with its own name as the key,
        // which are the same keys refresh in the widget reads.
        if (groupId == "BA") {
            val editor = sharedPreferences.edit()
            editor.putInt("BW", level)
            editor.putInt("BC", level)
            editor.putInt("BE", level)
            editor.putString("lastMapPosition", "BA")
            editor.apply()
        } else {
            val editor = sharedPreferences.edit()
            editor.putInt(groupId, level)
            editor.apply()

            // A single B group still moves the map to BA, and every other group moves it to its
            // own id.
            when (groupId) {
                "BW", "BC", "BE" -> {
                    val editor = sharedPreferences.edit()
                    editor.putString("lastMapPosition", "BA")
                    editor.apply()
                }
                else -> {
                    val editor = sharedPreferences.edit()
                    editor.putString("lastMapPosition", groupId)
                    editor.apply()
                }
            }
        }

        val editor = sharedPreferences.edit()
        // Stored in seconds, and the widget multiplies it by 1000 before formatting.
        editor.putLong("lastGroupRefresh", System.currentTimeMillis() / 1000)
        editor.putString("lastGroupName", Variables.groups.get(groupId) ?: "-")
        editor.putInt("lastGroupLevel", level)
        editor.apply()

        // Widget es terkep frissitese
        val intentWidget = Intent(this, RefreshReceiver::class.java)
        // The widget refresh goes to RefreshReceiver by explicit component, while the map refresh
        // is an implicit broadcast carrying only an action.
        sendBroadcast(intentWidget)
        val intent = Intent()
        intent.action = "broadcastReceiverRefreshMap"
        sendBroadcast(intent)

        // Vihart jelzo ertesites generalasa, ha az adott to ertesitese be van kapcsolva
        val defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(this)
        // All switches default to true, so notifications appear until the user turns them off.
        val isActive = defaultSharedPreferences.getBoolean("key_active", true)
        val bw = defaultSharedPreferences.getBoolean("key_lake_bw", true)
        val bc = defaultSharedPreferences.getBoolean("key_lake_bc", true)
        val be = defaultSharedPreferences.getBoolean("key_lake_be", true)
        val va = defaultSharedPreferences.getBoolean("key_lake_va", true)
        val ta = defaultSharedPreferences.getBoolean("key_lake_ta", true)
        val fa = defaultSharedPreferences.getBoolean("key_lake_fa", true)

        // Only the six single-group ids can pass this check. A BA message updates storage and
        // sends the broadcasts but never posts a notification.
        if (isActive &&
            (bw && groupId == "BW" ||
                    bc && groupId == "BC" ||
                    be && groupId == "BE" ||
                    va && groupId == "VA" ||
                    ta && groupId == "TA" ||
                    fa && groupId == "FA")) {

            val notificationIntent = Intent(this, MainActivity::class.java)
            notificationIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            val pendingIntent = PendingIntent.getActivity(
                this,
                0,
                notificationIntent,
                PendingIntent.FLAG_IMMUTABLE
            )

            val groupAsString = Variables.groups.get(groupId) ?: "-"
            // The level is looked up in Variables.levels, giving "-" when it is absent.
            val levelAsString = Variables.levels.get(level) ?: "-"
            val imageID = when (level) {
                0 -> R.drawable.alapfok_v1
                1 -> R.drawable.elsofok_v1
                2 -> R.drawable.masodfok_v1
                else -> R.drawable.outofwork
            }

            val notificationManager =
                getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager

            val notification: Notification = Notification.Builder(this, "SWS2024-StormWarning")
                .setContentTitle(groupAsString)
                .setContentText(levelAsString)
                .setSmallIcon(imageID)
                .setAutoCancel(true)
                .setShowWhen(true)
                .setNumber(1)
                .setBadgeIconType(Notification.BADGE_ICON_SMALL)
                .setContentIntent(pendingIntent)
                .setChannelId("SWS2024-StormWarning")
                .setVisibility(Notification.VISIBILITY_PUBLIC)
                .build()

            // Each group has its own id, so a newer warning for a group replaces that group's
            // earlier notification while other groups' notifications stay.
            val notificationId = when (groupId) {
                "BW" -> 251
                "BC" -> 252
                "BE" -> 253
                "VA" -> 254
                "TA" -> 255
                "FA" -> 256
                else -> 250
            }
            notificationManager.notify(notificationId, notification)
        }

    }

    override fun onNewToken(token: String) {
        super.onNewToken(token)

        // Frissitjuk a tokent a szerveren is
        CoroutineScope(Dispatchers.Main).launch {
            // sendParameters runs on the IO dispatcher, and its Boolean result is checked back on
            // Main. A false result is only logged.
            val result = withContext(Dispatchers.IO) {
                SaveSettings.sendParameters(applicationContext)
            }
            if (!result) {
                Log.d("SWS2023", "Hiba az új token mentésnél")
            }
        }

        // This is logged right after the coroutine is launched, before the upload finishes.
        Log.i("SWS2023", "New Firebase token retrieved from api")
    }

    override fun onDeletedMessages() {
        super.onDeletedMessages()
        Log.d("SWS2023", "!!!! onDeletedMessages")
    }
}
