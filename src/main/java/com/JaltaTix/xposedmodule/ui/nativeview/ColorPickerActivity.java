package com.JaltaTix.xposedmodule.ui.nativeview;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Switch;

import com.JaltaTix.xposedmodule.R;

import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Set;

import kotlin.Unit;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import unnamed.BaseDialog;
import unnamed.BooleanBox;
import unnamed.ColorInputResult;
import unnamed.ColorPickerCallback;
import unnamed.DefaultSettings;
import unnamed.HostActivity;
import unnamed.IntBox;
import unnamed.PrefKeys;
import unnamed.QueueNodeBase;
import unnamed.PreferenceKey;
import unnamed.SettingsBuilder;
import unnamed.SwatchBuilderCoroutineKt;
import unnamed.TitleSummaryRow;

/**
 * The background colour of one app (extra native.package), or with no package the default custom
 * colour: light or dark, picked from swatches, saved or reset.
 */
public final class ColorPickerActivity extends HostActivity {
    @Override
    public void buildPage(LinearLayout page) {
        String packageName = getIntent().getStringExtra("native.package");
        ColorInputResult entry;
        try {
            entry = new ColorInputResult(packageName == null ? "" : packageName, this, getPrefs());
        } catch (PackageManager.NameNotFoundException e) {
            finish();
            return;
        }
        BooleanBox dark = new BooleanBox();
        IntBox picked = new IntBox();
        picked.value = entry.getResolvedColor(false);
        float[] hsv = new float[3];
        Color.colorToHSV(picked.value, hsv);

        TitleSummaryRow preview = settings.createRowView(entry.label, entry.blankPackage ? null : entry.packageName);
        settings.actions.add((kotlin.jvm.functions.Function0<Unit>) () -> {
            preview.getValueView().setText(hex(picked.value));
            preview.getValueView().setTextColor(picked.value);
            return Unit.INSTANCE;
        });
        settings.addWithSpacing(page, preview);

        TitleSummaryRow darkRow = settings.createRowView(getString(R.string.color_mode_dark), null);
        Switch darkSwitch = new Switch(this);
        ColorPickerCallback onDark = new ColorPickerCallback((byte) 0);
        onDark.first = entry;
        onDark.second = dark;
        onDark.third = settings;
        onDark.fourth = picked;
        onDark.fifth = hsv;
        darkSwitch.setOnCheckedChangeListener((button, checked) -> onDark.invoke(checked));
        darkRow.addView(darkSwitch);
        settings.addWithSpacing(page, darkRow);

        LinearLayout swatches = new LinearLayout(this);
        settings.addWithSpacing(page, swatches);
        BuildersKt.launch(scope, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT,
                (coroutineScope, continuation) -> SwatchBuilderCoroutineKt.buildSwatches(entry, swatches, settings, picked, hsv, continuation));

        ColorPickerCallback reset = new ColorPickerCallback((byte) 1);
        reset.first = entry;
        reset.second = dark;
        reset.third = settings;
        reset.fourth = picked;
        reset.fifth = hsv;
        Button resetButton = settings.createButton(getString(R.string.module_background_restore), false, () -> reset.invoke(null));
        Button saveButton = settings.createButton(getString(R.string.save), true, () -> {
            save(entry, dark.value, picked.value);
            return Unit.INSTANCE;
        });
        SettingsBuilder.addButtons(settings, page, new Button[]{resetButton, saveButton});
        settings.runActions();
    }

    private static String hex(int color) {
        return String.format(Locale.ROOT, "#%06X", color & 0xFFFFFF);
    }

    /** The default colour has its own key; an app's colour goes into the map of the mode. */
    private void save(ColorInputResult entry, boolean dark, int color) {
        boolean saved;
        if (entry.blankPackage) {
            saved = settings.saveValue(dark ? DefaultSettings.darkDefaultColor : DefaultSettings.lightDefaultColor, hex(color));
        } else {
            PreferenceKey key = dark ? PrefKeys.individualBgColorAppMapDark : PrefKeys.individualBgColorAppMap;
            LinkedHashMap colors = QueueNodeBase.parseDraftPairs((Set) getPrefs().getValue(key));
            colors.put(entry.packageName, hex(color));
            saved = settings.saveValue(key, QueueNodeBase.mapToSet(colors));
        }
        if (saved) {
            BaseDialog.showToastRes(this, R.string.save_successful);
        }
    }
}
