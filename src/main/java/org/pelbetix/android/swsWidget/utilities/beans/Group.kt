/*
 * Holds one group record as mutable fields with empty or zero defaults, which both Gson and
 * kotlinx.serialization can fill.
 */
package org.pelbetix.android.swsWidget.utilities.beans

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
class Group {
    @SerializedName("groupId")
    var groupId: String = ""

    @SerializedName("name")
    var name: String = ""

    @SerializedName("level")
    var level: Int = 0

    @SerializedName("insertDateUtcString")
    var insertDateUtcString: String = ""

    /**
     * Gson keeps this 0 when the key is absent.
     */
    @SerializedName("insertDateInSec")
    var insertDateInSec: Long = 0
}
