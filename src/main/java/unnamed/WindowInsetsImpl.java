package unnamed;

import android.graphics.Rect;
import android.view.View;

import androidx.core.view.DisplayCutoutCompat;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

/**
 * Insets of a WindowInsetsCompat with no platform insets behind them (copy of androidx
 * WindowInsetsCompat.Impl): everything is empty and the setters keep nothing. Subclasses read the
 * platform insets.
 */
public class WindowInsetsImpl {
    public final WindowInsetsCompat host;

    public WindowInsetsImpl(WindowInsetsCompat host) {
        this.host = host;
    }

    public boolean isRound() {
        return false;
    }

    public boolean isConsumed() {
        return false;
    }

    public WindowInsetsCompat consumeSystemWindowInsets() {
        return this.host;
    }

    public WindowInsetsCompat consumeStableInsets() {
        return this.host;
    }

    public Insets2 getSystemWindowInsets() {
        return Insets2.NONE;
    }

    public Insets2 getStableInsets() {
        return Insets2.NONE;
    }

    /**
     * Insets of the types in typeMask (bits 1 to 512).
     */
    public Insets2 getInsets(int typeMask) {
        return Insets2.NONE;
    }

    /**
     * Insets of one type, as used for its bounding rects.
     */
    public Insets2 computeInsets(int type) {
        return Insets2.NONE;
    }

    public List<Rect> getMandatoryRects(int typeMask) {
        return Collections.emptyList();
    }

    public List<Rect> getTappableRects(int typeMask) {
        return Collections.emptyList();
    }

    public void buildRectCaches() {
    }

    /**
     * Called once root insets and root view are set: brings the derived caches up to date.
     */
    public void refreshState() {
        buildRectCaches();
    }

    public void setRootInsets(WindowInsetsCompat rootInsets) {
    }

    public void setRootView(View rootView) {
    }

    public void applyRootView(View rootView) {
    }

    public void setRootViewData(Insets2 visibleInsets) {
    }

    public void setSystemUiVisibility(int visibility) {
    }

    public void setDisplayCutout(DisplayCutoutCompat cutout) {
    }

    public void setTypeInsets(Insets2[] insets) {
    }

    /**
     * Drops the insets of the types in typeMask, as setTypeInsets would with NONE; like
     * setTypeInsets, these impls keep no per-type insets, so nothing changes.
     */
    public void clearType(int typeMask) {
    }

    public void setTypeMask(int typeMask) {
    }

    public void setMandatoryRects(Rect[][] rects) {
    }

    public void setTappableRects(Rect[][] rects) {
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof WindowInsetsImpl)) {
            return false;
        }
        WindowInsetsImpl that = (WindowInsetsImpl) other;
        return isRound() == that.isRound() && isConsumed() == that.isConsumed() && getSystemWindowInsets().equals(that.getSystemWindowInsets()) && getStableInsets().equals(that.getStableInsets());
    }

    @Override
    public int hashCode() {
        return Objects.hash(isRound(), isConsumed(), getSystemWindowInsets(), getStableInsets());
    }
}
