/*
 * Loads groups, stations and meteo either with one read of the realtime database or with three
 * GETs to the API. Both paths end in sendData, which broadcasts the data, or in failed, which logs
 * and shows a toast. firebaseTopicSetting separately keeps push topic subscriptions in line with
 * the settings. One Gson instance does both the parsing and the re-serialising.
 */
package org.pelbetix.android.swsWidget.utilities

import android.content.Context
import android.content.Intent
import android.util.Log
import android.widget.Toast
import androidx.preference.PreferenceManager
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import java.net.URL
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.utilities.beans.Group
import org.pelbetix.android.swsWidget.utilities.beans.Meteo
import org.pelbetix.android.swsWidget.utilities.beans.Station

/**
 * Fetches groups, stations and meteo and hands them to the map in the broadcast
 * "broadcastReceiverRefreshStations": each extra a JSON object, groups keyed by groupId, stations
 * and meteo by hwId.
 */
class Services {

    private val gson = Gson()

    fun getFirebaseData(ctx: Context) {
        // A single-value listener reads the whole tree once and is then removed, so later database
        // changes trigger no further broadcast.
        FirebaseDatabase.getInstance().reference.addListenerForSingleValueEvent(object : ValueEventListener {
            override fun onDataChange(snapshot: DataSnapshot) {
                // Children whose values read as null are dropped; the rest keep the snapshot's
                // child order.
                sendData(
                    ctx,
                    snapshot.child("groups").children.mapNotNull { it.getValue(Group::class.java) },
                    snapshot.child("stations").children.mapNotNull { it.getValue(Station::class.java) },
                    snapshot.child("meteo").children.mapNotNull { it.getValue(Meteo::class.java) }
                )
            }

            override fun onCancelled(error: DatabaseError) {
                failed(ctx, error.toException())
            }
        })
    }

    /**
     * Each API path answers a JSON object whose values are the items.
     */
    fun getApiData(ctx: Context) {
        CoroutineScope(Dispatchers.Main).launch {
            try {
                // The three requests run one after another on the IO pool. The first that throws
                // skips the rest, nothing is sent, and only the failure toast appears, on the main
                // thread.
                val data = withContext(Dispatchers.IO) {
                    Triple(
                        fetch("groups", Group::class.java),
                        fetch("stations", Station::class.java),
                        fetch("meteo", Meteo::class.java)
                    )
                }
                sendData(ctx, data.first, data.second, data.third)
            } catch (e: Exception) {
                failed(ctx, e)
            }
        }
    }

    /**
     * A lake's topic is subscribed while notifications and that lake are both on (unset counts as
     * on), and unsubscribed otherwise.
     */
    fun firebaseTopicSetting(ctx: Context) {
        val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
        val active = prefs.getBoolean("key_active", true)
        for (topic in listOf("BW", "BC", "BE", "VA", "TA", "FA")) {
            // With key_active false, all six topics are unsubscribed whatever the lake switches
            // say.
            if (active && prefs.getBoolean("key_lake_${topic.lowercase()}", true)) {
                FirebaseMessaging.getInstance().subscribeToTopic(topic)
            } else {
                FirebaseMessaging.getInstance().unsubscribeFromTopic(topic)
            }
        }
    }

    /**
     * The object's keys are ignored: {"BW":{...},"VA":{...}} yields two items, in entry order.
     */
    private fun <T> fetch(path: String, type: Class<T>): List<T> =
        JsonParser.parseString(URL(Variables.apiUrl + path).readText()).asJsonObject
            .entrySet().map { gson.fromJson(it.value, type) }

    private fun sendData(ctx: Context, groups: List<Group>, stations: List<Station>, meteo: List<Meteo>) {
        // Limiting the broadcast to this package keeps it from reaching other apps' receivers.
        val intent = Intent("broadcastReceiverRefreshStations").setPackage(ctx.packageName)
        intent.putExtra("groups", keyed(groups) { it.groupId })
        // Two stations with the same hwId collapse into one entry, with the later one overwriting
        // the earlier.
        intent.putExtra("stations", keyed(stations) { it.hwId.toString() })
        intent.putExtra("meteo", keyed(meteo) { it.hwId.toString() })
        ctx.sendBroadcast(intent)
    }

    private fun <T : Any> keyed(items: List<T>, key: (T) -> String): String {
        val json = JsonObject()
        items.forEach { json.add(key(it), gson.toJsonTree(it)) }
        return json.toString()
    }

    private fun failed(ctx: Context, e: Exception) {
        Log.w("SWS2023", "Adatlekérés hiba", e)
        // Both callers reach here on the main thread, where the toast can be shown.
        Toast.makeText(ctx, ctx.resources.getString(R.string.notification_no_internet), Toast.LENGTH_LONG).show()
    }
}
