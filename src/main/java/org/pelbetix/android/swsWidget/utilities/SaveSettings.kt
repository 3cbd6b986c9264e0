/*
 * Uploads the push token and the notification switches as one JSON POST to the API's settings
 * path. Success is reported as a boolean, and any exception becomes false.
 */
package org.pelbetix.android.swsWidget.utilities

import android.content.Context
import android.util.Log
import androidx.preference.PreferenceManager
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import com.google.gson.JsonObject
import java.net.HttpURLConnection
import java.net.URL

object SaveSettings {

    /**
     * Blocking: sends the push token and the notification settings (unset counts as on) to the
     * API. True only when the server accepted them.
     */
    fun sendParameters(ctx: Context): Boolean {
        return try {
            val prefs = PreferenceManager.getDefaultSharedPreferences(ctx)
            val body = JsonObject()
            // Tasks.await blocks until the token arrives and throws when called on the main
            // thread, so callers must run this off it.
            body.addProperty("token", Tasks.await(FirebaseMessaging.getInstance().token))
            body.addProperty("active", prefs.getBoolean("key_active", true))
            // Key names follow the lower-cased id, so "BE" reads "key_lake_be"; BA is not among
            // the sent lakes.
            for (lake in listOf("BW", "BC", "BE", "VA", "TA", "FA")) {
                body.addProperty(lake, prefs.getBoolean("key_lake_${lake.lowercase()}", true))
            }
            val connection = URL(Variables.apiUrl + "settings").openConnection() as HttpURLConnection
            connection.requestMethod = "POST"
            connection.doOutput = true
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8")
            connection.outputStream.use { it.write(body.toString().toByteArray()) }
            // Any 2xx code counts as saved: 201 gives true, while 404 or 500 gives false without
            // an exception.
            val successful = connection.responseCode in 200..299
            connection.disconnect()
            successful
        } catch (e: Exception) {
            Log.w("SWS2023", "Beállítások mentése sikertelen", e)
            false
        }
    }
}
