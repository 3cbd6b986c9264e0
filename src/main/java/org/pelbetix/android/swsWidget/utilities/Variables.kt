package org.pelbetix.android.swsWidget.utilities

object Variables {
    /** Lake names by group id; BA is the whole of Balaton. */
    val groups: Map<String, String> = mapOf(
        "BA" to "Balaton",
        "BW" to "Balaton nyugati medence",
        "BC" to "Balaton középső medence",
        "BE" to "Balaton keleti medence",
        "VA" to "Velencei-tó",
        "TA" to "Tisza-tó",
        "FA" to "Fertő tó"
    )

    val levels: Map<Int, String> = mapOf(
        0 to "alapfok",
        1 to "elsőfok",
        2 to "másodfok"
    )

    /** The storm-warning API's base address, ending in "/"; the system property sws.api.url sets it. */
    var apiUrl: String = System.getProperty("sws.api.url") ?: "http://127.0.0.1:8080/"
}
