/*
 * Turns a single-finger press on a small clickable view inside hostView into an elastic stretch of
 * that view or a close ancestor. On ACTION_DOWN, beginGesture hit-tests the host tree, picks the
 * view to move, snapshots every view on the hit chain and computes per-edge travel limits from
 * siblings, padding and ancestor clips. On moves, gestureTracker decides whether to capture;
 * capturing sends the normal dispatcher a synthetic cancel, locks the parent and lifts ancestor
 * clipping or installs a clip overlay. Eased finger offsets then go through applyTransform, which
 * records each written transform in a CachedBackdrop kept in the static TRACKER so ownership and
 * outside changes can be detected. validGeometry aborts on any layout drift, and resetState
 * restores clip flags and the base transform.
 */
package unnamed;

import kotlin.ResultKt;

import kotlin.Unit;

import kotlin.NoWhenBranchMatchedException;

import kotlin.Result;

import kotlin.jvm.functions.Function0;
import android.animation.ValueAnimator;
import android.graphics.Insets;
import android.graphics.Matrix;
import android.graphics.Outline;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.Choreographer;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.ViewOutlineProvider;
import android.view.ViewOverlay;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.animation.Animation;
import android.widget.AbsSeekBar;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.RadioButton;
import android.widget.ScrollView;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Arrays;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class ElasticGestureHandler {
  /**
   * Shared by every handler: maps each stretched view to the CachedBackdrop last written for it.
   * The map's weak keys let collected views drop out, and isBoundTo tells whether a given handler
   * still owns a view.
   */
  public static final WeakValueTracker TRACKER;

  /**
   * Right and bottom travel allowed for the drag offset; set in beginGesture and used by the move
   * clamp as the upper bounds of x and y.
   */
  public float rightLimit;
  public float bottomLimit;
  /**
   * Number of filled five-float slots in clipData; computeBounds resets it to zero and caps it at
   * 64.
   */
  public int clipCount;
  /**
   * Set by computeBounds when an ancestor's outline provider throws or its outline clips but is
   * not a rect; applyTransform then uses a clip scale of 0, so the view keeps its base transform.
   */
  public boolean outlineInvalid;
  /**
   * Width and height fed to the scale adjustment; they equal the view size unless beginGesture
   * narrows them to contentBounds because a side sits near a clip edge.
   */
  public float contentWidth;
  public float contentHeight;
  /**
   * Entry this handler put into TRACKER for targetView; null whenever no target is held.
   */
  public CachedBackdrop backdrop;
  public FollowOverlay overlay;
  /**
   * Tracks whether overlay has been added to overlayHost's ViewOverlay, so it is added once and
   * removed only if added.
   */
  public boolean overlayAttached;
  public ClipOverlayDrawable clipOverlay;
  /**
   * Raw screen coordinates of the down event; every drag delta is measured from them.
   */
  public float downX;
  public float downY;
  /**
   * Touch point in the hit view's local coordinates, taken from the HitResult; the follow overlay
   * is positioned from it plus the drag delta.
   */
  public float targetX;
  public float targetY;
  /**
   * Spring offsets at the moment of the down, so grabbing a view that is still springing back
   * continues from its current displacement instead of jumping to zero.
   */
  public float startOffsetX;
  public float startOffsetY;
  /**
   * Host size minus left/right and top/bottom system window insets, floored at 1; used for the 90
   * percent "fills the screen" tests during hit testing and target selection.
   */
  public int usableWidth;
  public int usableHeight;
  /**
   * Largest stretch radius for the gesture; e.g. density 3 and a 300x100 view give min(54, 0.16 *
   * 100) = 16 px.
   */
  public float maxDistance;
  /**
   * Event time of the last processed move; used for velocity and, on release, to zero velocity if
   * the finger rested more than 80 ms.
   */
  public long lastEventTime;
  public long uptimeStamp;
  /**
   * Zeroed whenever frames are restarted or cancelled.
   */
  public long frameTime;
  /**
   * True while a Choreographer frame callback is posted; prevents double posting and tells
   * resetState it must remove one.
   */
  public boolean frameRequested;
  /**
   * True once the dispatcher has received a synthetic ACTION_CANCEL; from then on events are
   * consumed instead of forwarded, and a later real cancel is not forwarded again.
   */
  public boolean pendingCancel;
  /**
   * Parent that was asked to disallow intercepting; every path that clears it first calls
   * requestDisallowInterceptTouchEvent(false).
   */
  public ViewParent lockedParent;
  public boolean detached;
  /**
   * View actually being moved; may be an ancestor of the view that was hit.
   */
  public View targetView;
  /**
   * View that was hit and that hosts the follow overlay; can differ from targetView.
   */
  public View overlayHost;
  /**
   * Target size captured at the down; a later size change is caught by the snapshots.
   */
  public int viewWidth;
  public int viewHeight;
  /**
   * Left and top travel allowed for the drag offset; negated to form the lower bounds of the move
   * clamp.
   */
  public float leftLimit;
  public float topLimit;

  /**
   * Root of hit testing and the point where every upward ancestor walk stops.
   */
  public final View hostView;
  /**
   * Called with the target after each transform write and after a restore.
   */
  public final Transform viewUpdater;
  /**
   * Returns true for views that must not start a stretch; a true result vetoes the whole touch.
   */
  public final Transform hitFilter;
  public final int overlayLayer;
  public final Function0 snapshotProvider;
  public final SpringSpec springConfig;
  /**
   * Chooses the easing used on moves: ordinal 0 is tanh, ordinal 1 is x / (1 + x).
   */
  public final CurveType curveType;
  /**
   * AVOID_NEIGHBORS limits travel by sibling clearance; PARENT_BOUNDS limits it by the parent's
   * padding box only.
   */
  public EdgeMode edgeMode;
  public final float density;
  public final float touchSlop;
  /**
   * Consumes displacement samples and returns OBSERVE, CAPTURE, DRAG or YIELD; YIELD ends the
   * stretch.
   */
  public final GestureTracker gestureTracker;
  /**
   * Position holds the current x offset of the stretch and velocity its x speed; offsetY is the
   * same for y.
   */
  public final Spring offsetX;
  public final Spring offsetY;
  /**
   * Its position is the press-shrink progress; applyTransform turns it into a scale of 1 -
   * progress * 0.016.
   */
  public final Spring scaleSpring;
  /**
   * Used as a scratch pair during moves: position carries the x offset and velocity the y offset
   * being computed.
   */
  public final Spring flingVelocity;
  /**
   * Scratch pair in applyTransform: position is the squash for x, velocity the squash for y.
   */
  public final Spring scaleFactor;
  /**
   * Host screen location taken at the down; validGeometry compares it with a fresh reading in
   * windowLocationBuffer.
   */
  public final int[] locationBuffer;
  public final int[] windowLocationBuffer;
  public final SynchronizedLazy choreographerLazy;
  /**
   * ViewSnapshot for every view on the hit chain, compared against live values by validGeometry.
   */
  public final ArrayList snapshots;
  /**
   * Free space to the nearest sibling on the left, top, right and bottom, in that order; infinity
   * means no sibling in that direction.
   */
  public final float[] edgeClearance;
  /**
   * Per-edge signed margins (left, top, right, bottom) between the stretch bounds and ancestor
   * clips, kept as the minimum seen; edgeLimitsPositive keeps the minimum over non-negative
   * margins only.
   */
  public final float[] edgeLimits;
  public final float[] edgeLimitsPositive;
  /**
   * Output of solveSpringRange: position receives the translation and velocity the scale for one
   * axis.
   */
  public final Spring scratchVector;
  // Up to 64 rounded clip rects, five values each: left, top, right, bottom, radius.
  public final float[] clipData;
  /**
   * Reused to read ancestor outlines in computeBounds without allocating on each call.
   */
  public final Outline clipOutline;
  public final Rect outlineRect;
  /**
   * Part of the target, in its own coordinates, that the stretch works on: the whole view, or the
   * clip overlay's visible bounds.
   */
  public final Rect boundsRect;
  /**
   * boundsRect reduced by the padding boxes of stop ancestors, as left, top, right, bottom.
   */
  public final float[] contentBounds;
  /**
   * Pivot used for scaling; NaN means the view's own pivot.
   */
  public float pivotXOverride;
  public float pivotYOverride;
  /**
   * NONE, PRESS, DRAG or RELEASE; scheduleFrame does nothing while it is NONE.
   */
  public TouchPhase touchPhase;
  /**
   * Pointer that started the gesture; -1 when none, which lets any single pointer through.
   */
  public int activePointerId;
  public float scaleRatio;
  /**
   * Original clipChildren and clipToPadding of ancestors whose clipping was lifted for the drag;
   * resetState puts them back.
   */
  public final ArrayList clipStates;
  /**
   * Settle time in milliseconds derived from the spring configuration in the constructor.
   */
  public final long settleDuration;
  public final FocusListener focusListener;
  public final AttachListener overlayAttachListener;
  public final AttachListener hostAttachListener;
  public final FrameDispatcher frameCallback;
  /**
   * ViewTreeObserver the focus listener was added to, kept so the listener can be removed from the
   * same one.
   */
  public ViewTreeObserver windowObserver;

  static {
    // The entries map is filled before the store fence, so TRACKER is never seen with a null map.
    WeakValueTracker tracker = new WeakValueTracker(0);
    tracker.entries = new WeakHashMap<>();
    VarHandle.storeStoreFence();
    TRACKER = tracker;
  }

  /**
   * Depth-first search for the view to stretch. It returns null when this subtree has no hit, so
   * the caller tries the next sibling; a result without a view to veto the whole touch, since any
   * non-null result ends the parent's child loop; or a result carrying the target and local
   * coordinates. chain holds the views from the host down to the current one, and a view is popped
   * only when its subtree returns null.
   */
  public final HitResult hitTest(View view, float localX, float localY, ArrayList chain, int depth) {
    // Points are tested against a half-open box, so x equal to the width misses; invisible views
    // and misses return null so siblings still get a chance.
    if (view.getVisibility() != View.VISIBLE || localX < 0f || localY < 0f || localX >= view.getWidth() || localY >= view.getHeight()) {
      return null;
    }
    // Depth 64 caps recursion; disabled views and views the filter rejects block the stretch
    // rather than letting a view underneath take it.
    if (depth >= 64 || !view.isEnabled() || (Boolean) this.hitFilter.invoke(view)) {
      return new HitResult();
    }
    // Views that react to long or context clicks need the press themselves, so they veto.
    if (view.isLongClickable() || view.isContextClickable()) {
      return new HitResult();
    }
    // Text fields and sliders consume drags of their own.
    if (view instanceof EditText || view instanceof AbsSeekBar || view instanceof Slider) {
      return new HitResult();
    }
    // Switch-like compound buttons veto; check boxes and radio buttons continue through the normal
    // checks.
    if (view instanceof CompoundButton && !(view instanceof CheckBox) && !(view instanceof RadioButton)) {
      return new HitResult();
    }
    // A view that is detached, not laid out or awaiting layout has geometry that cannot be trusted
    // for hit math.
    if (!view.isAttachedToWindow() || !view.isLaidOut() || view.isLayoutRequested()) {
      return new HitResult();
    }
    // Any rotation vetoes; the translation checks reject NaN and infinite values.
    if (view.getRotation() != 0f || view.getRotationX() != 0f || view.getRotationY() != 0f || !(Math.abs(view.getTranslationX()) <= Float.MAX_VALUE) || !(Math.abs(view.getTranslationY()) <= Float.MAX_VALUE)) {
      return new HitResult();
    }

    // If a handler already stretched this view, its current properties must match what was last
    // written, and its resting scale must be 1; otherwise the view's own scale must be 1. The
    // cached alpha slot holds the written scaleY.
    CachedBackdrop cached = (CachedBackdrop) TRACKER.entries.get(view);
    if (cached != null) {
      if (
        view.getTranslationX() != cached.offsetX ||
        view.getTranslationY() != cached.offsetY ||
        view.getScaleX() != cached.scale ||
        view.getScaleY() != cached.alpha
      ) {
        return new HitResult();
      }
      ElasticTransform existing = cached.palette;
      if (existing.scaleX != 1f || existing.scaleY != 1f) {
        return new HitResult();
      }
    } else if (view.getScaleX() != 1f || view.getScaleY() != 1f) {
      return new HitResult();
    }

    // Selectable text or a movement method means the text view handles its own touch.
    boolean isText = view instanceof TextView;
    if (isText) {
      TextView text = (TextView) view;
      if (text.isTextSelectable() || text.getMovementMethod() != null) {
        return new HitResult();
      }
    }

    float alpha = view.getAlpha();
    boolean hasTransientState = view.hasTransientState();
    Animation animation = view.getAnimation();
    boolean hasAnimation = animation != null && !animation.hasEnded();
    HitKind kind;
    // Alpha must be finite and in (0, 1]; a view with transient state or an unfinished animation
    // vetoes.
    if (!(Math.abs(alpha) <= Float.MAX_VALUE) || !(alpha > 0f) || !(alpha <= 1f) || hasTransientState || hasAnimation) {
      return new HitResult();
    }
    // Views with the container tag and scroll or focus containers are never chosen as targets,
    // only traversed.
    boolean isContainer = ObjectUtils.areEqual(view.getTag(), "lumen.elastic.container") || view instanceof ScrollView || view instanceof HorizontalScrollView || view instanceof BaseFocusView || view instanceof OverscrollView || view instanceof ContentView;
    // A clickable, sized view that is neither the host nor a container becomes a target unless it
    // nearly fills the screen; e.g. with 1080x2000 usable, a 1000x1850 view passes 972 and 1800
    // and is only traversed.
    if (view.isClickable() && view != this.hostView && !isContainer && view.getWidth() > 0 && view.getHeight() > 0 && this.usableWidth > 0 && this.usableHeight > 0) {
      if (view.getWidth() >= this.usableWidth * 0.9 && view.getHeight() >= this.usableHeight * 0.9) {
        kind = HitKind.TRAVERSE;
      } else {
        kind = HitKind.TARGET;
      }
    } else {
      kind = HitKind.TRAVERSE;
    }

    // Pushed before the children are searched, so a hit below leaves this view on the chain.
    chain.add(view);
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      ArrayList sorted = new ArrayList<>(group.getChildCount());
      int childCount = group.getChildCount();
      for (int i = 0; i < childCount; i++) {
        sorted.add(group.getChildAt(i));
      }
      // Stable sort by z, so children drawn on top come last.
      CollectionUtils.sortWith(sorted, Comparator.comparingDouble(child -> ((View) child).getZ()));
      // Walks from the end of the z-sorted list, so the topmost child is tried first.
      for (int i = sorted.size() - 1; -1 < i; --i) {
        View child = (View) sorted.get(i);
        if (child.getVisibility() == View.VISIBLE) {
          // Maps the point into the child's coordinates by adding the parent's scroll and
          // subtracting the child's position; a non-identity child matrix is undone with its
          // inverse, and a child whose matrix cannot be inverted is skipped.
          float[] point = new float[] { group.getScrollX() + localX - child.getLeft(), group.getScrollY() + localY - child.getTop() };
          if (!child.getMatrix().isIdentity()) {
            Matrix matrix = new Matrix();
            if (!child.getMatrix().invert(matrix)) {
              continue;
            }
            matrix.mapPoints(point);
          }
          HitResult result = hitTest(child, point[0], point[1], chain, depth + 1);
          if (result != null) {
            View hitView = result.view;
            // A hit inside a scaled group is only accepted when the group is this handler's own
            // bound target and would be chosen again as the moved view, so an existing stretch can
            // be re-grabbed.
            if (hitView != null && (group.getScaleX() != 1f || group.getScaleY() != 1f)) {
              CachedBackdrop cachedState = this.backdrop;
              if (view != this.targetView || cachedState == null || !TRACKER.isBoundTo(view, cachedState) || findTopmostTarget(hitView, chain) != view) {
                return new HitResult();
              }
            }
            return result;
          }
        }
      }
    }

    // A target that can scroll in any direction vetoes unless it is a TextView; otherwise the
    // local point is returned with it.
    if (kind == HitKind.TARGET) {
      if (!isText && (
        view.canScrollHorizontally(-1)
          || view.canScrollHorizontally(1)
          || view.canScrollVertically(-1)
          || view.canScrollVertically(1)
      )) {
        return new HitResult();
      }
      return new HitResult(view, localX, localY);
    }
    // No hit in this subtree: pop this view so the chain still matches the path of the search.
    chain.remove(chain.size() - 1);
    return null;
  }

  /**
   * Chooses which view to move for a hit view. It builds the path from the hit view up to the
   * host, then climbs in two passes: the first, at most six steps, moves up while the current view
   * has no visible background or its parent has a background and several children, stopping at
   * containers and screen-sized parents; the second keeps moving up while the child fills its
   * parent's padding box to within 4 dp on every side.
   */
  public final View findTopmostTarget(View view, ArrayList chain) {
    ArrayList path = new ArrayList<>(chain.size());
    View current = view;
    while (true) {
      if (current == null) {
        break;
      }
      path.add(current);
      if (current == this.hostView) {
        break;
      }
      ViewParent parent = current.getParent();
      if (parent instanceof View) {
        current = (View) parent;
      } else {
        current = null;
      }
      if (current == null) {
        break;
      }
    }
    // A path of one means the hit view is the host or has no view parent, so it is moved itself.
    if (path.size() < 2) {
      return view;
    }
    ArrayList info = new ArrayList<>(path.size());
    Iterator iterator = path.iterator();
    while (iterator.hasNext()) {
      View item = (View) iterator.next();
      Drawable background = item.getBackground();
      // A background counts only when present with alpha above zero.
      boolean hasBackground = (background != null ? background.getAlpha() : 0) > 0;
      boolean fillsScreen = item.getWidth() >= this.usableWidth * 0.9f && item.getHeight() >= this.usableHeight * 0.9f;
      boolean isContainer = false;
      if (ObjectUtils.areEqual(item.getTag(), "lumen.elastic.container") || (item instanceof ScrollView) || (item instanceof HorizontalScrollView) || (item instanceof BaseFocusView) || (item instanceof OverscrollView) || (item instanceof ContentView)) {
        isContainer = true;
      }
      ViewGroup group;
      if (item instanceof ViewGroup) {
        group = (ViewGroup) item;
      } else {
        group = null;
      }
      int childCount;
      if (group != null) {
        childCount = group.getChildCount();
      } else {
        childCount = 0;
      }
      ChildInfo metadata = new ChildInfo();
      metadata.hasBackground = hasBackground;
      metadata.fillsScreen = fillsScreen;
      metadata.isContainer = isContainer;
      metadata.childCount = childCount;
      VarHandle.storeStoreFence();
      info.add(metadata);
    }
    int startIndex;
    if (!info.isEmpty()) {
      int nextIndex;
      // Stops before the last path entry and after six steps; breaking on a parent that fills the
      // screen or is a container keeps large layouts from being moved.
      for (startIndex = 0; startIndex < info.size() - 1 && startIndex < 6; startIndex = nextIndex) {
        ChildInfo currentInfo = (ChildInfo) info.get(startIndex);
        nextIndex = startIndex + 1;
        ChildInfo next = (ChildInfo) info.get(nextIndex);
        if (next.fillsScreen || next.isContainer) {
          break;
        }
        // Moving up continues when the parent has a background and more than one child, or when
        // the current view has no background.
        boolean busyBackground = next.hasBackground && next.childCount > 1;
        if (currentInfo.hasBackground && !busyBackground) {
          break;
        }
      }
    } else {
      startIndex = 0;
    }
    // Keeps the index inside the path when the info list was empty.
    if (startIndex > path.size() - 1) {
      startIndex = path.size() - 1;
    }

    int currentIndex = startIndex;
    // Slack allowed between child and parent padding edges; e.g. density 3 gives 12 px, so a child
    // 10 px from a padding edge still counts as filling it.
    float paddingThreshold = this.density * 4f;
    while (currentIndex < path.size() - 1) {
      View parent = (View) path.get(currentIndex + 1);
      if (parent == this.hostView) {
        break;
      }
      if (!(parent instanceof ViewGroup)) {
        break;
      }
      ViewGroup host = (ViewGroup) parent;
      boolean isContainer = ObjectUtils.areEqual(host.getTag(), "lumen.elastic.container");
      boolean isScroller = parent instanceof ScrollView || parent instanceof HorizontalScrollView;
      boolean isToolbar = parent instanceof BaseFocusView || parent instanceof OverscrollView;
      boolean isEditor = parent instanceof ContentView;
      boolean isLarge = host.getWidth() >= this.usableWidth * 0.9f && host.getHeight() >= this.usableHeight * 0.9f;
      // The climb never passes a container, scroller, focus view, content view or screen-sized
      // parent.
      if (isContainer || isScroller || isToolbar || isEditor || isLarge) {
        break;
      }

      View child = (View) path.get(currentIndex);
      float gapLeft = Math.max(0, child.getLeft() - host.getPaddingLeft());
      float gapTop = Math.max(0, child.getTop() - host.getPaddingTop());
      float gapRight = Math.max(0, host.getWidth() - host.getPaddingRight() - child.getRight());
      int gapBottom = Math.max(0, host.getHeight() - host.getPaddingBottom() - child.getBottom());
      // A non-finite or negative threshold, or any gap above it, ends the climb at the current
      // view.
      if (!(Math.abs(paddingThreshold) <= Float.MAX_VALUE) || !(paddingThreshold >= 0f) || !(gapLeft <= paddingThreshold) || !(gapTop <= paddingThreshold) || !(gapRight <= paddingThreshold) || !(gapBottom <= paddingThreshold)) {
        break;
      }
      ++currentIndex;
    }
    return (View) path.get(currentIndex);
  }

  /**
   * Prepares a possible stretch for a down event. It releases any previous parent lock, measures
   * the host, rejects touches near side edges, hit-tests, selects and binds the target, snapshots
   * the chain, optionally builds a clip overlay and computes the travel limits; any failed step
   * calls cancelGesture and returns.
   */
  public final void beginGesture(MotionEvent event) {
    this.gestureTracker.state = GestureDecision.YIELD;
    ViewParent parent = this.lockedParent;
    this.lockedParent = null;
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(false);
    }
    this.activePointerId = -1;
    // Needs exactly one pointer, an attached focused host, animators enabled and finite raw
    // coordinates.
    if (event.getPointerCount() != 1 || !this.hostView.isAttachedToWindow() || !this.hostView.hasWindowFocus() || !ValueAnimator.areAnimatorsEnabled() || !(Math.abs(event.getRawX()) <= Float.MAX_VALUE) || !(Math.abs(event.getRawY()) <= Float.MAX_VALUE)) {
      this.cancelGesture();
      return;
    }

    int[] location = this.locationBuffer;
    this.hostView.getLocationOnScreen(location);
    WindowInsets insets = this.hostView.getRootWindowInsets();
    int horizontalInsets = (insets != null ? insets.getSystemWindowInsetLeft() : 0) + (insets != null ? insets.getSystemWindowInsetRight() : 0);
    int verticalInsets = (insets != null ? insets.getSystemWindowInsetTop() : 0) + (insets != null ? insets.getSystemWindowInsetBottom() : 0);
    int usableWidth = this.hostView.getWidth() - horizontalInsets;
    // Flooring at 1 keeps the 90 percent comparisons meaningful when insets exceed the host size.
    this.usableWidth = usableWidth < 1 ? 1 : usableWidth;
    int usableHeight = this.hostView.getHeight() - verticalInsets;
    this.usableHeight = usableHeight < 1 ? 1 : usableHeight;

    float x = event.getRawX() - location[0];
    float y = event.getRawY() - location[1];
    float density = this.density;
    // Side strips of 24 dp, widened to the system gesture insets, are excluded; e.g. at density
    // 2.75 a touch within 66 px of either side cancels.
    float edgeLeft = 24f * density;
    float edgeRight = edgeLeft;
    WindowInsets rootInsets = this.hostView.getRootWindowInsets();
    Insets gesture = rootInsets != null ? rootInsets.getSystemGestureInsets() : null;
    if (gesture != null) {
      edgeLeft = Math.max(edgeLeft, gesture.left);
      edgeRight = Math.max(edgeRight, gesture.right);
    }
    if (x <= edgeLeft || x >= this.hostView.getWidth() - edgeRight) {
      this.cancelGesture();
      return;
    }

    ArrayList chain = new ArrayList<>();
    HitResult result = this.hitTest(this.hostView, x, y, chain, 0);
    // A null result or one without a view cancels, which covers both an empty subtree and a veto.
    View target = result != null ? result.view : null;
    if (target == null) {
      this.cancelGesture();
      return;
    }

    View view = this.findTopmostTarget(target, chain);
    // True when the same view is grabbed again while this handler still owns its TRACKER entry,
    // for instance during the spring-back.
    boolean sameTarget = this.targetView == view && this.backdrop != null && TRACKER.isBoundTo(view, this.backdrop);
    if (sameTarget) {
      // Re-grab keeps the springs at their current values and stops any running frames; the
      // snapshots are rebuilt below.
      if (this.frameRequested) {
        ((Choreographer) this.choreographerLazy.getValue()).removeFrameCallback(this.frameCallback);
      }
      this.frameRequested = false;
      this.frameTime = 0L;
      this.snapshots.clear();
      // When the finger lands on a different hit view, the follow overlay is rebuilt on it with
      // the old overlay's density, layer and content size.
      if (this.overlayHost != target) {
        FollowOverlay current = this.overlay;
        FollowOverlay replacement;
        if (current != null) {
          replacement = new FollowOverlay(target, current.density, current.layer, current.contentWidth, current.contentHeight);
        } else {
          replacement = null;
        }
        this.detachOverlay();
        this.overlay = replacement;
        target.addOnAttachStateChangeListener(this.overlayAttachListener);
      }
    } else {
      // A new target first resets this handler fully, which restores the previous target's
      // transform and drops its TRACKER entry.
      this.snapshotProvider.invoke();
      this.resetState(true, true);
      WeakHashMap entries = TRACKER.entries;
      CachedBackdrop existing = (CachedBackdrop) entries.get(view);
      Reference ownerRef;
      Object owner;
      if (existing != null && (ownerRef = existing.owner) != null) {
        owner = ownerRef.get();
      } else {
        owner = null;
      }
      ElasticGestureHandler gestureState = (ElasticGestureHandler) owner;
      // If another handler currently owns this view, it is told to yield and reset without
      // restoring or dropping, so the view keeps its transform and the entry is reused below.
      if (gestureState != null && gestureState.targetView == view) {
        gestureState.gestureTracker.state = GestureDecision.YIELD;
        gestureState.activePointerId = -1;
        ViewParent lockedParent = gestureState.lockedParent;
        gestureState.lockedParent = null;
        if (lockedParent != null) {
          lockedParent.requestDisallowInterceptTouchEvent(false);
        }
        gestureState.resetState(false, false);
      }
      // Values currently on the view; they become the resting transform only if no entry exists.
      float baseTranslationX = view.getTranslationX();
      float baseTranslationY = view.getTranslationY();
      float baseScaleX = view.getScaleX();
      float baseScaleY = view.getScaleY();
      ElasticTransform palette = new ElasticTransform();
      palette.translationX = baseTranslationX;
      palette.translationY = baseTranslationY;
      palette.scaleX = baseScaleX;
      palette.scaleY = baseScaleY;
      VarHandle.storeStoreFence();

      // An existing entry supplies the true resting transform, so a view caught mid-stretch is not
      // treated as if its stretched values were at rest.
      CachedBackdrop entry = (CachedBackdrop) entries.get(view);
      if (entry != null) {
        palette = entry.palette;
      }
      float baseScaleXForTarget = palette.scaleX;
      float baseTranslationYForTarget = palette.translationY;
      float baseTranslationXForTarget = palette.translationX;

      // The new entry records the values now on the view, letting hitTest, validGeometry and
      // resetState detect changes made by anyone else.
      CachedBackdrop coordinator = new CachedBackdrop();
      coordinator.palette = palette;
      coordinator.owner = new WeakReference<>(this);
      VarHandle.storeStoreFence();
      coordinator.offsetX = baseTranslationX;
      coordinator.offsetY = baseTranslationY;
      coordinator.scale = baseScaleX;
      coordinator.alpha = baseScaleY;

      entries.put(view, coordinator);
      this.backdrop = coordinator;
      this.targetView = view;

      // Offsets start at the view's current displacement from rest; e.g. resting translation 0 and
      // current 12 start offsetX at 12.
      this.offsetX.reset(baseTranslationX - baseTranslationXForTarget);
      this.offsetY.reset(baseTranslationY - baseTranslationYForTarget);

      this.scaleRatio = 1f;
      // Recovers the shrink progress from the current scale; e.g. a ratio of 0.992 gives (1 -
      // 0.992) / 0.016 = 0.5, clamped to [0, 1], and 0 when the ratio is not finite.
      float scaleRatioToBase = baseScaleX / baseScaleXForTarget;
      float scaleShrink = Math.abs(scaleRatioToBase) <= Float.MAX_VALUE ? NumberUtils.coerceIn((1f - scaleRatioToBase) / 0.016f, 0f, 1f) : 0f;
      this.scaleSpring.reset(scaleShrink);
      this.overlay = new FollowOverlay(target, this.density, this.overlayLayer, 1f, 1f);
      target.addOnAttachStateChangeListener(this.overlayAttachListener);
    }
    this.overlayHost = target;

    // Every chain view, from the host down to the hit view, is recorded through weak references so
    // later changes in layout, scroll, transform or alpha cancel the gesture.
    Iterator snapshotIterator = chain.iterator();
    while (snapshotIterator.hasNext()) {
      View snapshotView = (View) snapshotIterator.next();
      ViewSnapshot snapshot = new ViewSnapshot();
      snapshot.view = new WeakReference<>(snapshotView);
      snapshot.parent = new WeakReference<>(snapshotView.getParent());
      snapshot.width = snapshotView.getWidth();
      snapshot.height = snapshotView.getHeight();
      snapshot.left = snapshotView.getLeft();
      snapshot.top = snapshotView.getTop();
      snapshot.scrollX = snapshotView.getScrollX();
      snapshot.scrollY = snapshotView.getScrollY();
      snapshot.translationX = snapshotView.getTranslationX();
      snapshot.translationY = snapshotView.getTranslationY();
      snapshot.scaleX = snapshotView.getScaleX();
      snapshot.scaleY = snapshotView.getScaleY();
      snapshot.alpha = snapshotView.getAlpha();
      snapshot.pivotX = snapshotView.getPivotX();
      snapshot.pivotY = snapshotView.getPivotY();
      VarHandle.storeStoreFence();
      this.snapshots.add(snapshot);
    }

    this.downX = event.getRawX();
    this.downY = event.getRawY();
    this.targetX = result.hitX;
    this.targetY = result.hitY;
    this.activePointerId = event.getPointerId(0);
    // Starting from the spring positions makes a re-grab continue from the current stretch.
    this.startOffsetX = this.offsetX.position;
    this.startOffsetY = this.offsetY.position;
    this.offsetX.velocity = 0f;
    this.offsetY.velocity = 0f;
    this.lastEventTime = event.getEventTime();

    int width = view.getWidth();
    int height = view.getHeight();
    float radius;
    // Radius is 18 dp, capped at 16 percent of the view's shorter side, and 0 for an unsized view
    // or bad density.
    if (width > 0 && height > 0 && Math.abs(density) <= Float.MAX_VALUE && !(density <= 0f)) {
      radius = Math.min(density * 18f, Math.min(width, height) * 0.16f);
    } else {
      radius = 0f;
    }
    float scaleRatio = this.scaleRatio;
    this.maxDistance = scaleRatio != 1f ? radius * scaleRatio : radius;
    this.viewWidth = view.getWidth();
    this.viewHeight = view.getHeight();

    // Only a new target gets a clip overlay; a re-grab keeps whatever overlay it already has.
    if (!sameTarget) {
      StateHolder holder = new StateHolder();
      int defaultFlags = ClipOverlayDrawable.DEFAULT_FLAGS;
      // Function bound to validGeometry, handed to the overlay as its geometry check.
      DispatchingFunction clipCheck = new DispatchingFunction(0, this, ElasticGestureHandler.class, "validGeometry", "validGeometry()Z", 0, (byte) 10);
      TaskDispatcher dispatcher = new TaskDispatcher((byte) 3);
      dispatcher.target = this;
      dispatcher.container = holder;
      VarHandle.storeStoreFence();

      Rect viewRect = new Rect();
      IntBox clipFlag = new IntBox();
      ClipOverlayDrawable clipOverlay = null;
      // Single-pass block: any break leaves clipOverlay null, and the drag then lifts ancestor
      // clipping instead.
      buildOverlay:
      do {
        if (!RatingView.fitsRect(viewRect, view) || !RatingView.collectFlags(clipFlag, view, 0)) {
          break;
        }
        ViewParent rawParent = view.getParent();
        View parentView = rawParent instanceof View ? (View) rawParent : null;
        if (parentView != null) {
          parentView.getParent();
        }

        ArrayList hierarchy = new ArrayList<>();
        ViewParent currentParent = view.getParent();
        View ancestor = currentParent instanceof View ? (View) currentParent : null;
        if (ancestor == null) {
          break;
        }
        ViewGroup container;
        PagerLayout pager;
        // Climb to the nearest container that can host the clip overlay.
        while (true) {
          // Climbs at most 32 ancestors below the host. A tagged container ends the climb; under a
          // pager the ancestor must be the settled, selected page with no overscroll; otherwise
          // scroll-like ancestors must be unscrolled and are collected into hierarchy.
          if (hierarchy.size() < 32 && ancestor != this.hostView) {
            if (ObjectUtils.areEqual(ancestor.getTag(), "lumen.elastic.container")) {
              container = ancestor instanceof ViewGroup ? (ViewGroup) ancestor : null;
              pager = null;
            } else {
              ViewParent ancestorParent = ancestor.getParent();
              pager = ancestorParent instanceof PagerLayout ? (PagerLayout) ancestorParent : null;
              if (pager == null) {
                if (!RatingView.fitsRect(viewRect, ancestor)) {
                  break buildOverlay;
                }
                boolean isScrollView = ancestor instanceof ScrollView;
                if (isScrollView || ancestor instanceof HorizontalScrollView || ancestor instanceof BaseFocusView || ancestor instanceof OverscrollView || ancestor instanceof ContentView) {
                  if (ancestor instanceof OverscrollView) {
                    OverscrollView overscroll = (OverscrollView) ancestor;
                    if (overscroll.getSamplingOverscroll() != 0f || overscroll.getScrollX() != 0 || overscroll.getScrollY() != 0) {
                      break buildOverlay;
                    }
                  } else if ((!isScrollView && !(ancestor instanceof BaseFocusView)) || ancestor instanceof ContentView || ((FrameLayout) ancestor).getScrollX() != 0) {
                    break buildOverlay;
                  }
                }
                hierarchy.add(ancestor);
                ViewParent grandParent = ancestor.getParent();
                ancestor = grandParent instanceof View ? (View) grandParent : null;
                if (ancestor == null) {
                  break buildOverlay;
                }
                continue;
              }
              if (!(ancestor instanceof OverscrollView) || !pager.isSettled() || pager.getChildAt(pager.getSelectedPage()) != ancestor || ((OverscrollView) ancestor).getSamplingOverscroll() != 0f) {
                break buildOverlay;
              }
              container = (ViewGroup) ancestor;
            }
          } else {
            // Reaching 32 ancestors or the host leaves no container, so no overlay is built.
            pager = null;
            container = null;
          }
          break;
        }

        if (container == null) {
          break;
        }
        // A container outside a pager needs positive left and right padding; every container must
        // be sized, unscrolled and pass the fit check.
        if ((pager == null && (container.getPaddingLeft() <= 0 || container.getPaddingRight() <= 0)) || container.getWidth() <= 0 || container.getHeight() <= 0 || container.getScrollX() != 0 || container.getScrollY() != 0 || !RatingView.fitsRect(viewRect, container)) {
          break;
        }
        Outline outline = new Outline();
        Rect contentRect = new Rect();
        BooleanBox flag = new BooleanBox();
        flag.value = true;

        // Outline paths of the view and container; the flag turning false means an outline could
        // not be used, so the overlay is abandoned.
        Path innerPath = RatingView.outlinePath(outline, flag, contentRect, view);
        RatingView.outlinePath(outline, flag, contentRect, container);
        if (!flag.value) {
          break;
        }
        // Each ancestor's position in container coordinates, built from the outermost inward; e.g.
        // B at left 20 in the container and A at left 8 in B scrolled by 4 give B 20 and A 24.
        float[] offsets = new float[hierarchy.size() * 2];
        float dx = 0f;
        float dy = 0f;
        for (int j = hierarchy.size() - 1; -1 < j; j -= 1) {
          View offsetParent = j == hierarchy.size() - 1 ? container : (View) hierarchy.get(j + 1);
          View offsetView = (View) hierarchy.get(j);
          float offsetLeft = offsetView.getLeft();
          dx = offsetView.getTranslationX() + offsetLeft - offsetParent.getScrollX() + dx;
          float offsetTop = offsetView.getTop();
          dy = offsetView.getTranslationY() + offsetTop - offsetParent.getScrollY() + dy;
          int dj = j * 2;
          offsets[dj] = dx;
          offsets[dj + 1] = dy;
        }

        // The view's origin in container coordinates: its left plus its parent's offset minus that
        // parent's scroll, or minus the container's scroll when there are no ancestors between
        // them.
        float originX = view.getLeft() + (hierarchy.isEmpty() ? -(float) container.getScrollX() : offsets[0] - ((View) hierarchy.get(0)).getScrollX());
        float viewTop = view.getTop();
        float originY = viewTop + (hierarchy.isEmpty() ? -(float) container.getScrollY() : offsets[1] - ((View) hierarchy.get(0)).getScrollY());
        // The visible area starts as the container box, cut to its padding box when it clips to
        // padding; a failed path operation aborts.
        Path clipPath = new Path();
        clipPath.addRect(0f, 0f, (float) container.getWidth(), (float) container.getHeight(), Path.Direction.CW);
        Path scratchPath = new Path();
        if (container.getClipToPadding()) {
          float left = container.getPaddingLeft();
          float top = container.getPaddingTop();
          int width1 = container.getWidth() - container.getPaddingRight();
          int height1 = container.getHeight() - container.getPaddingBottom();
          scratchPath.rewind();
          scratchPath.addRect(left, top, width1, height1, Path.Direction.CW);
          if (!clipPath.op(scratchPath, Path.Op.INTERSECT)) {
            break;
          }
        }

        ArrayList clipMap = new ArrayList<>(hierarchy.size() + 3);
        clipMap.add(new ViewClipState(container));
        clipMap.add(new ViewClipState(view));
        int count = hierarchy.size();
        for (int k = 0; k < count; k++) {
          View current = (View) hierarchy.get(k);
          float tx = offsets[k * 2];
          float ty = offsets[k * 2 + 1];
          ViewParent targetParent = current.getParent();
          ViewGroup clipTarget = targetParent instanceof ViewGroup ? (ViewGroup) targetParent : null;
          // Each ancestor narrows the visible area by its own box when its parent clips children,
          // by its padding box when it clips to padding, and by its outline.
          if (clipTarget != null && clipTarget.getClipChildren()) {
            float rectRight = tx + current.getWidth();
            float rectBottom = ty + current.getHeight();
            scratchPath.rewind();
            scratchPath.addRect(tx, ty, rectRight, rectBottom, Path.Direction.CW);
            if (!clipPath.op(scratchPath, Path.Op.INTERSECT)) {
              break buildOverlay;
            }
          }

          if (current instanceof ViewGroup) {
            ViewGroup vg = (ViewGroup) current;
            if (vg.getClipToPadding() && (vg.getPaddingLeft() != 0 || vg.getPaddingTop() != 0 || vg.getPaddingRight() != 0 || vg.getPaddingBottom() != 0)) {
              float left = tx + vg.getPaddingLeft();
              float top = ty + vg.getPaddingTop();
              float right = vg.getWidth() + tx - vg.getPaddingRight();
              float bottom = vg.getHeight() + ty - vg.getPaddingBottom();
              scratchPath.rewind();
              scratchPath.addRect(left, top, right, bottom, Path.Direction.CW);
              if (!clipPath.op(scratchPath, Path.Op.INTERSECT)) {
                break buildOverlay;
              }
            }
          }

          Path currentPath = RatingView.outlinePath(outline, flag, contentRect, current);
          if (!flag.value) {
            break buildOverlay;
          }
          if (currentPath != null) {
            currentPath.offset(tx, ty);
            if (!clipPath.op(currentPath, Path.Op.INTERSECT)) {
              break buildOverlay;
            }
          }
          clipMap.add(new ViewClipState(current));
        }

        if (clipPath.isEmpty()) {
          break;
        }
        // The view's own box, cut to its outline and moved into container coordinates by
        // translation plus origin.
        Path unclipped = new Path();
        unclipped.addRect(0f, 0f, (float) view.getWidth(), (float) view.getHeight(), Path.Direction.CW);
        if (innerPath != null && !unclipped.op(innerPath, Path.Op.INTERSECT)) {
          break;
        }
        Matrix matrix = new Matrix();
        matrix.setTranslate(view.getTranslationX() + originX, view.getTranslationY() + originY);
        unclipped.transform(matrix);
        // expected is the part of the view that stays visible; removed is the part ancestors cut
        // away.
        Path expected = new Path(unclipped);
        if (!expected.op(clipPath, Path.Op.INTERSECT) || expected.isEmpty()) {
          break;
        }
        Path removed = new Path(unclipped);
        if (!removed.op(clipPath, Path.Op.DIFFERENCE)) {
          break;
        }
        RectF bounds = new RectF();
        expected.computeBounds(bounds, true);
        int clippedEdges;
        // Edge bits are only computed under a pager with an unpadded, non-outline-clipped
        // container: 1 left, 2 top, 4 right, 8 bottom, set when the view runs past that container
        // edge and the visible bounds stop exactly at it; e.g. view left -30 with visible left 0
        // sets 1.
        if (pager != null && !container.getClipToOutline() && container.getPaddingLeft() == 0 && container.getPaddingTop() == 0 && container.getPaddingRight() == 0 && container.getPaddingBottom() == 0) {
          float left = view.getTranslationX() + originX;
          float top = view.getTranslationY() + originY;
          float right = view.getWidth() + left;
          float bottom = view.getHeight() + top;
          float clipLeft = bounds.left;
          float clipTop = bounds.top;
          float clipRight = bounds.right;
          float clipBottom = bounds.bottom;
          float widthF = container.getWidth();
          float heightF = container.getHeight();
          // All values must be finite, the boxes non-empty, and the visible bounds inside both the
          // view and the container, otherwise no edges are marked.
          if (Math.abs(left) <= Float.MAX_VALUE && Math.abs(top) <= Float.MAX_VALUE && Math.abs(right) <= Float.MAX_VALUE && Math.abs(bottom) <= Float.MAX_VALUE && Math.abs(clipLeft) <= Float.MAX_VALUE && Math.abs(clipTop) <= Float.MAX_VALUE && Math.abs(clipRight) <= Float.MAX_VALUE && Math.abs(clipBottom) <= Float.MAX_VALUE && Math.abs(widthF) <= Float.MAX_VALUE && Math.abs(heightF) <= Float.MAX_VALUE && !(right <= left) && !(bottom <= top) && !(widthF <= 0f) && !(heightF <= 0f) && !(clipRight <= clipLeft) && !(clipBottom <= clipTop) && !(clipLeft < Math.max(left, 0f)) && !(clipTop < Math.max(top, 0f)) && !(clipRight > Math.min(right, widthF)) && !(clipBottom > Math.min(bottom, heightF))) {
            clippedEdges = left < 0f && clipLeft == 0f ? 1 : 0;
            if (top < 0f && clipTop == 0f) {
              clippedEdges |= 2;
            }
            if (right > widthF && clipRight == widthF) {
              clippedEdges |= 4;
            }
            if (bottom > heightF && clipBottom == heightF) {
              clippedEdges |= 8;
            }
          } else {
            clippedEdges = 0;
          }
        } else {
          clippedEdges = 0;
        }
        // Visible bounds are moved back into the view's own coordinates and converted to a
        // whole-pixel rect; an empty rect aborts.
        bounds.offset(-originX - view.getTranslationX(), -originY - view.getTranslationY());
        int rectLeft = GlassUtils.safeFloatToInt(bounds.left);
        int rectTop = GlassUtils.safeFloatToInt(bounds.top);
        int rectRight = GlassUtils.safeFloatToInt(bounds.right);
        int rectBottom = GlassUtils.safeFloatToInt(bounds.bottom);
        Rect clipRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
        if (clipRect.isEmpty()) {
          break;
        }
        Rect appliedClip;
        // When something is cut away, the visible part must equal exactly that rect, since the XOR
        // of the rect against the visible part must be empty; only then is it applied as the
        // view's clip bounds.
        if (!removed.isEmpty()) {
          scratchPath.rewind();
          float shellLeft = view.getTranslationX() + (clipRect.left + originX);
          float shellTop = view.getTranslationY() + (clipRect.top + originY);
          float shellRight = view.getTranslationX() + (clipRect.right + originX);
          float shellBottom = view.getTranslationY() + (clipRect.bottom + originY);
          scratchPath.addRect(shellLeft, shellTop, shellRight, shellBottom, Path.Direction.CW);
          if (!scratchPath.op(unclipped, Path.Op.INTERSECT) || !scratchPath.op(expected, Path.Op.XOR) || !scratchPath.isEmpty()) {
            break;
          }
          appliedClip = clipRect;
        } else {
          appliedClip = null;
        }
        // Edge bits only matter when a clip rect is applied.
        int edgeMask = appliedClip == null ? 0 : clippedEdges;
        ClipCallback clipCallback = new ClipCallback((byte) 3);
        clipCallback.target = clipCheck;
        VarHandle.storeStoreFence();

        clipOverlay = new ClipOverlayDrawable();
        clipOverlay.view = view;
        clipOverlay.container = container;
        clipOverlay.ancestors = hierarchy;
        clipOverlay.originX = originX;
        clipOverlay.originY = originY;
        clipOverlay.clipPath = clipPath;
        clipOverlay.clipRect = appliedClip;
        clipOverlay.bounds = clipRect;
        clipOverlay.viewPath = innerPath;
        clipOverlay.edgeMask = edgeMask;
        clipOverlay.pager = pager;
        clipOverlay.clipStates = clipMap;
        clipOverlay.geometryCheck = clipCallback;
        clipOverlay.scratchRect = new Rect();
        clipOverlay.scratchOutline = new Outline();
        // Records whether the visible area is a plain rectangle and fills clipBounds with it.
        clipOverlay.clipIsRect = clipPath.isRect(clipOverlay.clipBounds = new RectF());
        TypedRunnable invalidator = new TypedRunnable((byte) 1);
        invalidator.target = dispatcher;
        VarHandle.storeStoreFence();
        clipOverlay.invalidator = invalidator;
        PreDrawListener preDrawListener = new PreDrawListener((byte) 1);
        preDrawListener.target = clipOverlay;
        VarHandle.storeStoreFence();
        clipOverlay.preDrawListener = preDrawListener;
        VarHandle.storeStoreFence();
      } while (false);
      // The holder passed to the dispatcher now points at the overlay, or at null when none was
      // built.
      holder.value = clipOverlay;
      this.clipOverlay = clipOverlay;
    }

    ViewParent targetParent = view.getParent();
    ViewGroup parentGroup = targetParent instanceof ViewGroup ? (ViewGroup) targetParent : null;
    // With no parent group every side gets the full radius.
    if (parentGroup == null) {
      float maxDistance = this.maxDistance;
      this.leftLimit = maxDistance;
      this.topLimit = maxDistance;
      this.rightLimit = maxDistance;
      this.bottomLimit = maxDistance;
    } else {
      EdgeMode edgeMode = this.edgeMode;
      // Neighbor avoidance: each visible, sized sibling's translated box goes into rects; skipped
      // slots stay NaN and fail the finite check below.
      if (edgeMode != EdgeMode.PARENT_BOUNDS) {
        int childCount = parentGroup.getChildCount();
        int rectLength = childCount * 4;
        float[] rects = new float[rectLength];
        for (int index = 0; index < rectLength; index++) {
          rects[index] = Float.NaN;
        }
        for (int index = 0; index < childCount; index++) {
          View child = parentGroup.getChildAt(index);
          if (child != view && child.getVisibility() == View.VISIBLE && child.getWidth() > 0 && child.getHeight() > 0) {
            int base = index * 4;
            float childLeft = child.getLeft();
            rects[base] = child.getTranslationX() + childLeft;
            float childTop = child.getTop();
            rects[base + 1] = child.getTranslationY() + childTop;
            float childRight = child.getRight();
            rects[base + 2] = child.getTranslationX() + childRight;
            float childBottom = child.getBottom();
            rects[base + 3] = child.getTranslationY() + childBottom;
          }
        }

        float viewLeft = view.getLeft();
        float viewTop = view.getTop();
        float viewRight = view.getRight();
        float viewBottom = view.getBottom();
        float[] clearance = this.edgeClearance;
        Arrays.fill(clearance, 0, clearance.length, Float.POSITIVE_INFINITY);

        int index = 0;
        while (index + 3 < rectLength) {
          float rectLeft = rects[index];
          float rectTop = rects[index + 1];
          float rectRight = rects[index + 2];
          float rectBottom = rects[index + 3];
          index += 4;
          if (!(Math.abs(rectLeft) <= Float.MAX_VALUE) || !(Math.abs(rectTop) <= Float.MAX_VALUE) || !(Math.abs(rectRight) <= Float.MAX_VALUE) || !(Math.abs(rectBottom) <= Float.MAX_VALUE) || rectRight <= rectLeft || rectBottom <= rectTop) {
            continue;
          }

          // Only siblings beside the view on one axis count: overlapping rows give horizontal
          // clearance, overlapping columns vertical; overlapping or diagonal siblings are ignored.
          // E.g. view x 100..300 and a row-overlapping sibling at 320 give right clearance 20.
          boolean overlapsY = rectTop < viewBottom && rectBottom > viewTop;
          boolean overlapsX = rectLeft < viewRight && rectRight > viewLeft;
          if (!overlapsY || !overlapsX) {
            if (overlapsY) {
              if (rectLeft >= viewRight) {
                clearance[2] = Math.min(clearance[2], rectLeft - viewRight);
              }
              if (rectRight <= viewLeft) {
                clearance[0] = Math.min(clearance[0], viewLeft - rectRight);
              }
            } else if (overlapsX) {
              if (rectTop >= viewBottom) {
                clearance[3] = Math.min(clearance[3], rectTop - viewBottom);
              }
              if (rectBottom <= viewTop) {
                clearance[1] = Math.min(clearance[1], viewTop - rectBottom);
              }
            }
          }
        }

        // Each side combines the distance to the parent's padding edge, floored at 0, with sibling
        // clearance, using a 2.5 dp radius.
        float stretchLimit = density * 2.5f;
        this.leftLimit = computeEdgeResistance(this, stretchLimit, view.getLeft() - parentGroup.getPaddingLeft(), clearance[0]);
        this.topLimit = computeEdgeResistance(this, stretchLimit, view.getTop() - parentGroup.getPaddingTop(), clearance[1]);
        this.rightLimit = computeEdgeResistance(this, stretchLimit, parentGroup.getWidth() - parentGroup.getPaddingRight() - view.getRight(), clearance[2]);
        this.bottomLimit = computeEdgeResistance(this, stretchLimit, parentGroup.getHeight() - parentGroup.getPaddingBottom() - view.getBottom(), clearance[3]);
      } else {
        // Parent-bounds mode uses only the padding-edge distance, with no neighbor and a zero
        // radius.
        this.leftLimit = CommonUtilKt.clampToBounds(view.getLeft() - parentGroup.getPaddingLeft(), Float.POSITIVE_INFINITY, this.maxDistance, 0f, edgeMode);
        this.topLimit = CommonUtilKt.clampToBounds(view.getTop() - parentGroup.getPaddingTop(), Float.POSITIVE_INFINITY, this.maxDistance, 0f, edgeMode);
        this.rightLimit = CommonUtilKt.clampToBounds(parentGroup.getWidth() - parentGroup.getPaddingRight() - view.getRight(), Float.POSITIVE_INFINITY, this.maxDistance, 0f, edgeMode);
        this.bottomLimit = CommonUtilKt.clampToBounds(parentGroup.getHeight() - parentGroup.getPaddingBottom() - view.getBottom(), Float.POSITIVE_INFINITY, this.maxDistance, 0f, edgeMode);
      }
    }

    // Fills boundsRect, contentBounds, edgeLimits and clipData for the chosen view before they are
    // used below.
    this.computeBounds(view);
    this.contentWidth = (float) this.viewWidth;
    this.contentHeight = (float) this.viewHeight;
    this.pivotXOverride = Float.NaN;
    this.pivotYOverride = Float.NaN;

    float contentLeft = this.contentBounds[0];
    float contentTop = this.contentBounds[1];
    float contentRight = this.contentBounds[2];
    float contentBottom = this.contentBounds[3];
    float boundsWidth = contentRight - contentLeft;
    float boundsHeight = contentBottom - contentTop;

    // A side near a clip edge narrows the scaled size to the content bounds and moves the pivot to
    // their center; e.g. content x 10..290 gives width 280 and pivot 150.
    boolean hasLeadingBound = ObjectUtils.isNearEdge(contentLeft, boundsWidth, this.maxDistance, this.scaleRatio);
    boolean hasTrailingBound = ObjectUtils.isNearEdge(this.viewWidth - contentRight, boundsWidth, this.maxDistance, this.scaleRatio);
    boolean hasTopBound = ObjectUtils.isNearEdge(contentTop, boundsHeight, this.maxDistance, this.scaleRatio);
    boolean hasBottomBound = ObjectUtils.isNearEdge(this.viewHeight - contentBottom, boundsHeight, this.maxDistance, this.scaleRatio);

    if (hasLeadingBound || hasTrailingBound) {
      this.contentWidth = boundsWidth;
      this.pivotXOverride = (contentLeft + contentRight) / 2f;
    }
    if (hasTopBound || hasBottomBound) {
      this.contentHeight = boundsHeight;
      this.pivotYOverride = (contentTop + contentBottom) / 2f;
    }

    this.leftLimit = ObjectUtils.edgeLimit(this.leftLimit, this.maxDistance, hasLeadingBound);
    this.topLimit = ObjectUtils.edgeLimit(this.topLimit, this.maxDistance, hasTopBound);
    this.rightLimit = ObjectUtils.edgeLimit(this.rightLimit, this.maxDistance, hasTrailingBound);
    this.bottomLimit = ObjectUtils.edgeLimit(this.bottomLimit, this.maxDistance, hasBottomBound);

    // Without a clip overlay, a side near an edge whose signed limit is negative uses the
    // non-negative limit instead.
    if (this.clipOverlay == null) {
      this.edgeLimits[0] = hasLeadingBound && this.edgeLimits[0] < 0f ? this.edgeLimitsPositive[0] : this.edgeLimits[0];
      this.edgeLimits[1] = hasTopBound && this.edgeLimits[1] < 0f ? this.edgeLimitsPositive[1] : this.edgeLimits[1];
      this.edgeLimits[2] = hasTrailingBound && this.edgeLimits[2] < 0f ? this.edgeLimitsPositive[2] : this.edgeLimits[2];
      this.edgeLimits[3] = hasBottomBound && this.edgeLimits[3] < 0f ? this.edgeLimitsPositive[3] : this.edgeLimits[3];
    }
    // The tracker starts at the down time in OBSERVE, and the phase moves to PRESS, which allows
    // frames to be scheduled.
    long eventTime = event.getEventTime();
    this.gestureTracker.downTime = eventTime;
    this.gestureTracker.lastTime = eventTime;
    this.gestureTracker.state = GestureDecision.OBSERVE;
    this.touchPhase = TouchPhase.PRESS;
    this.uptimeStamp = SystemClock.uptimeMillis();
  }

  /**
   * Filters the host's touch stream. It returns the dispatcher's result for events it forwards and
   * true for events it consumes after capturing; dispatcher performs the normal dispatch.
   */
  public final boolean onTouchEvent(MotionEvent event, Transform dispatcher) {
    // The down always reaches the dispatcher; afterwards the stretch proceeds only if the dispatch
    // left this handler's target and entry unchanged.
    if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
      this.pendingCancel = false;
      beginGesture(event);
      View initTarget = this.targetView;
      CachedBackdrop initBackdrop = this.backdrop;
      boolean handled = (Boolean) dispatcher.invoke(event);
      if (this.targetView == initTarget && this.backdrop == initBackdrop) {
        boolean claimed = false;
        if (initTarget != null) {
          ViewParent checkParent = initTarget.getParent();
          int depth = 0;
          // Walks up to 128 ancestors looking for an OverscrollView that has claimed the gesture.
          while (checkParent instanceof View) {
            int nextDepth = depth + 1;
            if (depth >= 128) {
              break;
            }
            if (checkParent instanceof OverscrollView && ((OverscrollView) checkParent).getClaimsCurrentGesture()) {
              claimed = true;
              break;
            }
            checkParent = ((View) checkParent).getParent();
            depth = nextDepth;
          }
        }
        // A handled down on still-valid geometry attaches the follow overlay once, places it at
        // the touch point and starts frames; otherwise the stretch is cancelled.
        if (handled && validGeometry() && !claimed) {
          View host = this.overlayHost;
          if (host == null) {
            host = this.targetView;
            if (host == null) {
              return handled;
            }
          }
          FollowOverlay following = this.overlay;
          if (following != null) {
            if (!this.overlayAttached) {
              host.getOverlay().add(following);
              this.overlayAttached = true;
            }
            FollowOverlay current = this.overlay;
            if (current != null) {
              current.touchX = this.targetX;
              current.touchY = this.targetY;
            }
            scheduleFrame();
            return handled;
          }
        } else {
          cancelGesture();
        }
      }
      return handled;
    }
    // A real cancel is forwarded only if the dispatcher has not already received the synthetic
    // one.
    if (event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
      boolean wasPendingCancel = this.pendingCancel;
      this.cancelGesture();
      this.pendingCancel = false;
      if (!wasPendingCancel) {
        return (Boolean) dispatcher.invoke(event);
      }
    } else if (event.getPointerCount() == 1 && event.getActionMasked() != MotionEvent.ACTION_POINTER_DOWN && (this.activePointerId == -1 || event.getPointerId(0) == this.activePointerId)) {
      if (event.getActionMasked() == MotionEvent.ACTION_UP) {
        // After a capture, the up is consumed: a valid drag springs back with frames, zeroing
        // velocity if the last move is over 80 ms old, while anything else is cancelled.
        if (this.pendingCancel) {
          this.pendingCancel = false;
          ViewParent parent = this.lockedParent;
          this.lockedParent = null;
          if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(false);
          }
          this.gestureTracker.state = GestureDecision.YIELD;
          this.activePointerId = -1;
          if (this.touchPhase == TouchPhase.DRAG && this.validGeometry()) {
            if (event.getEventTime() - this.lastEventTime > 80L) {
              this.offsetX.velocity = 0f;
              this.offsetY.velocity = 0f;
            }
            this.touchPhase = TouchPhase.RELEASE;
            this.uptimeStamp = SystemClock.uptimeMillis();
            this.frameTime = 0L;
            this.scheduleFrame();
            return true;
          }
          this.cancelGesture();
          return true;
        }
        // Without a capture the up is forwarded, so an ordinary tap still clicks.
        this.cancelGesture();
        return (Boolean) dispatcher.invoke(event);
      }
      if (event.getActionMasked() == MotionEvent.ACTION_MOVE && this.targetView != null) {
        // Broken geometry or disabled animators end the stretch; the move is consumed if already
        // captured and forwarded otherwise.
        if (!this.validGeometry() || !ValueAnimator.areAnimatorsEnabled()) {
          this.cancelGesture();
          if (this.pendingCancel) {
            return true;
          }
          return (Boolean) dispatcher.invoke(event);
        }
        GestureDecision decision = GestureDecision.OBSERVE;
        // Historical samples are in the view's coordinates, so the current raw-minus-local offset
        // converts them to screen deltas; samples are fed in order and stop at the first YIELD.
        float rawOffsetX = event.getRawX() - event.getX();
        float rawOffsetY = event.getRawY() - event.getY();
        int historySize = event.getHistorySize();
        for (int i = 0; i < historySize; i++) {
          long historyTime = event.getHistoricalEventTime(i);
          float dx = event.getHistoricalX(0, i) + rawOffsetX - this.downX;
          float dy = event.getHistoricalY(0, i) + rawOffsetY - this.downY;
          decision = this.gestureTracker.update(dx, dy, this.touchSlop, historyTime);
          if (decision == GestureDecision.YIELD) {
            break;
          }
        }
        if (decision != GestureDecision.YIELD) {
          decision = this.gestureTracker.update(event.getRawX() - this.downX, event.getRawY() - this.downY, this.touchSlop, event.getEventTime());
        }
        if (decision == GestureDecision.YIELD) {
          this.cancelGesture();
          if (this.pendingCancel) {
            return true;
          }
          return (Boolean) dispatcher.invoke(event);
        }
        if (decision == GestureDecision.CAPTURE || decision == GestureDecision.DRAG) {
          // First capture only: the view under the finger must still be pressed, which shows the
          // dispatcher accepted the press, otherwise the move goes back to normal dispatch.
          if (!this.pendingCancel) {
            View target = this.overlayHost != null ? this.overlayHost : this.targetView;
            if (target == null || !target.isPressed()) {
              this.cancelGesture();
              return (Boolean) dispatcher.invoke(event);
            }
            // Set before dispatching the synthetic cancel, so events caused by it are treated as
            // already captured.
            this.pendingCancel = true;
            MotionEvent cancel = MotionEvent.obtain(event);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            try {
              dispatcher.invoke(cancel);
            } finally {
              cancel.recycle();
            }
            // The cancel can change the view tree, so geometry is checked again before locking the
            // parent.
            if (!this.validGeometry()) {
              this.cancelGesture();
              return true;
            }
            ViewParent prevParent = this.targetView != null ? this.targetView.getParent() : null;
            this.lockedParent = prevParent;
            if (prevParent != null) {
              prevParent.requestDisallowInterceptTouchEvent(true);
            }
            this.touchPhase = TouchPhase.DRAG;
            if (this.clipOverlay == null) {
              View clipView = this.targetView;
              if (clipView != null) {
                // Temporarily lift clipping on ancestors so the stretched view is not cut off.
                ViewParent currentParent = clipView.getParent();
                // At most 32 ancestors are saved: plain ancestors lose both clipChildren and
                // clipToPadding, a tagged container loses only clipToPadding and ends the walk,
                // and the host or a scroll-like ancestor ends it untouched.
                while (currentParent != null) {
                  if (this.clipStates.size() >= 32) {
                    break;
                  }
                  View nearbyView = currentParent instanceof View ? (View) currentParent : null;
                  boolean isHost = currentParent == this.hostView;
                  boolean hasScrollLike = nearbyView != null && (nearbyView instanceof ScrollView
                    || nearbyView instanceof HorizontalScrollView
                    || nearbyView instanceof BaseFocusView
                    || nearbyView instanceof OverscrollView || nearbyView instanceof ContentView);
                  boolean hasContainerTag = ObjectUtils.areEqual(nearbyView != null ? nearbyView.getTag() : null, "lumen.elastic.container");
                  ScrollAction dir;
                  if (!isHost && !hasScrollLike) {
                    if (hasContainerTag) {
                      dir = ScrollAction.PANEL_PADDING;
                    } else {
                      dir = ScrollAction.RELIEVE;
                    }
                  } else {
                    dir = ScrollAction.STOP;
                  }
                  if (dir == ScrollAction.STOP) {
                    break;
                  }
                  ViewGroup ancestor = currentParent instanceof ViewGroup ? (ViewGroup) currentParent : null;
                  if (ancestor != null && (ancestor.getClipChildren() || ancestor.getClipToPadding())) {
                    boolean clipChildren = ancestor.getClipChildren();
                    boolean clipToPadding = ancestor.getClipToPadding();
                    ContainerState state = new ContainerState();
                    state.container = ancestor;
                    state.visible = clipChildren;
                    state.enabled = clipToPadding;
                    VarHandle.storeStoreFence();
                    this.clipStates.add(state);
                    if (dir == ScrollAction.RELIEVE) {
                      ancestor.setClipChildren(false);
                    }
                    ancestor.setClipToPadding(false);
                  }
                  if (dir == ScrollAction.PANEL_PADDING) {
                    break;
                  }
                  if (currentParent == this.hostView) {
                    currentParent = null;
                    continue;
                  }
                  currentParent = currentParent.getParent();
                }
              }
            }
            // The overlay is attached once: an invalid one is released, otherwise the view gets
            // the clip rect, the overlay covers the container, and under a pager a pre-draw
            // listener goes on a live observer.
            ClipOverlayDrawable overlayState = this.clipOverlay;
            if (overlayState != null) {
              Rect rect = overlayState.clipRect;
              ViewGroup viewClip = overlayState.container;
              if (!overlayState.attached && !overlayState.released) {
                if (!overlayState.isValid()) {
                  overlayState.release();
                } else {
                  if (rect != null) {
                    overlayState.view.setClipBounds(rect);
                  }
                  overlayState.setBounds(0, 0, viewClip.getWidth(), viewClip.getHeight());
                  viewClip.getOverlay().add(overlayState);
                  overlayState.attached = true;
                  if (overlayState.pager != null) {
                    ViewTreeObserver observer = null;
                    ViewTreeObserver viewTreeObserver = viewClip.getViewTreeObserver();
                    if (viewTreeObserver.isAlive()) {
                      observer = viewTreeObserver;
                    }
                    if (observer != null) {
                      overlayState.observer = observer;
                      observer.addOnPreDrawListener(overlayState.preDrawListener);
                    }
                  }
                }
              }
            }
          }

          float deltaX = event.getRawX() - this.downX;
          float deltaY = event.getRawY() - this.downY;
          long eventTime = event.getEventTime();
          float startX = this.startOffsetX;
          float startY = this.startOffsetY;
          float maxDistance = this.maxDistance;
          Spring msg = this.flingVelocity;
          float slop = this.touchSlop;
          double limitScale = 1.0;
          // Finite inputs, non-negative slop and positive radius are required; otherwise the
          // offset is zero.
          if (Math.abs(deltaX) <= Float.MAX_VALUE && Math.abs(deltaY) <= Float.MAX_VALUE && Math.abs(slop) <= Float.MAX_VALUE && Math.abs(maxDistance) <= Float.MAX_VALUE && !(slop < 0f) && !(maxDistance <= 0f)) {
            double dx = deltaX;
            double dy = deltaY;
            double distance = Math.sqrt(dy * dy + dx * dx);
            double slopD = slop;
            double factor;
            // Only distance beyond slop stretches, eased toward the radius along the drag
            // direction; e.g. radius 16, slop 8, distance 108 gives tanh(100 * 0.22 / 16) =
            // tanh(1.375) ≈ 0.88, about 14.1 px.
            if (distance > slopD) {
              int ordinal = this.curveType.ordinal();
              double maxD;
              double eased;
              if (ordinal != 0) {
                if (ordinal != 1) {
                  // Only two curve ordinals exist; any other throws.
                  throw new NoWhenBranchMatchedException();
                }
                maxD = maxDistance;
                double progress = (distance - slopD) * 0.550000011920929 / maxD;
                // Rational easing for the same example: 100 * 0.55 / 16 = 3.4375, and 3.4375 /
                // 4.4375 ≈ 0.775, about 12.4 px.
                eased = progress / (progress + 1.0);
              } else {
                maxD = maxDistance;
                eased = Math.tanh((distance - slopD) * 0.2199999988079071 / maxD);
              }
              factor = eased * maxD / distance;
            } else {
              factor = 0.0;
            }
            msg.position = (float) (dx * factor);
            msg.velocity = (float) (dy * factor);
          } else {
            msg.position = 0f;
            msg.velocity = 0f;
          }

          // The start offset is added and the total is scaled down uniformly to at most
          // max(radius, start distance); e.g. start 10 plus drag 12 along x gives 22, scaled by 16
          // / 22 to 16.
          if (Math.abs(startX) <= Float.MAX_VALUE && Math.abs(startY) <= Float.MAX_VALUE && Math.abs(deltaX) <= Float.MAX_VALUE && Math.abs(deltaY) <= Float.MAX_VALUE && Math.abs(slop) <= Float.MAX_VALUE && !(slop < 0f) && Math.abs(maxDistance) <= Float.MAX_VALUE && !(maxDistance <= 0f)) {
            double sx = startX;
            double sy = startY;
            double startDistance = Math.sqrt(sy * sy + sx * sx);
            double totalX = sx + msg.position;
            double totalY = sy + msg.velocity;
            double totalDistance = Math.sqrt(totalY * totalY + totalX * totalX);
            double allowed = Math.max(maxDistance, startDistance);
            if (totalDistance > allowed) {
              limitScale = allowed / totalDistance;
            }
            msg.position = (float) (totalX * limitScale);
            msg.velocity = (float) (totalY * limitScale);
          }

          float positionX = msg.position;
          float positionY = msg.velocity;
          float leftLimit = this.leftLimit;
          float topLimit = this.topLimit;
          float rightLimit = this.rightLimit;
          float bottomLimit = this.bottomLimit;
          Math.abs(0.0F);
          // Each axis is then clamped to its own limits, with negative limits treated as 0.
          float minX = -Math.max(leftLimit < 0f ? 0f : leftLimit, 0f);
          float maxX = Math.max(rightLimit < 0f ? 0f : rightLimit, 0f);
          float minY = -Math.max(topLimit < 0f ? 0f : topLimit, 0f);
          float maxY = Math.max(bottomLimit < 0f ? 0f : bottomLimit, 0f);
          msg.position = Math.abs(positionX) <= Float.MAX_VALUE ? NumberUtils.coerceIn(positionX, minX, maxX) : 0f;
          msg.velocity = Math.abs(positionY) <= Float.MAX_VALUE ? NumberUtils.coerceIn(positionY, minY, maxY) : 0f;
          long elapsed = eventTime - this.lastEventTime;
          // Velocity comes from the step between the previous and new offsets over the elapsed
          // event time, then the new offsets are stored.
          this.offsetX.velocity = Kinematics.velocity(this.offsetX.position, msg.position, this.maxDistance, elapsed);
          this.offsetY.velocity = Kinematics.velocity(this.offsetY.position, msg.velocity, this.maxDistance, elapsed);
          this.offsetX.position = msg.position;
          this.offsetY.position = msg.velocity;
          this.lastEventTime = eventTime;

          FollowOverlay following = this.overlay;
          if (following != null) {
            following.touchX = this.targetX + deltaX;
            following.touchY = this.targetY + deltaY;
          }

          // Frames continue while the press scale has not settled near 1 within 0.0003; a captured
          // move is consumed either way.
          this.applyTransform();
          if (!this.scaleSpring.isSettled(1f, 0.0003f)) {
            this.scheduleFrame();
            return true;
          }
          return true;
        }
      }
      // Other single-pointer events pass through unless captured.
      if (!this.pendingCancel) {
        return (Boolean) dispatcher.invoke(event);
      }
    } else {
      // A second pointer or a different pointer ends the stretch.
      this.cancelGesture();
      if (!this.pendingCancel) {
        return (Boolean) dispatcher.invoke(event);
      }
    }
    return true;
  }

  /**
   * Writes the stretch to the target. It converts press progress and normalized offsets into
   * squash scales, solves translation and scale per axis within boundsRect and the edge limits,
   * backs off the stretch to fit rounded ancestor clips, records the result in the bound entry and
   * sets it on the view. It also advances the follow overlay and invalidates the clip overlay.
   */
  public final void applyTransform() {
    View target = this.targetView;
    if (target == null) return;
    CachedBackdrop cachedState = this.backdrop;
    // Nothing is written unless this handler still owns the view's TRACKER entry.
    if (cachedState == null || !TRACKER.isBoundTo(target, cachedState)) return;

    ElasticTransform palette = cachedState.palette;
    float rawScale = this.scaleSpring.position;
    float rawOffsetX = this.offsetX.position;
    float rawOffsetY = this.offsetY.position;
    float maxDistance = this.maxDistance;

    Spring criticalSpring = this.scaleFactor;

    // Press progress is clamped to [0, 1.1] and offsets are normalized by the radius into [0, 1],
    // with non-finite inputs as 0.
    float scaleProgress = Math.abs(rawScale) <= Float.MAX_VALUE ? NumberUtils.coerceIn(rawScale, 0f, 1.1f) : 0f;

    float normalizedX;
    if (maxDistance > 0f && Math.abs(rawOffsetX) <= Float.MAX_VALUE) {
      normalizedX = NumberUtils.coerceIn(Math.abs(rawOffsetX) / maxDistance, 0f, 1f);
    } else {
      normalizedX = 0f;
    }

    float normalizedY;
    if (maxDistance > 0f && Math.abs(rawOffsetY) <= Float.MAX_VALUE) {
      normalizedY = NumberUtils.coerceIn(Math.abs(rawOffsetY) / maxDistance, 0f, 1f);
    } else {
      normalizedY = 0f;
    }

    // Horizontal travel widens x and slightly narrows y, and vertical travel does the reverse;
    // e.g. full x travel with no press gives 1.035 and 0.991.
    float baseScale = 1f - scaleProgress * 0.016f;
    float squashScale = normalizedX * 0.035f + baseScale - normalizedY * 0.009f;
    criticalSpring.position = squashScale;
    criticalSpring.velocity = normalizedY * 0.035f + baseScale - normalizedX * 0.009f;

    float overscrollOffset = this.density * 2.5f;
    float baseTx = palette.translationX;
    float baseTy = palette.translationY;
    float scaleRatio = this.scaleRatio;
    float scaleMultiplier = scaleRatio != 1f ? ObjectUtils.lerp(squashScale, 1f, scaleRatio, 1f) : squashScale;
    float targetScaleX = ObjectUtils.adjustScale(scaleMultiplier, this.contentWidth, overscrollOffset, this.viewWidth) * palette.scaleX;
    float stretchY = criticalSpring.velocity;
    float ratioY = this.scaleRatio;
    float rotMultiplier = ratioY != 1f ? ObjectUtils.lerp(stretchY, 1f, ratioY, 1f) : stretchY;
    float targetScaleY = ObjectUtils.adjustScale(rotMultiplier, this.contentHeight, overscrollOffset, this.viewHeight) * palette.scaleY;

    float pivotX = Float.isNaN(this.pivotXOverride) ? target.getPivotX() : this.pivotXOverride;
    float pivotY = Float.isNaN(this.pivotYOverride) ? target.getPivotY() : this.pivotYOverride;

    Rect bounds = this.boundsRect;
    float[] pair = this.edgeLimits;
    Spring values = this.scratchVector;
    // Solves x with the left and right limits, adds the resting translation and corrects for a
    // pivot that differs from the view's own; y follows with top and bottom.
    GlassUtils.solveSpringRange(this.offsetX.position, targetScaleX, bounds.width(), pivotX - bounds.left, pair[0], pair[2], values);
    float shiftedX = values.position + baseTx;
    float translationX = ObjectUtils.pivotOffset(pivotX, target.getPivotX(), values.velocity) + shiftedX;
    float transformedScaleX = values.velocity;
    GlassUtils.solveSpringRange(this.offsetY.position, targetScaleY, bounds.height(), pivotY - bounds.top, pair[1], pair[3], values);
    float shiftedY = values.position + baseTy;
    float translationY = ObjectUtils.pivotOffset(pivotY, target.getPivotY(), values.velocity) + shiftedY;
    float transformedScaleY = values.velocity;

    // Largest fraction of the stretch that still keeps the view inside rounded ancestor clips.
    float clipScale;
    // An unusable outline stops the stretch, no rounded clips allow it fully, and a stretch that
    // fails even at zero is dropped.
    if (!this.outlineInvalid) {
      float localDistanceX = translationX - baseTx;
      float localDistanceY = translationY - baseTy;
      float boundsWidth = bounds.width();
      float boundsHeight = bounds.height();
      float startDistance = target.getPivotX() - bounds.left;
      float motionDistance = target.getPivotY() - bounds.top;
      int mask = this.clipCount;
      float[] clipRanges = this.clipData;
      if (mask != 0 && !GlassUtils.isRoundedRectInside(transformedScaleX, transformedScaleY, localDistanceX, startDistance, localDistanceY, motionDistance, boundsWidth, boundsHeight, mask, clipRanges, 1f)) {
        if (!GlassUtils.isRoundedRectInside(transformedScaleX, transformedScaleY, localDistanceX, startDistance, localDistanceY, motionDistance, boundsWidth, boundsHeight, mask, clipRanges, 0f)) {
          clipScale = 0f;
        } else {
          // Twelve halvings find the largest passing fraction to about 1/4096; clipScale stays the
          // lower bound that passed.
          float high = 1f;
          clipScale = 0f;
          for (int count = 0; count < 12; count++) {
            float factor = (clipScale + high) / 2f;
            if (GlassUtils.isRoundedRectInside(transformedScaleX, transformedScaleY, localDistanceX, startDistance, localDistanceY, motionDistance, boundsWidth, boundsHeight, mask, clipRanges, factor)) {
              clipScale = factor;
            } else {
              high = factor;
            }
          }
        }
      } else {
        clipScale = 1f;
      }
    } else {
      clipScale = 0f;
    }

    // A partial fraction blends translation toward the resting values and scale toward 1.
    if (clipScale < 1f) {
      translationX = ObjectUtils.lerp(translationX, baseTx, clipScale, baseTx);
      translationY = ObjectUtils.lerp(translationY, baseTy, clipScale, baseTy);
      transformedScaleX = ObjectUtils.lerp(transformedScaleX, 1f, clipScale, 1f);
      transformedScaleY = ObjectUtils.lerp(transformedScaleY, 1f, clipScale, 1f);
    }

    // The written values are stored first, so later comparisons can tell whether anyone else
    // changed the view.
    cachedState.offsetX = translationX;
    cachedState.offsetY = translationY;
    cachedState.scale = transformedScaleX;
    cachedState.alpha = transformedScaleY;
    target.setTranslationX(translationX);
    target.setTranslationY(translationY);
    target.setScaleX(transformedScaleX);
    target.setScaleY(transformedScaleY);

    FollowOverlay following = this.overlay;
    if (following != null) {
      float overlayScale = this.scaleSpring.position;
      float overlayOffsetX = this.offsetX.position;
      float overlayOffsetY = this.offsetY.position;
      float overlayVelocityX = this.offsetX.velocity;
      float overlayVelocityY = this.offsetY.velocity;
      float overlayTranslationX = overlayOffsetX - this.startOffsetX;
      float overlayTranslationY = overlayOffsetY - this.startOffsetY;

      AnimationFrame frame = following.frame;
      int[] screenLocation = following.screenLocation;
      View hostView = following.host;

      // The first overlay frame assumes 1/120 s; a negative clock step counts as zero time.
      long now = System.nanoTime();
      long lastFrame = following.lastFrameNanos;
      float deltaTime;
      if (lastFrame == 0L) {
        deltaTime = 0.008333334f;
      } else {
        long elapsed = now - lastFrame;
        deltaTime = (elapsed < 0L ? 0L : elapsed) / 1E9f;
      }
      following.lastFrameNanos = now;

      frame.scale = overlayScale;
      frame.offsetX = overlayOffsetX;
      frame.offsetY = overlayOffsetY;
      frame.velocityX = overlayVelocityX;
      frame.velocityY = overlayVelocityY;
      // The pointer is moved back by the offset gained since the down, so the overlay tracks the
      // finger on the moving view.
      float pointerX = following.touchX - overlayTranslationX;
      float pointerY = following.touchY - overlayTranslationY;
      frame.pointerX = pointerX;
      frame.pointerY = pointerY;
      frame.innerRadius = following.innerRadius;
      frame.outerRadius = following.outerRadius;
      frame.intensity = following.intensity;

      hostView.getLocationOnScreen(screenLocation);
      DisplayMetrics metrics = hostView.getResources().getDisplayMetrics();
      int left = screenLocation[0];
      int top = screenLocation[1];
      int right = hostView.getWidth() + left;
      int bottomOrigin = screenLocation[1];
      frame.edgeFactor = GlassUtils.edgeProximity(left, top, right, hostView.getHeight() + bottomOrigin, metrics.widthPixels, metrics.heightPixels, pointerX, pointerY, following.innerRadius, following.outerRadius);

      following.renderer.advance(following.frame, deltaTime, following.minSize, following.maxSize, following.paint);
      following.invalidateSelf();
    }

    this.viewUpdater.invoke(target);

    Drawable clipDrawable = this.clipOverlay;
    if (clipDrawable != null) {
      clipDrawable.invalidateSelf();
    }
  }

  /**
   * Rebuilds the stretch bounds and edge limits for contentView. It walks ancestors up to the
   * host, at most 64, tracking the view's resting origin in each ancestor's coordinates; stop
   * ancestors narrow contentBounds, and clipping ancestors add signed margins through
   * addEdgeLimits. Rounded outlines are stored in clipData for applyTransform.
   */
  public final void computeBounds(View contentView) {
    Rect bounds = this.boundsRect;
    bounds.set(0, 0, this.viewWidth, this.viewHeight);
    ClipOverlayDrawable overlayDrawable = this.clipOverlay;
    if (overlayDrawable != null) {
      bounds.set(overlayDrawable.bounds);
    }

    ArrayUtils.fill(this.edgeLimits, Float.POSITIVE_INFINITY);
    ArrayUtils.fill(this.edgeLimitsPositive, Float.POSITIVE_INFINITY);
    int clipMask = 0;
    ClipOverlayDrawable clipDrawable = this.clipOverlay;
    if (clipDrawable != null) {
      clipMask = clipDrawable.edgeMask;
    }

    this.clipCount = 0;
    this.outlineInvalid = false;
    float[] content = this.contentBounds;
    content[0] = bounds.left;
    content[1] = bounds.top;
    content[2] = bounds.right;
    content[3] = bounds.bottom;

    CachedBackdrop cachedBackdrop = this.backdrop;
    if (cachedBackdrop == null) return;
    ElasticTransform backdrop = cachedBackdrop.palette;

    ViewParent contentParent = contentView.getParent();
    View parent = contentParent instanceof View ? (View) contentParent : null;
    if (parent == null) return;

    SerializableFloat dx = new SerializableFloat();
    // Uses the resting translation from the entry, so limits do not depend on the current stretch.
    dx.value = contentView.getLeft() + backdrop.translationX - parent.getScrollX();
    SerializableFloat dy = new SerializableFloat();
    dy.value = contentView.getTop() + backdrop.translationY - parent.getScrollY();

    int depth = 0;
    int ancestorClipCount = 0;
    // True while every ancestor so far is one whose clipping the drag lifts.
    boolean primaryClipConsumed = true;
    while (true) {
      int nextDepth = depth + 1;
      if (depth >= 64) {
        return;
      }
      View host = this.hostView;
      boolean isHost = parent == host;
      boolean gestureView = parent instanceof ScrollView
        || parent instanceof HorizontalScrollView
        || parent instanceof BaseFocusView
        || parent instanceof OverscrollView
        || parent instanceof ContentView;
      boolean panelView = ObjectUtils.areEqual(parent.getTag(), "lumen.elastic.container");
      ScrollAction scrollAction = !isHost && !gestureView ? (panelView ? ScrollAction.PANEL_PADDING : ScrollAction.RELIEVE) : ScrollAction.STOP;
      ViewGroup group = parent instanceof ViewGroup ? (ViewGroup) parent : null;
      ContainerState cc = null;
      Iterator iterator = this.clipStates.iterator();
      while (iterator.hasNext()) {
        ContainerState candidate = (ContainerState) iterator.next();
        if (candidate.container == parent) {
          cc = candidate;
          break;
        }
      }
      // A saved state means clipping is already lifted, so the original flags are used.
      boolean visible = cc != null ? cc.visible : (group != null && group.getClipChildren());
      boolean enabled = cc != null ? cc.enabled : (group != null && group.getClipToPadding());

      // Host and scroll-like ancestors narrow contentBounds to their box, or their padding box
      // when they clip to padding.
      if (scrollAction == ScrollAction.STOP) {
        boolean usePadding = enabled && group != null;
        content[0] = Math.max(content[0], (usePadding ? ((ViewGroup) parent).getPaddingLeft() : 0) - dx.value);
        content[1] = Math.max(content[1], (usePadding ? ((ViewGroup) parent).getPaddingTop() : 0) - dy.value);
        content[2] = Math.min(content[2], parent.getWidth() - (usePadding ? ((ViewGroup) parent).getPaddingRight() : 0) - dx.value);
        content[3] = Math.min(content[3], parent.getHeight() - (usePadding ? ((ViewGroup) parent).getPaddingBottom() : 0) - dy.value);
      }

      // Ancestors whose clipping is lifted during the drag only count as relieved.
      if (primaryClipConsumed && scrollAction != ScrollAction.STOP && ancestorClipCount < 32) {
        if (visible || enabled) {
          ancestorClipCount++;
        }
        if (scrollAction == ScrollAction.RELIEVE) {
          visible = false;
        }
        enabled = false;
      }

      // Clipping children, the host or a content view adds the ancestor's full box on both axes,
      // unless the clip overlay covers this ancestor.
      if (visible || parent == host || parent instanceof ContentView) {
        float localWidth = parent.getWidth();
        float localHeight = parent.getHeight();
        ClipOverlayDrawable matchState = this.clipOverlay;
        boolean horizontal = !(matchState != null && matchState.covers(parent));
        matchState = this.clipOverlay;
        boolean vertical = matchState != null && matchState.covers(parent);
        addEdgeLimits(dx, this, dy, clipMask, 0f, 0f, localWidth, localHeight, horizontal, !vertical);
      }

      if (enabled && (parent.getPaddingLeft() != 0 || parent.getPaddingTop() != 0 || parent.getPaddingRight() != 0 || parent.getPaddingBottom() != 0)) {
        float left = parent.getPaddingLeft();
        float top = parent.getPaddingTop();
        float right = parent.getWidth() - parent.getPaddingRight();
        float bottom = parent.getHeight() - parent.getPaddingBottom();

        // Padding margins are skipped when the overlay covers the ancestor, and also for the
        // overlay's own container when there is no pager.
        boolean horizontalOuter;
        ClipOverlayDrawable statusFlags = this.clipOverlay;
        if (statusFlags == null || !statusFlags.covers(parent)) {
          ClipOverlayDrawable containerFlags = this.clipOverlay;
          horizontalOuter = containerFlags == null || containerFlags.pager != null || parent != containerFlags.container;
        } else {
          horizontalOuter = false;
        }

        boolean verticalOuter;
        statusFlags = this.clipOverlay;
        if (statusFlags == null || !statusFlags.covers(parent)) {
          ClipOverlayDrawable containerFlags = this.clipOverlay;
          verticalOuter = containerFlags == null || containerFlags.pager != null || parent != containerFlags.container;
        } else {
          verticalOuter = false;
        }

        addEdgeLimits(dx, this, dy, clipMask, left, top, right, bottom, horizontalOuter, verticalOuter);
      }

      Rect boundsQueue = parent.getClipBounds();
      if (boundsQueue != null) {
        addEdgeLimits(dx, this, dy, clipMask, boundsQueue.left, boundsQueue.top, boundsQueue.right, boundsQueue.bottom, true, true);
      }

      // A throwing outline provider or a clipping outline that is not a rect marks the outline
      // unusable; rect outlines add margins, and a rounded one not covered by the overlay takes a
      // clipData slot relative to boundsRect.
      if (parent.getClipToOutline()) {
        Outline outline = this.clipOutline;
        outline.setEmpty();
        Object outcome;
        try {
          ViewOutlineProvider provider = parent.getOutlineProvider();
          if (provider != null) {
            provider.getOutline(parent, outline);
            outcome = Unit.INSTANCE;
          } else {
            outcome = null;
          }
        } catch (Throwable e) {
          outcome = ResultKt.createFailure(e);
        }
        if (outcome instanceof Result.Failure) {
          this.outlineInvalid = true;
        } else if (outline.canClip()) {
          Rect rect = this.outlineRect;
          if (outline.getRect(rect)) {
            boolean inside = this.clipOverlay != null && this.clipOverlay.covers(parent);
            boolean outer = !inside;
            addEdgeLimits(dx, this, dy, clipMask, rect.left, rect.top, rect.right, rect.bottom, outer, outer);

            if (!inside && outline.getRadius() > 0f) {
              int slotIndex = this.clipCount;
              if (slotIndex < 64) {
                this.clipCount = slotIndex + 1;
                int slot = slotIndex * 5;
                float originX = dx.value;
                float originY = dy.value;
                float boundsLeft = bounds.left;
                float boundsTop = bounds.top;
                this.clipData[slot] = rect.left - originX - boundsLeft;
                this.clipData[slot + 1] = rect.top - originY - boundsTop;
                this.clipData[slot + 2] = rect.right - originX - boundsLeft;
                this.clipData[slot + 3] = rect.bottom - originY - boundsTop;
                this.clipData[slot + 4] = outline.getRadius();
              }
            }
          } else {
            this.outlineInvalid = true;
          }
        }
      }

      // After the first non-relieved ancestor, or 32 counted clips, later ancestors count fully.
      if (scrollAction != ScrollAction.RELIEVE || ancestorClipCount >= 32) {
        primaryClipConsumed = false;
      }
      if (parent == host) break;
      ViewParent grandParent = parent.getParent();
      View parentView = grandParent instanceof View ? (View) grandParent : null;
      if (parentView == null) return;
      float left = parent.getLeft();
      // Moves up one level by adding this ancestor's position and subtracting the grandparent's
      // scroll.
      dx.value = parent.getTranslationX() + left - parentView.getScrollX() + dx.value;
      float top = parent.getTop();
      dy.value = parent.getTranslationY() + top - parentView.getScrollY() + dy.value;
      parent = parentView;
      depth = nextDepth;
    }
  }

  /**
   * Adds a clip box given in an ancestor's coordinates: each side's margin is the room between
   * boundsRect, placed at dx and dy, and that edge; e.g. dx 20 with clip left 8 gives a left
   * margin of 12, and negative margins mean already cut.
   */
  public static final void addEdgeLimits(
    SerializableFloat dx,
    ElasticGestureHandler gestureRef,
    SerializableFloat dy,
    int clipMask,
    float left,
    float top,
    float right,
    float bottom,
    boolean horizontal,
    boolean vertical
  ) {
    Rect bounds = gestureRef.boundsRect;
    if (horizontal) {
      limitEdge(clipMask, gestureRef, 0, 1, dx.value + bounds.left - left);
    }
    if (vertical) {
      limitEdge(clipMask, gestureRef, 1, 2, dy.value + bounds.top - top);
    }
    if (horizontal) {
      limitEdge(clipMask, gestureRef, 2, 4, right - dx.value - bounds.right);
    }
    if (vertical) {
      limitEdge(clipMask, gestureRef, 3, 8, bottom - dy.value - bounds.bottom);
    }
  }

  /**
   * A side marked in clipMask with room left counts as unlimited; limits keep the minimum, and
   * non-negative margins also update edgeLimitsPositive.
   */
  public static final void limitEdge(int clipMask, ElasticGestureHandler gestureRef, int index, int bit, float value) {
    if ((clipMask & bit) != 0 && value >= 0f) {
      value = Float.POSITIVE_INFINITY;
    }
    gestureRef.edgeLimits[index] = Math.min(gestureRef.edgeLimits[index], value);
    if (value >= 0f) {
      gestureRef.edgeLimitsPositive[index] = Math.min(gestureRef.edgeLimitsPositive[index], value);
    }
  }

  public static final float computeEdgeResistance(
    ElasticGestureHandler gestureRef,
    float radius,
    int viewDistance,
    float clearance
  ) {
    // A negative distance to the padding edge counts as zero.
    return CommonUtilKt.clampToBounds(
      viewDistance < 0 ? 0 : viewDistance,
      clearance,
      gestureRef.maxDistance,
      radius,
      EdgeMode.AVOID_NEIGHBORS
    );
  }

  public ElasticGestureHandler(
    View hostView,
    Transform viewUpdater,
    Transform hitFilter,
    int overlayLayer,
    Function0 snapshotProvider,
    SpringSpec springConfig,
    CurveType curveType
  ) {
    this.hostView = hostView;
    this.viewUpdater = viewUpdater;
    this.hitFilter = hitFilter;
    this.overlayLayer = overlayLayer;
    this.snapshotProvider = snapshotProvider;
    this.springConfig = springConfig;
    this.curveType = curveType;
    // Neighbor avoidance is the default mode.
    this.edgeMode = EdgeMode.AVOID_NEIGHBORS;
    this.density = hostView.getResources().getDisplayMetrics().density;
    this.touchSlop = ViewConfiguration.get(hostView.getContext()).getScaledTouchSlop();

    GestureTracker tracker = new GestureTracker();
    tracker.state = GestureDecision.YIELD;
    this.gestureTracker = tracker;
    this.offsetX = new Spring(3);
    this.offsetY = new Spring(3);
    this.scaleSpring = new Spring(3);
    this.flingVelocity = new Spring();
    this.scaleFactor = new Spring(1f, 1f);
    this.locationBuffer = new int[2];
    this.windowLocationBuffer = new int[2];
    this.choreographerLazy = new SynchronizedLazy(() -> Choreographer.getInstance());
    this.snapshots = new ArrayList<>();
    this.edgeClearance = new float[4];
    this.edgeLimits = new float[4];
    this.edgeLimitsPositive = new float[4];
    this.scratchVector = new Spring();
    // 64 slots of five floats.
    this.clipData = new float[320];
    this.clipOutline = new Outline();
    this.outlineRect = new Rect();
    this.boundsRect = new Rect();
    this.contentBounds = new float[4];
    this.pivotXOverride = Float.NaN;
    this.pivotYOverride = Float.NaN;
    this.touchPhase = TouchPhase.NONE;
    this.activePointerId = -1;
    this.scaleRatio = 1f;
    this.clipStates = new ArrayList<>();
    // Settle time is 6 / (dampingRatio * sqrt(stiffness)) seconds in milliseconds, clamped to
    // [720, 12000]; e.g. 1.0 and 25 give 1200, and a non-finite or non-positive rate gives 12000.
    float dampingRate = springConfig.dampingRatio * (float) Math.sqrt(springConfig.stiffness);
    this.settleDuration = Math.abs(dampingRate) <= Float.MAX_VALUE && !(dampingRate <= 0f) ? NumberUtils.coerceIn((long) (6.0 / dampingRate * 1000.0), 720L, 12000L) : 12000L;

    FocusListener focusTarget = new FocusListener((byte) 0);
    focusTarget.target = this;
    VarHandle.storeStoreFence();
    this.focusListener = focusTarget;

    AttachListener overlayListener = new AttachListener((byte) 1);
    overlayListener.target = this;
    VarHandle.storeStoreFence();
    this.overlayAttachListener = overlayListener;

    AttachListener hostListener = new AttachListener((byte) 0);
    hostListener.target = this;
    VarHandle.storeStoreFence();
    this.hostAttachListener = hostListener;

    FrameDispatcher frameTarget = new FrameDispatcher((byte) 1);
    frameTarget.target = this;
    VarHandle.storeStoreFence();
    this.frameCallback = frameTarget;

    // Focus tracking starts now if the host is already attached, after removing any earlier
    // registration, unless the handler is detached.
    hostView.addOnAttachStateChangeListener(this.hostAttachListener);
    if (hostView.isAttachedToWindow()) {
      removeWindowFocusListener();
      if (!this.detached) {
        ViewTreeObserver observer = hostView.getViewTreeObserver();
        this.windowObserver = observer;
        observer.addOnWindowFocusChangeListener(this.focusListener);
      }
    }
  }

  /**
   * Reports whether the stretch can continue: the target must still be bound, the window focused,
   * the clip overlay valid, the host unmoved on screen, and every snapshotted view unchanged.
   */
  public final boolean validGeometry() {
    View target = this.targetView;
    CachedBackdrop cachedState = this.backdrop;
    if (target == null || cachedState == null || this.detached || !this.hostView.hasWindowFocus() || !TRACKER.isBoundTo(target, cachedState)) {
      return false;
    }

    ClipOverlayDrawable clipDrawable = this.clipOverlay;
    if (clipDrawable != null && !clipDrawable.isValid()) {
      return false;
    }
    this.hostView.getLocationOnScreen(this.windowLocationBuffer);
    if (this.windowLocationBuffer[0] != this.locationBuffer[0] || this.windowLocationBuffer[1] != this.locationBuffer[1]) {
      return false;
    }

    int size = this.snapshots.size();
    for (int index = 0; index < size; ++index) {
      ViewSnapshot snapshot = (ViewSnapshot) this.snapshots.get(index);
      Reference viewRef = snapshot.view;
      // For the target the expected transform is what this handler last wrote; for other views it
      // is the snapshot.
      CachedBackdrop applied = viewRef.get() == target ? cachedState : null;

      View snapshotView = (View) viewRef.get();
      if (snapshotView == null || !snapshotView.isAttachedToWindow() || snapshotView.getVisibility() != View.VISIBLE || !snapshotView.isEnabled() || snapshotView.getParent() != snapshot.parent.get() || snapshotView.getWidth() != snapshot.width || snapshotView.getHeight() != snapshot.height || snapshotView.getLeft() != snapshot.left || snapshotView.getTop() != snapshot.top || snapshotView.getScrollX() != snapshot.scrollX || snapshotView.getScrollY() != snapshot.scrollY) {
        return false;
      }

      float alpha = snapshotView.getAlpha();
      boolean hasTransientState = snapshotView.hasTransientState();
      Animation animation = snapshotView.getAnimation();
      boolean hasAnimation = animation != null && !animation.hasEnded();
      if (snapshot.alpha != alpha || !(Math.abs(alpha) <= Float.MAX_VALUE) || !(alpha > 0f) || !(alpha <= 1f) || hasTransientState || hasAnimation || snapshotView.getRotation() != 0f || snapshotView.getRotationX() != 0f || snapshotView.getRotationY() != 0f || snapshotView.getPivotX() != snapshot.pivotX || snapshotView.getPivotY() != snapshot.pivotY || snapshotView.getTranslationX() != (applied != null ? applied.offsetX : snapshot.translationX) || snapshotView.getTranslationY() != (applied != null ? applied.offsetY : snapshot.translationY) || snapshotView.getScaleX() != (applied != null ? applied.scale : snapshot.scaleX) || snapshotView.getScaleY() != (applied != null ? applied.alpha : snapshot.scaleY)) {
        return false;
      }
    }

    return true;
  }

  /**
   * Posts at most one frame callback, and none while detached or idle.
   */
  public final void scheduleFrame() {
    if (this.frameRequested || this.detached || this.touchPhase == TouchPhase.NONE) {
      return;
    }
    this.frameRequested = true;
    ((Choreographer) this.choreographerLazy.getValue()).postFrameCallback(this.frameCallback);
  }

  /**
   * Detaches the follow overlay and its attach listener, clearing all three overlay fields whether
   * or not it was attached.
   */
  public final void detachOverlay() {
    View host = this.overlayHost;
    if (host != null) {
      host.removeOnAttachStateChangeListener(this.overlayAttachListener);
    }

    if (this.overlayAttached) {
      FollowOverlay overlay = this.overlay;
      if (overlay != null && host != null) {
        ViewOverlay hostOverlay = host.getOverlay();
        if (hostOverlay != null) {
          hostOverlay.remove(overlay);
        }
      }
    }

    this.overlay = null;
    this.overlayHost = null;
    this.overlayAttached = false;
  }

  /**
   * Ends any gesture: yields, forgets the pointer, releases the parent lock and fully resets with
   * restore and drop.
   */
  public final void cancelGesture() {
    this.gestureTracker.state = GestureDecision.YIELD;
    this.activePointerId = -1;
    ViewParent parent = this.lockedParent;
    this.lockedParent = null;
    if (parent != null) {
      parent.requestDisallowInterceptTouchEvent(false);
    }
    this.resetState(true, true);
  }

  /**
   * Tears down frames, the clip overlay, lifted clipping and the follow overlay. restoreTransform
   * puts back the resting transform only on properties still equal to what was last written, so
   * others' changes survive; dropState removes the TRACKER entry. beginGesture passes false for
   * both when taking over another handler's view.
   */
  public final void resetState(boolean restoreTransform, boolean dropState) {
    if (this.frameRequested) {
      ((Choreographer) this.choreographerLazy.getValue()).removeFrameCallback(this.frameCallback);
    }

    this.frameRequested = false;
    this.frameTime = 0L;
    ClipOverlayDrawable clipOverlay = this.clipOverlay;
    if (clipOverlay != null) {
      // The observer is only touched while alive; the view's clip bounds are cleared only if they
      // are still the rect applied here.
      Rect clipBounds = clipOverlay.scratchRect;
      Rect appliedBounds = clipOverlay.clipRect;
      ViewTreeObserver tracker = clipOverlay.observer;
      if (tracker != null) {
        if (!tracker.isAlive()) {
          tracker = null;
        }
        if (tracker != null) {
          tracker.removeOnPreDrawListener(clipOverlay.preDrawListener);
        }
      }

      clipOverlay.observer = null;
      if (clipOverlay.attached) {
        clipOverlay.container.getOverlay().remove(clipOverlay);
        if (appliedBounds != null) {
          View clippedView = clipOverlay.view;
          if (clippedView.getClipBounds(clipBounds) && ObjectUtils.areEqual(clipBounds, appliedBounds)) {
            clippedView.setClipBounds(null);
          }
        }
      }
      clipOverlay.attached = false;
    }

    this.clipOverlay = null;
    // Target and entry are read before the fields are cleared, so the restore below can still use
    // them.
    View target = this.targetView;
    CachedBackdrop state = this.backdrop;
    this.touchPhase = TouchPhase.NONE;
    this.targetView = null;
    this.backdrop = null;
    this.snapshots.clear();
    int size = this.clipStates.size();
    // Ancestors get back the clip flags they had before the drag.
    for (int i = 0; i < size; i++) {
      ContainerState containerState = (ContainerState) this.clipStates.get(i);
      ViewGroup container = containerState.container;
      container.setClipChildren(containerState.visible);
      container.setClipToPadding(containerState.enabled);
    }

    this.clipStates.clear();
    this.detachOverlay();
    if (target != null && state != null) {
      ElasticTransform snapshot = state.palette;
      if (TRACKER.isBoundTo(target, state)) {
        if (restoreTransform) {
          if (target.getTranslationX() == state.offsetX) {
            target.setTranslationX(snapshot.translationX);
          }
          if (target.getTranslationY() == state.offsetY) {
            target.setTranslationY(snapshot.translationY);
          }
          if (target.getScaleX() == state.scale) {
            target.setScaleX(snapshot.scaleX);
          }
          if (target.getScaleY() == state.alpha) {
            target.setScaleY(snapshot.scaleY);
          }
        }
        if (dropState && TRACKER.isBoundTo(target, state)) {
          TRACKER.entries.remove(target);
        }
        if (restoreTransform) {
          this.viewUpdater.invoke(target);
        }
      }
    }
  }

  /**
   * Removes the focus listener only from an observer that is still alive, then forgets it.
   */
  public final void removeWindowFocusListener() {
    ViewTreeObserver observer = this.windowObserver;
    if (observer != null) {
      ViewTreeObserver live = observer.isAlive() ? observer : null;
      if (live != null) {
        live.removeOnWindowFocusChangeListener(this.focusListener);
      }
    }

    this.windowObserver = null;
  }
}
