/*
 * Settings screen, built from fragment_settings, that shows six lake checkboxes and a display-mode
 * list, all backed by the default SharedPreferences. Two listeners feed a single isChanging flag:
 * one catches any shared-preference write and one catches display-mode choices. On each pause, if
 * that flag is set, Services.firebaseTopicSetting runs, and every pause sends the parameters
 * through SaveSettings on the IO dispatcher. A toast appears only if that send returns false. ctx
 * is assigned in onAttach, which runs before onCreatePreferences, so every later method can use
 * it.
 */
package org.pelbetix.android.swsWidget.ui.settings

import android.content.Context
import android.content.SharedPreferences
import android.content.SharedPreferences.OnSharedPreferenceChangeListener
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.appcompat.app.AppCompatDelegate
import androidx.preference.CheckBoxPreference
import androidx.preference.ListPreference
import androidx.preference.Preference
import androidx.preference.Preference.OnPreferenceChangeListener
import androidx.preference.PreferenceFragmentCompat
import androidx.preference.PreferenceManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.pelbetix.android.swsWidget.R
import org.pelbetix.android.swsWidget.utilities.SaveSettings
import org.pelbetix.android.swsWidget.utilities.Services

class SettingsFragment : PreferenceFragmentCompat(), OnSharedPreferenceChangeListener,
    OnPreferenceChangeListener {

    private lateinit var preferenceBW: CheckBoxPreference
    private lateinit var preferenceBC: CheckBoxPreference
    private lateinit var preferenceBE: CheckBoxPreference
    private lateinit var preferenceVA: CheckBoxPreference
    private lateinit var preferenceTA: CheckBoxPreference
    private lateinit var preferenceFA: CheckBoxPreference
    private lateinit var keyScreenSetting: ListPreference
    /**
     * Assigned in onAttach and read by the summary text, the pause-time save and the listener
     * removal.
     */
    lateinit var ctx: Context
    /**
     * Never reset to false, so one change makes every later pause call the topic setting.
     */
    private var isChanging = false


    override fun onCreatePreferences(savedInstanceState: Bundle?, rootKey: String?) {
        Log.i("SWS2023", "onCreatePreferences")
        setPreferencesFromResource(R.xml.fragment_settings, rootKey)

        val prefs = PreferenceManager.getDefaultSharedPreferences(requireContext())
        // Matched by the removal in onDestroy; until then, each write to the default preferences
        // sets isChanging.
        prefs.registerOnSharedPreferenceChangeListener(this)

        preferenceBW = preferenceScreen.findPreference("key_lake_bw")!!
        preferenceBC = preferenceScreen.findPreference("key_lake_bc")!!
        preferenceBE = preferenceScreen.findPreference("key_lake_be")!!
        preferenceVA = preferenceScreen.findPreference("key_lake_va")!!
        preferenceTA = preferenceScreen.findPreference("key_lake_ta")!!
        preferenceFA = preferenceScreen.findPreference("key_lake_fa")!!

        // A key that has never been stored counts as true, so every lake starts checked.
        preferenceBW.isChecked = prefs.getBoolean("key_lake_bw", true)
        preferenceBC.isChecked = prefs.getBoolean("key_lake_bc", true)
        preferenceBE.isChecked = prefs.getBoolean("key_lake_be", true)
        preferenceVA.isChecked = prefs.getBoolean("key_lake_va", true)
        preferenceTA.isChecked = prefs.getBoolean("key_lake_ta", true)
        preferenceFA.isChecked = prefs.getBoolean("key_lake_fa", true)

        keyScreenSetting = preferenceScreen.findPreference("key_screen_setting")!!
        keyScreenSetting.onPreferenceChangeListener = this
        // Anything other than dark or light, including a missing value, is shown as system, the
        // same fallback as in onPreferenceChange.
        val value = prefs.getString("key_screen_setting", "system")
        val displaySetting = if (value == "dark")
            resources.getString(R.string.key_screen_setting_dark)
        else if (value == "light")
            resources.getString(R.string.key_screen_setting_light)
        else
            resources.getString(R.string.key_screen_setting_system)

        keyScreenSetting.summary = "${ctx.resources.getString(R.string.key_screen_summary)} $displaySetting"
    }

    override fun onSharedPreferenceChanged(prefs: SharedPreferences?, key: String?) {
        Log.i("SWS2023", "onSharedPreferenceChanged")
        isChanging = true
    }

    /**
     * Runs before the list stores its new value, and returning true lets that value be saved. For
     * example, choosing light applies MODE_NIGHT_NO at once and sets the summary to the summary
     * prefix followed by the light label.
     */
    override fun onPreferenceChange(p: Preference, newValue: Any?): Boolean {
        if (p.key == "key_screen_setting") {
            val displaySetting: String
            // Any unrecognised value falls to following the system night mode.
            when (newValue) {
                "dark" -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                    displaySetting = resources.getString(R.string.key_screen_setting_dark)
                }
                "light" -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                    displaySetting = resources.getString(R.string.key_screen_setting_light)
                }
                else -> {
                    AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                    displaySetting = resources.getString(R.string.key_screen_setting_system)
                }
            }
            keyScreenSetting.summary = "${ctx.resources.getString(R.string.key_screen_summary)} $displaySetting"
        }
        // Set for every key that reaches this listener, but only the display list is registered
        // for it.
        isChanging = true
        return true
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        ctx = context
    }

    override fun onPause() {
        super.onPause()
        if (isChanging) {
            val serv = Services()
            serv.firebaseTopicSetting(ctx)
        }
        // This scope is a new one, not tied to the fragment's lifecycle, so the send still
        // completes after the screen is gone. The result comes back on the main thread for the
        // toast.
        CoroutineScope(Dispatchers.Main).launch {
            val successful = withContext(Dispatchers.IO) {
                SaveSettings.sendParameters(ctx)
            }
            if (!successful) {
                Toast.makeText(
                    ctx, ctx.resources.getString(R.string.save_not_success),
                    Toast.LENGTH_LONG
                ).show()
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Removing the listener here stops the shared-preference callback from setting isChanging
        // after the fragment is destroyed.
        PreferenceManager.getDefaultSharedPreferences(ctx).unregisterOnSharedPreferenceChangeListener(this)
    }


}
