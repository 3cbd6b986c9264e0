package org.pelbetix.android.swsWidget

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.pelbetix.android.swsWidget.ui.mainMap.MainMapFragment
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @Test
    fun startShowsMapWithStationsFromDatabase() {
        loadDatabase()
        val activity = launchMain().get()
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.nav_host_fragment_content_main) is MainMapFragment)
        assertEquals("TaVihar", activity.title)
        val markers = activity.stationMarkers()
        assertEquals(6, markers.size)
        assertEquals("level_masod_meteo_station", markers["Siófok"])
    }
}
