package com.JaltaTix.xposedmodule.ui.nativeview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import unnamed.AppEntry;
import unnamed.TitleSummaryRow;

/** Finds what a user sees on a screen or in its dialog, by text and kind. */
public final class ScreenDriver {
    private ScreenDriver() {
    }

    public static TitleSummaryRow row(Activity screen, int titleRes) {
        View found = find(screen.getWindow().getDecorView(), TitleSummaryRow.class, screen.getString(titleRes));
        if (found == null) {
            throw new AssertionError("no row " + screen.getString(titleRes));
        }
        return (TitleSummaryRow) found;
    }

    /** The first view of kind under root (a row: by title; any other TextView: by text; null text: any). */
    public static <T extends View> T find(View root, Class<T> kind, String text) {
        if (kind.isInstance(root) && (text == null || text.contentEquals(root instanceof TitleSummaryRow
                ? ((TitleSummaryRow) root).getTitleView().getText() : ((TextView) root).getText()))) {
            return kind.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), kind, text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    public static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** Runs the main looper (and lets background work finish) until done holds, for up to 10 s. */
    public static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            if (done.getAsBoolean()) {
                return true;
            }
            Thread.sleep(10);
        }
        return false;
    }

    /** Adds an app with a label and a plain icon to the package manager. */
    public static void installApp(String packageName, String label) {
        Application app = RuntimeEnvironment.getApplication();
        PackageInfo info = new PackageInfo();
        info.packageName = packageName;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = packageName;
        info.applicationInfo.nonLocalizedLabel = label;
        shadowOf(app.getPackageManager()).installPackage(info);
        Bitmap icon = Bitmap.createBitmap(48, 48, Bitmap.Config.ARGB_8888);
        icon.eraseColor(Color.BLUE);
        shadowOf(app.getPackageManager()).setApplicationIcon(packageName, new BitmapDrawable(app.getResources(), icon));
    }

    /** The row of an app list screen for packageName, once the installed apps are loaded. */
    public static TitleSummaryRow appRow(Activity screen, String packageName) throws InterruptedException {
        ListView list = screen.findViewById(R.id.native_list);
        ListAdapter adapter = list.getAdapter();
        int[] position = {-1};
        if (!idleUntil(() -> {
            for (int i = 0; i < adapter.getCount(); i++) {
                if (packageName.equals(((AppEntry) adapter.getItem(i)).packageName)) {
                    position[0] = i;
                    return true;
                }
            }
            return false;
        })) {
            throw new AssertionError("no app row " + packageName);
        }
        return (TitleSummaryRow) adapter.getView(position[0], null, list);
    }
}
