/*
 * Fills an osmdroid info bubble for a map marker with a station's name, coordinates and insert
 * date, and, when meteo data is given, with wind, rain and measurement time. The constructor takes
 * the station, an optional meteo reading and the group lookup. osmdroid calls onOpen with the
 * marker, whose title, snippet and sub-description also feed the bubble. Tapping anywhere on the
 * bubble closes it.
 */
package org.pelbetix.android.swsWidget.ui.mainMap

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.text.HtmlCompat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.osmdroid.views.MapView
import org.osmdroid.views.overlay.OverlayWithIW
import org.osmdroid.views.overlay.infowindow.InfoWindow
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.utilities.beans.Group
import org.pelbetix.android.swsWidget.utilities.beans.Meteo
import org.pelbetix.android.swsWidget.utilities.beans.Station

class BasicInfoWindow(
    layoutResId: Int, mapView: MapView,
    private val station: Station?,
    private val meteo: Meteo?,
    private val groupMap: Map<String, Group>,
) :
    InfoWindow(layoutResId, mapView) {

    /**
     * Pattern with a quoted literal space; uses the device locale and default time zone.
     */
    private val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd' 'HH:mm", Locale.getDefault())

    init {
        // Closes on finger lift; returning true consumes every touch so it never reaches the map
        // under the bubble.
        mView.setOnTouchListener { _, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                close()
            }
            true
        }
    }

    override fun onOpen(item: Any?) {
        // item must be the OverlayWithIW that opened the window, otherwise the cast throws.
        val overlayWithIW: OverlayWithIW = item as OverlayWithIW

        var stationName = ""
        overlayWithIW.title?.let {
            stationName = it
        }
        if (mView == null) {
            Log.w("SWS2023", "Error trapped, BasicInfoWindow.open, mView is null!")
            return
        }
        mView.findViewById<TextView>(R.id.bubble_title)?.apply {
            text = stationName
        }
        mView.findViewById<TextView>(R.id.bubble_latitude)?.apply {
            try {
                // Cuts the text to nine characters, e.g. 47.4979123 becomes 47.497912; shorter
                // text such as 47.5 makes substring throw and is shown whole.
                text = station!!.latitude.toString().substring(0, 9)
            } catch (e: Exception) {
                text = station!!.latitude.toString()
            }
        }
        mView.findViewById<TextView>(R.id.bubble_longitude)?.apply {
            try {
                text = station!!.longitude.toString().substring(0, 9)
            } catch (e: Exception) {
                text = station!!.longitude.toString()
            }
        }
        mView.findViewById<TextView>(R.id.bubble_insert_date)?.apply {
            // Stations in group FA carry their own insert date; every other station shows its
            // group's date from groupMap, or its own when the group is missing.
            val date = when (station!!.groupId) {
                "FA" -> {
                    // Seconds are multiplied by 1000 because Date expects milliseconds.
                    Date(station.insertDateInSec * 1_000)
                }
                else -> {
                    Date((groupMap[station.groupId]?.insertDateInSec ?: station.insertDateInSec) * 1_000)
                }
            }
            text = simpleDateFormat.format(date)
        }

        val meteoSection = mView.findViewById<LinearLayout>(R.id.bubble_meteo_section)
        // Without meteo the whole section is hidden, so only station data shows.
        if (meteo != null) {
            meteoSection?.apply {
                visibility = View.VISIBLE
            }
            mView.findViewById<TextView>(R.id.bubble_wind_speed_avg).apply {
                // toInt drops any fractional part rather than rounding, so 12.8 shows as 12 km/h.
                text = "${meteo.windAvg.toInt()} km/h"
            }
            mView.findViewById<TextView>(R.id.bubble_wind_speed_max).apply {
                text = "${meteo.windMax.toInt()} km/h"
            }
            mView.findViewById<TextView>(R.id.bubble_wind_speed_dir).apply {
                this.text = "${meteo.windDir}°"
            }
            mView.findViewById<TextView>(R.id.bubble_rain).apply {
                // A rain value of 0 gives the first label; any other value, negative included,
                // gives the second.
                text = when (meteo.rain) {
                    0 -> "nincs"
                    else -> "van"
                }
            }
            mView.findViewById<TextView>(R.id.bubble_meteo_date).apply {
                val date = Date(meteo.insertDateInSec * 1_000)
                this.text = simpleDateFormat.format(date)
            }
        } else {
            meteoSection?.apply {
                visibility = View.GONE
            }
        }

        // A null snippet becomes empty text; legacy mode renders the snippet's HTML tags as styled
        // text.
        val snippet = HtmlCompat.fromHtml(
            overlayWithIW.snippet ?: "", HtmlCompat.FROM_HTML_MODE_LEGACY
        )
        mView.findViewById<TextView>(R.id.bubble_description).text = snippet

        val subDescription = mView.findViewById<TextView>(R.id.bubble_subdescription)
        // Hidden when null or empty so the layout leaves no blank line for it.
        if (overlayWithIW.subDescription != null && overlayWithIW.subDescription != "") {
            subDescription.text = HtmlCompat.fromHtml(
                overlayWithIW.subDescription!!, HtmlCompat.FROM_HTML_MODE_LEGACY
            )
            subDescription.visibility = View.VISIBLE
        } else {
            subDescription.visibility = View.GONE
        }
    }

    override fun onClose() {
        return
    }

}
