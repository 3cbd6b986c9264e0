package org.pelbetix.android.swsWidget.utilities.beans

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

/**
 * A station's own level and insert date are used only when its groupId is "FA"; every other
 * station shows its group's.
 */
@Serializable
class Station {
    @SerializedName("hwId")
    var hwId: Int = 0

    @SerializedName("name")
    var name: String = ""

    @SerializedName("description")
    var description: String = ""

    @SerializedName("latitude")
    var latitude: Double = 0.0

    @SerializedName("longitude")
    var longitude: Double = 0.0

    @SerializedName("groupId")
    var groupId: String = ""

    @SerializedName("level")
    var level: Int = 0

    @SerializedName("insertDateInSec")
    var insertDateInSec: Long = 0
}
