/*
 * A single Runnable class that serves many posted tasks: kind picks the action, and target holds
 * the object it acts on, cast to the type that action expects. Most actions are teardown steps:
 * releasing a view scope, closing a binding or a ChannelHost, removing a draw listener and
 * recycling bitmaps. The rest run a one-shot delayed callback, load font metadata and report it
 * through a lock-guarded callback, dispatch lifecycle pause and stop, and prewarm empty pager
 * pages by queuing requests on the activity's SessionInstaller, creating its frame driver on first
 * use.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Trace;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.nio.MappedByteBuffer;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.WeakHashMap;

public final class TypedRunnable implements Runnable {

    public final byte kind;

    public TypedRunnable(byte kind) { this.kind = kind; }

    /**
     * Must hold the type its kind expects before run; a mismatch fails with ClassCastException.
     */
    public Object target;

    @Override
    public final void run() {
        byte kind = this.kind;
        // Kinds 1 and 9 both call invokeDispatcher, and any kind above 12 closes a ChannelHost.
        switch (kind) {
            case 0:
                runScheduledCallback();
                return;
            case 1:
                invokeDispatcher();
                return;
            case 2:
                loadFontMetadata();
                return;
            case 3:
                recycleSnapshots();
                return;
            case 4:
                releaseTrackedView();
                return;
            case 5:
                closeScope();
                return;
            case 6:
                invokeInitializer();
                return;
            case 7:
                removeDrawListener();
                return;
            case 8:
                dismissDialog();
                return;
            case 9:
                invokeDispatcher();
                return;
            case 10:
                prewarmEmptyPages();
                return;
            case 11:
                dispatchPauseAndStop();
                return;
            case 12:
                closeBinding();
                return;
            default:
                closeHost();
        }
    }

    private void dismissDialog() {
        DialogHost p = (DialogHost) target;
        p.controller.dismiss();
    }

    /**
     * Loads font data and builds an emoji metadata repository. Success goes to callback.onResult;
     * any thrown error, including a non-zero result code, goes to callback.onFailure. Both run
     * under lock and are followed by finish.
     */
    private void loadFontMetadata() {
        FontRequestLoader t = (FontRequestLoader) target;
        synchronized (t.lock) {
            // A callback cleared before the task runs cancels the load, and finish is not called.
            if (t.callback == null) return;
        }
        try {
            FontSpec result = t.fetchFonts();
            int successResult = result.resultCode;
            if (successResult == 2) {
                synchronized (t.lock) {
                }
            }
            // Any result code other than 0 aborts through the catch below; code 1, for example,
            // reports "fetchFonts result is not OK. (1)" to onFailure.
            if (successResult != 0) {
                throw new RuntimeException("fetchFonts result is not OK. (" + successResult + ")");
            }
            SentinelState metadataRepo;
            try {
                // Trace sections nest, and each finally ends one, so the begin and end calls stay
                // paired when an exception is thrown.
                Trace.beginSection("EmojiCompat.FontRequestEmojiCompatConfig.buildTypeface");
                t.fontsHelper.getClass();
                Context context = t.context;
                FontSpec[] families = new FontSpec[] { result };
                CoreUtils.beginTrace("TypefaceCompat.createFromFontInfo");
                Typeface buildResult;
                try {
                    buildResult = FontConverter.instance.createTypeface(context, families);
                } finally {
                    Trace.endSection();
                }
                MappedByteBuffer byteBuffer = SerialDescriptorUtilsKt.mapFile(t.context, result.uri);
                // Both the typeface and the memory-mapped font file are required; if either is
                // missing, the load is reported as a failure.
                if (byteBuffer == null || buildResult == null) throw new RuntimeException("Unable to open file.");
                try {
                    Trace.beginSection("EmojiCompat.MetadataRepo.create");
                    metadataRepo = new SentinelState(CommonUtilKt.readMetadata(byteBuffer));
                } finally {
                    Trace.endSection();
                }
            } finally {
                Trace.endSection();
            }
            // The callback is read again under the lock, so a callback cleared during loading
            // receives nothing.
            synchronized (t.lock) {
                GlassUtils cb = t.callback;
                if (cb != null) {
                    cb.onResult(metadataRepo);
                }
            }
            t.finish();
        } catch (Throwable throwable) {
            synchronized (t.lock) {
                GlassUtils cb = t.callback;
                if (cb != null) {
                    cb.onFailure(throwable);
                }
            }
            t.finish();
        }
    }

    private void invokeDispatcher() {
        TaskDispatcher d = (TaskDispatcher) target;
        d.invoke();
    }

    private void invokeInitializer() {
        Function0 d = (Function0) target;
        d.invoke();
    }

    private void closeScope() {
        RegistrationScope scope = (RegistrationScope) target;
        scope.close();
    }

    /**
     * Runs the callback at most once, because invoked is set before the call, and a closed task
     * invokes nothing; scheduled is cleared first on every run, even when nothing is invoked.
     */
    private void runScheduledCallback() {
        DelayedRunnable d = (DelayedRunnable) target;
        d.scheduled = false;
        if (d.closed || d.invoked) return;
        d.invoked = true;
        Function0 callback = d.callback;
        if (callback != null) {
            callback.invoke();
        }
    }

    private void recycleSnapshots() {
        PictureLuminanceProcessor p = (PictureLuminanceProcessor) target;
        Iterator iterator = p.pictures.iterator();
        while (iterator.hasNext()) {
            BitmapSnapshot e = (BitmapSnapshot) iterator.next();
            // Each bitmap is recycled and both bitmap and canvas are set to null, so later passes
            // skip the entry and nothing draws into a recycled bitmap.
            Bitmap bmp = e.bitmap;
            if (bmp != null) {
                bmp.recycle();
            }
            e.bitmap = null;
            e.canvas = null;
        }
    }

    /**
     * Tears down a ViewScope; a null view means it was already released, and the call returns.
     */
    private void releaseTrackedView() {
        ViewScope group = (ViewScope) target;
        WeakHashMap groups = ViewScope.viewCache;
        ArrayList handlers = group.children;
        View view = group.view;
        if (view == null) return;
        ArrayList closeables = new ArrayList();
        for (Iterator copyIterator = new ArrayList(handlers).iterator(); copyIterator.hasNext();) {
            ConsumerHolder handler = (ConsumerHolder) copyIterator.next();
            handler.getClass();
        }
        try {
            ObjectUtils.closeAll(closeables);
        } finally {
            group.view = null;
            Iterator iterator = handlers.iterator();
            while (iterator.hasNext()) {
                ((ConsumerHolder) iterator.next()).consumer = null;
            }
            handlers.clear();
            Reference reference = (WeakReference) groups.get(view);
            // The shared cache entry and the insets listener are removed only if the weak
            // reference still points to this scope; a newer scope for the same view keeps its
            // registration.
            if (reference != null && reference.get() == group) {
                groups.remove(view);
                InsetsHelper.installInsetsListener(view, null);
            }
        }
    }

    /**
     * Removes the draw listener only while the observer is still reachable and alive, since a dead
     * ViewTreeObserver cannot be used; any error from the removal is wrapped and dropped.
     */
    private void removeDrawListener() {
        ListenerHolder d = (ListenerHolder) target;
        ViewTreeObserver observer = (ViewTreeObserver) d.observerRef.get();
        if (observer == null) return;
        boolean alive = observer.isAlive();
        ViewTreeObserver actualObserver = alive ? observer : null;
        if (actualObserver == null) return;
        try {
            actualObserver.removeOnDrawListener(d.listener);
        } catch (Throwable throwable) {
            CoreUtils.wrapThrowable(throwable);
        }
    }

    /**
     * Only for a live activity with a pager. Pages with empty containers are ordered by
     * ClosestToValueComparator relative to the selected page, then queued as prewarm requests. Nothing is
     * queued when the installer is closed or has no session.
     */
    private void prewarmEmptyPages() {
        HostActivity activity = (HostActivity) target;
        // A finishing or destroyed activity, or one without a pager, queues nothing.
        boolean live = !activity.isFinishing() && !activity.isDestroyed();
        if (!live) return;
        PagerLayout pager = activity.pager;
        if (pager == null) return;
        int topLevel = pager.getSelectedPage();
        // Collects the indices of frames that currently hold no child views.
        ClosedIntRange indexes = ListUtils.indexRange(activity.frames);
        ArrayList snapshot = new ArrayList();
        Iterator iterator = indexes.iterator();
        while (iterator.hasNext()) {
            Object current = iterator.next();
            int layout = ((Number) current).intValue();
            FrameLayout outputList = (FrameLayout) activity.frames.get(layout);
            if (outputList.getChildCount() == 0) {
                snapshot.add(current);
            }
        }
        ClosestToValueComparator sortComparator = new ClosestToValueComparator();
        sortComparator.target = topLevel;
        VarHandle.storeStoreFence();
        Iterator sortedIterator = CollectionUtils.sortList(snapshot, sortComparator).iterator();
        while (sortedIterator.hasNext()) {
            int page = ((Number) sortedIterator.next()).intValue();
            // Each page gets its own request and idle callback; closeHandlers is overwritten on
            // every pass, so the last page's callback is the one kept.
            SessionInstaller slot = activity.sessionInstaller;
            DispatchingFunction callback = new DispatchingFunction(0, activity, HostActivity.class, "isIdleForPrewarm", "isIdleForPrewarm()Z", 0, (byte) 19);
            PrewarmRequest request = new PrewarmRequest((byte) 0);
            request.host = activity;
            request.page = page;
            VarHandle.storeStoreFence();
            slot.getClass();
            ChannelHost value = slot.session;
            // Requests for a closed installer, or for one without a session, are dropped.
            if (!slot.closed && value != null) {
                slot.closeHandlers = callback;
                slot.pendingQueue.addLast(request);
                ChannelSubscription launchTask = slot.frameDriver;
                // The frame driver is built only for the first queued request; later requests just
                // join pendingQueue and activate the existing driver again.
                if (launchTask == null) {
                    WindowInsetsHandler offline = new WindowInsetsHandler((byte) 4);
                    offline.target = slot;
                    VarHandle.storeStoreFence();
                    value.attach();
                    launchTask = new ChannelSubscription();
                    launchTask.owner = value;
                    launchTask.channel = offline;
                    FrameLoop loop = value.loop;
                    PostedActionRunner runner = new PostedActionRunner((byte) 2);
                    runner.state = launchTask;
                    runner.owner = value;
                    VarHandle.storeStoreFence();
                    ArrayList events = loop.callbacks;
                    ExecutionContext scope = loop.scope;
                    scope.checkOwnerThread();
                    // Any check that fails from here on leaves the whole method, so pages later in
                    // the sorted order are not queued.
                    if (loop.closed) {
                        Errors.throwIllegalState("Scheduler closed");
                        return;
                    }
                    // A loop carries at most one FrameStream per owner.
                    Iterator scopes = events.iterator();
                    while (scopes.hasNext()) {
                        FrameStream existing = (FrameStream) scopes.next();
                        if (existing.owner != slot) {
                            continue;
                        }
                        Errors.throwIllegalState("Owner already has a frame driver channel");
                        return;
                    }
                    FrameStream callbackChannel = new FrameStream();
                    callbackChannel.loop = loop;
                    callbackChannel.scope = scope;
                    callbackChannel.owner = slot;
                    callbackChannel.channel = runner;
                    VarHandle.storeStoreFence();
                    events.add(callbackChannel);
                    launchTask.frameStream = callbackChannel;
                    DispatchTask3 channels = new DispatchTask3((byte) 12);
                    channels.target = launchTask;
                    channels.argument = value;
                    VarHandle.storeStoreFence();
                    scope.checkOwnerThread();
                    if (callbackChannel.channel == null) {
                        Errors.throwIllegalState("Frame channel closed");
                        return;
                    }
                    if (callbackChannel.closeListener != null) {
                        Errors.throwIllegalState("Close listener already owned");
                        return;
                    }
                    callbackChannel.closeListener = channels;
                    VarHandle.storeStoreFence();
                    // The subscription joins the session's subscriptions, so closing the
                    // ChannelHost also closes it.
                    value.subscriptions.add(launchTask);
                    slot.frameDriver = launchTask;
                }
                launchTask.activate();
            }
        }
    }

    private void dispatchPauseAndStop() {
        ProcessLifecycleTracker tracker = (ProcessLifecycleTracker) target;
        LifecycleEventRegistry registry = tracker.registry;
        // ON_PAUSE is sent when no activity is resumed; ON_STOP follows only when none is started
        // and a pause was already sent, so this method sends stop only after a pause.
        if (tracker.resumedCount == 0) {
            tracker.pauseSent = true;
            registry.handleEvent(LifecycleEvent.ON_PAUSE);
        }
        if (tracker.startedCount == 0 && tracker.pauseSent) {
            registry.handleEvent(LifecycleEvent.ON_STOP);
            tracker.stopSent = true;
        }
    }

    private void closeBinding() {
        DetachListener binding = (DetachListener) target;
        // Pending closeables are copied and the binding's fields are cleared before anything is
        // closed, so the binding is detached whatever the close calls do.
        ArrayList pending = binding.pendingCloseables;
        ArrayList workList = new ArrayList(pending);
        pending.clear();
        binding.listeners.clear();
        FrameLayout container = binding.container;
        ChannelHost host = binding.host;
        binding.container = null;
        binding.host = null;
        binding.insetsListener = null;
        if (container != null) {
            // Closing order: the pending closeables first, then the container's attach-listener
            // closer, then the resource when the binding owns it.
            AttachListenerCloser closer = new AttachListenerCloser((byte) 0);
            closer.closeable = binding;
            closer.view = container;
            VarHandle.storeStoreFence();
            workList.add(closer);
        }
        if (binding.ownsResource) {
            workList.add(binding.resource);
        }
        if (host != null) {
            // Drops this binding from the host's pending list, so closing the host later does not
            // close it a second time.
            host.pendingInstall.remove(binding);
        }
        ObjectUtils.closeAll(workList);
    }

    private void closeHost() {
        ChannelHost host = (ChannelHost) target;
        // Gathers everything the host owns into one list and clears the host's own references
        // first. The closing order is pending installs, subscriptions, the root-view closer, the
        // detach listener and, when hasLoop is set, the loop.
        ArrayList workList = new ArrayList();
        workList.addAll(host.pendingInstall);
        host.pendingInstall.clear();
        workList.addAll(host.subscriptions);
        host.subscriptions.clear();
        View rootView = host.rootView;
        Window rootWindow = host.rootWindow;
        host.rootView = null;
        host.rootWindow = null;
        host.insetsListener = null;
        host.frameListener = null;
        if (rootView != null) {
            AttachListenerCloser closer = new AttachListenerCloser((byte) 1);
            closer.closeable = host;
            closer.view = rootView;
            VarHandle.storeStoreFence();
            workList.add(closer);
        }
        // The window-to-host registry entry is removed only in state 3, and only if it still
        // refers to this host.
        boolean attached = rootWindow != null && host.state == 3;
        if (attached) {
            WeakHashMap activeSessions = ChannelHost.registry;
            Reference reference = (WeakReference) activeSessions.get(rootWindow);
            if (reference != null && reference.get() == host) {
                activeSessions.remove(rootWindow);
            }
        }
        workList.add(host.detachListener);
        if (host.hasLoop) workList.add(host.loop);
        ObjectUtils.closeAll(workList);
    }

}
