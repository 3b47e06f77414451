/*
 * Expands and collapses a content view inside a container with a spring, and collects the views
 * around it that the height change affects. attach walks up from the content through ancestors
 * that wrap their height. On the way it records sibling views lying below, row segments whose
 * height is held by a taller neighbour, and ancestors whose outline is clipped. The walk stops at
 * the first vertically scrollable ancestor or at one with a fixed height. Each helper joins one
 * CollapseAnimator per root view, shared through rootHandlers, and outline state per view group is
 * shared through outlineCache. setExpanded either snaps with applyStateNow or animates through
 * scheduleFrame, and release and releaseOutlines undo the registrations.
 */
package unnamed;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import kotlin.collections.CollectionsKt;
import kotlin.collections.IntIterator;
import kotlin.ranges.IntRange;
import kotlin.ranges.RangesKt;
import android.animation.ValueAnimator;
import android.graphics.Outline;
import android.graphics.drawable.Drawable;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TableRow;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.WeakHashMap;

public final class ExpandableHelper {
    public final ContextView container;
    public final DividerLinearLayout content;
    public final View icon;
    public final Function0 callback;
    public float arrowSize;
    public float startOffset;
    public float endOffset;
    /**
     * ParentRecords returned by trackOutline; hasClipTargets mirrors whether this list is
     * non-empty, which lets releaseOutlines skip the loop.
     */
    public List clipTargets;
    public final SpringFrameCallback frameCallback;
    public long frameStartNanos;
    public final float paddingEnd;
    public final float paddingStart;
    public final float gap;
    public CollapseAnimator rootController;
    /**
     * Holds the non-scrolling ancestors visited by attach, nearest first; RowSegment.parentIndex
     * indexes into this list.
     */
    public List scrollParents;
    /**
     * First ancestor that can scroll vertically in either direction, or null when the walk ended
     * for another reason.
     */
    public ViewGroup scrollParent;
    /**
     * RowSegments from row-like ancestors, nearest first. ViewHolderInfo.index and
     * ParentRecord.segmentIndex hold how many segments lay between the content and that view,
     * which is the count computeOffset takes as i.
     */
    public List segments;
    public List siblings;
    public boolean skipNext;
    /**
     * Every child of the content at attach time, whatever its visibility.
     */
    public List visibleChildren;
    /**
     * Weak keys keep a cached LayoutState from holding its view group alive; there is one
     * LayoutState per group, shared by every helper that tracks it.
     */
    public static final WeakHashMap outlineCache = new WeakHashMap();
    public static final WeakHashMap rootHandlers = new WeakHashMap();
    public final SpringMotion animator;
    /**
     * Content height captured before animating. While it is 0, an expand goes through the pre-draw
     * path rather than animating at once.
     */
    public int measuredHeight;
    /**
     * Set while a Choreographer callback is posted, so scheduleFrame never posts it twice.
     */
    public boolean frameScheduled;
    public boolean hasClipTargets;
    public boolean expanded;
    /**
     * Non-null while an expand waits for the next pre-draw pass; cancelPending removes it.
     */
    public PreDrawListener preDrawListener;
    public final float defaultRadius;

    /**
     * The spring starts at rest at 0, which is collapsed, and the sizes scale with density, so 12
     * dp of defaultRadius becomes 36 px at density 3.
     */
    public ExpandableHelper(ContextView container, DividerLinearLayout content, View icon, float density, Function0 callback) {
        this.container = container;
        this.content = content;
        this.icon = icon;
        this.callback = callback;
        SpringMotion springMotion = new SpringMotion();
        springMotion.position = 0.0f;
        springMotion.velocity = 0.0f;
        springMotion.target = 0.0f;
        springMotion.restThreshold = 0.003f;
        springMotion.damping = 0.06f;
        this.animator = springMotion;
        this.paddingStart = 22.0f * density;
        this.gap = 8.0f * density;
        this.paddingEnd = 18.0f * density;
        this.defaultRadius = 12.0f * density;
        List emptyList = CollectionsKt.emptyList();
        this.clipTargets = emptyList;
        this.scrollParents = emptyList;
        this.siblings = emptyList;
        this.segments = emptyList;
        this.visibleChildren = emptyList;
        SpringFrameCallback springFrameCallback = new SpringFrameCallback();
        springFrameCallback.owner = this;
        VarHandle.storeStoreFence();
        this.frameCallback = springFrameCallback;
    }

