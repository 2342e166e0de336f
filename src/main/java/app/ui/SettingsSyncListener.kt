package app.ui

import androidx.compose.runtime.MutableState

import com.sytafen.bdsp.MainActivity
import java.io.IOException

class SettingsSyncListener(
    private val isPlayingState: MutableState<Boolean>,
    private val hasErrorState: MutableState<Boolean>,
    private val isEndedState: MutableState<Boolean>,
    private val isBufferingState: MutableState<Boolean>,
    private val showControlsState: MutableState<Boolean>
) : v4.j0_2 {
    /**
     * The remaining callbacks are deliberately empty; only F, j and l change state.
     */
    override fun a(info: v4.a1_2) {}
    override fun b(index: Int) {}
    override fun d(info: v4.f0_2) {}
    override fun e(flag: Boolean) {}
    override fun i(info: v4.g0_2) {}
    override fun m(flag: Boolean) {}
    override fun n(index: Int, previous: v4.k0_2, current: v4.k0_2) {}
    override fun A(index: Int, count: Int) {}
    override fun B(info: v4.c0_2) {}
    override fun D(info: v4.h0_2) {}
    override fun E(info: v4.w0_2) {}
    override fun f(index: Int, flag: Boolean) {}
    override fun g(index: Int) {}
    override fun k(info: v4.i0_2) {}
    override fun p(info: x4.c_2) {}
    override fun r(index: Int) {}
    override fun t(index: Int) {}
    override fun u(info: v4.u0_2) {}
    override fun v() {}
    override fun w(flag: Boolean) {}
    override fun x(list: List<*>) {}
    override fun y(index: Int, flag: Boolean) {}
    override fun z(info: v4.a0_2) {}
    override fun o(info: v4.y_2, index: Int) {}

    /**
     * When playing, an earlier error flag is cleared and the ended flag drops; when paused, error
     * and ended are left as they are.
     */
    override fun F(isPlaying: Boolean) {
        isPlayingState.setValue(isPlaying)
        if (isPlaying) {
            hasErrorState.setValue(false)
            MainActivity.writeFlag(isEndedState, false)
        }
    }

    /**
     * Playback state 2 (buffering) alone marks buffering; state 1 (idle) also forces it false,
     * which the first assignment already gives. State 4 (ended) sets ended, drops playing and
     * shows the controls; every other state clears ended.
     */
    override fun j(playbackState: Int) {
        val isBuffering = playbackState == 2
        isBufferingState.setValue(isBuffering)
        if (playbackState == 1) {
            isBufferingState.setValue(false)
        }
        if (playbackState == 4) {
            MainActivity.writeFlag(isEndedState, true)
            isPlayingState.setValue(false)
            showControlsState.setValue(true)
        } else {
            MainActivity.writeFlag(isEndedState, false)
        }
    }

    /**
     * Only an IOException cause raises the error flag; other errors leave it unchanged and nothing
     * here ever clears it.
     */
    override fun l(error: v4.f0_2) {
        if (error.cause is IOException) {
            hasErrorState.setValue(true)
        }
    }
}
