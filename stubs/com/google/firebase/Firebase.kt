// Stand-in for Firebase (analytics and crashlytics): the real SDK needs a configured Firebase
// project and Google's servers. Recorded exceptions are logged and kept in memory.
package com.google.firebase

object Firebase
