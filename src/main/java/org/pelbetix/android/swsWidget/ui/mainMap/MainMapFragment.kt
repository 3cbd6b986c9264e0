/*
 * Shows an osmdroid map of stations, each drawn with an icon picked by its level and by whether it
 * has a Meteo entry, and blinks the icons of levels 1 and 2. Creating the view asks Services for
 * data from one of two sources, chosen by a shared preference. The data arrives as a broadcast
 * whose string extras hold JSON objects; the receiver parses them into the group, station and
 * meteo maps, and stationHandling then rebuilds the overlays. stationHandling ends by starting
 * markerFlashing, whose Timer posts icon swaps to the main thread; refresh and onPause stop that
 * timer first. onResume registers the receivers, onDestroyView removes them, and onAttach must set
 * ctx before any of this runs.
 */
package org.pelbetix.android.swsWidget.ui.mainMap

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageButton
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.Fragment
import com.google.gson.Gson
import com.google.gson.JsonParser
import java.time.LocalDate
import java.time.Month
import java.util.Timer
import java.util.TimerTask
import org.osmdroid.config.Configuration
import org.osmdroid.events.MapEventsReceiver
import org.osmdroid.tileprovider.tilesource.TileSourceFactory
import org.osmdroid.util.GeoPoint
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.MapEventsOverlay
import org.osmdroid.views.overlay.Marker
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.databinding.FragmentMainMapBinding
import org.pelbetix.android.swsWidget.utilities.PRProgressDialog
import org.pelbetix.android.swsWidget.utilities.Services
import org.pelbetix.android.swsWidget.utilities.beans.Group
import org.pelbetix.android.swsWidget.utilities.beans.Meteo
import org.pelbetix.android.swsWidget.utilities.beans.Station

/**
 * All map state lives in this fragment; each data broadcast replaces the three data maps wholesale
 * and never merges them.
 */
class MainMapFragment : Fragment() {

    /**
     * Null between onDestroyView and the next onCreateView, so binding throws if read then; it is
     * only read inside onCreateView.
     */
    private var _binding: FragmentMainMapBinding? = null
    private val binding get() = _binding!!

    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateView, so it is ready for
     * the data request made there.
     */
    private lateinit var ctx: Context
    /**
     * Created lazily by showProgress or hideProgress, then reused for every later show and
     * dismiss.
     */
    private var pd: PRProgressDialog? = null
    /**
     * Cancelled timers are kept rather than set back to null, so after the first markerFlashing
     * this stays non-null.
     */
    private var timer: Timer? = null
    private lateinit var mapToBa: TextView
    private lateinit var mapToVa: TextView
    private lateinit var mapToTa: TextView
    private lateinit var mapToFa: TextView
    private lateinit var map: MapView
    /**
     * markerFlashing reads stationMap and meteoMap with hwId.toString(), so those maps are
     * expected to be keyed by the hwId as text.
     */
    private var groupMap: Map<String, Group> = mutableMapOf()
    private var meteoMap: MutableMap<String, Meteo> = mutableMapOf()
    private var stationMap: Map<String, Station> = mutableMapOf()
    /**
     * Holds only the level icon markers, keyed by hwId, not the name labels; markerFlashing walks
     * this map on every tick.
     */
    private val stationMarkers: MutableMap<Int, Marker> = mutableMapOf()
    /**
     * Read by each flash pass after it swaps icons; false makes that pass cancel its own task.
     */
    private var timersEnabled: Boolean = true
    /**
     * Keeps onResume from registering the same receivers twice; onDestroyView sets it back to
     * false.
     */
    private var receiversRegistered = false

