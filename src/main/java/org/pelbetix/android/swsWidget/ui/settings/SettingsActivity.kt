/*
 * Hosts the widget's settings screen by placing SettingsFragment in the settings container, then
 * broadcasts to RefreshReceiver on each creation. When the launch carries extras, it returns the
 * widget id with RESULT_OK, which accepts the widget configuration.
 */
package org.pelbetix.android.swsWidget.ui.settings

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.utilities.RefreshReceiver

class SettingsActivity : AppCompatActivity() {

    private var mAppWidgetId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Cancelled is the default, so a launch without extras returns RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        setContentView(R.layout.settings_activity)
        supportFragmentManager
            .beginTransaction()
            .replace(R.id.settings, SettingsFragment())
            .commit()
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.title = getString(R.string.action_settings)

        if (intent.extras != null) {
            // If the id is absent, INVALID_APPWIDGET_ID is stored and still returned with
            // RESULT_OK.
            mAppWidgetId = intent.extras!!.getInt(
                AppWidgetManager.EXTRA_APPWIDGET_ID,
                AppWidgetManager.INVALID_APPWIDGET_ID
            )
            val resultValue = Intent()
            resultValue.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, mAppWidgetId)
            setResult(RESULT_OK, resultValue)
        }
        // Send refresh broadcast
        val refresh = Intent(this, RefreshReceiver::class.java)
        sendBroadcast(refresh)
    }

}
