/*
 * Bundles many small UI and hook callbacks into one Function0: the constructor fixes kind, the
 * caller fills first, second and third, and invoke casts them according to kind, so a mismatched
 * slot fails with ClassCastException only when invoked. Branches refresh settings-row summaries,
 * build choice lists, sync a slider, sample and compare view matrices for an overlay, toggle a
 * hook, keep pager, tab bar and scroll state in step, scroll to a search hit, and detach a
 * preference listener. Kind 4 fills a SampleBuffers pair in the same layout that kind 5 compares.
 * Kind 12 creates a kind 8 instance whose token check makes a stale request do nothing. Most
 * branches return Unit; kind 1 returns a list and kind 2 a Boolean.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import android.animation.ValueAnimator;
import android.graphics.Rect;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import io.github.libxposed.api.XposedInterface;
import io.github.libxposed.api.XposedModule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Function object whose behaviour is selected by {@code kind}; the captured
 * values are stored in {@code first}, {@code second} and {@code third} and
 * cast back to their types in {@code invoke}.
 */
public final class DispatchLambda implements Function0 {
    /**
     * Fixed at construction. Values 0 to 12 pick a branch in invoke; any other value, negative
     * ones included, runs the listener-removal default.
     */
    public final byte kind;

    // Captured values, reinterpreted per kind.
    public Object first;
    public Object second;
    public Object third;

