/*
 * A drawable that forwards drawing, state, bounds and styling to one child drawable while acting
 * as that child's callback, and that checks on most calls that it is used from its creating
 * thread. Styling calls are remembered with one flag per property, so the constructor can replay
 * recorded values onto the child before attaching it. Child scheduling requests are wrapped in
 * task objects, tracked per runnable, capped at 256 and passed on to this drawable's own callback.
 * Closing and hiding cancel all of them. Once closed, getters return neutral defaults and styling
 * setters fail the attached-child check.
 */
package unnamed;

import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Outline;
import android.graphics.PorterDuff;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.IdentityHashMap;

public final class WrappedDrawable extends Drawable implements Drawable.Callback, AutoCloseable {
    public static final EmptyDrawableCallback sharedCallback = new EmptyDrawableCallback();
    public final Thread ownerThread;
    public final IdentityHashMap scheduledActions;
    public final Rect hotspotBounds;
    public boolean hotspotBoundsSet;
    public boolean hotspotSet;
    public boolean tintModeSet;
    public boolean tintListSet;
    public boolean colorFilterSet;
    public boolean alphaSet;
    public boolean autoMirroredSet;
    public boolean settingUp;
    public boolean closed;
    public int scheduledCount;
    public int alpha;
    public float hotspotX;
    public float hotspotY;
    public ColorFilter colorFilter;
    public ColorStateList tintList;
    public PorterDuff.Mode tintMode;
    public boolean autoMirrored;
    public Drawable child;

    public WrappedDrawable(Drawable child) {
        // Records the creating thread; most entry points compare against it through
        // checkOwnerThread.
        this.ownerThread = Thread.currentThread();
        this.scheduledActions = new IdentityHashMap();
        this.hotspotBounds = new Rect();
        checkOwnerThread();
        if (this.closed) {
            Errors.throwIllegalState("wrapper is closed");
            throw null;
        }

        if ((Drawable) child == this) {
            Errors.throwInvalidArgument("wrapper cannot wrap itself");
            throw null;
        }

        // A null argument matches the still-null child field and returns early, leaving the
        // wrapper without a child.
        if (child == this.child) {
            return;
        }

        // A child already bound to some callback is refused rather than taken over.
        if (child.getCallback() != null) {
            Errors.throwInvalidArgument("child already has a callback");
            throw null;
        }

        // 准备期间挂上临时回调，拦截子 drawable 的回调
        EmptyDrawableCallback tempCallback = sharedCallback;
        child.setCallback(tempCallback);

        try {
            // Replays the bounds, a copy of the state array, the level and each property whose set
            // flag is true, so the child matches the wrapper before it is attached.
            child.setBounds(this.getBounds());
            child.setState((int[]) super.getState().clone());
            child.setLevel(this.getLevel());
            if (this.alphaSet) {
                child.setAlpha(this.alpha);
            }

            if (this.colorFilterSet) {
                child.setColorFilter(this.colorFilter);
            }

            if (this.tintListSet) {
                child.setTintList(this.tintList);
            }

            if (this.tintModeSet) {
                child.setTintMode(this.tintMode);
            }

            if (this.autoMirroredSet) {
                child.setAutoMirrored(this.autoMirrored);
            }

            if (this.hotspotSet) {
                child.setHotspot(this.hotspotX, this.hotspotY);
            }

            if (this.hotspotBoundsSet) {
                Rect bounds = this.hotspotBounds;
                child.setHotspotBounds(bounds.left, bounds.top, bounds.right, bounds.bottom);
            }

            child.setLayoutDirection(this.getLayoutDirection());
            // If the child swapped its callback while being configured, preparation fails. The
            // finally clears the temporary callback only when it is still in place, so a callback
            // the child chose is left untouched.
            if (child.getCallback() != tempCallback) {
                throw new IllegalStateException("child changed its callback during preparation");
            }
        } finally {
            if (child.getCallback() == tempCallback) {
                child.setCallback(null);
            }
        }

        // settingUp makes isActiveChild reject calls from the child while the old child is
        // released and the new one attached, so callbacks fired mid-swap are ignored.
        this.settingUp = true;

        try {
            this.unscheduleAll();
            Drawable oldChild = this.child;
            // The old child's callback is cleared only if it still points here, so a callback it
            // was given elsewhere survives.
            if (oldChild != null && oldChild.getCallback() == this) {
                oldChild.setCallback(null);
            }

            this.child = child;
            child.setCallback(this);
        } finally {
            this.settingUp = false;
        }

        // Visibility is synced with restart. If the child throws, the wrapper closes itself, so no
        // half-attached child remains, and then rethrows.
        try {
            child.setVisible(this.isVisible(), true);
        } catch (RuntimeException e) {
            this.close();
            throw e;
        } catch (Error e) {
            this.close();
            throw e;
        }
        this.invalidateSelf();
    }

