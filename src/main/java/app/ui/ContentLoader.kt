package app.ui

import com.sytafen.bdsp.MainActivity
import java.util.UUID
import kotlinx.coroutines.CoroutineScope

/**
 * Base type for load results; subclasses mark each state.
 */
sealed class ContentLoader {
    /** Singleton load state that loads nothing. */
    object Idle : ContentLoader()

    /** Each instance gets a fresh random id, so two loads of identical html are not equal. */
    data class Html(val html: String, val id: UUID = UUID.randomUUID()) : ContentLoader()

    /** The random id keeps two requests for the same url unequal, so each one is distinct. */
    data class Url(val url: String, val id: UUID = UUID.randomUUID()) : ContentLoader()
}

/** Builds the coroutine body that loads one piece of content, chosen by [kind]. */
fun loadContent(activity: MainActivity, state: AppUiState, kind: Int): suspend CoroutineScope.() -> Unit = {
    when (kind) {
        // Kind 0 loads the episode link into GetContent4, kind 1 loads sheetUrl into
        // GetContent1, and any other kind loads videoUrl, also into GetContent1.
        0 -> activity.fetchAndSave(state.episodeUrl, "GetContent4")
        1 -> activity.fetchAndSave(state.sheetUrl, "GetContent1")
        else -> activity.fetchAndSave(state.videoUrl, "GetContent1")
    }
}