    public final void attach() {
        // Undoes the outline registrations of any earlier attach before the walk below rebuilds
        // them.
        releaseOutlines();
        this.scrollParent = null;
        ArrayList arrayList = new ArrayList();
        ArrayList arrayList2 = new ArrayList();
        ArrayList arrayList3 = new ArrayList();
        ArrayList arrayList4 = new ArrayList();
        DividerLinearLayout view = this.content;
        View view2 = this.container;
        View view3 = view;
        while (true) {
            ViewParent parent = view3.getParent();
            ViewGroup parentGroup;
            if (parent instanceof ViewGroup) {
                parentGroup = (ViewGroup) parent;
            } else {
                parentGroup = null;
            }
            if (parentGroup == null) {
                break;
            }
            // The walk ends at the first ancestor that can scroll vertically either way; it is
            // kept as scrollParent but not added to scrollParents.
            if (parentGroup.canScrollVertically(-1) || parentGroup.canScrollVertically(1)) {
                this.scrollParent = parentGroup;
                break;
            }
            arrayList.add(parentGroup);
            // Number of row segments found so far; views collected at this level use it as their
            // index.
            int size = arrayList4.size();
            boolean isLinear = parentGroup instanceof LinearLayout;
            LinearLayout linearLayout;
            if (isLinear && (linearLayout = (LinearLayout) parentGroup).getOrientation() == 1) {
                // Vertical list: every child after this one sits below it
                int indexOfChild = parentGroup.indexOfChild(view3);
                if (indexOfChild >= 0) {
                    int childCount = linearLayout.getChildCount();
                    for (int i = indexOfChild + 1; i < childCount; i++) {
                        View childAt = parentGroup.getChildAt(i);
                        ViewHolderInfo viewHolderInfo = new ViewHolderInfo();
                        viewHolderInfo.view = childAt;
                        viewHolderInfo.index = size;
                        VarHandle.storeStoreFence();
                        arrayList2.add(viewHolderInfo);
                    }
                }
            } else if (!(parentGroup instanceof GridLayout) && !(parentGroup instanceof TableLayout) && !(parentGroup instanceof TableRow)
                    && (!isLinear || ((LinearLayout) parentGroup).getOrientation() != 0)) {
                // Free layout: children below this one that overlap it horizontally
                int childCount4 = parentGroup.getChildCount();
                for (int i4 = 0; i4 < childCount4; i4++) {
                    View childAt4 = parentGroup.getChildAt(i4);
                    // The 1 px tolerance lets a child whose top sits just above this view's bottom
                    // still count as below it.
                    if (childAt4 != view3 && childAt4.getTop() >= view3.getBottom() - 1.0f) {
                        float left = childAt4.getLeft();
                        float right = childAt4.getRight();
                        float left2 = view3.getLeft();
                        if (left < view3.getRight() && right > left2) {
                            ViewHolderInfo viewHolderInfo = new ViewHolderInfo();
                            viewHolderInfo.view = childAt4;
                            viewHolderInfo.index = size;
                            VarHandle.storeStoreFence();
                            arrayList2.add(viewHolderInfo);
                        }
                    }
                }
            } else {
                // Row-like layout: the row keeps the height of its tallest other child
                int childCount2 = parentGroup.getChildCount();
                // f ends as the height of the tallest other child that is not GONE (8). In
                // GridLayout and table layouts only children overlapping this view vertically
                // count; in a horizontal LinearLayout every such child counts.
                float f = 0.0f;
                for (int i2 = 0; i2 < childCount2; i2++) {
                    View childAt2 = parentGroup.getChildAt(i2);
                    if (childAt2 != view3 && childAt2.getVisibility() != 8) {
                        if (!isLinear) {
                            float top = childAt2.getTop();
                            float bottom = childAt2.getBottom();
                            float top2 = view3.getTop();
                            if (top < view3.getBottom() && bottom > top2) {
                                f = Math.max(f, childAt2.getHeight());
                            }
                        } else {
                            f = Math.max(f, childAt2.getHeight());
                        }
                    }
                }
                float height = view3.getHeight();
                // parentIndex is this ancestor's position in the ancestor list that was just
                // appended to.
                int size2 = arrayList.size() - 1;
                RowSegment segment = new RowSegment();
                segment.height = height;
                segment.maxChildHeight = f;
                segment.parentIndex = size2;
                VarHandle.storeStoreFence();
                arrayList4.add(segment);
                // In grid and table layouts, children below are also collected. Their index is
                // taken after this level's segment is added, so they move through this row too:
                // with the first row ancestor, the index is 1.
                if (!isLinear) {
                    int childCount3 = parentGroup.getChildCount();
                    for (int i3 = 0; i3 < childCount3; i3++) {
                        View childAt3 = parentGroup.getChildAt(i3);
                        if (childAt3 != view3 && childAt3.getTop() >= view3.getBottom() - 1.0f) {
                            int size3 = arrayList4.size();
                            ViewHolderInfo viewHolderInfo = new ViewHolderInfo();
                            viewHolderInfo.view = childAt3;
                            viewHolderInfo.index = size3;
                            VarHandle.storeStoreFence();
                            arrayList2.add(viewHolderInfo);
                        }
                    }
                }
            }
            // The container is tracked before the height check below, so it is tracked whenever
            // the walk reaches it, with the segment count from below this level.
            if (parentGroup == view2) {
                arrayList3.add(trackOutline(parentGroup, size));
            }
            ViewGroup.LayoutParams layoutParams2 = parentGroup.getLayoutParams();
            // -2 is WRAP_CONTENT; an ancestor with another height, or with no LayoutParams, ends
            // the walk after its own level.
            if (layoutParams2 == null || layoutParams2.height != -2) {
                break;
            }
            // Other wrap-content ancestors with a background are tracked too, indexed after this
            // level's segment.
            if (parentGroup != view2 && parentGroup.getBackground() != null) {
                arrayList3.add(trackOutline(parentGroup, arrayList4.size()));
            }
            view3 = parentGroup;
        }
        this.scrollParents = arrayList;
        this.siblings = arrayList2;
        this.segments = arrayList4;
        this.clipTargets = arrayList3;
        this.hasClipTargets = !arrayList3.isEmpty();
        IntRange until = RangesKt.until(0, view.getChildCount());
        ArrayList arrayList5 = new ArrayList(CollectionsKt.collectionSizeOrDefault(until, 10));
        Iterator iterator = until.iterator();
        while (true) {
            IntIterator it = (IntIterator) iterator;
            if (!it.hasNext()) {
                break;
            }
            arrayList5.add(view.getChildAt(it.nextInt()));
        }
        this.visibleChildren = arrayList5;
        // Passes measuredHeight to the spring, so callers set measuredHeight before calling
        // attach, as setExpanded does.
        this.animator.setFrequency(this.measuredHeight);
        // Every helper under one root view shares one controller, created on first use and
        // registered for pre-draw and attach-state events on that root.
        if (this.rootController == null) {
            View rootView = view2.getRootView();
            WeakHashMap weakHashMap = rootHandlers;
            Object obj = weakHashMap.get(rootView);
            if (obj == null) {
                CollapseAnimator created = new CollapseAnimator();
                obj = created;
                created.anchorView = rootView;
                created.rowViews = new ArrayList();
                created.drawQueue = new ArrayList();
                created.dirtyViews = new LinkedHashSet();
                EntryMap entryMap = new EntryMap();
                entryMap.entries = new LinkedHashMap();
                VarHandle.storeStoreFence();
                created.entryMap = entryMap;
                created.offsets = new LinkedHashMap();
                (created.viewTreeObserver = rootView.getViewTreeObserver()).addOnPreDrawListener(created);
                rootView.addOnAttachStateChangeListener(created);
                VarHandle.storeStoreFence();
                weakHashMap.put(rootView, obj);
            }
            CollapseAnimator collapseAnimator = (CollapseAnimator) obj;
            ArrayList rows = collapseAnimator.rowViews;
            rows.add(this);
            // Rows are kept ordered by OrderComparator whenever more than one is registered;
            // scrollOffset is bumped on every change to the list, here and in release.
            if (rows.size() > 1) {
                CollectionsKt.sortWith(rows, new OrderComparator((byte) 2));
            }
            collapseAnimator.scrollOffset++;
            this.rootController = collapseAnimator;
        }
        view2.invalidate();
    }

