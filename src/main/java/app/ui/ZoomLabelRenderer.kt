/*
 * Draws the current zoom factor as a white text label inside a composable lambda, skipping the
 * work when the composer does not need it.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color

import q0.t2_2

class ZoomLabelRenderer(
    private val currentZoom: Float
) : Function3<v.r0_2, Composer, Int, Unit> {
    override fun invoke(scope: v.r0_2, composer: Composer, flags: Int) {
        // Draw only when the composer asks for this group to run; otherwise skip it
        if (composer.O(flags and 1, (flags and 0x11) != 16)) {
            // Zero, negative and exactly 1 all show "1x"; otherwise the float's own text is used,
            // so 2f shows "2.0x".
            val zoomText = if (currentZoom == 1.0f || currentZoom <= 0f) "1x" else "${currentZoom}x"
            t2_2.b(
                zoomText, null, Color.White, n9.e_2.D(14), w2.k_2.e, 0L, null, 0L, 0, false, 0, 0, null,
                composer, 1597824, 0, 262058
            )
        } else {
            composer.R()
        }
    }
}
