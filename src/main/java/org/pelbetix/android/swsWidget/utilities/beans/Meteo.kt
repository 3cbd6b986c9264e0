/*
 * Holds one reading tagged with hwId, with wind and rain values and its insert time, as mutable
 * fields that Gson and kotlinx.serialization can fill.
 */
package org.pelbetix.android.swsWidget.utilities.beans

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class Meteo {
    @SerializedName("hwId")
    var hwId: Int = 0

    @SerializedName("windAvg")
    var windAvg: Double = 0.0

    @SerializedName("windMax")
    var windMax: Double = 0.0

    @SerializedName("windDir")
    var windDir: Double = 0.0

    /**
     * Rain is an Int, unlike the Double wind values.
     */
    @SerializedName("rain")
    var rain: Int = 0

    @SerializedName("insertDateInSec")
    var insertDateInSec: Long = 0

    @SerializedName("insertDateUtcString")
    var insertDateUtcString: String = ""
}
