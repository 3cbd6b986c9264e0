/*
 * Redraws every instance of the small storm-warning widget from values kept in the
 * "sws_sharedpreference_key" preferences. onReceive builds one RemoteViews, lets refresh fill it,
 * and then pushes it to all SwsWidgetSmall instances. refresh reads the six group levels and the
 * last reported group's name, level and timestamp, and turns each level into an icon through the
 * set* helpers. It then wires taps to the settings screen, to a new refresh broadcast and to
 * MainActivity. The preferences are written elsewhere, for example by the messaging service, and
 * this receiver only reads them.
 */
package org.pelbetix.android.swsWidget.ui.widget

import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.util.Log
import android.view.View
import android.widget.RemoteViews

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import org.pelbetix.android.swsWidget.MainActivity
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.utilities.RefreshReceiver

class WidgetRefreshBroadcastReceiver : BroadcastReceiver() {

    /**
     * Formats the stored refresh time as month.day. hour:minute, and refresh sets its time zone to
     * CET before each use.
     */
    private val dateFormat = SimpleDateFormat("MM.dd. HH:mm", Locale("UTF-8"))

    /**
     * Runs on each broadcast it receives. Every view change must be made on viewsSmall before
     * updateAppWidget, since only what is set on that object reaches the widgets.
     */
    override fun onReceive(context: Context, intent: Intent) {
        val manager = AppWidgetManager.getInstance(context)
        val viewsSmall = RemoteViews(context.packageName, R.layout.sws_widget_small)

        // Puts the refresh button back in place of the progress bar, so the widget is left idle
        // after each refresh.
        viewsSmall.setViewVisibility(R.id.refreshImageView, View.VISIBLE)
        viewsSmall.setViewVisibility(R.id.refreshProgressBar, View.GONE)

        val thisWidgetSmall = ComponentName(context, SwsWidgetSmall::class.java)
        // These are the ids of every placed SwsWidgetSmall instance, and all of them receive the
        // same views.
        val appWidgetIds = manager.getAppWidgetIds(thisWidgetSmall)

        refresh(viewsSmall, context)
        manager.updateAppWidget(appWidgetIds, viewsSmall)

        Log.i("SWS2023", "WidgetRefreshBroadcastReceiver -> onReceive")
    }

    private fun refresh(viewsSmall: RemoteViews, context: Context) {
        // The time zone is set on each refresh call rather than when the field is built, so every
        // format below uses CET.
        dateFormat.timeZone = TimeZone.getTimeZone("CET")
        val sharedPreferences = context.getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE)
        // Defaults apply when nothing has been stored yet: time 0, name "-" and level -1, which
        // falls to the else icon below.
        val lastGroupRefresh = sharedPreferences.getLong("lastGroupRefresh", 0L)
        val lastGroupName = sharedPreferences.getString("lastGroupName", "-")
        val lastGroupLevel = sharedPreferences.getInt("lastGroupLevel", -1)

        // A missing level key reads as -1 and shows outofwork_round, like any value other than 0,
        // 1 or 2.
        setBW(viewsSmall, sharedPreferences.getInt("BW", -1))
        setBC(viewsSmall, sharedPreferences.getInt("BC", -1))
        setBE(viewsSmall, sharedPreferences.getInt("BE", -1))
        setVA(viewsSmall, sharedPreferences.getInt("VA", -1))
        setTA(viewsSmall, sharedPreferences.getInt("TA", -1))
        setFA(viewsSmall, sharedPreferences.getInt("FA", -1))

        // The timestamp is stored in seconds, since the messaging service divides by 1000, so it
        // is scaled back to milliseconds. For example, 1700000000 becomes 1700000000000 ms. The
        // default 0 shows the Unix epoch in CET.
        val dateString = dateFormat.format(lastGroupRefresh * 1000)
        viewsSmall.setTextViewText(R.id.lastRefresh, " $dateString - $lastGroupName:")
        viewsSmall.setViewVisibility(R.id.imageView_last, View.VISIBLE)
        // Uses the same 0/1/2/else mapping as the set* helpers, applied to the last reported
        // group's icon.
        when (lastGroupLevel) {
            0 -> viewsSmall.setImageViewResource(R.id.imageView_last, R.drawable.alapfok_round)
            1 -> viewsSmall.setImageViewResource(R.id.imageView_last, R.drawable.elsofok_round)
            2 -> viewsSmall.setImageViewResource(R.id.imageView_last, R.drawable.masodfok_round)
            else -> viewsSmall.setImageViewResource(R.id.imageView_last, R.drawable.outofwork_round)
        }

