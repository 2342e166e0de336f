// Stand-in for Firebase Crashlytics (see com.google.firebase.Firebase): recorded exceptions are
// written to the log and kept in memory instead of being uploaded.
package com.google.firebase.crashlytics

import android.util.Log

class FirebaseCrashlytics private constructor() {
    val recordedExceptions = mutableListOf<Throwable>()

    fun recordException(throwable: Throwable) {
        Log.e("Crashlytics", "Recorded exception", throwable)
        recordedExceptions.add(throwable)
    }

    companion object {
        private val instance = FirebaseCrashlytics()

        @JvmStatic
        fun getInstance(): FirebaseCrashlytics = instance
    }
}
