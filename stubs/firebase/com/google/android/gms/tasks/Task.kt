// Stand-in for Google Play services' Task, as far as the messaging stand-in needs it: a result
// that is already there.
package com.google.android.gms.tasks

class Task<T>(val result: T)

object Tasks {
    @JvmStatic
    fun <T> await(task: Task<T>): T = task.result
}