    public final void releaseOutlines() {
        if (this.hasClipTargets) {
            // Only groups this helper is still registered in are changed. When the last helper
            // leaves, the clip flag and outline provider saved by trackOutline are restored.
            // Otherwise the shared state recomputes its total from the current height and lays out
            // again for the helpers that remain.
            for (ParentRecord parentRecord : (List<ParentRecord>) this.clipTargets) {
                LayoutState layoutState = parentRecord.state;
                ViewGroup viewGroup = parentRecord.container;
                ValueWriter valueWriter = layoutState.layout;
                if (layoutState.weights.remove(this) != null) {
                    if (layoutState.weights.isEmpty()) {
                        viewGroup.setClipToOutline(valueWriter.initialized);
                        ViewOutlineProvider outlineProvider = (ViewOutlineProvider) valueWriter.writer;
                        if (outlineProvider == null) {
                            // A saved null provider is restored as ViewOutlineProvider.BACKGROUND.
                            outlineProvider = ViewOutlineProvider.BACKGROUND;
                        }
                        viewGroup.setOutlineProvider(outlineProvider);
                        Drawable background = viewGroup.getBackground();
                        if (background != null) {
                            // The background bounds are reset to the full view size on restore.
                            background.setBounds(0, 0, viewGroup.getWidth(), viewGroup.getHeight());
                        }
                        viewGroup.invalidateOutline();
                        outlineCache.remove(viewGroup);
                    } else {
                        layoutState.total = viewGroup.getHeight();
                        layoutState.layoutChildren(viewGroup);
                    }
                }
            }
            this.hasClipTargets = false;
        }
        // Clip bounds on the container are cleared even when no outline was tracked.
        this.container.setClipBounds(null);
    }

