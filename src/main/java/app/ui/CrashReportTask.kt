package app.ui

import com.sytafen.bdsp.MainActivity

/** Kind 0 records the exception in Crashlytics; any other kind tells the user the update download failed. */
class CrashReportTask(
    private val activity: MainActivity,
    private val ex: Exception,
    private val kind: Int
) {
    suspend fun run() {
        if (kind == 0) {
            // Loading is cleared only on the recording path. The other path leaves the loading
            // state unchanged.
            activity.mainViewModel.setLoading(false)
            activity.crashlytics.recordException(ex)
        } else {
            activity.showMessage("Update download failed: ${ex.message}")
        }
    }
}
