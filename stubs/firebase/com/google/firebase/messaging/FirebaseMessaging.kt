// Stand-in for Firebase Cloud Messaging's client: this install's token and its topic
// subscriptions, kept in memory.
package com.google.firebase.messaging

import com.google.android.gms.tasks.Task
import java.util.UUID

class FirebaseMessaging private constructor() {
    private val tokenValue = UUID.randomUUID().toString()

    /** The topics this install is subscribed to. */
    val topics: MutableSet<String> = mutableSetOf()

    val token: Task<String>
        get() = Task(tokenValue)

    fun subscribeToTopic(topic: String) {
        topics.add(topic)
    }

    fun unsubscribeFromTopic(topic: String) {
        topics.remove(topic)
    }

    companion object {
        private val instance = FirebaseMessaging()

        @JvmStatic
        fun getInstance(): FirebaseMessaging = instance
    }
}
