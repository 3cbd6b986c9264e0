/*
 * Hands each broadcast it receives, with its intent, to a new WidgetRefreshBroadcastReceiver;
 * PushTest expects pushes to reach it by class name.
 */
package org.pelbetix.android.swsWidget.utilities

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import org.pelbetix.android.swsWidget.ui.widget.WidgetRefreshBroadcastReceiver

/**
 * Has the widget redrawn from the stored levels.
 */
class RefreshReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        WidgetRefreshBroadcastReceiver().onReceive(context, intent)
    }
}
