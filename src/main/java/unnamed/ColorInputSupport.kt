package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import java.util.Locale

// Resolves typed color input, a package name or blank for the default color, to its entry.
// An unknown package fails the result.
internal fun SettingsBuilder.resolveColorInput(input: String): Result<ColorInputResult> =
    runCatching { ColorInputResult(input.trim(), host, host.prefs) }

internal val ColorInputResult.title: String get() = label

// The details of a resolved entry: its icon, then its light and dark colors as hex.
internal fun buildColorInputContent(settings: SettingsBuilder, result: ColorInputResult): View {
    val host = settings.host
    val content = LinearLayout(host)
    content.orientation = LinearLayout.VERTICAL
    val icon = ImageView(host)
    icon.setImageBitmap(result.icon)
    content.addView(icon, LinearLayout.LayoutParams(host.dp(48), host.dp(48)))
    for (light in booleanArrayOf(true, false)) {
        val line = TextView(host)
        line.text = String.format(Locale.ROOT, "#%06X", result.getResolvedColor(light) and 0xFFFFFF)
        content.addView(line)
    }
    return content
}
