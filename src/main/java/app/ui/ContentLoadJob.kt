package app.ui

import com.sytafen.bdsp.MainActivity
import kotlinx.coroutines.CoroutineScope

/**
 * Fetches content from one of the two source URLs in the current state.
 */
class ContentLoadJob(val activity: MainActivity, val viewModel: MainViewModel, val source: Int) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) { when(source){
        // Each source saves under its own key, so the second goes to the download list handler.
        0 -> { val u = viewModel.uiState.value; activity.fetchAndSave(u.contentUrl1, "GetContent1") } // fetch first source URL
        else -> { val u = viewModel.uiState.value; activity.fetchAndSave(u.contentUrl2, "GetContent2") } // fetch second source URL
    }
}
}
