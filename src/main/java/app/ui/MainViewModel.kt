package app.ui

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/** ViewModel holding the immutable UI state, restored from the saved state handle */
class MainViewModel(val savedStateHandle: SavedStateHandle) : ViewModel() {
    companion object {
        /** Clears the list contents and the selection */
        @JvmStatic
        fun resetState(state: AppUiState) = state.copy(titles = emptyList(), images = emptyList(), postUrls = emptyList(),
            colorIndex = -1)
    }

    /**
     * The defaults apply only when no "appState" was saved; otherwise the restored state is used.
     */
    val mutableUiState: MutableStateFlow<AppUiState> = MutableStateFlow(savedStateHandle.get<AppUiState>("appState") ?: AppUiState("", "", "", "", "", "", "",
            "", "", "", "", "", "", "", false, false, emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(), emptyList(),
            -1, false, 0, "", false, false, false, false, false, true, true,
            false, "10", false, false, false, true, false, false, false,
            false, "", false, null, false, "", "Text for Label2", "", "", null, false, 1.0f))
    val uiState: StateFlow<AppUiState> = mutableUiState.asStateFlow()

    init {
        // Saves every state to the handle as soon as the ViewModel is created, so a recreated
        // activity restores it; it is cancelled with viewModelScope.
        viewModelScope.launch { mutableUiState.collect { savedStateHandle["appState"] = it } }
    }

    fun setLoading(loading: Boolean) { updateState { it.copy(isLoading = loading) } }

    /**
     * Lock-free update: the reducer is applied to a snapshot and retried if another update won the
     * race, so reducers may run more than once and must not have side effects.
     */
    fun updateState(transform: (AppUiState) -> AppUiState) {
        var current: AppUiState
        do {
            current = mutableUiState.value
        } while (!mutableUiState.compareAndSet(current, transform(current)))
    }
}