    /**
     * Empties the map and the counter before notifying anyone, so any reentrant call sees no
     * pending tasks. The counter serves as the list's capacity hint.
     */
    public final void unscheduleAll() {
        ArrayList tasks = new ArrayList(this.scheduledCount);

        Collection<ArrayList> values = scheduledActions.values();

        // 先把所有 pending 任务收集起来
        for (ArrayList pending : values) {
            tasks.addAll(pending);
        }

        scheduledActions.clear();
        scheduledCount = 0;

        // 逐个撤销
        dispatchUnschedule(tasks);
    }

    /**
     * Every task is marked unscheduled before any callback runs. Each live callback is then told
     * to unschedule. A failure does not stop the loop; the first one caught is rethrown at the end
     * with its original type.
     */
    public final void dispatchUnschedule(ArrayList tasks) {
        // 先全部标记为已取消
        for (ScheduledDrawableTask task : (ArrayList<ScheduledDrawableTask>) tasks) {
            task.scheduled = false;
        }
        // 首个异常记录
        Throwable firstFailure = null;
        // 逐个通知回调
        for (ScheduledDrawableTask task : (ArrayList<ScheduledDrawableTask>) tasks) {
            try {
                // Callbacks are held weakly; a task whose callback has been collected is skipped.
                Drawable.Callback caller = (Drawable.Callback) task.callbackRef.get();
                if (caller != null) {
                    caller.unscheduleDrawable(this, task);
                }
            } catch (RuntimeException e) {
                if (firstFailure == null) {
                    firstFailure = e;
                }
            } catch (Error e) {
                if (firstFailure == null) {
                    firstFailure = e;
                }
            }
        }

        if (firstFailure instanceof Error) {
            throw (Error) firstFailure;
        }
        if (firstFailure != null) {
            throw (RuntimeException) firstFailure;
        }
    }

    public final void checkChildAttached() {
        if (this.closed || this.child == null) {
            Errors.throwIllegalState("wrapper has no child or is closed");
        }

    }

    public final void checkOwnerThread() {
        if (Thread.currentThread() != this.ownerThread) {
            Errors.throwIllegalState("wrong owner thread");
        }

    }

    /**
     * Decrements the counter only if the task was actually in its runnable's list, and drops the
     * list once it is empty, so the map keeps no empty entries.
     */
    public final void removeScheduled(ScheduledDrawableTask scheduledTask) {
        scheduledTask.scheduled = false;
        Runnable task = scheduledTask.task;
        ArrayList list = (ArrayList) scheduledActions.get(task);
        if (list != null && list.remove(scheduledTask)) {
            --scheduledCount;
            if (list.isEmpty()) {
                scheduledActions.remove(task);
            }
        }

    }

    /**
     * Callbacks are honoured only from the current child while it points back at this wrapper and
     * the wrapper is neither closed nor mid-swap. A replaced or foreign drawable is ignored.
     */
    public final boolean isActiveChild(Drawable d) {
        return !this.closed && !this.settingUp && d != null && d == this.child && d.getCallback() == this;
    }

    @Override
    public Drawable mutate() {
        this.checkOwnerThread();
        this.checkChildAttached();
        // mutate must return the same child instance, because a copy would not have this wrapper
        // as its callback; a different instance fails.
        if (this.child.mutate() == this.child) {
            return this;
        }
        Errors.throwIllegalState("child mutate returned a different instance");
        return null;
    }

    @Override
    public void close() {
        this.checkOwnerThread();
        // closed is set before any cleanup, so repeated calls do nothing. The finally detaches the
        // child and drops the filter and tint references even if unscheduling throws.
        if (!this.closed) {
            this.closed = true;

            try {
                this.unscheduleAll();
            } finally {
                Callback childCallback = this.child != null ? this.child.getCallback() : null;
                if (childCallback == this) {
                    this.child.setCallback(null);
                }

                this.child = null;
                this.colorFilter = null;
                this.tintList = null;
                this.invalidateSelf();
            }

        }
    }

    @Override
    public boolean setVisible(boolean visible, boolean restart) {
        this.checkOwnerThread();
        // Hiding cancels all pending child tasks. The child is always told, and the result is true
        // if either the wrapper's or the child's visibility changed.
        boolean changed = super.setVisible(visible, restart);
        if (!visible) {
            this.unscheduleAll();
        }

        boolean result;
        if (this.child != null && !this.closed) {
            result = this.child.setVisible(visible, restart) || changed;
        } else {
            result = changed;
        }

        return result;
    }

