package com.JaltaTix.xposedmodule;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.view.PixelCopy;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import io.github.libxposed.service.StandInXposedService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import unnamed.ConfigStore;
import unnamed.FontEntry;
import unnamed.HostActivity;
import unnamed.ModuleSettings;
import unnamed.PreferenceRegistry;

/**
 * The settings app's start command: starts the launcher activity through the manifest's MAIN/LAUNCHER
 * intent, as a phone's launcher would (or, with -Dscreen=Name, the screen ui.nativeview.Name), saves a PNG
 * of its window under target/ and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
// A 1080x2400 phone, so the window's own layout passes keep the size the PNG is drawn at.
@Config(qualifiers = "w360dp-h800dp-xxhdpi")
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        // Window copies (the PNG, the blur's captures) are drawn by the hardware renderer, as on a phone.
        System.setProperty("robolectric.pixelCopyRenderMode", "hardware");
        // The framework's part: hand the app its (stand-in) libxposed service, as LSPosed would at start.
        StandInXposedService.bind(context);
        // A phone gives the app's own manifest icon for its package.
        shadowOf(context.getPackageManager()).setApplicationIcon(context.getPackageName(),
                context.getDrawable(R.drawable.ic_launcher_foreground));
        String screen = System.getProperty("screen", "");
        Intent intent;
        if (screen.isEmpty()) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
            List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(intent, 0);
            assertFalse("no launcher activity in the manifest", found.isEmpty());
            intent.setClassName(context, found.get(0).activityInfo.targetActivity != null
                    ? found.get(0).activityInfo.targetActivity : found.get(0).activityInfo.name);
        } else {
            intent = new Intent().setClassName(context, context.getPackageName() + ".ui.nativeview." + screen);
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        Activity activity = controller.get();
        // -Dmaterial=LIQUID|MATERIAL_YOU and -Dblur=on|off store the UI style as the Display screen's rows
        // do (glass material, blur switch), then the screen is built again.
        String material = System.getProperty("material", "");
        String blur = System.getProperty("blur", "");
        if (activity instanceof HostActivity && !(material.isEmpty() && blur.isEmpty())) {
            HostActivity host = (HostActivity) activity;
            if (!material.isEmpty()) {
                ConfigStore.INSTANCE.applyFont(host, FontEntry.valueOf(material));
            }
            if (!blur.isEmpty()) {
                host.getPrefs().put(ModuleSettings.blurSetting, blur.equals("on"));
                PreferenceRegistry.applyFlag(host, blur.equals("on"));
            }
            activity = controller.recreate().get();
        }
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = shot(activity);
        File out = new File("target", "screen-" + type.getSimpleName()
                + (material.isEmpty() ? "" : "-" + material) + (blur.isEmpty() ? "" : "-blur-" + blur) + ".png");
        out.getParentFile().mkdirs();
        try (FileOutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
        }
        List<String> texts = new ArrayList<>();
        collectTexts(root, texts);
        System.out.println("Started " + type.getName() + "; window saved to " + out.getAbsolutePath());
        for (String text : texts) {
            System.out.println("  " + text);
        }
        assertFalse("nothing on screen", texts.isEmpty());
    }

    /**
     * Lays the window out as a 1080x2400 phone, lets the glass backdrops built off the main thread
     * arrive and two seconds of frames run (a draw notification each, as a phone's give), then copies
     * the window as the hardware renderer draws it, glass shader included.
     */
    public static Bitmap shot(Activity activity) throws InterruptedException {
        View root = activity.getWindow().getDecorView();
        for (int i = 0; i < 40; i++) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2400);
            root.getViewTreeObserver().dispatchOnDraw();
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Bitmap bitmap = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
        int[] copied = {-1};
        PixelCopy.request(activity.getWindow(), bitmap, result -> copied[0] = result, new Handler(Looper.getMainLooper()));
        ShadowLooper.idleMainLooper();
        assertEquals("window copy", PixelCopy.SUCCESS, copied[0]);
        return bitmap;
    }

    private static void collectTexts(View view, List<String> texts) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            texts.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collectTexts(group.getChildAt(i), texts);
            }
        }
    }
}
