/*
 * Owns the lifecycle of one content session for a HostActivity. install sets the content view,
 * registers the view tree, builds the main-thread execution context, the Choreographer-backed
 * frame loop and the ChannelHost session, then attaches any insets attachers that deferAttach
 * queued earlier. registerView gives each view a sequential id and a slash-separated path label,
 * rejecting duplicate labels among siblings and among parentless views. close is one-way and tears
 * down the frame driver, the session, the view registry and then the cleanup tasks, last added
 * first. A failure in the session or registry step is rethrown only after the later steps have
 * run.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import android.os.Handler;
import android.os.Looper;
import android.view.Choreographer;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.Window;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collection;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.ListIterator;
import java.util.Set;

public final class SessionInstaller implements AutoCloseable {

    public HostActivity activity;
    /**
     * Attachers created by deferAttach before a session exists; install drains this list and
     * clears it.
     */
    public ArrayList pendingAttachments;
    public ViewSessionManager viewRegistry;
    /**
     * Prewarm requests queued by TypedRunnable's page prewarming; close discards any left.
     */
    public ArrayDeque pendingQueue;
    /**
     * Created lazily for the first prewarm request and reused afterwards; close closes it and sets
     * it to null.
     */
    public ChannelSubscription frameDriver;
    /**
     * WrappedDrawable tasks, closed in reverse order of addition at the very end of close and then
     * cleared.
     */
    public ArrayList cleanups;
    public ChannelHost session;
    /**
     * Set once install has created the session; close leaves it unchanged.
     */
    public boolean installed;
    /**
     * One-way flag: once true, deferAttach does nothing, install is rejected and close returns at
     * once.
     */
    public boolean closed;
    public Function0 closeHandlers;

    public final void deferAttach(FrameLayout view, Transform callback) {
        if (closed) return;
        SessionInsetsAttacher attachment = new SessionInsetsAttacher();
        attachment.container = view;
        attachment.contentCallback = callback;
        // Orders the attacher's field stores before it becomes reachable through the session or
        // the pending list.
        VarHandle.storeStoreFence();
        // With a live session the attacher runs at once; otherwise it waits in pendingAttachments
        // until install builds the session.
        ChannelHost current = session;
        if (current != null) {
            attachment.attachSession(current);
        } else {
            pendingAttachments.add(attachment);
        }
    }

    public final void install(ViewGroup contentView) {
        ArrayList<SessionInsetsAttacher> pending = pendingAttachments;
        HostActivity host = activity;
        // A second install, or an install after close, is rejected before any view is touched.
        if (closed || session != null) {
            Errors.throwIllegalState("Meguviz content is already installed");
            return;
        }
        host.setContentView(contentView);
        // The content root is registered under the label "root", so its descendants get paths such
        // as root/FrameLayout:0.
        registerView(contentView, "root");
        Window window = host.getWindow();
        HostActivity boundHost = activity;
        String packageName = boundHost.getPackageName();
        // Execution context bound to a main-looper Handler; checkOwnerThread is called on it
        // before each further piece of wiring.
        ExecutionContext executionContext = new ExecutionContext((byte) 9);
        executionContext.data = new Handler(Looper.getMainLooper());
        VarHandle.storeStoreFence();
        executionContext.checkOwnerThread();
        Errors failureHolder = new Errors();
        SentinelState timerRegistry = new SentinelState();
        timerRegistry.scope = executionContext;
        executionContext.checkOwnerThread();
        Choreographer choreographer = Choreographer.getInstance();
        // Frame ticks come from the calling thread's Choreographer, held by the timer registry's
        // FrameDriver.
        FrameDriver frameDriver = new FrameDriver();
        frameDriver.choreographer = choreographer;
        VarHandle.storeStoreFence();
        timerRegistry.stack = frameDriver;
        VarHandle.storeStoreFence();
        // The frame loop is keyed by its own ExecutionContext wrapper, runs on the main-thread
        // context and reports failures through an ErrorReporter that shares failureHolder with the
        // session.
        FrameLoop loop = new FrameLoop();
        loop.callbacks = new ArrayList();
        ExecutionContext loopKey = new ExecutionContext((byte) 4);
        loopKey.data = loop;
        VarHandle.storeStoreFence();
        loop.key = loopKey;
        loop.scope = executionContext;
        loop.driver = timerRegistry;
        ErrorReporter loopFailureCapture = new ErrorReporter();
        loopFailureCapture.operation = failureHolder;
        loop.owner = loopFailureCapture;
        loop.mode = 64;
        executionContext.checkOwnerThread();
        VarHandle.storeStoreFence();
        ChannelHost current;
        try {
            current = new ChannelHost(executionContext, loop, window, boundHost, packageName, failureHolder);
        } catch (RuntimeException | Error err) {
            loop.close();
            throw err;
        }
        session = current;
        installed = true;
        // Attachers queued before install are attached in queue order, and the list is then
        // cleared.
        for (SessionInsetsAttacher attachment : pending) {
            ChannelHost existingSession = session;
            if (existingSession != null) {
                attachment.attachSession(existingSession);
            } else {
                Errors.throwIllegalState("Required value was null.");
                return;
            }
        }
        pending.clear();
    }

    /**
     * Registers view and then, depth first, every descendant of a ViewGroup. Each call takes the
     * next id from the registry's counter and records a ChildViewInfo under that id, plus a
     * reverse entry from view to id.
     */
    public final void registerView(View view, String pathSegment) {
        ViewSessionManager registry = viewRegistry;
        // An empty path segment or an empty class name is rejected, and so is a view the registry
        // already holds, so a subtree cannot be registered twice.
        boolean viewPathNotBlank = !StringUtils.isEmpty(pathSegment);
        if (!viewPathNotBlank) {
            Errors.throwInvalidArgument("Failed requirement.");
            return;
        }
        String className = view.getClass().getName();
        Class viewClass = view.getClass();
        if (StringUtils.isEmpty(className)) {
            Errors.throwInvalidArgument("Failed requirement.");
            return;
        }
        LinkedHashMap entries = registry.entries;
        registry.assertActive();
        IdentityHashMap viewToChildren = registry.viewToChildren;
        if (viewToChildren.containsKey(view)) {
            Errors.throwIllegalState("View already managed");
            return;
        }
        boolean viewMatchesClass = viewClass.isInstance(view);
        if (!viewMatchesClass) {
            Errors.throwInvalidArgument("Failed requirement.");
            return;
        }
        ViewParent parent = view.getParent();
        ViewGroup parentGroup = (ViewGroup) (parent instanceof ViewGroup ? parent : null);
        // A view with a ViewGroup parent needs a segment unique within that parent, tracked in a
        // per-parent set of ViewKey; a view without one is compared by label against the entries
        // that also have no parent.
        if (parentGroup != null) {
            IdentityHashMap viewToTags = registry.viewToTags;
            Object map = viewToTags.get(parentGroup);
            if (map == null) {
                map = new LinkedHashSet();
                viewToTags.put(parentGroup, map);
            }
            Set segments = (Set) map;
            ViewKey key = new ViewKey();
            key.value = pathSegment;
            VarHandle.storeStoreFence();
            if (!segments.add(key)) {
                throw new IllegalStateException("Duplicate key in parent: ".concat(pathSegment));
            }
        } else {
            Collection existing = entries.values();
            existing.getClass();
            boolean hasExisting = !existing.isEmpty();
            if (hasExisting) {
                Iterator safeIterator = existing.iterator();
                while (safeIterator.hasNext()) {
                    Object entry = safeIterator.next();
                    ChildViewInfo node = (ChildViewInfo) entry;
                    boolean isRootEntry = node.parentGroup == null;
                    if (isRootEntry && node.label.equals(pathSegment)) {
                        throw new IllegalStateException("Duplicate root key: ".concat("ViewKey(value=" + pathSegment + ")"));
                    }
                }
            }
        }
        registry.assertActive();
        long nextId = registry.sessionId;
        // The counter stops at Long.MAX_VALUE instead of wrapping to a negative id, and that value
        // itself is never handed out.
        boolean canAllocate = nextId != Long.MAX_VALUE;
        if (!canAllocate) {
            Errors.throwIllegalState("Session node identities exhausted; create a new session");
            return;
        }
        // Post-increment: with sessionId 5, this view gets id 5 and the counter becomes 6.
        registry.sessionId = nextId + 1;
        long sessionId = nextId;
        BackdropBitmap metadata = new BackdropBitmap();
        ArrayList children = new ArrayList();
        Set handlerTypes = new LinkedHashSet();
        ChildViewInfo info = new ChildViewInfo();
        info.view = view;
        info.label = pathSegment;
        info.parentGroup = parentGroup;
        info.state = metadata;
        info.children = children;
        VarHandle.storeStoreFence();
        entries.put(sessionId, info);
        viewToChildren.put(view, sessionId);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            int childCount = group.getChildCount();
            for (int index = 0; index < childCount; index++) {
                View child = group.getChildAt(index);
                child.getClass();
                String childName = child.getClass().getSimpleName();
                // Child labels append the simple class name and the index, so a TextView at index
                // 2 under "root" becomes "root/TextView:2"; the index keeps siblings of the same
                // class distinct.
                registerView(child, new StringBuilder(pathSegment).append("/").append(childName).append(":").append(index).toString());
            }
        }
    }

    @Override
    public final void close() {
        ViewSessionManager registry = viewRegistry;
        ArrayList closeTasks = cleanups;
        // Every call after the first returns here without doing anything.
        if (closed) return;
        closed = true;
        pendingAttachments.clear();
        pendingQueue.clear();
        ChannelSubscription activeDriver = frameDriver;
        // The frame driver is closed before the session it belongs to.
        if (activeDriver != null) activeDriver.close();
        frameDriver = null;
        try {
            ChannelHost currentSession = session;
            if (currentSession != null) currentSession.close();
            session = null;
        } catch (Throwable sessionError) {
            try {
                registry.close();
            } catch (Throwable registryError) {
                closeTasks.getClass();
                // Steps the underlying iterator backward, so the most recently added task closes
                // first.
                ListIterator reverseIterator = new ReversedList(closeTasks).listIterator(0);
                while (((ReversedListIterator) reverseIterator).delegate.hasPrevious()) {
                    Object task = ((ReversedListIterator) reverseIterator).delegate.previous();
                    ((WrappedDrawable) task).close();
                }
                closeTasks.clear();
                throw registryError;
            }
            closeTasks.getClass();
            ListIterator reverseIterator = new ReversedList(closeTasks).listIterator(0);
            while (((ReversedListIterator) reverseIterator).delegate.hasPrevious()) {
                Object task = ((ReversedListIterator) reverseIterator).delegate.previous();
                ((WrappedDrawable) task).close();
            }
            closeTasks.clear();
            throw sessionError;
        }
        // Normal path: registry close, then the cleanups; a registry failure is rethrown only
        // after the cleanups have run.
        try {
            registry.close();
        } catch (Throwable registryError) {
            closeTasks.getClass();
            ListIterator reverseIterator = new ReversedList(closeTasks).listIterator(0);
            while (((ReversedListIterator) reverseIterator).delegate.hasPrevious()) {
                Object task = ((ReversedListIterator) reverseIterator).delegate.previous();
                ((WrappedDrawable) task).close();
            }
            closeTasks.clear();
            throw registryError;
        }
        closeTasks.getClass();
        ListIterator reverseIterator = new ReversedList(closeTasks).listIterator(0);
        while (((ReversedListIterator) reverseIterator).delegate.hasPrevious()) {
            Object task = ((ReversedListIterator) reverseIterator).delegate.previous();
            ((WrappedDrawable) task).close();
        }
        closeTasks.clear();
    }
}
