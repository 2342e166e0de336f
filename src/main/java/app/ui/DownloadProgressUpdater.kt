package app.ui

import com.sytafen.bdsp.MainActivity

/**
 * Posted to the UI thread to publish download progress into the dialog state.
 */
class DownloadProgressUpdater(
    val activity: MainActivity,
    val status: String?,
    val bytesWritten: Long,
    val totalBytes: Long
) : Runnable {
    override fun run() {
        // The dialog state is read fresh on each run, so fields not set below keep their latest
        // values.
        val current = activity.getDownloadDialog()
        // A null status keeps the current top message, so progress ticks can update counts
        // without changing the title.
        activity.downloadDialogState.value = current.copy(status = status ?: current.status, downloaded = bytesWritten, total = totalBytes)
    }
}
