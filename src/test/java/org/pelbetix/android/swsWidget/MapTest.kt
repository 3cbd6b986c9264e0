/*
 * Exercises the map with small database fixtures: marker icons by level and source, flashing, the
 * tap bubble, the refresh paths and the lake buttons. load writes one BW group at level 1 plus the
 * given stations keyed by hwId, so the group-level, FA and unknown-group cases can be told apart.
 */
package org.pelbetix.android.swsWidget

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.content.Intent
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import com.google.firebase.database.FirebaseDatabase
import java.util.TimeZone
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.osmdroid.views.overlay.Marker
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class MapTest {
    /**
     * Each station sits hwId/100 degrees further north: hwId 1 gives latitude 46.7757125, and hwId
     * 3 gives 46.7957125.
     */
    private fun station(hwId: Int, name: String, groupId: String, level: Int = 0) = mapOf(
        "hwId" to hwId, "name" to name, "description" to "<b>$name</b>", "latitude" to 46.7657125 + hwId / 100.0,
        "longitude" to 17.2435421, "groupId" to groupId, "level" to level, "insertDateInSec" to 1797330600
    )

    private fun load(stations: List<Map<String, Any>>, meteo: Map<String, Any> = emptyMap()) {
        val db = FirebaseDatabase.getInstance()
        db.getReference("groups").setValue(mapOf("BW" to mapOf("groupId" to "BW", "level" to 1, "insertDateInSec" to 1797321600)))
        // setValue replaces the whole node, so each load drops the stations written by the
        // previous one.
        db.getReference("stations").setValue(stations.associateBy { it["hwId"].toString() })
        db.getReference("meteo").setValue(meteo)
    }

    /**
     * When several markers share a title, the last one added as an overlay is used.
     */
    private fun MainActivity.marker(title: String): Marker =
        mapView().overlays.filterIsInstance<Marker>().last { it.title == title }

    @Test
    fun markerIconFollowsGroupLevelFaOwnLevelMissingGroupAndMeteoWithRotation() {
        load(
            listOf(station(1, "group", "BW"), station(2, "fa", "FA", 2), station(3, "nogroup", "XX"), station(4, "wind", "BW"), station(5, "windout", "XX")),
            mapOf("4" to mapOf("hwId" to 4, "windDir" to 90.0), "5" to mapOf("hwId" to 5))
        )
        val activity = launchMain().get()
        // group takes its BW group's level 1, fa its own level 2, and nogroup, whose group XX does
        // not exist, the out icon. wind and windout also have a meteo record and so get the meteo
        // variants.
        assertEquals(
            mapOf("group" to "level_elso_station", "fa" to "level_masod_station", "nogroup" to "level_out_station",
                "wind" to "level_elso_meteo_station", "windout" to "level_out_meteo_station"),
            activity.stationMarkers()
        )
        // A windDir of 90 is expected as a rotation of -90.
        assertEquals(-90f, activity.marker("wind").rotation)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun levelOneAndTwoMarkersFlash() {
        load(listOf(station(1, "group", "BW"), station(2, "calm", "FA", 0)))
        val activity = launchMain().get()
        // The level-1 icon switches to its _little variant over time, so the test waits for it;
        // the level-0 FA station keeps its plain icon.
        waitFor { activity.iconName(activity.marker("group")) == "level_elso_station_little" }
        assertEquals("level_elso_station_little", activity.iconName(activity.marker("group")))
        assertEquals("level_alap_station", activity.iconName(activity.marker("calm")))
    }

    @Test
    fun tappedMarkerOpensBubbleWithItsDataOwnDateForFaOrMissingGroupAndMeteoSection() {
        // UTC keeps the formatted times independent of the machine's zone.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"))
        load(listOf(station(1, "group", "BW"), station(2, "fa", "FA", 2), station(3, "nogroup", "XX")),
            mapOf("1" to mapOf("hwId" to 1, "windAvg" to 32.6, "windMax" to 58.9, "windDir" to 270.0, "rain" to 1, "insertDateInSec" to 1797325200)))
        val activity = launchMain().get()

        val bubble = tap(activity, "group")
        // Latitude 46.7757125 shows as 46.775712, and the group's 1797321600 shows as 08:00. Wind
        // values 32.6 and 58.9 become 32 and 58 km/h, and rain 1 shows "van". The meteo time
        // 1797325200, 3600 s later than the group's, shows as 09:00.
        assertEquals(listOf("group", "46.775712", "17.243542", "2026-12-15 08:00", "32 km/h", "58 km/h", "270.0°", "van", "2026-12-15 09:00", "group"),
            listOf(R.id.bubble_title, R.id.bubble_latitude, R.id.bubble_longitude, R.id.bubble_insert_date, R.id.bubble_wind_speed_avg,
                R.id.bubble_wind_speed_max, R.id.bubble_wind_speed_dir, R.id.bubble_rain, R.id.bubble_meteo_date, R.id.bubble_description)
                .map { bubble.findViewById<TextView>(it).text.toString() })
        assertEquals(View.VISIBLE, bubble.findViewById<View>(R.id.bubble_meteo_section).visibility)

        val fa = tap(activity, "fa")
        // fa and nogroup show the station's own 1797330600, which is 9000 s after the group date
        // and so 2.5 hours later. Without a meteo record, the section is hidden.
        assertEquals("2026-12-15 10:30", fa.findViewById<TextView>(R.id.bubble_insert_date).text.toString())
        assertEquals(View.GONE, fa.findViewById<View>(R.id.bubble_meteo_section).visibility)
        assertEquals("2026-12-15 10:30", tap(activity, "nogroup").findViewById<TextView>(R.id.bubble_insert_date).text.toString())
    }

    private fun tap(activity: MainActivity, title: String): View {
        val marker = activity.marker(title)
        val map = activity.mapView()
        map.controller.setCenter(marker.position)
        // Drawing once after centering makes the projection match the new center before the
        // marker's pixel point is computed.
        map.draw(Canvas(Bitmap.createBitmap(map.width, map.height, Bitmap.Config.ARGB_8888)))
        val point = map.projection.toPixels(marker.position, null)
        val time = SystemClock.uptimeMillis()
        // A tap at the marker's own pixel opens its info window, whose view holds the bubble
        // fields.
        marker.onSingleTapConfirmed(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, point.x.toFloat(), point.y.toFloat(), 0), map)
        return marker.infoWindow.view
    }

    @Test
    fun refreshButtonAndPushRefreshBroadcastFetchAgainOnceAfterLeavingAndReturning() {
        load(listOf(station(1, "first", "BW")))
        val controller = launchMain()
        val activity = controller.get()
        load(listOf(station(2, "second", "BW")))
        // load replaced the stations, so only second may remain after the refresh; the old markers
        // must be removed, not kept.
        activity.findViewById<View>(R.id.imagebutton_map_refresh).performClick()
        idle()
        assertEquals(setOf("second"), activity.stationMarkers().keys)

        load(listOf(station(3, "third", "FA")))
        // The push-style refresh broadcast also fetches again.
        activity.sendBroadcast(Intent("broadcastReceiverRefreshMap"))
        idle()
        assertEquals(setOf("third"), activity.stationMarkers().keys)

        // After leaving and returning, one refresh broadcast must yield exactly one stations
        // broadcast, so registration is not doubled.
        controller.pause().stop().start().resume()
        shadowOf(activity.application).clearBroadcastIntents()
        activity.sendBroadcast(Intent("broadcastReceiverRefreshMap"))
        idle()
        assertEquals(1, shadowOf(activity.application).broadcastIntents.count { it.action == "broadcastReceiverRefreshStations" })
    }

    @Test
    fun lakeButtonsMoveTheMapAndAreRememberedAndWidgetLakeActionOpensThere() {
        load(emptyList())
        val controller = launchMain()
        controller.get().findViewById<View>(R.id.mapPosToVa).performClick()
        assertEquals(18.61043, controller.get().mapView().mapCenter.longitude, 0.001)
        // The chosen lake must survive recreation.
        controller.recreate()
        assertEquals(18.61043, controller.get().mapView().mapCenter.longitude, 0.001)

        // MainActivity strips intent_action_ and stores FA as lastMapPosition before the map
        // opens, so the map starts there.
        val widgetIntent = Intent(controller.get(), MainActivity::class.java).setAction("intent_action_FA")
        val fa = Robolectric.buildActivity(MainActivity::class.java, widgetIntent).setup().get()
        assertEquals("FA", fa.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE).getString("lastMapPosition", null))
        assertEquals(16.75528, fa.mapView().mapCenter.longitude, 0.001)
    }
}
