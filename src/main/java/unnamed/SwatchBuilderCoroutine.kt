package unnamed

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.LinearLayout
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Builds the color swatch circles from the colors computed for [script].
 *
 * Each swatch is a View with a GradientDrawable circle, a 12dp end margin
 * and a click listener.
 */
internal suspend fun buildSwatches(
    script: ColorInputResult,
    swatchHost: LinearLayout,
    viewport: SettingsBuilder,
    dock: IntBox,
    prefs: FloatArray,
) {
    // Colors are computed on Default; the views are built back on the caller's context.
    val swatches = withContext(Dispatchers.Default) {
        extractSwatchColors(script)
    }
    for (value in swatches) {
        val view = View(viewport.host).apply {
            // Drops the alpha byte, e.g. 0x80FF8800 gives "#FF8800".
            val hex = value and 0xFFFFFF
            contentDescription = String.format(Locale.ROOT, "#%06X", hex)
            background = GradientDrawable().apply {
                shape = GradientDrawable.OVAL
                setColor(value)
                setStroke(viewport.host.dp(1), ColorUtils.withAlpha(viewport.palette.foreground, 31))
            }
            setOnClickListener(SwatchClickListener(value, dock, prefs, viewport))
        }
        // Each swatch is a 36dp square; the end margin spaces consecutive swatches.
        swatchHost.addView(
            view,
            LinearLayout.LayoutParams(viewport.host.dp(36), viewport.host.dp(36)).apply { marginEnd = viewport.host.dp(12) },
        )
    }
}

/** The icon's light and dark colours, the entry's current colours, white and black, each once. */
private fun extractSwatchColors(script: ColorInputResult): List<Int> =
    listOf(script.getDominantColor(true), script.getDominantColor(false), script.lightColor, script.darkColor, Color.WHITE, Color.BLACK)
        .distinct()
