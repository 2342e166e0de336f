package app.ui

/**
 * Reducer for AppUiState in modes 0–2; a wrong receiver type throws ClassCastException.
 */
class UrlStateUpdate(val value: String?, val mode: Int) : (Any?) -> Any { override fun invoke(c: Any?): Any { return when(mode){
    0 -> {
        // Mode 0 requires a non-null value; null throws here.
        val d = value!!
        (c as AppUiState).copy(
            vU = d,
            showDownload = d.contains("blogger.com/v", false)
        )
    }
    // Passing null clears the warning.
    1 -> {
        (c as AppUiState).copy(
            dialogMessage = value
        )
    }
    else -> {
        (c as AppUiState).copy(
            myApp = value ?: ""
        )
    }
} }
}
