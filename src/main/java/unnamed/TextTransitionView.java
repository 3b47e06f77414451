/*
 * Draws an overlay that moves one line of text from fromView to toView. While it runs, it also
 * fades in the other text views collected by morphController. beginTransition admits only plain,
 * single-line, unclipped, untransformed text. It captures both layouts and their baseline
 * positions relative to rootView and sets up the controller's entries. setProgress turns a 0–1
 * value into an eased progress and an alpha, then invalidates. onDraw paints the faded entries and
 * then the first line, interpolated in position, size and colour. cancelTransition undoes all of
 * this, and the static TRACKER is shared by every instance to apply and restore fromView's text
 * colour.
 */
package unnamed;

import kotlin.text.StringsKt;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.Layout;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Map;

public final class TextTransitionView extends View {
    /**
     * Static, so it is shared by every instance and keyed by TextView. applyTextColor registers a
     * colour there and restoreTextColor removes it.
     */
    public static final WeakValueTracker TRACKER = new WeakValueTracker();

    public TextView fromView;
    public TextView toView;
    public ClippedFrameLayout rootView;

    public String targetText;
    public Object textColorKey;
    public ColorStateList textColorList;
    public ViewAnimationTask progressInterpolator;

    public boolean active;

    /**
     * Set by cachePositions and cleared by cancelTransition. While it is true, beginTransition
     * keeps the stored end point rather than measuring it again.
     */
    public boolean positionCached;
    public float startX;
    public float startY;
    public float endX;
    public float endY;
    public Layout fromLayout;
    public Layout toLayout;
    public float fromTextSize;
    public float toTextSize;
    public float fromAlpha;
    public float toAlpha;
    public float textAlpha;
    public TextAlphaTransition morphController;
    public Rect visibleRect;
    public int baseAlpha;
    public boolean pendingColorReset;
    public boolean colorApplied;
    public float lastColorProgress;
    public int fromColor;
    public int toColor;
    public float easedProgress;
    /**
     * viewLocation and rootLocation are reused as getLocationOnScreen buffers, so each needs at
     * least two elements before beginTransition or cachePositions runs.
     */
    public int[] viewLocation;
    public int[] rootLocation;

    public TextTransitionView(Context context) {
        super(context);
    }

