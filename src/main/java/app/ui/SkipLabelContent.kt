/*
 * Draws a small translucent rounded badge showing a seek amount in white monospace text, such as
 * "+10 s" for a forward seek of 10 seconds.
 */
package app.ui

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.dp

class SkipLabelContent(val direction: SeekDirection, val seconds: Int) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope) {
        val bg = Color.Black.copy(alpha = 0.3f)
        // One 16.dp value is used both as the corner radius and as the horizontal padding.
        val size = 16.dp
        Column(
            modifier = Modifier.background(bg, RoundedCornerShape(size)).padding(horizontal = size, vertical = 12.dp),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Every direction other than Forward is shown with "-".
            val sign = if (direction == SeekDirection.Forward) "+" else "-"
            Text(text = sign + seconds + " s", color = Color.White, fontFamily = FontFamily.Monospace)
        }
    }
}
