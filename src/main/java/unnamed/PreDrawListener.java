/*
 * Runs one of five pre-draw checks against the object stored in target, picked by the kind byte
 * fixed at construction; target is cast to the type that kind expects. Kind 0 redraws a divider
 * layout whose content changed, kind 1 refreshes a drawable's clip, kind 2 syncs a glow controller
 * with its current background layer, kind 3 starts an off-thread tile render pass, and any other
 * kind finishes a one-shot setup for an expandable helper. Each branch lets the frame draw by
 * returning true, except the failed requirement check in the tile pass.
 */
package unnamed;

import kotlin.collections.CollectionsKt;
import kotlin.ranges.IntRange;

import android.animation.ValueAnimator;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class PreDrawListener implements ViewTreeObserver.OnPreDrawListener {
    /**
     * Must be set to the type matching kind before the listener is registered; a different type
     * fails the cast on the first pre-draw.
     */
    public Object target;
    public final byte kind;

    public PreDrawListener(byte kind) {
        this.kind = kind;
    }

    @Override
    public final boolean onPreDraw() {
        switch (this.kind) {
            case 0: {
                DividerLinearLayout layout = (DividerLinearLayout) target;
                // Compares a freshly computed signature with the stored one; this branch only
                // invalidates and never writes contentSignature back.
                if (layout.drawsDividers && layout.computeContentSignature() != layout.contentSignature) {
                    layout.invalidate();
                }
                return true;
            }
            case 1: {
                ClipOverlayDrawable drawable = (ClipOverlayDrawable) target;
                // geometryCheck runs on every pre-draw, and the clip is rebuilt only when it
                // returns false.
                if (!((Boolean) drawable.geometryCheck.invoke()).booleanValue()) {
                    drawable.updateClip();
                }
                return true;
            }
            case 2: {
                GlowController controller = (GlowController) target;
                List<ItemAnimationState> items = controller.items;
                // While paused, the controller ignores layer changes entirely; they are detected
                // on the first pre-draw after paused is cleared, since the cache is left
                // untouched.
                if (!controller.paused) {
                    BackgroundLayer newLayer = (BackgroundLayer) controller.layerSupplier.invoke();
                    // A null layer snapshots as duration Long.MIN_VALUE with all flags false.
                    // Enabled also requires visible, so a layer that is enabled but not drawing
                    // counts as disabled.
                    long newDuration = newLayer != null ? newLayer.getDuration() : Long.MIN_VALUE;
                    boolean newReady = newLayer != null && newLayer.isReady();
                    boolean newVisible = newLayer != null && newLayer.shouldDraw();
                    boolean newEnabled = newVisible && newLayer.isEnabled();
                    // Nothing happens unless some part of the snapshot differs from the cached
                    // copy or dirty was set, so a frame with an unchanged layer costs only these
                    // comparisons.
                    if (newLayer != controller.currentLayer || newDuration != controller.currentDuration || newReady != controller.currentReady || newVisible != controller.currentVisible || newEnabled != controller.currentEnabled || controller.dirty) {
                        boolean layerChanged = newLayer != controller.currentLayer;
                        if (layerChanged) {
                            // The previous layer is detached before any view is bound to the new
                            // one.
                            controller.detachLayer(controller.currentLayer);
                        }
                        // A change in only duration or ready skips rebinding, but the cache is
                        // still updated, the views are invalidated and the refresh calls below
                        // still run.
                        if (layerChanged || newVisible != controller.currentVisible || newEnabled != controller.currentEnabled || controller.dirty) {
                            GlowFrameLayout glow = controller.glow;
                            // dirty is cleared as soon as it has forced one rebinding.
                            controller.dirty = false;
                            // When visible, capture is turned on before binding. Each item's main
                            // view is bound to glow, while the views in each item's items list are
                            // bound to glow only when the layer is enabled, and to null otherwise.
                            if (newVisible) {
                                glow.setContentCaptureEnabled(true);
                                glow.setOnContentInvalidated$lumen_engine(null);
                                for (ItemAnimationState item : items) {
                                    if (newLayer != null) {
                                        newLayer.bindGlassToView(item.view, glow);
                                    }
                                }
                                GlowFrameLayout decorationView = newLayer != null && newLayer.isEnabled() ? glow : null;
                                for (ItemAnimationState item2 : items) {
                                    for (View view : (List<View>) item2.items) {
                                        if (newLayer != null) {
                                            newLayer.bindGlassToView(view, decorationView);
                                        }
                                    }
                                }
                            } else {
                                // When hidden, every main and secondary view is unbound with null
                                // before capture is turned off, the reverse of the visible order.
                                for (ItemAnimationState item3 : items) {
                                    if (newLayer != null) {
                                        newLayer.bindGlassToView(item3.view, null);
                                    }
                                }
                                for (ItemAnimationState item4 : items) {
                                    for (View view2 : (List<View>) item4.items) {
                                        if (newLayer != null) {
                                            newLayer.bindGlassToView(view2, null);
                                        }
                                    }
                                }
                                glow.setOnContentInvalidated$lumen_engine(null);
                                glow.setContentCaptureEnabled(false);
                            }
                        }
                        // The cache is written after the rebinding, so the next pre-draw compares
                        // against this frame's snapshot.
                        controller.currentLayer = newLayer;
                        controller.currentDuration = newDuration;
                        controller.currentReady = newReady;
                        controller.currentVisible = newVisible;
                        controller.currentEnabled = newEnabled;
                        // A new layer restarts every item's legibility: any running animator is
                        // cancelled and dropped, the end state returns to DEFAULT, and
                        // applyLegibility gets true as its last argument.
                        if (layerChanged) {
                            for (ItemAnimationState item5 : items) {
                                ValueAnimator animator = item5.animator;
                                if (animator != null) {
                                    animator.cancel();
                                }
                                item5.animator = null;
                                item5.endState = GlowLegibility.DEFAULT;
                                controller.applyLegibility(item5, GlowLegibility.DEFAULT, true);
                            }
                        }
                        // Every view in controller.views is invalidated first; refreshLayers and
                        // then updateState run after, in that order.
                        Iterator viewIterator = controller.views.values().iterator();
                        while (viewIterator.hasNext()) {
                            ((View) viewIterator.next()).invalidate();
                        }
                        controller.refreshLayers();
                        controller.updateState();
                    }
                }
                return true;
            }
            case 3: {
                TileRenderer renderer = (TileRenderer) target;
                SlotTable slot = renderer.tileCache;
                // An inactive renderer, an empty cache, or a root that is detached or has zero
                // width or height makes this pass do nothing.
                if (renderer.isActive()) {
                    // Stale entries are expunged first, so the emptiness check runs on the table
                    // after that cleanup.
                    slot.expungeStaleEntries();
                    if (!((HashMap) slot.table).isEmpty()) {
                        FrameLayout rootLayout = renderer.layout;
                        if (rootLayout != null && rootLayout.isAttachedToWindow() && rootLayout.getWidth() > 0 && rootLayout.getHeight() > 0) {
                            // The flag set when the renderer invalidated the views itself is read
                            // once and cleared.
                            boolean ownRedraw = renderer.redrawNeeded;
                            renderer.redrawNeeded = false;
                            // Every entry is marked dirty after a stop, or when the root is dirty
                            // and not from the renderer's own redraw.
                            if (renderer.stopped || (!ownRedraw && rootLayout.isDirty())) {
                                Iterator entryIterator = slot.values2().iterator();
                                while (entryIterator.hasNext()) {
                                    ((RenderTile) entryIterator.next()).dirty = true;
                                }
                            }
                            // stopped has been consumed by the marking above, so it is cleared for
                            // later passes.
                            renderer.stopped = false;
                            Collection entries = slot.values2();
                            if (entries.isEmpty()) {
                                return true;
                            }
                            Iterator it = entries.iterator();
                            // The loop only looks for the first dirty tile. Finding one runs a
                            // single render pass and returns; when no tile is dirty, it falls
                            // through to return true.
                            while (it.hasNext()) {
                                if (((RenderTile) it.next()).dirty) {
                                    // While a pass is in flight no new one starts; refreshing is
                                    // set further down and is not cleared in this method.
                                    if (renderer.refreshing) {
                                        return true;
                                    }
                                    // One frame time serves both the visibility task and any
                                    // rescheduled frame.
                                    long frameTimeNanos = System.nanoTime();
                                    PositionTracker helper = renderer.transformHelper;
                                    ViewVisibilityTask host = new ViewVisibilityTask();
                                    host.host = renderer;
                                    host.rootLayout = rootLayout;
                                    host.frameTime = frameTimeNanos;
                                    // The fence orders the field writes before the object is
                                    // handed on, here and before each later hand-off.
                                    VarHandle.storeStoreFence();
                                    // computeTasks receives a ViewVisibilityTask holding the
                                    // renderer, root and frame time. A null result stops the
                                    // renderer, sets invalidated and invalidates every live tile.
                                    // An empty list asks for another frame at the same frame time
                                    // without rendering.
                                    List tasks = (List) helper.computeTasks(host);
                                    if (tasks == null) {
                                        renderer.invalidated = true;
                                        renderer.stop();
                                        renderer.tileCache.forEachLive(InvalidateFunction.invalidateFunction);
                                        return true;
                                    }
                                    // Activity is checked again after computeTasks, and the tasks
                                    // are dropped if the renderer went inactive meanwhile.
                                    if (!renderer.isActive()) {
                                        return true;
                                    }
                                    if (tasks.isEmpty()) {
                                        renderer.scheduleFrame(frameTimeNanos);
                                        return true;
                                    }
                                    // Set before any work is handed off, so the check above blocks
                                    // overlapping passes.
                                    renderer.refreshing = true;
                                    // The generation at dispatch time goes to the callbacks along
                                    // with the full task list.
                                    int generation = renderer.generation;
                                    ArrayList keys = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
                                    Iterator taskIterator = tasks.iterator();
                                    while (taskIterator.hasNext()) {
                                        keys.add(((RenderTask) taskIterator.next()).key);
                                    }
                                    ArrayList areas = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(tasks, 10));
                                    for (RenderTask task : (List<RenderTask>) tasks) {
                                        // The cast to long happens before the multiply, so a 50000
                                        // by 50000 task yields 2500000000 instead of overflowing
                                        // int.
                                        areas.add(Long.valueOf((long) task.width * task.height));
                                    }
                                    // With fewer than 4 threads, or fewer than two key groups
                                    // below, order stays null and one LuminanceTask renders every
                                    // task.
                                    int threads = ((Number) LazyHolder.lazy.getValue()).intValue();
                                    if (keys.size() != areas.size()) {
                                        Errors.throwInvalidArgument("Failed requirement.");
                                        return false;
                                    }
                                    List list = null;
                                    if (threads >= 4) {
                                        ArrayList groups = new ArrayList<>();
                                        ArrayList indices = new ArrayList<>();
                                        ArrayList sums = new ArrayList<>();
                                        Iterator it2 = keys.iterator();
                                        int index = 0;
                                        // Tasks whose keys are the same object form one group,
                                        // which holds their indices and summed area. For keys A,
                                        // B, A with areas 10, 20, 30, this gives groups A and B,
                                        // indices [0, 2] and [1], and sums 40 and 20.
                                        while (it2.hasNext()) {
                                            Object key = it2.next();
                                            int nextIndex = index + 1;
                                            if (index < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            // Groups are matched by identity.
                                            Iterator groupIterator = groups.iterator();
                                            int groupIndex = 0;
                                            while (true) {
                                                if (!groupIterator.hasNext()) {
                                                    groupIndex = -1;
                                                    break;
                                                }
                                                if (groupIterator.next() == key) {
                                                    break;
                                                }
                                                groupIndex++;
                                            }
                                            if (groupIndex < 0) {
                                                groups.add(key);
                                                indices.add(new ArrayList());
                                                sums.add(Long.valueOf(0L));
                                                groupIndex = groups.size() - 1;
                                            }
                                            ((Collection) indices.get(groupIndex)).add(index);
                                            long sum = ((Number) sums.get(groupIndex)).longValue();
                                            sums.set(groupIndex, ((Number) areas.get(index)).longValue() + sum);
                                            index = nextIndex;
                                        }
                                        if (groups.size() >= 2) {
                                            ArrayList selected = new ArrayList<>();
                                            IntRange groupIndices = CollectionsKt.getIndices(groups);
                                            KeyComparator comparator = new KeyComparator((byte) 2);
                                            comparator.source = sums;
                                            VarHandle.storeStoreFence();
                                            // Greedily balances group areas between two halves and keeps the indices of the second half.
                                            long firstTotal = 0L;
                                            long secondTotal = 0L;
                                            // Groups are visited in the comparator's order over
                                            // sums. Continuing the example, if A comes first, it
                                            // joins the first half since 0 <= 0, raising that
                                            // total to 40. B then goes to the second half since 40
                                            // > 0, so selected is [1].
                                            for (Number number : (List<Number>) CollectionsKt.sortedWith(groupIndices, comparator)) {
                                                int groupIdx = number.intValue();
                                                if (firstTotal <= secondTotal) {
                                                    firstTotal += ((Number) sums.get(groupIdx)).longValue();
                                                    continue;
                                                }
                                                secondTotal += ((Number) sums.get(groupIdx)).longValue();
                                                CollectionsKt.addAll(selected, (Iterable) indices.get(groupIdx));
                                            }
                                            // selected can be empty, for example when every sum is
                                            // 0, since 0 <= 0 keeps sending groups to the first
                                            // half. Otherwise its indices are sorted ascending so
                                            // those tasks keep their original relative order.
                                            if (selected.size() <= 1) {
                                                list = CollectionsKt.toList(selected);
                                            } else {
                                                Object[] array = selected.toArray(new Comparable[0]);
                                                Comparable[] comparables = (Comparable[]) array;
                                                if (comparables.length > 1) {
                                                    Arrays.sort(comparables);
                                                }
                                                list = Arrays.asList(array);
                                            }
                                        }
                                    }
                                    List order = list;
                                    if (order != null) {
                                        // orderedTasks holds the second-half tasks in index order
                                        // and leftovers holds all the others in their original
                                        // order, so each task lands in exactly one list.
                                        ArrayList orderedTasks = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(order, 10));
                                        Iterator it3 = order.iterator();
                                        while (it3.hasNext()) {
                                            Number next = (Number) it3.next();
                                            orderedTasks.add((RenderTask) tasks.get(next.intValue()));
                                        }
                                        ArrayList leftovers = new ArrayList<>();
                                        Iterator leftoverIterator = tasks.iterator();
                                        int taskIndex = 0;
                                        while (leftoverIterator.hasNext()) {
                                            Object obj3 = leftoverIterator.next();
                                            int nextTaskIndex = taskIndex + 1;
                                            if (taskIndex < 0) {
                                                CollectionsKt.throwIndexOverflow();
                                                throw null;
                                            }
                                            if (!order.contains(taskIndex)) {
                                                leftovers.add(obj3);
                                            }
                                            taskIndex = nextTaskIndex;
                                        }
                                        // The counter starting at 2 and the failure flag are
                                        // shared by the callback and the batch task; the callback
                                        // also gets the renderer, the generation and the full task
                                        // list.
                                        AtomicInteger remaining = new AtomicInteger(2);
                                        AtomicBoolean invalidated = new AtomicBoolean(false);
                                        ListCallback listener = new ListCallback();
                                        listener.renderer = renderer;
                                        listener.failed = invalidated;
                                        listener.remaining = remaining;
                                        listener.generation = generation;
                                        listener.results = tasks;
                                        VarHandle.storeStoreFence();
                                        // The batch task carries the lazily created
                                        // ExecutorService, both halves and the full list, and is
                                        // itself started on the renderer's executor.
                                        Object value = renderer.lazyValue.getValue();
                                        ExecutorService service = (ExecutorService) value;
                                        Executor executor = renderer.getExecutor();
                                        BatchRenderTask x = new BatchRenderTask();
                                        x.service = service;
                                        x.remaining = remaining;
                                        x.listener = listener;
                                        x.leftovers = leftovers;
                                        x.tasks = tasks;
                                        x.orderedTasks = orderedTasks;
                                        VarHandle.storeStoreFence();
                                        executor.execute(x);
                                        return true;
                                    }
                                    Executor executor2 = renderer.getExecutor();
                                    // Without a split, one LuminanceTask with kind 4 gets every
                                    // task and the generation.
                                    LuminanceTask x2 = new LuminanceTask((byte) 4);
                                    x2.renderer = renderer;
                                    x2.tasks = tasks;
                                    x2.generation = generation;
                                    VarHandle.storeStoreFence();
                                    executor2.execute(x2);
                                    return true;
                                }
                            }
                            return true;
                        }
                        return true;
                    }
                    return true;
                }
                return true;
            }
            default: {
                // The listener saved in preDrawListener is removed and the field cleared first, so
                // that listener does not fire on later frames.
                ExpandableHelper helper2 = (ExpandableHelper) target;
                PreDrawListener pending = helper2.preDrawListener;
                View content = helper2.content;
                if (pending != null) {
                    ViewTreeObserver it4 = content.getViewTreeObserver();
                    // Removing from an observer that is no longer alive throws
                    // IllegalStateException, so a dead observer is skipped.
                    ViewTreeObserver target2 = it4.isAlive() ? it4 : null;
                    if (target2 != null) {
                        target2.removeOnPreDrawListener(pending);
                    }
                }
                helper2.preDrawListener = null;
                // A detached content view gets no setup. Otherwise its laid-out height is recorded
                // first, then attach, the root controller's onPreDraw and scheduleFrame run in
                // that order.
                if (content.isAttachedToWindow()) {
                    helper2.measuredHeight = content.getHeight();
                    helper2.attach();
                    CollapseAnimator animator = helper2.rootController;
                    if (animator != null) {
                        animator.onPreDraw();
                    }
                    helper2.scheduleFrame();
                }
                return true;
            }
        }
    }
}
