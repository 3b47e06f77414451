package com.JaltaTix.xposedmodule.ui.nativeview;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.shadows.ShadowDialog;

import unnamed.TitleSummaryRow;

/** Finds what a user sees on a screen or in its dialog, by text and kind. */
final class ScreenDriver {
    private ScreenDriver() {
    }

    static TitleSummaryRow row(Activity screen, int titleRes) {
        View found = find(screen.getWindow().getDecorView(), TitleSummaryRow.class, screen.getString(titleRes));
        if (found == null) {
            throw new AssertionError("no row " + screen.getString(titleRes));
        }
        return (TitleSummaryRow) found;
    }

    /** The first view of kind under root (a row: by title; any other TextView: by text; null text: any). */
    static <T extends View> T find(View root, Class<T> kind, String text) {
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

    static View dialogView() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog == null || !dialog.isShowing() ? null : dialog.getWindow().getDecorView();
    }

    /** Runs the main looper (and lets background work finish) until done holds, for up to 10 s. */
    static boolean idleUntil(BooleanSupplier done) throws InterruptedException {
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
}