    /**
     * Registers this helper, with weight 0, in the shared LayoutState of the view group, creating
     * that state on first use, and returns a record tying the group to a segment index. The first
     * helper to create the state sets its radius and saves the group's original outline provider,
     * clip flag and height.
     */
    public final ParentRecord trackOutline(ViewGroup viewGroup, int i) {
        WeakHashMap weakHashMap = outlineCache;
        Object obj = weakHashMap.get(viewGroup);
        if (obj == null) {
            Drawable background = viewGroup.getBackground();
            float defaultRadius = this.defaultRadius;
            if (background != null) {
                Outline outline = new Outline();
                Object radiusResult;
                try {
                    background.getOutline(outline);
                    radiusResult = outline.getRadius();
                } catch (Throwable th) {
                    radiusResult = ResultUnwrapper.failure(th);
                }
                Float nan = Float.NaN;
                // If getOutline throws, the radius becomes NaN. NaN fails the finite check
                // Math.abs(x) <= Float.MAX_VALUE, as do infinities and negative values, so
                // defaultRadius is kept; a background reporting 24 gives 24.
                float floatValue = ((Number) (radiusResult instanceof Result.Failure ? nan : radiusResult)).floatValue();
                if (Math.abs(floatValue) <= Float.MAX_VALUE && floatValue >= 0.0f) {
                    defaultRadius = floatValue;
                }
            }
            LayoutState layoutState = new LayoutState();
            obj = layoutState;
            layoutState.ratio = defaultRadius;
            ViewOutlineProvider outlineProvider = viewGroup.getOutlineProvider();
            boolean clipToOutline = viewGroup.getClipToOutline();
            ValueWriter valueWriter = new ValueWriter();
            valueWriter.writer = outlineProvider;
            valueWriter.initialized = clipToOutline;
            VarHandle.storeStoreFence();
            layoutState.layout = valueWriter;
            layoutState.weights = new LinkedHashMap();
            layoutState.total = viewGroup.getHeight();
            layoutState.initialHeight = viewGroup.getHeight();
            layoutState.owner = new ShapeOutlineProvider(obj, (byte) 3);
            VarHandle.storeStoreFence();
            weakHashMap.put(viewGroup, obj);
        }
        LayoutState layoutState2 = (LayoutState) obj;
        // putIfAbsent leaves any weight already stored for this helper unchanged when it tracks
        // the group again.
        layoutState2.weights.putIfAbsent(this, Float.valueOf(0.0f));
        ParentRecord parentRecord = new ParentRecord();
        parentRecord.container = viewGroup;
        parentRecord.state = layoutState2;
        parentRecord.segmentIndex = i;
        VarHandle.storeStoreFence();
        return parentRecord;
    }