    @Override
    public final void onDraw(Canvas canvas) {
        // Nothing is drawn until beginTransition has accepted a transition.
        if (!active) return;
        // The first draw after activation applies the colour and hides every entry view except the
        // controller's source, whose text the loop below paints instead.
        if (pendingColorReset) {
            pendingColorReset = false;
            applyTextColor();
            for (Object itm : morphController.entries) {
                View entryView = ((TextLayoutState) itm).textView;
                if (entryView != morphController.textView) entryView.setAlpha(0f);
            }
        }
        if (morphController.active && !(morphController.progress <= 0f)) {
            for (Object o : morphController.entries) {
                TextLayoutState t = (TextLayoutState) o;
                // The entry's maxLines field is read here as the ARGB colour to paint with.
                final int textColor = t.maxLines;
                // Enabled entries skip their first line. Such an entry is drawn only if it has
                // more lines than that, and the clip starts at that line's top.
                final int minLine = t.enabled ? 1 : 0;
                Layout l = t.layout;
                if (l == null || l.getLineCount() <= minLine) continue;
                Paint pt = l.getPaint();
                int origColor = pt.getColor();
                // Scales the colour's own alpha by the entry's textSize and the controller
                // progress, then clamps it to 0–255. Alpha 255, textSize 1 and progress 0.4 give
                // 102.
                final int alpha = NumberUtils.coerceIn(GlassUtils.safeFloatToInt(Color.alpha(textColor) * t.textSize * morphController.progress), 0, 255);
                // Keeps the RGB bits of the colour and replaces only its alpha byte.
                pt.setColor((alpha << 24) | (textColor & 0xFFFFFF));
                try {
                    int save = canvas.save();
                    try {
                        canvas.clipRect(t.bounds);
                        canvas.translate(t.offsetX, t.offsetY);
                        canvas.clipRect(0f, l.getLineTop(minLine), l.getWidth(), l.getHeight());
                        l.draw(canvas);
                    } finally {
                        canvas.restoreToCount(save);
                    }
                } finally {
                    // The paint belongs to the layout and so to the TextView that owns it, which
                    // is why its colour is put back even if drawing throws.
                    pt.setColor(origColor);
                }
            }
        }
        // The from layout is drawn until the eased progress reaches 1, and the to layout from then
        // on.
        final int idx = easedProgress >= 1f ? 1 : 0;
        Layout layout = idx != 0 ? toLayout : fromLayout;
        if (layout == null) {
            return;
        }
        // Linear interpolation between the stored baseline points. With startX 10, endX 50 and
        // eased progress 0.25, curX is 20.
        final float curX = startX + (endX - startX) * NumberUtils.coerceIn(easedProgress, 0f, 1f);
        final float curY = startY + (endY - startY) * NumberUtils.coerceIn(easedProgress, 0f, 1f);
        final float curSize = fromTextSize + (toTextSize - fromTextSize) * NumberUtils.coerceIn(easedProgress, 0f, 1f);

        Paint paint = layout.getPaint();
        int origColor = paint.getColor();
        paint.setColor(ColorUtils.blendColor(easedProgress, fromColor, toColor));
        paint.setAlpha(GlassUtils.safeFloatToInt(Color.alpha(paint.getColor()) * textAlpha));
        try {
            int drawSave = canvas.save();
            try {
                canvas.translate(curX, curY);
                // Scales relative to the size the chosen layout was built at. Going from 20 to 40
                // at eased progress 0.5, curSize is 30 and the from layout is drawn at scale 1.5.
                final float curScale = curSize / (idx != 0 ? toTextSize : fromTextSize);
                canvas.scale(curScale, curScale);
                // Moves the first line's left edge and baseline to the origin, so the earlier
                // translate places that baseline exactly at the interpolated point.
                canvas.translate(-layout.getLineLeft(0), -(float) layout.getLineBaseline(0));
                // Only the first line's box is drawn, even when the layout has more lines.
                canvas.clipRect(layout.getLineLeft(0), layout.getLineTop(0), layout.getLineRight(0), layout.getLineBottom(0));
                layout.draw(canvas);
            } finally {
                canvas.restoreToCount(drawSave);
            }
        } finally {
            paint.setColor(origColor);
        }
    }

    @Override
    public final boolean hasOverlappingRendering() {
        // Returning false lets Android apply this view's alpha without an offscreen layer.
        return false;
    }

    public final void setProgress(float value) {
        final float targetAlpha = toAlpha;
        // Progress is ignored until beginTransition has activated the overlay.
        if (!active) return;
        value = NumberUtils.coerceIn(value, 0f, 1f);
        // smoothstep over the part of the normalized progress between 0.12 and 0.85
        float textNorm = NumberUtils.coerceIn((ObjectUtils.normalize(value) - 0.12f) / 0.73f, 0f, 1f);
        // Smoothstep 3t²−2t³. A normalized value of 0.485 gives t = 0.5 and an eased progress of
        // 0.5.
        easedProgress = (3f - textNorm * 2f) * (textNorm * textNorm);
        // While onDraw still owes the colour reset, the colour is left for it to apply.
        if (!pendingColorReset) {
            ObjectUtils.normalize(value);
            applyTextColor();
        }
        morphController.setProgress(value);
        ObjectUtils.normalize(value);
        toView.setAlpha(targetAlpha * 0f);
        ObjectUtils.normalize(value);
        // Interpolates from fromAlpha to toAlpha by the eased progress. With 0 and 1 at eased
        // progress 0.5, textAlpha is 0.5.
        textAlpha = (NumberUtils.coerceIn(easedProgress, 0f, 1f) * (targetAlpha - fromAlpha) + fromAlpha) * 1f;
        invalidate();
    }

