package app.ui

import androidx.compose.runtime.MutableState

import com.sytafen.bdsp.MainActivity
import java.io.IOException

class SettingsSyncListener(
    private val isOnlineState: MutableState<Boolean>,
    private val isErrorState: MutableState<Boolean>,
    private val isLoadingState: MutableState<Boolean>,
    private val isConnectedState: MutableState<Boolean>,
    private val isReadyState: MutableState<Boolean>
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
     * When enabled, an earlier error flag is cleared and loading stops; when disabled, error and
     * loading are left as they are.
     */
    override fun F(enabled: Boolean) {
        isOnlineState.setValue(enabled)
        if (enabled) {
            isErrorState.setValue(false)
            MainActivity.writeFlag(isLoadingState, false)
        }
    }

    /**
     * Mode 2 alone marks connected; mode 1 also forces it false, which the first assignment
     * already gives. Mode 4 sets loading, drops online and sets ready; every other mode clears
     * loading.
     */
    override fun j(mode: Int) {
        val isConnected = mode == 2
        isConnectedState.setValue(isConnected)
        if (mode == 1) {
            isConnectedState.setValue(false)
        }
        if (mode == 4) {
            MainActivity.writeFlag(isLoadingState, true)
            isOnlineState.setValue(false)
            isReadyState.setValue(true)
        } else {
            MainActivity.writeFlag(isLoadingState, false)
        }
    }

    /**
     * Only an IOException cause raises the error flag; other errors leave it unchanged and nothing
     * here ever clears it.
     */
    override fun l(error: v4.f0_2) {
        if (error.cause is IOException) {
            isErrorState.setValue(true)
        }
    }
}
