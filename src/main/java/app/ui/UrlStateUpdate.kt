package app.ui

/**
 * Reducer for AppUiState in modes 0–2.
 */
class UrlStateUpdate(val value: String?, val mode: Int) : (AppUiState) -> AppUiState { override fun invoke(state: AppUiState): AppUiState { return when(mode){
    0 -> {
        // Mode 0 requires a non-null value; null throws here.
        val url = value!!
        state.copy(
            videoUrl = url,
            showDownload = url.contains("blogger.com/v", false)
        )
    }
    // Passing null clears the warning.
    1 -> {
        state.copy(
            dialogMessage = value
        )
    }
    else -> {
        state.copy(
            myApp = value ?: ""
        )
    }
} }
}
