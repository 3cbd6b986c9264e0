package org.pelbetix.android.swsWidget

import android.os.Looper
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.messaging.RemoteMessage
import com.google.gson.Gson
import java.io.File
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.Marker
import org.pelbetix.android.swsWidget.utilities.MyFirebaseMessagingService
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowDrawable

/** Puts stubs/data into the database stand-in, as the Firebase console would. */
fun loadDatabase() {
    for (node in listOf("groups", "stations", "meteo")) {
        val value = Gson().fromJson(File("stubs/data/$node.json").readText(), Map::class.java)
        FirebaseDatabase.getInstance().getReference(node).setValue(value)
    }
}

fun idle() = shadowOf(Looper.getMainLooper()).idle()

/** Idles the main looper until the condition holds (work on Dispatchers.IO included), 10 s at most. */
fun waitFor(condition: () -> Boolean) {
    val end = System.currentTimeMillis() + 10_000
    while (!condition() && System.currentTimeMillis() < end) {
        Thread.sleep(20)
        idle()
    }
}

/** A push message as the host delivers it. */
fun push(data: Map<String, String>) =
    Robolectric.setupService(MyFirebaseMessagingService::class.java).onMessageReceived(RemoteMessage(data))

/** Starts MainActivity to resumed and lets the posted answers arrive. The map asks no tile server. */
fun launchMain(): ActivityController<MainActivity> {
    val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
    controller.get().mapView().setUseDataConnection(false)
    idle()
    return controller
}

fun MainActivity.mapView(): MapView = findViewById(R.id.mapview)

/** Station markers (icon from a resource; the name labels have none) as "title=drawable name". */
fun MainActivity.stationMarkers(): Map<String, String> =
    mapView().overlays.filterIsInstance<Marker>().mapNotNull { m -> iconName(m)?.let { m.title to it } }.toMap()

fun MainActivity.iconName(marker: Marker): String? =
    (shadowOf(marker.icon) as ShadowDrawable).createdFromResId.takeIf { it > 0 }?.let { resources.getResourceEntryName(it) }
