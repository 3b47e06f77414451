package unnamed

import android.graphics.Color
import android.graphics.Paint
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Switch
import com.JaltaTix.xposedmodule.R
import java.util.Locale
import kotlinx.coroutines.launch

// Resolves typed color input, a package name or blank for the default color, to its entry.
// A package that is not installed fails the result.
internal fun SettingsBuilder.resolveColorInput(input: String): Result<ColorInputResult> =
    runCatching {
        if (input.isNotBlank()) host.packageManager.getApplicationInfo(input.trim(), 0)
        ColorInputResult(input.trim(), host, host.prefs)
    }

internal val ColorInputResult.title: String get() = label

/**
 * The picker of a resolved entry: the preview row (its icon on the picked colour, the hex value),
 * the dark switch, the saturation/brightness square, the HSV and RGB sliders, the swatches, and
 * restore and save. Every part shows the shared picked colour and HSV values through the page's
 * actions.
 */
internal fun buildColorInputContent(settings: SettingsBuilder, result: ColorInputResult): View {
    val host = settings.host
    val content = settings.createColumn()
    val dark = BooleanBox()
    val picked = IntBox()
    picked.value = result.getResolvedColor(false)
    val hsv = FloatArray(3)
    Color.colorToHSV(picked.value, hsv)

    val preview = settings.createRowView(result.label, if (result.blankPackage) null else result.packageName)
    val previewColor = GradientDrawable()
    previewColor.cornerRadius = host.dp(12).toFloat()
    val icon = ImageView(host)
    icon.setImageBitmap(result.icon)
    icon.background = previewColor
    icon.setPadding(host.dp(6), host.dp(6), host.dp(6), host.dp(6))
    preview.addView(icon, 0, LinearLayout.LayoutParams(host.dp(48), host.dp(48)).apply { marginEnd = host.dp(12) })
    settings.actions.add(TaskDispatcher(1).also { it.target = previewColor; it.container = picked })
    settings.actions.add(TaskDispatcher(2).also { it.target = preview; it.container = picked })
    settings.addWithSpacing(content, preview)

    val darkRow = settings.createRowView(settings.getString(R.string.color_mode_dark), null)
    val darkSwitch = Switch(host)
    val onDark = ColorPickerCallback(0).also { it.first = result; it.second = dark; it.third = settings; it.fourth = picked; it.fifth = hsv }
    darkSwitch.setOnCheckedChangeListener { _, checked -> onDark.invoke(checked) }
    darkRow.addView(darkSwitch)
    settings.addWithSpacing(content, darkRow)

    val square = ColorPickerView(host)
    square.hsv = floatArrayOf(0f, 1f, 1f)
    square.fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    square.markerPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeWidth = host.dp(3).toFloat()
        color = Color.WHITE
    }
    square.listener = { saturation, brightness ->
        hsv[1] = saturation as Float
        hsv[2] = brightness as Float
        picked.value = Color.HSVToColor(hsv)
        settings.runActions()
    }
    settings.actions.add(TaskDispatcher(0).also { it.target = square; it.container = hsv })
    content.addView(square, LinearLayout.LayoutParams(-1, host.dp(200)).apply { bottomMargin = host.dp(8) })

    // Hue 0..360, saturation and brightness 0..100, then red, green and blue 0..255 (the byte at
    // bit 16, 8, 0). Moving one sets that part of the colour; the others follow through the actions.
    for (part in 0 until 6) {
        val hsvPart = part < 3
        val value = if (hsvPart) {
            ValueSupplier(0).also { it.index = part; it.source = hsv }
        } else {
            ValueSupplier(1).also { it.index = 8 * (5 - part); it.source = picked }
        }
        val name = "HSVRGB"[part].toString()
        val slider = ModuleUtils.createSwitch(settings, if (part == 0) 360f else if (hsvPart) 100f else 255f, value.invoke() as Int, name)
        slider.setOnValueChangeListener { _, position ->
            if (hsvPart) {
                hsv[part] = if (part == 0) position else position / 100f
                picked.value = Color.HSVToColor(hsv)
            } else {
                val shift = value.index
                picked.value = (picked.value and (0xFF shl shift).inv()) or (position.toInt() shl shift)
                Color.colorToHSV(picked.value, hsv)
            }
            settings.runActions()
        }
        val refresh: () -> Unit = { slider.applyValue((value.invoke() as Int).toFloat(), false) }
        settings.actions.add(refresh)
        val row = LinearLayout(host)
        row.gravity = android.view.Gravity.CENTER_VERTICAL
        row.addView(SettingsBuilder.createLabel(settings, name, 14f, 0), LinearLayout.LayoutParams(host.dp(24), -2))
        row.addView(slider, LinearLayout.LayoutParams(0, -2, 1f))
        content.addView(row)
    }

    val swatches = LinearLayout(host)
    settings.addWithSpacing(content, swatches)
    host.scope.launch { buildSwatches(result, swatches, settings, picked, hsv) }

    val reset = ColorPickerCallback(1).also { it.first = result; it.second = dark; it.third = settings; it.fourth = picked; it.fifth = hsv }
    val resetButton = settings.createButton(settings.getString(R.string.module_background_restore), false) { reset.invoke(null) }
    val saveButton = settings.createButton(settings.getString(R.string.save), true) { saveColor(settings, result, dark.value, picked.value) }
    SettingsBuilder.addButtons(settings, content, arrayOf(resetButton, saveButton))
    // A picked colour that differs from the stored one of the mode asks before leaving.
    settings.canSave = DispatchLambda(2).also { it.first = picked; it.second = dark; it.third = result }
    settings.runActions()
    return content
}

/** The default colour has its own key per mode; an app's colour goes into the map of the mode. */
private fun saveColor(settings: SettingsBuilder, result: ColorInputResult, dark: Boolean, color: Int) {
    val hex = String.format(Locale.ROOT, "#%06X", color and 0xFFFFFF)
    val saved = if (result.blankPackage) {
        settings.saveValue(if (dark) DefaultSettings.darkDefaultColor else DefaultSettings.lightDefaultColor, hex)
    } else {
        val key = if (dark) PrefKeys.individualBgColorAppMapDark else PrefKeys.individualBgColorAppMap
        val colors = QueueNodeBase.parseDraftPairs(settings.host.prefs.getValue(key) as Set<*>)
        colors[result.packageName] = hex
        settings.saveValue(key, QueueNodeBase.mapToSet(colors))
    }
    if (saved) {
        result.lightColor = result.resolveColor(false)
        result.darkColor = result.resolveColor(true)
        BaseDialog.showToastRes(settings.host, R.string.save_successful)
    }
}
