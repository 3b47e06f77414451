/*
 * Packs many no-argument actions on one HostActivity into a single Kotlin Function0, chosen by the
 * kind byte fixed at construction. Kinds 0 to 3 compute a value: a pixel width, a highlight
 * overlay, an is-expanded flag or a theme session snapshot. Kinds 4 to 9 run a side effect and
 * return Unit, and kinds 10 and 11 return objects the activity or config store already holds. Kind
 * 12 and any other kind build a new LayoutAnimator or DialogHost wired to the activity. activity
 * must be set before invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.PathInterpolator;

import java.lang.invoke.VarHandle;
import java.util.LinkedHashMap;
import java.util.NoSuchElementException;
import java.util.WeakHashMap;

/**
 * Supplier whose result is selected by {@link #kind}; every variant works on {@link #activity}.
 */
public final class SwitchingSupplier implements Function0 {
    public HostActivity activity;
    public final byte kind;

    public SwitchingSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        HostActivity activity = this.activity;
        switch (kind) {
        case 0: {
            // Total width: the widest label (at least 60dp per entry) times the entry count, plus 8dp.
            Paint paint = new TextPaint(1);
            // Labels are measured at 12sp, converted with the activity's display metrics, on an
            // anti-aliased paint.
            paint.setTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 12.0f, activity.getResources().getDisplayMetrics()));
            var iterator = SectionGroup.ALL.iterator();
            // An empty SectionGroup.ALL throws NoSuchElementException, since there is no label to
            // measure.
            if (!iterator.hasNext()) {
                throw new NoSuchElementException();
            }
            var widest = paint.measureText(activity.getString(iterator.next().titleRes));
            while (iterator.hasNext()) {
                widest = Math.max(widest, paint.measureText(activity.getString(iterator.next().titleRes)));
            }
            var minWidth = activity.dpToPx(60);
            var textWidth = (int) (float) Math.ceil(widest);
            // Each entry is the larger of 60dp and 16dp plus the rounded-up text width. Example at
            // density 2 with five groups and widest label 70.2px: 32 + 71 = 103 is below 120, so
            // each is 120 and the total is 600 + 16 = 616.
            var itemWidth = Math.max(minWidth, activity.dpToPx(16) + textWidth);
            var total = SectionGroup.ALL.size() * itemWidth;
            return activity.dpToPx(8) + total;
        }
        case 1: {
            var settings = activity.themer.getColorScheme();
            var overlay = new HighlightOverlay();
            overlay.state = settings.highlight;
            overlay.scroller = new Flag();
            VarHandle.storeStoreFence();
            return overlay;
        }
        case 2: {
            var expanded = false;
            var controller = activity.expansion;
            // Reports expanded only when the sheet is settled. That means state EXPANDED, no
            // running animator, expansion at least 0.999, no back progress and not finished. A
            // missing controller gives false.
            if (controller != null && controller.state == SheetState.EXPANDED && controller.animator == null
                    && controller.sheet.getExpansion() >= 0.999f && !controller.isBackProgressing && !controller.isFinished) {
                expanded = true;
            }
            return expanded;
        }
        case 3: {
            // Returns null when theming is disabled, when there is no session, or when the session
            // is released; otherwise it returns the session's snapshot.
            if (activity.themer.disabled)
                return null;
            var session = activity.themer.session;
            return session == null || session.released ? null : session.snapshot();
        }
        case 4:
            activity.refreshUi();
            break;
        case 5:
            activity.updateEffects();
            break;
        case 6:
            activity.themer.reapply();
            break;
        case 7:
            // Kinds 7 and 9 behave the same: a finishing or destroyed activity skips recreate, and
            // both paths return Unit.
            if (activity.isFinishing() || activity.isDestroyed())
                return Unit.INSTANCE;
            activity.recreate();
            break;
        case 8: {
            View[] views = activity.renderedViews;
            var themer = activity.themer;
            // Refreshes each view in renderedViews through the themer, in array order.
            for (var view : views) {
                themer.refreshRenderedView(view);
            }
            break;
        }
        case 9:
            if (activity.isFinishing() || activity.isDestroyed())
                return Unit.INSTANCE;
            activity.recreate();
            break;
        case 10:
            return activity.expansionStateProvider;
        case 11:
            return ConfigStore.getCachedConfig(activity);
        case 12: {
            var nav = activity.themer;
            var hook = new NoOpAction((byte) 22);
            var helper = new ItemClickAction((byte) 6);
            helper.target = nav;
            VarHandle.storeStoreFence();
            var identity = SpringConfig.DEFAULT;
            var styleWrapper = CurveType.TANH;
            // Each call builds a new LayoutAnimator sharing the activity's themer, with an empty
            // LinkedHashMap of controllers. The fence orders its field writes before it is
            // returned.
            var style = new LayoutAnimator();
            style.activity = activity;
            style.themer = nav;
            style.changeAction = hook;
            style.clickAction = helper;
            style.spring = identity;
            style.curve = styleWrapper;
            style.controllers = new LinkedHashMap<>();
            style.edgeMode = EdgeMode.AVOID_NEIGHBORS;
            VarHandle.storeStoreFence();
            return style;
        }
        default: {
            var themer = activity.themer;
            // The DialogHost reuses the activity's layoutAnimator value rather than building one.
            // Its three per-dialog maps are WeakHashMaps, so their keys are held weakly. It gets
            // separate enter and exit path interpolators.
            var controller = (LayoutAnimator) activity.layoutAnimator.getValue();
            var style = new LumenModalStyle();
            var onFinished = new NoOpAction((byte) 23);
            var presenter = new DialogHost();
            presenter.activity = activity;
            presenter.themer = themer;
            presenter.style = style;
            presenter.animator = controller;
            presenter.onFinished = onFinished;
            presenter.easing = CornerRadiusMode.DECLARED;
            presenter.dialogAnimations = new WeakHashMap<>();
            presenter.dialogCallbacks = new WeakHashMap<>();
            presenter.viewStates = new WeakHashMap<>();
            presenter.enterInterpolator = new PathInterpolator(0.2f, 0f, 0f, 1f);
            presenter.exitInterpolator = new PathInterpolator(0.3f, 0f, 1f, 1f);
            VarHandle.storeStoreFence();
            return presenter;
        }
        }
        // Side-effect kinds that break out of the switch end here with Unit.
        return Unit.INSTANCE;
    }
}
