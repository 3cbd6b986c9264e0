/*
 * Robolectric tests of the small home-screen widget. The shadow AppWidgetManager creates the
 * widget and inflates its current RemoteViews, and the tests read icons and text from that view. A
 * RefreshReceiver broadcast, drained by idle(), redraws the widget from the shared preferences
 * file, so the preferences must be written before the broadcast is sent.
 */
package org.pelbetix.android.swsWidget

import android.appwidget.AppWidgetManager
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.ui.widget.SwsWidgetSmall
import org.pelbetix.android.swsWidget.utilities.RefreshReceiver
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WidgetTest {
    private val app = RuntimeEnvironment.getApplication()
    private val widgets = shadowOf(AppWidgetManager.getInstance(app))
    private val widgetId = widgets.createWidget(SwsWidgetSmall::class.java, R.layout.sws_widget_small)
    /**
     * getViewFor returns the latest inflation, so it is called anew after every redraw rather than
     * kept.
     */
    private fun view(): View = widgets.getViewFor(widgetId)

    /**
     * Lists the six lake icons and then the last-warning icon, each given by its drawable's
     * resource entry name.
     */
    private fun icons() = listOf(R.id.imageView_bw, R.id.imageView_bc, R.id.imageView_be, R.id.imageView_va,
        R.id.imageView_ta, R.id.imageView_fa, R.id.imageView_last).map {
        app.resources.getResourceEntryName(shadowOf(view().findViewById<ImageView>(it).drawable).createdFromResId)
    }

    @Test
    fun refreshDrawsTheLevelsAndTheLastWarningLine() {
        // Traced against the assert below: BW 0 gives alapfok, BC 1 gives elsofok, BE 2 gives
        // masodfok, VA unset gives outofwork, TA 7 gives outofwork, FA 1 gives elsofok, and
        // lastGroupLevel 2 gives masodfok.
        app.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE).edit()
            .putInt("BW", 0).putInt("BC", 1).putInt("BE", 2).putInt("TA", 7).putInt("FA", 1)
            .putLong("lastGroupRefresh", 1797321600).putString("lastGroupName", "Tisza-tó").putInt("lastGroupLevel", 2)
            .commit()
        app.sendBroadcast(Intent(app, RefreshReceiver::class.java))
        idle()
        assertEquals(listOf("alapfok_round", "elsofok_round", "masodfok_round", "outofwork_round", "outofwork_round",
            "elsofok_round", "masodfok_round"), icons())
        assertEquals(" 12.15. 09:00 - Tisza-tó:", view().findViewById<TextView>(R.id.lastRefresh).text.toString())
    }

    @Test
    fun placedWidgetIsDrawnWithOutOfWorkFallbacks() {
        // With nothing stored, every icon falls back to outofwork, and the line shows a default
        // date and time with "-" as the group name.
        assertEquals(List(7) { "outofwork_round" }, icons())
        assertEquals(" 01.01. 01:00 - -:", view().findViewById<TextView>(R.id.lastRefresh).text.toString())
    }

    @Test
    fun buttonsOpenSettingsAndTheMapAtTheLakeAndRefresh() {
        app.sendBroadcast(Intent(app, RefreshReceiver::class.java))
        idle()
        // The shadow application records started activities and sent broadcasts in order;
        // nextStartedActivity removes them one at a time.
        val started = shadowOf(app)
        view().findViewById<View>(R.id.widget_setting).performClick()
        assertEquals(SettingsActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // Robolectric keeps the one Intent object that the six lake buttons share, not a copy of
        // each, so only the target is checked here; MapTest opens the map by each action.
        view().findViewById<View>(R.id.imageView_ta).performClick()
        assertEquals(MainActivity::class.java.name, started.nextStartedActivity.component!!.className)
        // Clearing the list first lets single() below see only the refresh button's broadcast.
        started.clearBroadcastIntents()
        view().findViewById<View>(R.id.refreshImageView).performClick()
        assertEquals(RefreshReceiver::class.java.name, started.broadcastIntents.single().component!!.className)
    }
}
