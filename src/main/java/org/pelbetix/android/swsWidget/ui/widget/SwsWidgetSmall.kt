/*
 * Redraws the widget on each widget update by running the refresh receiver's logic directly with
 * an explicit intent; the passed manager and widget ids go unused.
 */
package org.pelbetix.android.swsWidget.ui.widget

import android.appwidget.AppWidgetManager
import android.appwidget.AppWidgetProvider
import android.content.Context
import android.content.Intent

class SwsWidgetSmall : AppWidgetProvider() {
    override fun onUpdate(context: Context, appWidgetManager: AppWidgetManager, appWidgetIds: IntArray) {
        WidgetRefreshBroadcastReceiver().onReceive(context, Intent(context, WidgetRefreshBroadcastReceiver::class.java))
    }
}
