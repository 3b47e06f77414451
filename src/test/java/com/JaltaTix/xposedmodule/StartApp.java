package com.JaltaTix.xposedmodule;

import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

/**
 * The settings app's start command: starts the launcher activity through the manifest's MAIN/LAUNCHER
 * intent, as a phone's launcher would (or, with -Dscreen=Name, the screen ui.nativeview.Name), saves a PNG
 * of its window under target/ and prints the texts on screen.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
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
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        ShadowLooper.idleMainLooper();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2400, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 2400);
        Bitmap bitmap = Bitmap.createBitmap(1080, 2400, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        File out = new File("target", "screen-" + type.getSimpleName() + ".png");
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
