// Stand-in for Firebase Analytics (see com.google.firebase.Firebase): it records nothing.
package com.google.firebase.analytics

import com.google.firebase.Firebase

class FirebaseAnalytics private constructor() {
    companion object {
        internal val instance = FirebaseAnalytics()
    }
}

val Firebase.analytics: FirebaseAnalytics
    get() = FirebaseAnalytics.instance