    public final void release() {
        CollapseAnimator collapseAnimator = this.rootController;
        if (collapseAnimator != null) {
            ArrayList arrayList = collapseAnimator.rowViews;
            // The controller is touched only if this helper was still in its row list. It is reset
            // once the list is empty and it is not dispatching; otherwise its anchor is
            // invalidated so it redraws.
            if (arrayList.remove(this)) {
                collapseAnimator.scrollOffset++;
                if (!collapseAnimator.dispatching && arrayList.isEmpty()) {
                    collapseAnimator.reset();
                } else {
                    collapseAnimator.anchorView.invalidate();
                }
            }
        }
        this.rootController = null;
        // The collected lists are cleared, but visibleChildren keeps its last contents.
        List emptyList = CollectionsKt.emptyList();
        this.segments = emptyList;
        this.siblings = emptyList;
        this.clipTargets = emptyList;
        this.scrollParents = emptyList;
        this.scrollParent = null;
        this.skipNext = false;
    }

    /**
     * z is the wanted state and z2 asks for animation. A repeated animated request for the current
     * state, with nothing pending, is ignored.
     */
    public final void setExpanded(boolean z, boolean z2) {
        if (z2 && z == this.expanded && this.preDrawListener == null && !this.frameScheduled) {
            return;
        }
        this.skipNext = false;
        // Without animation, before the container's first layout, or with animators disabled
        // system-wide, the change is applied at once.
        if (!z2 || !this.container.isLaidOut() || !ValueAnimator.areAnimatorsEnabled()) {
            cancelPending();
            applyStateNow(z);
            return;
        }
        this.expanded = z;
        this.animator.target = z ? 1.0f : 0.0f;
        PreDrawListener preDrawListener = this.preDrawListener;
        View view2 = this.content;
        if (!z) {
            // A collapse that arrives while an expand still waits for pre-draw snaps to collapsed.
            // Otherwise the height is captured while the content is still visible, and then the
            // helper attaches and animates.
            if (preDrawListener != null) {
                cancelPending();
                applyStateNow(false);
                return;
            }
            this.measuredHeight = view2.getHeight();
            attach();
            scheduleFrame();
            return;
        }
        if (preDrawListener != null) {
            return;
        }
        // Visible content with a known height means a collapse is under way; the helper reattaches
        // only if it had released, then animates back.
        if (view2.getVisibility() == 0 && this.measuredHeight > 0) {
            if (this.rootController == null) {
                this.measuredHeight = view2.getHeight();
                attach();
            }
            scheduleFrame();
            return;
        }
        // Otherwise the content is made visible and the start is deferred to a pre-draw listener
        // that targets this helper.
        view2.setVisibility(0);
        PreDrawListener preDrawListener2 = new PreDrawListener((byte) 4);
        preDrawListener2.target = this;
        VarHandle.storeStoreFence();
        this.preDrawListener = preDrawListener2;
        view2.getViewTreeObserver().addOnPreDrawListener(preDrawListener2);
    }