    // True when neither the view nor any ancestor is scaled or rotated; optionally ancestors must be opaque too.
    public static boolean isUntransformed(View view, boolean requireFullAlpha) {
        for (View v = view; v != null; ) {
            if (v.getScaleX() != 1f || v.getScaleY() != 1f || v.getRotation() != 0f || v.getRotationX() != 0f || v.getRotationY() != 0f)
                return false;
            if (requireFullAlpha && v != view && v.getAlpha() != 1f) return false;
            ViewParent p = v.getParent();
            v = p instanceof ViewGroup ? (ViewGroup) p : null;
        }
        return true;
    }

    public final void applyTextColor() {
        final ColorStateList list = textColorList;
        final Object key = textColorKey;
        final TextView tv = fromView;
        float weight = 1f;
        // The factor comes out as 0 here, so the restore branch below is not taken and the list is
        // applied with alpha baseAlpha times the tracker weight.
        final float factor = NumberUtils.coerceIn(0f, 0f, 1f);
        final boolean applied = colorApplied;
        // After the first application, a call with the same factor changes nothing.
        if (applied && factor == lastColorProgress) return;
        if (factor >= 1f) {
            restoreTextColor();
        } else {
            // Only the first application registers this view's key and list with TRACKER.
            // restoreTextColor takes that registration back out.
            if (!applied) TRACKER.put(tv, key, list);
            colorApplied = true;
            lastColorProgress = factor;
            ConfigSnapshot tracked = (ConfigSnapshot) TRACKER.entries.get(tv);
            if (tracked != null) {
                Map factors = tracked.attributes;
                if (factors.containsKey(key)) {
                    factors.put(key, NumberUtils.coerceIn(factor, 0f, 1f));
                }
                weight = TRACKER.getWeight(tv);
            }
            tv.setTextColor(list.withAlpha(GlassUtils.safeFloatToInt(baseAlpha * weight)));
        }
    }

    /**
     * Does nothing unless applyTextColor has run since the last restore, so calling it twice is
     * harmless.
     */
    public final void restoreTextColor() {
        TextView tv = fromView;
        if (!colorApplied) return;
        colorApplied = false;
        lastColorProgress = 1f;
        ColorStateList originalList = (ColorStateList) TRACKER.remove(tv, textColorKey);

        // With nothing removed for this key, the view takes the colour still tracked for it at the
        // weighted alpha, or is left as it is if none remains.
        if (originalList == null) {
            ConfigSnapshot tracked = (ConfigSnapshot) TRACKER.entries.get(tv);
            ColorStateList currentTarget = (ColorStateList) (tracked != null ? tracked.value : null);
            if (currentTarget != null) {
                float weight = TRACKER.getWeight(tv);
                tv.setTextColor(currentTarget.withAlpha(GlassUtils.safeFloatToInt(baseAlpha * weight)));
            }
            return;
        }
        tv.setTextColor(originalList);
    }

    /**
     * Stores where toView's first-line baseline lies relative to rootView. It returns without
     * marking the position cached while toView has no layout.
     */
    public final void cachePositions() {
        final int[] viewLoc = viewLocation, rootLoc = rootLocation;
        TextView tv = toView;
        Layout layout = tv.getLayout();
        if (layout == null) return;
        rootView.getLocationOnScreen(rootLoc);
        tv.getLocationOnScreen(viewLoc);
        // For example, toView at screen x 120, root at 20, left padding 8, line left 0 and no
        // scroll give endX 108.
        endX = (float) (viewLoc[0] - rootLoc[0]) + tv.getTotalPaddingLeft() + layout.getLineLeft(0) - tv.getScrollX();
        endY = tv.getBaseline() + (viewLoc[1] - rootLoc[1]) - tv.getScrollY();
        positionCached = true;
    }

