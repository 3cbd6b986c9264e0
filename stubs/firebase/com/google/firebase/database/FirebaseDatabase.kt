// Stand-in for the Firebase Realtime Database client (Google's server and its client can't be had
// here): one JSON tree in memory that the run fills with setValue. Reads answer asynchronously,
// posted to the main thread, as the real client's do.
package com.google.firebase.database

import android.os.Handler
import android.os.Looper
import com.google.gson.Gson
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject

class FirebaseDatabase private constructor() {
    internal var root: JsonObject = JsonObject()

    val reference: DatabaseReference
        get() = DatabaseReference(this, emptyList())

    fun getReference(path: String): DatabaseReference = reference.child(path)

    companion object {
        private val instance = FirebaseDatabase()

        @JvmStatic
        fun getInstance(): FirebaseDatabase = instance
    }
}

class DatabaseReference internal constructor(
    private val database: FirebaseDatabase,
    private val path: List<String>
) {
    fun child(pathString: String): DatabaseReference =
        DatabaseReference(database, path + pathString.split('/').filter { it.isNotEmpty() })

    /** Replaces what is stored at this place; null removes it. */
    fun setValue(value: Any?) {
        // This stub applies the write at once and returns nothing, while the real setValue returns
        // a Task that completes after the server write.
        val tree = Gson().toJsonTree(value)
        if (path.isEmpty()) {
            database.root = if (tree is JsonObject) tree else JsonObject()
            return
        }
        var parent = database.root
        for (key in path.dropLast(1)) {
            parent = parent.get(key) as? JsonObject ?: JsonObject().also { parent.add(key, it) }
        }
        if (tree is JsonNull) parent.remove(path.last()) else parent.add(path.last(), tree)
    }

    fun addListenerForSingleValueEvent(listener: ValueEventListener) {
        var node: JsonElement? = database.root
        for (key in path) node = (node as? JsonObject)?.get(key)
        val snapshot = DataSnapshot(node?.deepCopy())
        // This stub never calls onCancelled, while the real client calls it when a read is
        // refused, for example by security rules.
        Handler(Looper.getMainLooper()).post { listener.onDataChange(snapshot) }
    }
}

class DataSnapshot internal constructor(private val node: JsonElement?) {
    val children: Iterable<DataSnapshot>
        get() = (node as? JsonObject)?.entrySet()?.map { DataSnapshot(it.value) }.orEmpty()

    fun child(path: String): DataSnapshot {
        var child = node
        for (key in path.split('/')) child = (child as? JsonObject)?.get(key)
        return DataSnapshot(child)
    }

    fun <T> getValue(valueType: Class<T>): T? =
        if (node == null || node is JsonNull) null else Gson().fromJson(node, valueType)
}

interface ValueEventListener {
    fun onDataChange(snapshot: DataSnapshot)

    fun onCancelled(error: DatabaseError)
}

class DatabaseError(val message: String) {
    fun toException(): DatabaseException = DatabaseException(message)
}

class DatabaseException(message: String) : RuntimeException(message)