    /**
     * A push broadcast only starts a new data request; the map is redrawn later, when
     * broadcastReceiverGetData gets the result.
     */
    private val broadcastReceiverRefreshMapWhenPush: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            Log.i("SWS2023", "broadcastReceiverRefreshMapWhenPush -> onReceive")
            refresh()
        }
    }
    /**
     * Each of the three extras is parsed as one JSON object, and each member value becomes a bean
     * under the same key; for example, {"12":{...}} in groups gives groupMap["12"] as a Group.
     */
    private val broadcastReceiverGetData: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent) {
            Log.i("SWS2023", "StationHandlingBroadcastReceiver -> onReceive")
            val gsonGroup = intent.getStringExtra("groups")
            groupMap = JsonParser.parseString(gsonGroup).asJsonObject
                .entrySet()
                .associate {
                    it.key to Gson().fromJson(it.value, Group::class.java)
                }
                .toMutableMap()
            val gsonStation = intent.getStringExtra("stations")
            stationMap = JsonParser.parseString(gsonStation).asJsonObject
                .entrySet()
                .associate {
                    it.key to Gson().fromJson(it.value, Station::class.java)
                }
                .toMutableMap()
            val gsonMeteo = intent.getStringExtra("meteo")
            meteoMap = JsonParser.parseString(gsonMeteo).asJsonObject
                .entrySet()
                .associate {
                    it.key to Gson().fromJson(it.value, Meteo::class.java)
                }
                .toMutableMap()
            // Called only after all three maps have been replaced, so the markers are built from
            // one matching set of groups, stations and meteo data.
            stationHandling()
        }
    }


    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        _binding = FragmentMainMapBinding.inflate(inflater, container, false)
        val root: View = binding.root

        (activity as AppCompatActivity?)?.setTitle("TaVihar")

        // osmdroid reads its settings from these preferences and needs a user agent for tile
        // requests, so both are set before the MapView is configured.
        Configuration.getInstance().load(context, context?.getSharedPreferences("osmdroid", Context.MODE_PRIVATE))
        Configuration.getInstance().userAgentValue = requireContext().packageName

        // The banner is hidden from April 1 through October 31 of the current year, both ends
        // included, and shown otherwise; for example, March 31 shows it, April 1 hides it and
        // November 1 shows it again.
        val mapSeasonInfo = root.findViewById<TextView>(R.id.map_season_info)
        val todayDate = LocalDate.now()
        val wintertimeStart = LocalDate.of(todayDate.year, Month.APRIL, 1)
        val wintertimeEnd = LocalDate.of(todayDate.year, Month.OCTOBER, 31)
        when {
            todayDate == wintertimeStart -> {
                mapSeasonInfo.visibility = View.GONE
            }
            todayDate == wintertimeEnd -> {
                mapSeasonInfo.visibility = View.GONE
            }
            (todayDate > wintertimeStart && todayDate < wintertimeEnd) -> {
                mapSeasonInfo.visibility = View.GONE
            }
            else -> {
                mapSeasonInfo.visibility = View.VISIBLE
            }
        }

        // The four text views act as buttons that jump the map to fixed positions; onViewCreated
        // gives them their listeners.
        mapToBa = root.findViewById(R.id.mapPosToBa)
        mapToVa = root.findViewById(R.id.mapPosToVa)
        mapToTa = root.findViewById(R.id.mapPosToTa)
        mapToFa = root.findViewById(R.id.mapPosToFa)

        map = root.findViewById(R.id.mapview)
        // MAPNIK is osmdroid's standard OpenStreetMap tile source.
        map.setTileSource(TileSourceFactory.MAPNIK)
        map.setMultiTouchControls(true)

        // The dialog stays up until stationHandling calls hideProgress once data has arrived.
        showProgress()
        // Adatok lekérése a servicen keresztül
        val servicesData = Services()
        // With no saved value the default is true, so a fresh install takes the Firebase branch.
        val preferenceAPI = ctx.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE).getBoolean("getDataFromFirebase", true)
        // Firebase, vagy API osztás
        if (preferenceAPI) {
            // Neither call returns the data here; markers appear only when
            // broadcastReceiverGetData later receives its broadcast.
            servicesData.getFirebaseData(ctx)
        } else {
            servicesData.getApiData(ctx)
        }
        return root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val pref = ctx.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE)
        // When nothing is saved the code is "BA", and any unknown code also falls to the else
        // branches below.
        val lastMapPosition = pref.getString("lastMapPosition", "BA")
        Log.d("SWS2023", "lastMapPosition: $lastMapPosition")
        // The three when blocks must keep the same codes and values as the click listeners below;
        // for example, "TA" gives 47.53801, 20.60699 and zoom 12.0.
        val latitude = when (lastMapPosition) {
            "VA" -> 47.21383
            "TA" -> 47.53801
            "FA" -> 47.82286
            else -> 46.84892
        }
        val longitude = when (lastMapPosition) {
            "VA" -> 18.61043
            "TA" -> 20.60699
            "FA" -> 16.75528
            else -> 17.73000
        }
        val zoom = when (lastMapPosition) {
            "VA" -> 13.0
            "TA" -> 12.0
            "FA" -> 12.0
            else -> 10.3
        }
        map.controller.setCenter(GeoPoint(latitude, longitude))
        map.controller.setZoom(zoom)

        val reactToRefresh: ImageButton = view.findViewById(R.id.imagebutton_map_refresh)
        // Each button saves its code with apply, which writes in the background, so the next
        // onViewCreated restores the same view.
        mapToBa.setOnClickListener {
            val editor = pref.edit()
            editor.putString("lastMapPosition", "BA")
            editor.apply()
            map.controller.setCenter(GeoPoint(46.84892, 17.73000))
            map.controller.setZoom(10.3)
        }
        mapToVa.setOnClickListener {
            val editor = pref.edit()
            editor.putString("lastMapPosition", "VA")
            editor.apply()
            map.controller.setCenter(GeoPoint(47.21383, 18.61043))
            map.controller.setZoom(13.0)
        }
        mapToTa.setOnClickListener {
            val editor = pref.edit()
            editor.putString("lastMapPosition", "TA")
            editor.apply()
            map.controller.setCenter(GeoPoint(47.53801, 20.60699))
            map.controller.setZoom(12.0)
        }
        mapToFa.setOnClickListener {
            val editor = pref.edit()
            editor.putString("lastMapPosition", "FA")
            editor.apply()
            map.controller.setCenter(GeoPoint(47.82286, 16.75528))
            map.controller.setZoom(12.0)
        }
        // The refresh button goes through the same path as a push broadcast.
        reactToRefresh.setOnClickListener {
            refresh()
        }
    }

    /**
     * Flashing is stopped before the new request, so the old timer does not keep swapping icons on
     * markers that stationHandling is about to clear; stationHandling turns it back on.
     */
    private fun refresh() {
        showProgress()
        timersEnabled = false
        timer?.cancel()
        // Adatok lekérése a servicen keresztül
        val servicesData = Services()
        val preferenceAPI = ctx.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE).getBoolean("getDataFromFirebase", true)
        // Firebase, vagy API osztás
        if (preferenceAPI) {
            servicesData.getFirebaseData(ctx)
        } else {
            servicesData.getApiData(ctx)
        }
    }

    // Markerek beállítása
    private fun stationHandling() {
        // Markerek törlése
        map.overlays.clear()

        // A confirmed tap on empty map closes any open info window; both handlers return true to
        // consume the event.
        val mapEventsReceiver = object : MapEventsReceiver {
            override fun singleTapConfirmedHelper(p: GeoPoint?): Boolean {
                InfoWindow.closeAllInfoWindowsOn(map)
                return true
            }

            override fun longPressHelper(p: GeoPoint?): Boolean {
                return true
            }
        }
        // Added first, so it sits at the bottom of the overlay list, below every marker added
        // after it.
        map.overlays.add(MapEventsOverlay(mapEventsReceiver))

        // Állomások neveinek megjelenítése, külön
        val stationNameMarkers: MutableMap<Int, Marker> = mutableMapOf()
        // Each name is a separate icon-less text marker; the anchor of -0.7 places the label below
        // the station point, so it does not cover the level icon.
        for (i in stationMap) {
            try {
                val hwId = i.value.hwId
                val latitude = i.value.latitude
                val longitude = i.value.longitude
                val stationName = i.value.name

                val nameMarker = Marker(map)
                nameMarker.position = GeoPoint(latitude, longitude)
                nameMarker.icon = null
                nameMarker.textLabelFontSize = 36
                nameMarker.setTextIcon(stationName)
                nameMarker.setAnchor(0.5f, -0.7f)
                nameMarker.title = i.value.name
                nameMarker.snippet = i.value.description
                // The listener looks the station and meteo data up by key when it is clicked, and
                // returning true replaces the marker's default click handling.
                nameMarker.setOnMarkerClickListener { marker, mapView ->
                    InfoWindow.closeAllInfoWindowsOn(map)
                    marker.infoWindow =
                        BasicInfoWindow(
                            R.layout.info_window,
                            mapView,
                            stationMap[i.key],
                            meteoMap[i.key],
                            groupMap
                        )
                    marker.showInfoWindow()
                    true
                }
                stationNameMarkers[hwId] = nameMarker
                map.overlays.add(nameMarker)
            } catch (_: Exception) {
                Log.d("SWS2023", "TextMarker hiba: " + i.value.hwId)
            }
        }

        // Állomások looptatása, rajzolás
        stationMarkers.clear()
        // Second pass over the same stations, drawing the level icons on top of the labels added
        // above.
        for (i in stationMap) {
            try {
                // Ha meteo-s az állomás, akkor az ikon a szélirány szerint elforgatott
                val hwId = i.value.hwId
                val meteoStation = meteoMap[hwId.toString()]
                val latitude = i.value.latitude
                val longitude = i.value.longitude
                // Example: a station in group "G1" gets groupMap["G1"]'s level, and gets -1 if
                // "G1" is absent; a station with groupId "FA" uses its own level.
                val markerColorLevel = if (i.value.groupId == "FA") {
                    // Ha nem csop. tag, hanem független állomás:
                    i.value.level
                } else {
                    // Ha csoport tagállomás:
                    val level = groupMap[i.value.groupId]?.level
                    level ?: -1 // csoport hiánya esetén...
                }
                val marker = Marker(map)
                marker.position = GeoPoint(latitude, longitude)

                marker.setAnchor(0.5f, 0.5f)
                // Levels 0, 1 and 2 each have a plain and a meteo icon; any other value, including
                // the -1 for a missing group, takes the out icons.
                when (markerColorLevel) {
                    0 -> if (meteoStation == null) marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_alap_station, null)
                    else marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_alap_meteo_station, null)
                    1 -> if (meteoStation == null) marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_elso_station, null)
                    else marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_elso_meteo_station, null)
                    2 -> if (meteoStation == null) marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_masod_station, null)
                    else marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_masod_meteo_station, null)
                    else -> if (meteoStation == null) marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_out_station, null)
                    else marker.icon =
                            ResourcesCompat.getDrawable(resources, R.drawable.level_out_meteo_station, null)
                }

                if (meteoStation != null) {
                    // windDir is negated before it is used as the rotation; for example, 90 gives
                    // -90.
                    marker.rotation = (meteoStation.windDir.toFloat()) * -1
                }
                // A title 1 soros, a snippet adja a többsoros elemeit
                marker.title = i.value.name
                marker.snippet = i.value.description
                marker.setOnMarkerClickListener { marker, mapView ->
                    InfoWindow.closeAllInfoWindowsOn(map)
                    marker.infoWindow =
                        BasicInfoWindow(
                            R.layout.info_window,
                            mapView,
                            stationMap[i.key],
                            meteoMap[i.key],
                            groupMap
                        )
                    marker.showInfoWindow()
                    true
                }
                // A repeated hwId leaves only the last marker in this map, although both stay on
                // the overlays.
                stationMarkers[hwId] = marker
                // Marker hozzáadása a térkép overlays listához
                map.overlays.add(marker)
            } catch (_: Exception) {
                Log.d("SWS2023", "Marker hiba")
            }
        }
        Log.i("SWS2023", "Markerek a t\u00e9rk\u00e9pre k\u00e9sz")
        // One redraw after all overlays are in place, not one per marker.
        map.invalidate()
        timersEnabled = true // timer engedélyezése
        // Started only now, so the timer never walks stationMarkers while it is being rebuilt.
        markerFlashing() // timer indítása
        Log.i("SWS2023", "Markerek sz\u00e1ma: ${map.overlays.size}")
        // Closes the dialog opened by onCreateView or refresh.
        hideProgress()
    }

    // Az 1-es és 2-es szintű állomások villogtatása
    private fun markerFlashing() {
        Log.i("SWS2023", "markerFlashing")

        // The Timer ticks every 500 ms on its own thread, starting at once, and each tick posts a
        // pass to the main thread, where the markers and maps are changed and the map is drawn.
        // Each pass flips level 1 and 2 icons between full and little size, so one blink cycle
        // lasts 1 s. A timer still running is stopped first, so only one flashes.
        timer?.cancel()
        timer = Timer()
        // Captured by the task and flipped after each pass: true sets full-size icons and false
        // sets little ones.
        var changeIcon = true
        timer?.schedule(object : TimerTask() {
            override fun run() {
                map.post {
                    // A pass still queued when the fragment has left its activity does nothing.
                    if (!isAdded) return@post
                    try {
                        // Key 0 is skipped, so a station whose hwId is 0 never flashes.
                        for ((key) in stationMarkers) {
                            if (key != 0) {
                                // A station whose group is missing has no level and does not flash.
                                // The !! lookups throw if a station has vanished from the map; the
                                // catch below then cancels the whole timer, so flashing stops for
                                // every marker until markerFlashing runs again.
                                val markerColorLevel = if (stationMap[key.toString()]!!.groupId == "FA") {
                                    // Ha nem csop. tag, hanem független állomás:
                                    stationMap[key.toString()]!!.level
                                } else {
                                    // Ha csoport tagállomás:
                                    groupMap[stationMap[key.toString()]!!.groupId]?.level
                                }
                                // Only levels 1 and 2 are touched; other markers keep the icon
                                // stationHandling gave them.
                                if (markerColorLevel==1) {
                                    if (changeIcon) {
                                        if (meteoMap[key.toString()] == null) stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_elso_station, null)
                                        else stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_elso_meteo_station, null)
                                    } else { // kisebb ikonra vált
                                        if (meteoMap[key.toString()] == null) stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_elso_station_little, null)
                                        else stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_elso_meteo_station_little, null)
                                    }
                                }
                                if (markerColorLevel==2) {
                                    if (changeIcon) {
                                        if (meteoMap[key.toString()] == null) stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_masod_station, null)
                                        else stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_masod_meteo_station, null)
                                    } else { // kisebb ikonra vált
                                        if (meteoMap[key.toString()] == null) stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_masod_station_little, null)
                                        else stationMarkers[key]!!.icon =
                                                ResourcesCompat.getDrawable(resources, R.drawable.level_masod_meteo_station_little, null)
                                    }
                                }
                            }
                        }
                        // One redraw per pass, after every icon has been set.
                        map.invalidate()
                        changeIcon = !changeIcon
                        // Ha a timer le van tiltva, leállítjuk...
                        if (!timersEnabled) {
                            // TimerTask.cancel stops this task only; a later markerFlashing
                            // schedules a fresh one.
                            cancel()
                            Log.i("SWS2023", "Timer disbled")
                        }
                    } catch (e: Exception) {
                        e.printStackTrace()
                        // Both the timer and this task are cancelled, so an error stops all
                        // flashing rather than only this pass.
                        timer?.cancel()
                        cancel()
                        Log.d("SWS2023", "Timer error")
                    }
                }
            }
        }, 0, 500)
    }

    /**
     * The dialog is built from the fragment's current context on first use, and show is skipped if
     * it is already on screen.
     */
    private fun showProgress() {
        if (this.pd == null) {
            this.pd = context?.let { PRProgressDialog(it) }
        }
        if (!this.pd!!.isShowing) {
            this.pd!!.show()
        }
    }

    /**
     * Creates the dialog too if it does not exist yet, so it can be dismissed even when
     * showProgress has not run.
     */
    private fun hideProgress() {
        if (this.pd == null) {
            this.pd = context?.let { PRProgressDialog(it) }
        }
        this.pd!!.dismiss()
    }

    /**
     * The receivers are not exported, so only broadcasts from inside the app reach them. They are
     * registered at the first resume of the view only, as they stay until onDestroyView. Flashing
     * is restarted only if markers were drawn at least once, which is when a timer exists.
     */
    override fun onResume() {
        super.onResume()
        // osmdroid's MapView has to get the host's resume to restart its work.
        map.onResume() // Ez kell, hogy a térkép is folytatódjon
        if (!receiversRegistered) {
            ctx.registerReceiver(
                broadcastReceiverGetData, IntentFilter("broadcastReceiverRefreshStations"),
                Context.RECEIVER_NOT_EXPORTED
            )
            ctx.registerReceiver(
                broadcastReceiverRefreshMapWhenPush, IntentFilter("broadcastReceiverRefreshMap"),
                Context.RECEIVER_NOT_EXPORTED
            )
            receiversRegistered = true
        }
        if (timer != null) {
            timersEnabled = true // timer engedélyezése
            markerFlashing() // timer újraindítása
        }
    }

    override fun onPause() {
        super.onPause()
        map.onPause() // Ez kell, hogy a térkép is szüneteljen
        // With timersEnabled false, any pass already queued on the main thread cancels its task
        // once it runs.
        timersEnabled = false // timer letiltása
        timer?.cancel()
    }

    /**
     * This context is used for the preferences, the data requests and the receiver registrations.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    /**
     * Each receiver is removed in its own try, so a failure on the first does not stop removal of
     * the second; IllegalArgumentException is what unregisterReceiver throws for a receiver that
     * is not registered.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // unregister receivers
        try {
            ctx.unregisterReceiver(broadcastReceiverGetData)
        } catch (_: IllegalArgumentException) {
        }
        try {
            ctx.unregisterReceiver(broadcastReceiverRefreshMapWhenPush)
        } catch (_: IllegalArgumentException) {
        }
        // Lets the next onResume on a new view register the receivers again.
        receiversRegistered = false
        Log.d("SWS2023", "MAP onDestroyView")
        _binding = null
    }
}