    // Passes the offset through the first i stacked segments, each limited by its height and tallest neighbour
    public final float computeOffset(float f, int i) {
        // i larger than the segment count is clamped, so every segment is passed at most once.
        int coerceAtMost = Math.min(i, this.segments.size());
        for (int i2 = 0; i2 < coerceAtMost; i2++) {
            float f2 = ((RowSegment) this.segments.get(i2)).height;
            float f3 = ((RowSegment) this.segments.get(i2)).maxChildHeight;
            float minHeight = 0.0f;
            // Example with height 100 and tallest neighbour 60: an offset of 30 passes as 100 -
            // max(70, 60) = 30, but 80 passes as 100 - max(20, 60) = 40. So a segment passes at
            // most its height minus its neighbour. A non-finite offset, or a non-positive or
            // non-finite height, gives 0.
            if (Math.abs(f2) <= Float.MAX_VALUE && f2 > 0.0f && Math.abs(f) <= Float.MAX_VALUE) {
                float coerceIn = NumberUtils.coerceIn(f, 0.0f, f2);
                if (Math.abs(f3) <= Float.MAX_VALUE) {
                    if (f3 < 0.0f) {
                        f3 = 0.0f;
                    }
                    minHeight = f3;
                }
                f = Math.max(f2, minHeight) - Math.max(f2 - coerceIn, minHeight);
            } else {
                f = 0.0f;
            }
        }
        return f;
    }

    /**
     * Puts the spring at rest at the target, sets visibility (0 is VISIBLE, 8 is GONE), drops
     * every registration and turns the icon to 180 degrees when expanded.
     */
    public final void applyStateNow(boolean z) {
        this.expanded = z;
        float f = z ? 1.0f : 0.0f;
        SpringMotion springMotion = this.animator;
        springMotion.target = f;
        springMotion.position = f;
        springMotion.velocity = 0.0f;
        // This clears the flag but does not remove a posted frame callback; setExpanded calls
        // cancelPending before this method.
        this.frameScheduled = false;
        View view2 = this.content;
        view2.setVisibility(z ? 0 : 8);
        releaseOutlines();
        release();
        this.icon.setRotation(z ? 180.0f : 0.0f);
    }

    public final void scheduleFrame() {
        // Nothing is posted until attach has set a controller; frameStartNanos is reset to 0 for
        // each new run.
        if (this.frameScheduled || this.rootController == null) {
            return;
        }
        this.frameScheduled = true;
        this.frameStartNanos = 0L;
        Choreographer.getInstance().postFrameCallback(this.frameCallback);
    }

    public final void cancelPending() {
        this.frameScheduled = false;
        Choreographer.getInstance().removeFrameCallback(this.frameCallback);
        PreDrawListener preDrawListener = this.preDrawListener;
        if (preDrawListener != null) {
            ViewTreeObserver viewTreeObserver = this.content.getViewTreeObserver();
            // Removing a listener from a ViewTreeObserver that is no longer alive throws
            // IllegalStateException, so only a live observer is used.
            if (!viewTreeObserver.isAlive()) {
                viewTreeObserver = null;
            }
            if (viewTreeObserver != null) {
                viewTreeObserver.removeOnPreDrawListener(preDrawListener);
            }
        }
        this.preDrawListener = null;
    }
}