    /**
     * A run of guards comes first. If any fails, the method returns with the overlay still
     * inactive and nothing changed.
     */
    public final void beginTransition(float progress) {
        ClippedFrameLayout root = rootView;
        final int[] viewLoc = viewLocation, rootLoc = rootLocation;
        Rect vis = visibleRect;
        String expected = targetText;
        TextView toTv = toView, fromTv = fromView;

        // A transition that is already running is not restarted.
        if (active) return;

        Layout fromLayout = fromTv.getLayout();
        if (fromLayout == null) return;
        Layout toLayout = toTv.getLayout();
        if (toLayout == null) return;
        if (!fromTv.isAttachedToWindow() || !toTv.isAttachedToWindow()) return;
        if (!fromTv.isShown()) return;

        String fromText = fromTv.getText().toString();
        // fromView must show exactly the expected text, or, when the expected text is non-empty,
        // begin with it followed by a newline.
        if (!ObjectUtils.textMatches(fromText, expected) && (StringUtils.isEmpty(expected) || !StringsKt.startsWith(
                fromText, expected + "\n", false
        )))
            return;
        if (!ObjectUtils.textMatches(toTv.getText().toString(), expected)) return;
        // Styled text is rejected, because only one plain line is redrawn.
        if (fromTv.getText() instanceof Spanned || toTv.getText() instanceof Spanned)
            return;

        // Each view's text must match what its layout holds, so the layouts are current.
        if (!fromTv.getText().toString().equals(fromLayout.getText().toString())) return;
        if (!toTv.getText().toString().equals(toLayout.getText().toString())) return;
        if (fromTv.getEllipsize() == TextUtils.TruncateAt.MARQUEE || toTv.getEllipsize() == TextUtils.TruncateAt.MARQUEE)
            return;
        if (!isUntransformed(fromTv, true)) return;
        if (!isUntransformed(toTv, false)) return;

        // toView must lay out as exactly one line, and fromView as at least one.
        if (toLayout.getLineCount() != 1 || fromLayout.getLineCount() < 1) return;
        String fromFullText = fromLayout.getText().toString();
        int lineStart = fromLayout.getLineStart(0);
        int lineEnd = fromLayout.getLineEnd(0);
        // The substring bounds are clamped so that line offsets outside the text cannot throw.
        int start = NumberUtils.coerceIn(lineStart, 0, fromFullText.length());
        String fromLine0 = fromFullText.substring(start, NumberUtils.coerceIn(lineEnd, start, fromFullText.length()));
        if (!ObjectUtils.textMatches(StringUtils.removeSuffix(fromLine0, "\n"), expected)) return;
        if (fromLayout.getEllipsisCount(0) != 0) return;
        if (toLayout.getEllipsisCount(0) != 0) return;
        // A negative paragraph direction means right-to-left, which this transition does not
        // handle.
        if (fromLayout.getParagraphDirection(0) < 0 || toLayout.getParagraphDirection(0) < 0)
            return;
        if (!fromTv.getGlobalVisibleRect(vis)) return;
        // fromView must be fully visible on screen, not partly clipped.
        if (vis.height() < fromTv.getHeight() || vis.width() < fromTv.getWidth()) return;

        root.getLocationOnScreen(rootLoc);
        fromTv.getLocationOnScreen(viewLoc);
        startX = (float) (viewLoc[0] - rootLoc[0]) + fromTv.getTotalPaddingLeft() + fromLayout.getLineLeft(0) - fromTv.getScrollX();
        startY = fromTv.getBaseline() + (viewLoc[1] - rootLoc[1]) - fromTv.getScrollY();
        if (!positionCached) cachePositions();

        this.fromLayout = fromLayout;
        this.toLayout = toLayout;
        fromTextSize = fromTv.getTextSize();
        // A floor of 1 keeps the scale division in onDraw away from zero.
        if (fromTextSize < 1f) fromTextSize = 1f;
        toTextSize = toTv.getTextSize();
        if (toTextSize < 1f) toTextSize = 1f;
        active = true;
        // When the colour is not yet applied, the next onDraw applies it and hides the entry
        // views.
        pendingColorReset = !colorApplied;
        setVisibility(View.VISIBLE);

        TextAlphaTransition controller = morphController;
        Rect sourceRect = controller.bounds;
        ArrayList entries = controller.entries;
        int[] entryRootLoc = controller.secondLocation;
        int[] entryViewLoc = controller.tmpLocation;
        TextView source = controller.textView;
        // Entries are collected only once per activation. cancelTransition clears them and resets
        // the flag.
        if (!controller.active) {
            controller.active = true;
            Layout sourceLayout = source.getLayout();
            // a multi-line source also fades its lines after the first
            if ((sourceLayout != null ? sourceLayout.getLineCount() : 0) > 1) {
                entries.add(new TextLayoutState(source, 1, controller.textColors.getDefaultColor(), source.getAlpha()));
            }
            source.getLocationOnScreen(entryViewLoc);
            int top = entryViewLoc[1];
            int bottom = source.getHeight() + top;
            IntBox box = new IntBox();
            box.value = 64;
            View container = controller.root;
            if (container != source) {
                TextAlphaTransition.collectEligibleViews(box, controller, bottom, container);
            }
        }
        root.getLocationOnScreen(entryRootLoc);
        source.getLocationOnScreen(entryViewLoc);
        source.getGlobalVisibleRect(sourceRect);
        // The difference between the source's screen location and the origin of its global visible
        // rect. It is used to move visible rects into screen coordinates.
        int clipOffsetX = entryViewLoc[0] - sourceRect.left;
        int clipOffsetY = entryViewLoc[1] - sourceRect.top;
        for (Object o : entries) {
            TextLayoutState entry = (TextLayoutState) o;
            Rect bounds = entry.bounds;
            TextView entryView = entry.textView;
            Layout entryLayout = entryView.getLayout();
            entry.layout = entryLayout;
            if (entryLayout != null && entryView.getGlobalVisibleRect(bounds)) {
                entryView.getLocationOnScreen(entryViewLoc);
                int dx = entryViewLoc[0] - entryRootLoc[0];
                entry.offsetX = entryView.getTotalPaddingLeft() + dx - entryView.getScrollX();
                int dy = entryViewLoc[1] - entryRootLoc[1];
                // Lines the layout's first baseline up with the view's baseline, relative to
                // rootView.
                entry.offsetY = entryView.getBaseline() + dy - entryLayout.getLineBaseline(0) - entryView.getScrollY();
                // Shifts the entry's visible rect from global-visible coordinates to screen
                // coordinates, then to rootView coordinates, for the clip in onDraw.
                bounds.offset(clipOffsetX - entryRootLoc[0], clipOffsetY - entryRootLoc[1]);
                continue;
            }
            // Entries without a layout or a visible rect get a null layout, which onDraw skips.
            entry.layout = null;
        }
        // Applies the starting progress at once, so the first frame matches the caller's value.
        setProgress(progress);
    }

    /**
     * Also runs when no transition is active. Each step resets state that beginTransition or
     * setProgress may have changed.
     */
    public final void cancelTransition() {
        active = false;
        pendingColorReset = false;
        setVisibility(View.INVISIBLE);
        TextAlphaTransition controller = morphController;
        controller.setProgress(0f);
        if (controller.active) {
            controller.restoreAlphas();
            controller.active = false;
            controller.entries.clear();
        }
        restoreTextColor();
        // Puts back the alpha that setProgress set to zero on toView.
        toView.setAlpha(toAlpha);
        fromLayout = null;
        toLayout = null;
        positionCached = false;
    }
}
