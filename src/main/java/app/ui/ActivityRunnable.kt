package app.ui

import androidx.compose.ui.graphics.Color
import com.sytafen.bdsp.MainActivity

/**
 * Runs one of three actions on the activity, chosen by mode; the message is the text that the
 * chosen action shows.
 */
class ActivityRunnable(val activity: MainActivity, val message: String, val mode: Int) : Runnable {
    // Mode 1 dispatches even if the activity is finishing; any mode other than 0 or 1 updates
    // the download dialog instead of dispatching.
    override fun run() {
        // Modes 0 and 1 send the same update with the same second argument, 1. They differ only in
        // the isFinishing check.
        when (mode) {
            // Only dispatch while the activity is still alive
            0 -> if (!activity.isFinishing) activity.mainViewModel.updateState(UrlStateUpdate(message, 1))
            // Mode 1 skips the finishing check, so the update still reaches the view model while
            // the activity is closing.
            1 -> activity.mainViewModel.updateState(UrlStateUpdate(message, 1))
            // Copies the download dialog's state with the message and color replaced and both byte
            // counts reset to -1.
            else -> activity.downloadDialogState.value = activity.getDownloadDialog().copy(
                status = message, topMessageColor = Color.Red, downloaded = -1L, total = -1L, finalFile = null
            )
        }
    }
}
