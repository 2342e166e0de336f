package app.ui

import androidx.compose.ui.graphics.Color
import com.sytafen.bdsp.MainActivity

/**
 * Runs one of three actions on the activity, chosen by mode; the query string is the URL or value
 * handed to the chosen action.
 */
class ActivityRunnable(val activity: MainActivity, val query: String, val mode: Int) : Runnable {
    // Mode 1 dispatches even if the activity is finishing; any mode other than 0 or 1 updates
    // the UI settings instead of dispatching.
    override fun run() {
        when (mode) {
            // Only dispatch while the activity is still alive
            0 -> if (!activity.isFinishing) activity.mainViewModel.updateState(UrlStateUpdate(query, 1))
            1 -> activity.mainViewModel.updateState(UrlStateUpdate(query, 1))
            // Copies the current settings with the query and color replaced and both long
            // fields reset to -1.
            else -> activity.downloadDialogState.value = activity.getDownloadDialog().copy(
                status = query, topMessageColor = Color.Red, downloaded = -1L, total = -1L, finalFile = null
            )
        }
    }
}
