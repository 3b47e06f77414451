/*
 * Adapts platform WindowInsets and keeps per-type caches of inset rectangles. Each inset type is a
 * single bit from 1 to 512, which MatrixOps.typeToIndex maps to one of ten slots in the mandatory
 * and tappable arrays. buildRectCaches fills the slots from the subclass's computeInsets and
 * computeFallbackInsets, and the getters merge the slots for every bit in a mask. System window
 * insets are read from the platform on first use and then cached.
 */
package unnamed;

import android.graphics.Rect;
import android.view.WindowInsets;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class PlatformWindowInsets extends WindowInsetsImpl {
    public Insets2 systemWindowInsetsCache;
    public final WindowInsets platformInsets;
    public Rect[][] mandatoryRects;
    public Rect[][] tappableRects;
    public int typeMask;

    public PlatformWindowInsets(final WindowInsetsCompat windowInsetsCompat, final WindowInsets platformInsets) {
        super(windowInsetsCompat);
        this.systemWindowInsetsCache = null;
        this.mandatoryRects = new Rect[10][];
        this.tappableRects = new Rect[10][];
        this.platformInsets = platformInsets;
    }

    private static List<Rect> collectRects(final Rect[][] array, final int n) {
        Rect[] merged = null;
        // Visits bits in ascending order, so mask 5 (bits 1 and 4) yields type 1's rects followed
        // by type 4's.
        for (int i = 1; i <= 512; i <<= 1) {
            if ((n & i) != 0x0) {
                final Rect[] rects = array[MatrixOps.typeToIndex(i)];
                if (rects != null) {
                    if (merged == null) {
                        // A single contributing array is used as is, so the returned fixed-size
                        // list is backed by the cached array; a merge allocates a new array
                        // instead.
                        merged = rects;
                    }
                    else {
                        final Rect[] combined = new Rect[merged.length + rects.length];
                        System.arraycopy(merged, 0, combined, 0, merged.length);
                        System.arraycopy(rects, 0, combined, merged.length, rects.length);
                        merged = combined;
                    }
                }
            }
        }
        if (merged == null) {
            // The list is empty when no bit is set or every selected slot is null.
            return Collections.emptyList();
        }
        return Arrays.<Rect>asList(merged);
    }

    private Rect[] toRects(final Insets2 insets2) {
        final ArrayList<Rect> list = new ArrayList<Rect>();
        final int left = insets2.left;
        final int bottom = insets2.bottom;
        final int right = insets2.right;
        final int top = insets2.top;
        // Only non-zero sides produce a rect, in left, top, right, bottom order. Each rect is
        // anchored at the origin with the side's thickness in one coordinate, negative for right
        // and bottom. Example: left 10 and right 5 give Rect(0,0,10,0) and Rect(-5,0,0,0).
        if (left != 0) {
            list.add(new Rect(0, 0, insets2.left, 0));
        }
        if (top != 0) {
            list.add(new Rect(0, 0, 0, top));
        }
        if (right != 0) {
            list.add(new Rect(0 - right, 0, 0, 0));
        }
        if (bottom != 0) {
            list.add(new Rect(0, 0 - bottom, 0, 0));
        }
        return list.toArray(new Rect[list.size()]);
    }

    public static boolean sameSides(final int n, final int n2) {
        // Compares only bits 2 and 4: 3 and 2 match because both mask to 2, while 6 and 2 do not.
        return (n & 0x6) == (n2 & 0x6);
    }

    @Override
    public void buildRectCaches() {
        for (int i = 1; i <= 512; i <<= 1) {
            final int typeToIndex = MatrixOps.typeToIndex(i);
            this.mandatoryRects[typeToIndex] = this.toRects(this.computeInsets(i));
            // Type 8 gets no tappable entry, so its tappable slot keeps whatever it held, which is
            // null after construction.
            if (i != 8) {
                this.tappableRects[typeToIndex] = this.toRects(this.computeFallbackInsets(i));
            }
        }
    }

    public abstract Insets2 computeFallbackInsets(final int p0);

    @Override
    public abstract Insets2 computeInsets(final int p0);

    @Override
    public List<Rect> getMandatoryRects(final int n) {
        return collectRects(this.mandatoryRects, n);
    }

    @Override
    public List<Rect> getTappableRects(final int n) {
        return collectRects(this.tappableRects, n);
    }

    @Override
    public final Insets2 getSystemWindowInsets() {
        Insets2 systemWindowInsetsCache = this.systemWindowInsetsCache;
        // Computed once; later changes in the platform insets are not read again.
        if (systemWindowInsetsCache == null) {
            systemWindowInsetsCache = Insets2.of(this.platformInsets.getSystemWindowInsetLeft(), this.platformInsets.getSystemWindowInsetTop(), this.platformInsets.getSystemWindowInsetRight(), this.platformInsets.getSystemWindowInsetBottom());
            this.systemWindowInsetsCache = systemWindowInsetsCache;
        }
        return systemWindowInsetsCache;
    }

    @Override
    public boolean isRound() {
        return this.platformInsets.isRound();
    }

    @Override
    public void setDisplayCutout(final androidx.core.view.DisplayCutoutCompat cutoutInfo) {
    }

    @Override
    public void setMandatoryRects(final Rect[][] array) {
        Objects.requireNonNull(array);
        // clone copies only the outer array; the inner Rect arrays stay shared with the caller.
        this.mandatoryRects = array.clone();
    }

    @Override
    public void setRootInsets(final WindowInsetsCompat windowInsetsCompat) {
    }

    @Override
    public void setTappableRects(final Rect[][] array) {
        Objects.requireNonNull(array);
        this.tappableRects = array.clone();
    }

    @Override
    public void setTypeInsets(final Insets2[] array) {
    }

    @Override
    public void setTypeMask(final int typeMask) {
        this.typeMask = typeMask;
    }
}
