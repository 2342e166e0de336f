package app.ui

import com.sytafen.bdsp.MainActivity

/**
 * Posted to the UI thread to publish download progress into the dialog state.
 */
class DownloadProgressUpdater(
    val context: MainActivity,
    val fileName: String?,
    val bytesWritten: Long,
    val totalBytes: Long
) : Runnable {
    override fun run() {
        val current = context.getUiSettings()
        // A null fileName keeps the current top message, so progress ticks can update counts
        // without changing the title.
        context.uiSettingsState.value = current.copy(status = fileName ?: current.status, downloaded = bytesWritten, total = totalBytes)
    }
}