        val settingsIntent = Intent(context, SettingsActivity::class.java)
        settingsIntent.putExtra("isWidgetSettings", true)
        // Request code 0 with FLAG_UPDATE_CURRENT means an existing matching PendingIntent is
        // reused, but its extras are replaced by this intent's.
        val settingsPIntent = PendingIntent.getActivity(
            context,
            0,
            settingsIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.widget_setting, settingsPIntent)

        val refreshIntent = Intent(context, RefreshReceiver::class.java)
        // Tapping the refresh icon sends an explicit broadcast to RefreshReceiver.
        val refreshPIntent = PendingIntent.getBroadcast(
            context, 0, refreshIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.refreshImageView, refreshPIntent)

        // One Intent object is reused for all six map taps. Each getActivity call captures the
        // intent as it is at that moment, so changing the action afterwards does not alter the
        // PendingIntents already made.
        val mapIntent = Intent(context, MainActivity::class.java)
        // PendingIntents are matched by component and action, not by extras. The three BA taps
        // below therefore resolve to one PendingIntent, while VA, TA and FA each get their own.
        // Without FLAG_UPDATE_CURRENT, an existing match keeps its old extras.
        mapIntent.action = "intent_action_BA"
        mapIntent.putExtra("action", "intent_action_BA")
        val mapPIntentBW = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_bw, mapPIntentBW)


        mapIntent.action = "intent_action_BA"
        mapIntent.putExtra("action", "intent_action_BA")
        val mapPIntentBC = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_bc, mapPIntentBC)

        mapIntent.action = "intent_action_BA"
        mapIntent.putExtra("action", "intent_action_BA")
        val mapPIntentBE = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_be, mapPIntentBE)

        mapIntent.action = "intent_action_VA"
        mapIntent.putExtra("action", "intent_action_VA")
        val mapPIntentVA = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_va, mapPIntentVA)

        mapIntent.action = "intent_action_TA"
        mapIntent.putExtra("action", "intent_action_TA")
        val mapPIntentTA = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_ta, mapPIntentTA)

        mapIntent.action = "intent_action_FA"
        mapIntent.putExtra("action", "intent_action_FA")
        val mapPIntentFA = PendingIntent.getActivity(
            context,
            0,
            mapIntent,
            PendingIntent.FLAG_IMMUTABLE
        )
        viewsSmall.setOnClickPendingIntent(R.id.imageView_fa, mapPIntentFA)
    }

    /**
     * Maps a level to the round icon of imageView_bw. Levels 0, 1 and 2 each pick their own
     * drawable, and any other value, including the -1 default, picks outofwork_round. The other
     * five set* helpers do the same for their own view.
     */
    private fun setBW(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_bw, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_bw, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_bw, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_bw, R.drawable.outofwork_round)
        }
    }

    private fun setBC(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_bc, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_bc, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_bc, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_bc, R.drawable.outofwork_round)
        }
    }

    private fun setBE(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_be, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_be, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_be, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_be, R.drawable.outofwork_round)
        }
    }

    private fun setVA(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_va, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_va, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_va, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_va, R.drawable.outofwork_round)
        }
    }

    private fun setTA(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_ta, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_ta, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_ta, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_ta, R.drawable.outofwork_round)
        }
    }

    /**
     * This is the last of the six helpers. Each group needs a helper, a preference key read in
     * refresh and a matching view id, all three kept in step.
     */
    private fun setFA(views: RemoteViews, level: Int) {
        when (level) {
            0 -> views.setImageViewResource(R.id.imageView_fa, R.drawable.alapfok_round)
            1 -> views.setImageViewResource(R.id.imageView_fa, R.drawable.elsofok_round)
            2 -> views.setImageViewResource(R.id.imageView_fa, R.drawable.masodfok_round)
            else -> views.setImageViewResource(R.id.imageView_fa, R.drawable.outofwork_round)
        }
    }
}