    @Override
    public void draw(Canvas canvas) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null && this.isVisible()) {
            this.child.draw(canvas);
        }

    }

    @Override
    public int getOpacity() {
        this.checkOwnerThread();
        // With no child, -2 reports the drawable as transparent.
        return !this.closed && this.child != null ? this.child.getOpacity() : -2;
    }

    @Override
    public int getAlpha() {
        this.checkOwnerThread();
        return !this.closed && this.child != null ? this.child.getAlpha() : 0;
    }

    @Override
    public void setAlpha(int alpha) {
        this.checkOwnerThread();
        this.checkChildAttached();
        // The value and its flag are recorded only after the child accepts it, so a throwing child
        // leaves the record unchanged. setAutoMirrored and the hotspot setters record first
        // instead.
        this.child.setAlpha(alpha);
        this.alphaSet = true;
        this.alpha = alpha;
    }

    @Override
    public void setColorFilter(ColorFilter cf) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.child.setColorFilter(cf);
        this.colorFilterSet = true;
        this.colorFilter = cf;
    }

    @Override
    public ColorFilter getColorFilter() {
        this.checkOwnerThread();
        return !this.closed && this.child != null ? this.child.getColorFilter() : null;
    }

    @Override
    public void setTintList(ColorStateList tint) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.child.setTintList(tint);
        this.tintListSet = true;
        this.tintList = tint;
    }

    @Override
    public void setTintMode(PorterDuff.Mode tintMode) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.child.setTintMode(tintMode);
        this.tintModeSet = true;
        this.tintMode = tintMode;
    }

    @Override
    public int getIntrinsicHeight() {
        this.checkOwnerThread();
        // -1 means no intrinsic size, matching the platform's convention.
        return !this.closed && this.child != null ? this.child.getIntrinsicHeight() : -1;
    }

    @Override
    public int getIntrinsicWidth() {
        this.checkOwnerThread();
        return !this.closed && this.child != null ? this.child.getIntrinsicWidth() : -1;
    }

    @Override
    public int getMinimumHeight() {
        this.checkOwnerThread();
        return !this.closed && this.child != null ? this.child.getMinimumHeight() : 0;
    }

    @Override
    public int getMinimumWidth() {
        this.checkOwnerThread();
        return !this.closed && this.child != null ? this.child.getMinimumWidth() : 0;
    }

    @Override
    public boolean isStateful() {
        this.checkOwnerThread();
        return !this.closed && this.child != null && this.child.isStateful();
    }

    @Override
    public boolean getPadding(Rect padding) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null && this.child.getPadding(padding)) {
            return true;
        } else {
            // The rect is zeroed whenever no padding applies, rather than being left with stale
            // values.
            padding.set(0, 0, 0, 0);
            return false;
        }
    }

    @Override
    public void jumpToCurrentState() {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            this.child.jumpToCurrentState();
        }

    }

    @Override
    public void invalidateDrawable(Drawable who) {
        this.checkOwnerThread();
        if (this.isActiveChild(who)) {
            this.invalidateSelf();
        }

    }

    @Override
    public void scheduleDrawable(Drawable who, Runnable what, long when) {
        this.checkOwnerThread();
        // Requests from anything but the active child, or made while hidden, are dropped silently.
        if (this.isActiveChild(who) && this.isVisible()) {
            if (what == null) {
                throw new NullPointerException("what");
            }
            Callback hostCb = this.getCallback();

            if (hostCb == null) {
                Errors.throwIllegalState("host callback required for child scheduling");
                return;
            }

            // 待执行的子 drawable 调度数量上限
            if (this.scheduledCount >= 256) {
                Errors.throwIllegalState("pending child schedule budget exceeded");
                return;
            }

            // The host is given the task object rather than the child's runnable. The task keeps
            // only a weak reference to the host callback for later cancellation.
            ScheduledDrawableTask task = new ScheduledDrawableTask();
            task.host = this;
            task.scheduled = true;
            task.drawable = who;
            task.task = what;

            Callback cb = hostCb;

            WeakReference weakRef = new WeakReference(cb);
            task.callbackRef = weakRef;
            // The fence orders the task's field writes before the task is published to the host
            // callback.
            VarHandle.storeStoreFence();

            final Runnable targetRunnable = what;

            final IdentityHashMap map = this.scheduledActions;

            // Tasks are grouped per runnable by identity, so the same runnable scheduled twice
            // yields two tasks in one list.
            ArrayList list = (ArrayList) map.get(targetRunnable);

            if (list == null) {
                list = new ArrayList();
                map.put(targetRunnable, list);
            }

            list.add(task);
            this.scheduledCount++;

            // If the host throws, the task is taken back out, so the map and the counter only
            // reflect tasks the host accepted.
            try {
                cb.scheduleDrawable(this, task, when);
            } catch (RuntimeException e) {
                this.removeScheduled(task);
                throw e;
            } catch (Error e) {
                this.removeScheduled(task);
                throw e;
            }

        }

    }

    @Override
    public void unscheduleDrawable(Drawable who, Runnable what) {
        this.checkOwnerThread();
        if (this.isActiveChild(who)) {
            // Cancels every task queued for that runnable at once, reducing the counter by the
            // list size.
            ArrayList removed = (ArrayList) this.scheduledActions.remove(what);
            if (removed != null) {
                this.scheduledCount -= removed.size();
                this.dispatchUnschedule(removed);
            }
        }

    }

    @Override
    public void onBoundsChange(Rect bounds) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            this.child.setBounds(bounds);
        }

    }

    @Override
    public boolean onStateChange(int[] state) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            // The child receives a copy of the state array rather than the array passed in.
            boolean changed = this.child.setState((int[]) state.clone());
            if (changed) {
                this.invalidateSelf();
            }

            return changed;
        } else {
            return false;
        }
    }

    @Override
    public boolean onLevelChange(int level) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            boolean changed = this.child.setLevel(level);
            if (changed) {
                this.invalidateSelf();
            }

            return changed;
        } else {
            return false;
        }
    }

    @Override
    public void setAutoMirrored(boolean mirrored) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.autoMirroredSet = true;
        this.autoMirrored = mirrored;
        this.child.setAutoMirrored(mirrored);
    }

    @Override
    public boolean isAutoMirrored() {
        this.checkOwnerThread();
        return !this.closed && this.child != null && this.child.isAutoMirrored();
    }

    @Override
    public void setHotspot(float x, float y) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.hotspotSet = true;
        this.hotspotX = x;
        this.hotspotY = y;
        this.child.setHotspot(x, y);
    }

    @Override
    public void setHotspotBounds(int left, int top, int right, int bottom) {
        this.checkOwnerThread();
        this.checkChildAttached();
        this.hotspotBoundsSet = true;
        this.hotspotBounds.set(left, top, right, bottom);
        this.child.setHotspotBounds(left, top, right, bottom);
    }

    @Override
    public void getHotspotBounds(Rect out) {
        this.checkOwnerThread();
        if (out == null) {
            throw new NullPointerException("out");
        } else {
            // Recorded hotspot bounds take priority. Without them, the child is asked, or this
            // drawable's own bounds are used when it is closed or has no child.
            if (this.hotspotBoundsSet) {
                out.set(this.hotspotBounds);
            } else if (this.closed || this.child == null) {
                out.set(this.getBounds());
            } else {
                this.child.getHotspotBounds(out);
            }

        }
    }

    @Override
    public void getOutline(Outline outline) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            this.child.getOutline(outline);
        } else {
            // With no child, an empty outline with zero alpha is reported.
            outline.setEmpty();
            outline.setAlpha(0.0F);
        }

    }

    @Override
    public int[] getState() {
        this.checkOwnerThread();
        // Returns a copy, so callers cannot alter the stored state.
        Object cloned = super.getState().clone();
        return (int[]) cloned;
    }

    @Override
    public boolean setState(int[] stateSet) {
        this.checkOwnerThread();
        if (stateSet == null) {
            throw new NullPointerException("state");
        } else if (Arrays.equals(super.getState(), stateSet)) {
            return false;
        } else {
            Object cloned = stateSet.clone();
            return super.setState((int[]) cloned);
        }
    }

    @Override
    public boolean onLayoutDirectionChanged(int layoutDirection) {
        this.checkOwnerThread();
        if (!this.closed && this.child != null) {
            return this.child.setLayoutDirection(layoutDirection);
        } else {
            return false;
        }
    }

    @Override
    public ConstantState getConstantState() {
        // No constant state is offered, so this wrapper cannot be recreated from a shared state.
        return null;
    }

    @Override
    public void setTint(int tintColor) {
        // A single colour becomes a one-colour list and goes through setTintList, so it is
        // recorded and replayed the same way.
        this.setTintList(ColorStateList.valueOf(tintColor));
    }

}