    public DispatchLambda(byte kind) { this.kind = kind; }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0: {
                SettingsBuilder builder = (SettingsBuilder) first;
                BooleanBox checked = (BooleanBox) second;
                TitleSummaryRow summryAutoIcon = (TitleSummaryRow) third;
                LiquidBackgroundConfig st = BackgroundImageUtils.loadCurrentBackgroundState(builder.host).config;
                // The checkbox box mirrors whether custom mode is active, independent of the
                // summary text chosen below.
                checked.value = st.mode == LiquidMode.CUSTOM;
                TextView textView = summryAutoIcon.getValueView();
                String displayName;
                // Branches by ordinal, so the summary relies on LiquidMode's declaration order:
                // ordinal 0 shows the automatic label, ordinal 1 the custom display name.
                switch (st.mode.ordinal()) {
                    case 0:
                        displayName = builder.getString(R.string.module_background_automatic);
                        break;
                    case 1:
                        displayName = st.displayName;
                        // A custom background without a stored display name falls back to the
                        // generic custom label.
                        if (displayName == null) displayName = builder.getString(R.string.module_background_custom);
                        break;
                    default:
                        // Any further mode aborts through Errors.throwUnsupported instead of
                        // leaving the text unchanged; the return is reached only if that call
                        // returns.
                        Errors.throwUnsupported();
                        return null;
                }
                textView.setText(displayName);
                return Unit.INSTANCE;
            }
            case 1: {
                List<String> options = (List<String>) second;
                SettingsBuilder builder2 = (SettingsBuilder) first;
                List<Number> optionValues = (List<Number>) third;
                // Pairs each option with the string resource id at the same position in
                // optionValues, so optionValues needs at least as many entries as options or get
                // throws IndexOutOfBoundsException. For example, options [a, b] with ids [r1, r2]
                // yield NativeChoice entries built from (a, text of r1) and (b, text of r2).
                List<NativeChoice> mapped = new ArrayList<NativeChoice>(CollectionUtils.collectionSizeOrDefault(options, 10));
                int index = 0;
                for (String option : options) {
                    // index turns negative only after int overflow past Integer.MAX_VALUE
                    // elements, which is reported through ListUtils.throwIndexOverflow.
                    if (index < 0) {
                        ListUtils.throwIndexOverflow();
                    }
                    mapped.add(new NativeChoice(option, builder2.getString(optionValues.get(index).intValue()), null));
                    ++index;
                }
                return mapped;
            }
            case 2: {
                IntBox checked2 = (IntBox) first;
                ColorInputResult entry = (ColorInputResult) third;
                BooleanBox lightMode = (BooleanBox) second;
                // True when the stored color differs from the entry's color resolved for the
                // current light-mode flag, returned boxed as Boolean.
                return checked2.value != entry.getResolvedColor(lightMode.value);
            }
            case 3: {
                SettingsBuilder builder3 = (SettingsBuilder) first;
                Slider slider = (Slider) second;
                TextView textView2 = (TextView) third;
                // Clamps the stored corner preference into 0..50 before it reaches the slider and
                // label. For example, a stored 73 shows as 50 with the label "50% / 50%", and a
                // stored -4 becomes 0.
                int percent = NumberUtils.coerceIn(
                    ((Number) builder3.host.getPrefs().getValue(DevSettingsKeys.devIconRoundCorner)).intValue(), 0, 50);
                slider.applyValue(percent, false);
                textView2.setText(percent + "% / 50%");
                return Unit.INSTANCE;
            }
            case 4: {
                FrostOverlay frostOverlay = (FrostOverlay) first;
                View v = (View) second;
                SampleBuffers into = (SampleBuffers) third;
                float[] targetValues = into.ys;
                // A failed lookup leaves NaN in every slot. NaN compares unequal to any float, so
                // a comparison like the one in kind 5 never treats these entries as unchanged.
                if (!frostOverlay.dispatcher.getMatrix(v, into.xs))
                    ArrayUtils.fill(into.xs, Float.NaN);
                View viewGroup = frostOverlay.attachedView;
                // ys holds the attached view's matrix, or NaN when no view is attached or its
                // lookup fails.
                if (viewGroup == null || !frostOverlay.dispatcher.getMatrix(viewGroup, targetValues))
                    ArrayUtils.fill(targetValues, Float.NaN);
                return Unit.INSTANCE;
            }
            case 5: {
                FrostOverlay frostOverlay2 = (FrostOverlay) first;
                View dv = (View) second;
                View someView = (View) third;
                View extractOverlay = frostOverlay2.attachedView;
                float[] dummyPosition = frostOverlay2.sampleX;
                float[] currentPosition = frostOverlay2.sampleY;
                // The attached view's matrix is read once for the whole pass into sampleY, while
                // sampleX is reused for each view's own matrix.
                boolean hasTargetDummy = extractOverlay != null
                    && frostOverlay2.dispatcher.getMatrix(extractOverlay, currentPosition);
                Iterator<Map.Entry<View, SampleBuffers>> iterator = frostOverlay2.samplesByView.entrySet().iterator();
                whileLoop: while (iterator.hasNext()) {
                    Map.Entry<View, SampleBuffers> next = iterator.next();
                    View key = next.getKey();
                    SampleBuffers value = next.getValue();
                    // Removal goes through the iterator, so the map is not modified behind the
                    // loop.
                    if (!key.isAttachedToWindow()) { iterator.remove(); continue; }
                    // Views under another root, or hidden themselves or through an ancestor, are
                    // neither invalidated nor removed.
                    if (key.getRootView() != dv || !key.isShown()) continue;
                    if (someView != null) {
                        if (key == someView) continue;
                        // Only views inside someView are considered.
                        Object parent = key.getParent();
                        while (true) {
                            View parentView = parent instanceof View ? (View) parent : null;
                            // Reaching a parent that is not a View means the walk left the
                            // hierarchy without meeting someView, so this entry is skipped.
                            if (parentView == null) continue whileLoop;
                            if (parentView == someView) break;
                            parent = parentView.getParent();
                        }
                    }
                    boolean skipInvalidate = false;
                    // Without the attached view's matrix, or when this view's matrix cannot be
                    // read, skipInvalidate stays false and the view is invalidated.
                    if (hasTargetDummy && frostOverlay2.dispatcher.getMatrix(key, dummyPosition)) {
                        // Skip views whose stored matrices are unchanged.
                        skipInvalidate = true;
                        float[] oldMatrix = value.xs;
                        // Both checks cover the first nine floats; any single difference,
                        // including a NaN slot, forces invalidation.
                        for (int i = 0; i < 9; i++) {
                            if (oldMatrix[i] != dummyPosition[i]) {
                                skipInvalidate = false;
                                break;
                            }
                        }
                        if (skipInvalidate) {
                            float[] oldTarget = value.ys;
                            for (int i = 0; i < 9; i++) {
                                if (oldTarget[i] != currentPosition[i]) {
                                    skipInvalidate = false;
                                    break;
                                }
                            }
                        }
                    }
                    // A view is skipped only when both its own matrix and the attached view's
                    // matrix match the stored copies. The stored buffers are not updated here.
                    if (skipInvalidate) continue;
                    key.invalidate();
                }
                return Unit.INSTANCE;
            }
            case 6: {
                XposedInterface.Invoker inv = (XposedInterface.Invoker) first;
                Object tgt = second;
                Object[] args = (Object[]) third;
                try {
                    // The invoker receives a fresh copy of args. Any Throwable it raises is logged
                    // and swallowed, so the caller always gets Unit.
                    inv.invoke(tgt, Arrays.copyOf(args, args.length));
                } catch (Throwable t) {
                    SettingsHub.logError(t, "JaltaTix");
                }
                return Unit.INSTANCE;
            }
            case 7: {
                Function0 shouldHook = (Function0) first;
                HookRegistry registry = (HookRegistry) second;
                XposedModule mod = (XposedModule) third;
                // shouldHook must return a non-null Boolean; anything else fails in the cast or
                // unboxing.
                if ((Boolean) shouldHook.invoke()) {
                    registry.install(mod);
                } else {
                    // The handle is unhooked and cleared under registry.lock as one step. A null
                    // handle is simply cleared again, so repeated calls do nothing more.
                    synchronized (registry.lock) {
                        XposedInterface.HookHandle hh = registry.hookHandle;
                        if (hh != null) hh.unhook();
                        registry.hookHandle = null;
                    }
                }
                return Unit.INSTANCE;
            }
            case 8: {
                HighlightOverlay highlightOverlay = (HighlightOverlay) first;
                TapState overlap = (TapState) second;
                BaseFocusView container = (BaseFocusView) third;
                // The token captured in TapState is checked against the scroller, so a callback
                // left over from an earlier request does not redraw. Kind 12 stores the scroller's
                // generation into that token.
                if (highlightOverlay.scroller.accepts(overlap.token))
                    container.postInvalidateOnAnimation();
                return Unit.INSTANCE;
            }
            case 9: {
                Transform onSelected = (Transform) second;
                NativeChoice current = (NativeChoice) third;
                SettingsBuilder builder4 = (SettingsBuilder) first;
                // The chosen value is handed on before runActions, so the actions see the new
                // selection.
                onSelected.invoke(current.value);
                builder4.runActions();
                return Unit.INSTANCE;
            }
            case 10: {
                TitleSummaryRow row = (TitleSummaryRow) third;
                Function0 getter = (Function0) first;
                Function0 supplier = (Function0) second;
                TextView textView3 = row.getValueView();
                String result = null;
                Iterator<NativeChoice> iterator = ((Iterable<NativeChoice>) getter.invoke()).iterator();
                NativeChoice match = null;
                while (iterator.hasNext()) {
                    NativeChoice next = iterator.next();
                    Object value = next.value;
                    // supplier is invoked again for every candidate, and the first choice whose
                    // value equals it wins.
                    if (ObjectUtils.equal(value, supplier.invoke())) {
                        match = next;
                        break;
                    }
                }
                if (match != null) result = match.title;
                // No match, or a match without a title, leaves the row blank rather than null.
                if (result == null) result = "";
                textView3.setText(result);
                return Unit.INSTANCE;
            }
            case 11: {
                HostActivity hostAct = (HostActivity) first;
                PagerLayout pg = (PagerLayout) second;
                SegmentedControl segmentedBar = (SegmentedControl) third;
                // The page is set twice, first with the truncated position and then with its
                // ceiling, each clamped to the valid page range. For example, position 1.4 sets
                // page 1 then page 2, while a whole position 2.0 sets page 2 both times.
                hostAct.setPage(NumberUtils.coerceIn((int) pg.getPagePosition(), 0, ListUtils.lastIndex(PageRegistry.pages)));
                hostAct.setPage(NumberUtils.coerceIn((int) Math.ceil(pg.getPagePosition()), 0, PageRegistry.pages.size() - 1));
                segmentedBar.setSlidePosition(pg.getPagePosition());
                hostAct.adapter.refresh();
                // Any pending job on the host is cancelled each time this runs.
                if (hostAct.pending != null) hostAct.pending.cancel();
                PageScrollState window = hostAct.scrollState;
                if (window != null) {
                    PageRecycler motionTarget = window.recycler;
                    ChildTracker driver = window.tracker;
                    // While scroll tracking is paused, nothing is pruned or scheduled.
                    if (!window.paused) {
                        driver.pruneAll(window.liveRoots, motionTarget);
                        // With system animators off, tracked children are cleared at once instead
                        // of waiting for a frame.
                        if (!ValueAnimator.areAnimatorsEnabled()) {
                            driver.clearAll(motionTarget);
                        } else if (!window.frameScheduled && !window.paused) {
                            window.frameScheduled = true;
                            Choreographer.getInstance().postFrameCallback(window.frameCallback);
                        }
                    }
                }
                return Unit.INSTANCE;
            }
            case 12: {
                LinkedHashMap<String, ItemRecord> byKey = (LinkedHashMap<String, ItemRecord>) first;
                SettingsSearchItem target = (SettingsSearchItem) second;
                HostActivity hostAct2 = (HostActivity) third;
                // Search ids with no recorded item leave the screen unchanged.
                ItemRecord hit = byKey.get(target.id);
                if (hit == null) return Unit.INSTANCE;
                // The tab's ordinal serves as both the page index and the frames index, so the tab
                // order has to match the page and frame order.
                int t = hit.section.tab.ordinal();
                PagerLayout pager = hostAct2.pager;
                if (pager != null) {
                    hostAct2.setPage(t);
                    pager.select(t, true);
                    View inner = ((FrameLayout) hostAct2.frames.get(t)).getChildAt(0);
                    // Only a page whose first frame child is a BaseFocusView can be scrolled and
                    // highlighted; otherwise the page switch is all that happens.
                    if (!(inner instanceof BaseFocusView)) return Unit.INSTANCE;
                    BaseFocusView container2 = (BaseFocusView) inner;
                    HighlightOverlay highlightOverlay2 = (HighlightOverlay) hostAct2.highlightLazy.getValue();
                    View item = hit.row;
                    View current2 = item;
                    // Outermost ancestor that is GONE.
                    View hasVisibility = null;
                    // The walk includes the row itself and runs to the top, so the last GONE view
                    // found is the outermost one.
                    while (current2 != null) {
                        if (current2.getVisibility() == View.GONE) hasVisibility = current2;
                        Object pv = current2.getParent();
                        current2 = pv instanceof View ? (View) pv : null;
                    }
                    if (hasVisibility != null) {
                        // Fall back to the nearest visible preceding sibling up the hierarchy.
                        whileLoop: while (true) {
                            Object parentVg = hasVisibility.getParent();
                            ViewGroup par2 = parentVg instanceof ViewGroup
                                ? (ViewGroup) parentVg : null;
                            if (par2 == null) break;
                            // Earlier siblings are scanned from nearest to farthest. For example,
                            // if the hidden view is child 3, children 2, 1 and 0 are tried in that
                            // order.
                            int index2 = par2.indexOfChild(hasVisibility) - 1;
                            while (-1 < index2) {
                                View v = par2.getChildAt(index2);
                                // A sibling counts only if it is VISIBLE and already laid out with
                                // a positive height.
                                View fin = v.getVisibility() == View.VISIBLE && v.getHeight() > 0 ? v : null;
                                if (fin != null) { item = fin; break whileLoop; }
                                --index2;
                            }
                            // When no sibling qualifies, the search climbs one level. If it
                            // reaches a parent that is not a ViewGroup, item keeps the original
                            // row.
                            hasVisibility = par2;
                        }
                    }
                    // Scroll offset for the target: the content's top offset plus 70 dp.
                    int visibility = hostAct2.contentTopOffset + hostAct2.dp(70);
                    List<View> confirm = java.util.Collections.emptyList();
                    highlightOverlay2.reset();
                    // The highlight is reset before this check, so a target outside the page
                    // container clears any old highlight and stops.
                    if (!CommonUtilKt.isDescendant(item, container2)) return Unit.INSTANCE;
                    StateHolder holder = new StateHolder();
                    StateHolder pending = new StateHolder();
                    Rect point = new Rect();
                    StateHolder editText = new StateHolder();
                    StateHolder fr = new StateHolder();
                    ScrollValueState dismiss = new ScrollValueState();
                    final BaseFocusView viewFin = container2;
                    ClipCallback proxy = new ClipCallback((byte) 8); dismiss.tracker = proxy; proxy.view = viewFin;
                    ModuleHooks call1 = new ModuleHooks((byte) 8); dismiss.listener = call1; call1.state = viewFin;
                    TapState overlap2 = new TapState();
                    BooleanBox touch = new BooleanBox();
                    ScrollTarget doneTarget = new ScrollTarget((byte) 0); doneTarget.host = highlightOverlay2; doneTarget.tap = overlap2;
                    // This kind 8 instance redraws the container only while the scroller still
                    // accepts overlap2's token.
                    DispatchLambda dispatch = new DispatchLambda((byte) 8); dispatch.first = highlightOverlay2; dispatch.second = overlap2; dispatch.third = viewFin;
                    ScrollTarget fails = new ScrollTarget((byte) 1); fails.host = highlightOverlay2; fails.tap = overlap2;
                    ScrollIntoViewTask animation = new ScrollIntoViewTask();
                    animation.host = highlightOverlay2; animation.tracker = overlap2; animation.touchHelper = touch;
                    final BaseFocusView scrollContainer2 = container2;
                    animation.scrollContainer = scrollContainer2; animation.view = item; animation.state = holder;
                    animation.candidates = confirm; animation.onFailure = dispatch; animation.vertical = true;
                    animation.offset = visibility; animation.rect = point;
                    DialogRunnable retry = new DialogRunnable((byte) 0); retry.host = highlightOverlay2; retry.store = overlap2; retry.state = touch; retry.dialog = viewFin;
                    retry.container = animation;
                    ViewTreeObserver controller = viewFin.getViewTreeObserver();
                    FocusScrollListener focusListener = new FocusScrollListener();
                    focusListener.highlight = highlightOverlay2; focusListener.tap = overlap2; focusListener.view = viewFin; focusListener.anchor = item;
                    focusListener.holder1 = holder; focusListener.easing = confirm; focusListener.scrollTarget1 = doneTarget; focusListener.dispatch = dispatch;
                    focusListener.scrollTarget2 = fails; focusListener.rect = point; focusListener.active = true; focusListener.offset = visibility;
                    focusListener.holder2 = pending; focusListener.runnable = retry; focusListener.holder3 = editText; focusListener.holder4 = fr; focusListener.updater = dismiss;
                    Flag scroller = highlightOverlay2.scroller;
                    DeferredAction pendingValue = new DeferredAction((byte) 2);
                    pendingValue.controller = controller; pendingValue.dialog = focusListener; pendingValue.layout = viewFin;
                    pendingValue.listener = dismiss; pendingValue.holder = fr; pendingValue.pendingHolder = pending;
                    pendingValue.editText = holder;
                    // The new pending action replaces the previous one in the scroller's single
                    // pendingAction field after clearPending(false) runs.
                    scroller.clearPending(false);
                    scroller.pendingAction = pendingValue;
                    // overlap2 records the scroller's current generation, and the callbacks built
                    // above that share this TapState check it.
                    overlap2.token = scroller.generation;
                    // The pre-draw listener drives the scroll. postInvalidateOnAnimation forces a
                    // draw on the next frame, so the listener runs even if nothing else changes.
                    controller.addOnPreDrawListener(focusListener);
                    viewFin.postInvalidateOnAnimation();
                }
                return Unit.INSTANCE;
            }
            default: {
                CopyOnWriteArraySet<TaskDispatcher> listeners = (CopyOnWriteArraySet<TaskDispatcher>) first;
                TaskDispatcher callback = (TaskDispatcher) second;
                PreferenceKey key = (PreferenceKey) third;
                // Removing a callback that is not registered changes nothing.
                listeners.remove(callback);
                // When the last listener for a key is removed, that key's entry is dropped from
                // RemoteSettings.listenersByKey, so no empty set lingers.
                if (listeners.isEmpty()) RemoteSettings.listenersByKey.remove(key.name);
                return Unit.INSTANCE;
            }
        }
    }
}
