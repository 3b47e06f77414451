/*
 * Tracks a text view's fade progress and the other plain text views near it. Each collected view's
 * alpha is stored in the shared alphaCache under the view and this transition's key, so
 * restoreAlphas can put it back once. collectEligibleViews walks the tree depth first under a
 * shared node budget, and setProgress maps raw progress to a smoothed opacity.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Rect;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;

public final class TextAlphaTransition{
    public static final WeakValueTracker alphaCache = new WeakValueTracker();
    public float progress;
    public boolean active = false;
    public boolean restored = false;
    public TextView textView;
    public Rect bounds;
    public int[] tmpLocation;
    public int[] secondLocation;
    public ArrayList<TextLayoutState> entries;
    public View root;
    public ColorStateList textColors;
    public Object key;

    public static final void collectEligibleViews(final IntBox remaining, TextAlphaTransition transition, final int minY, View view) {
        int n;
        // remaining is a node budget shared by the whole recursion: each visited view, visible or
        // not, costs one. A budget of 3 visits the root and at most two more views, because the
        // child loop stops once it reaches 0.
        if (--remaining.value<0) {
            return;
        }
        // A view that is not VISIBLE is skipped along with its whole subtree.
        if (view.getVisibility()!=0) {
            return;
        }
        if (view instanceof TextView) {
            TextView textSubject = transition.textView;
            int[] locationTmp = transition.tmpLocation;
            if (view!=textSubject) {
                TextView valueView = (TextView)view;
                // Only views that are neither clickable nor focusable, hold non-empty unstyled
                // text, sit at or below minY on screen and are not the transition's own text view
                // are collected.
                if (!valueView.isClickable()&&!valueView.isFocusable()) {
                    CharSequence text = valueView.getText();
                    text.getClass();
                    if (text.length()>0&&!(valueView.getText() instanceof Spanned)) {
                        view.getLocationOnScreen(locationTmp);
                        if (locationTmp[1]>=minY) {
                            // Prefer the alpha remembered from an earlier pass over the current one
                            Object alpha = valueView.getAlpha();
                            WeakValueTracker tracker = alphaCache;
                            ConfigSnapshot entry = (ConfigSnapshot)tracker.entries.get(view);
                            if (entry!=null) {
                                Object saved = entry.value;
                                if (saved!=null) {
                                    alpha = saved;
                                }
                            }
                            float alpha2 = ((Number)alpha).floatValue();
                            tracker.put(view, transition.key, alpha2);
                            transition.entries.add(new TextLayoutState(valueView, 0, valueView.getTextColors().getDefaultColor(), alpha2));
                        }
                    }
                }
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup g = (ViewGroup)view;
            n = g.getChildCount();
            for (int i2 = 0; i2<n&&remaining.value>0; ++i2) {
                View v2 = g.getChildAt(i2);
                v2.getClass();
                collectEligibleViews(remaining, transition, minY, v2);
            }
        }
    }

    public final void setProgress(float value) {
        float f3 = 0.3f;
        float f2 = 1.0f;
        float f = 0.0f;
        // NaN becomes 0, and any other value is clamped to 0..1.
        float safe = Float.isNaN(value) ? f : NumberUtils.coerceIn(value, f, f2);
        // Smoothstep fade-out over the first 30% of the progress
        float f4 = NumberUtils.coerceIn((safe - f)/(f3 - f), f, f2);
        // Example: 0 gives 1; 0.15 gives t = 0.5, a smoothstep of 0.5 and a result of 0.5; 0.3 or
        // more gives 0.
        this.progress = f2 - f4*f4*(3.0f - 2.0f*f4);
    }

    public final void restoreAlphas() {
        if (!active) {
            return;
        }
        if (restored) {
            return;
        }
        // Set before the loop, so later calls do nothing. The own text view is skipped, and views
        // with no cached value keep their current alpha.
        restored = true;
        for (TextLayoutState it : entries) {
            it.getClass();
            View view = it.textView;
            if (view==textView) continue;
            Float saved = (Float)alphaCache.remove(view, key);
            if (saved==null) continue;
            view.setAlpha(saved.floatValue());
        }
    }
}
