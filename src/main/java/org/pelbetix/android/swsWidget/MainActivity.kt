/*
 * Sets up the app's one screen and its options menu. onCreate applies the stored night mode,
 * stores a lake position taken from the launching action, creates the storm-warning channel, asks
 * for notification permission where needed, syncs push topics and shows the map on first creation.
 * Menu choices swap fragments in a single container through showFragment, or open settings as a
 * separate activity.
 */
package org.pelbetix.android.swsWidget

import android.Manifest
import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.fragment.app.Fragment
import androidx.preference.PreferenceManager
import org.pelbetix.android.swsWidget.ui.about.AboutFragment
import org.pelbetix.android.swsWidget.ui.help.HelpFragment
import org.pelbetix.android.swsWidget.ui.mainMap.MainMapFragment
import org.pelbetix.android.swsWidget.ui.settings.SettingsActivity
import org.pelbetix.android.swsWidget.utilities.Services

class MainActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        // Set before super.onCreate so the first inflation already uses the mode; "system", a
        // missing key and any unknown value all follow the device setting.
        AppCompatDelegate.setDefaultNightMode(
            when (PreferenceManager.getDefaultSharedPreferences(this).getString("key_screen_setting", "system")) {
                "dark" -> AppCompatDelegate.MODE_NIGHT_YES
                "light" -> AppCompatDelegate.MODE_NIGHT_NO
                else -> AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM
            }
        )
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        // A widget lake button opens the map at that lake.
        val position = intent.action?.removePrefix("intent_action_")
        // The action "intent_action_FA" becomes "FA" and is stored. A null action, or one naming a
        // basin such as "intent_action_BW", leaves the last stored position untouched.
        if (position in listOf("BA", "VA", "TA", "FA")) {
            getSharedPreferences("sws_sharedpreference_key", Context.MODE_PRIVATE).edit()
                .putString("lastMapPosition", position).apply()
        }

        // Without the channel no storm-warning notification shows.
        val channel = NotificationChannel(
            "SWS2024-StormWarning", getString(R.string.nav_notification), NotificationManager.IMPORTANCE_HIGH
        )
        // Creating a channel whose id already exists adds no second channel, so this can run on
        // every start.
        getSystemService(NotificationManager::class.java).createNotificationChannel(channel)
        // The permission exists only from API 33. The request is not awaited, so the topic setup
        // below runs either way.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU &&
            checkSelfPermission(Manifest.permission.POST_NOTIFICATIONS) != PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(arrayOf(Manifest.permission.POST_NOTIFICATIONS), 1)
        }
        Services().firebaseTopicSetting(this)

        // Null only on first creation; after recreation the fragment manager restores the fragment
        // that was shown, which a new map would replace.
        if (savedInstanceState == null) {
            showFragment(MainMapFragment())
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.main, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.nav_map -> showFragment(MainMapFragment())
            R.id.nav_help -> showFragment(HelpFragment())
            R.id.nav_about -> showFragment(AboutFragment())
            R.id.nav_settings -> startActivity(Intent(this, SettingsActivity::class.java))
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }

    /**
     * No back stack entry is added, so Back leaves the activity instead of returning to the
     * previous page.
     */
    private fun showFragment(fragment: Fragment) {
        supportFragmentManager.beginTransaction()
            .replace(R.id.nav_host_fragment_content_main, fragment)
            .commit()
    }
}
