/*
 * Scopes the container view into a session and connects window insets to it. attachSession creates
 * a ScopedViewHolder that follows attach state. The holder reuses the session's resource cache
 * when the view shares the session's context and theme snapshot, and otherwise builds and owns its
 * own. It then claims the view's insets slot in ViewScope.viewCache, installs an insets listener
 * and adds a consumer step pointing back to this object. Each piece of work is wrapped in a
 * Component and added to the holder's RegistrationScope.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.lang.invoke.VarHandle;
import java.lang.ref.Reference;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Objects;
import java.util.WeakHashMap;

public final class SessionInsetsAttacher {
    public FrameLayout container;
    public Transform contentCallback;

    /**
     * The container must be set, must not already be scoped in this session, and must not have a
     * live insets owner. The last two cases go to Errors.throwIllegalState before the step that
     * would duplicate them.
     */
    public final void attachSession(ChannelHost session) {
        FrameLayout view = this.container;
        ThemeResourceCache host = session.resources;
        host.guard.check();
        ThemeState state = host.state;
        // Read before ensureOpen, then compared with the current snapshot id below after a second
        // guard check.
        String themeSnapshot = state.snapshotId;
        session.ensureOpen();
        ArrayList scopedViews = session.scopedViews;
        for (Object element : scopedViews) {
            if (((ScopedViewHolder) element).view != view) {
                continue;
            }
            Errors.throwIllegalState("View already scoped in session");
            return;
        }
        Objects.requireNonNull(themeSnapshot);
        ScopedViewHolder token = new ScopedViewHolder();
        token.pendingActions = new ArrayList<>();
        token.registrations = new ArrayList<>();
        AttachStateWatcher listener = new AttachStateWatcher((byte) 3);
        listener.holder = token;
        VarHandle.storeStoreFence();
        token.attachWatcher = listener;
        token.session = session;
        token.view = view;
        ProfileInstallHelper threadPool = session.helper;
        token.helper = threadPool;
        token.logger = session.logger;
        RegistrationScope lifecycle = new RegistrationScope(threadPool, token.logger);
        token.scope = lifecycle;
        boolean sameSnapshot;
        // Resources are shared only when the view's context is the session's own and the snapshot
        // id has not changed. Otherwise a new cache is built for the view's context from the
        // snapshot read earlier, and ownsResources marks that the holder owns it.
        if (view.getContext() == session.context) {
            host.guard.check();
            sameSnapshot = state.snapshotId.equals(themeSnapshot);
        } else {
            sameSnapshot = false;
        }
        token.ownsResources = !sameSnapshot;
        if (sameSnapshot) {
            session.ensureOpen();
        } else {
            Context host2 = view.getContext();
            host = new ThemeResourceCache(threadPool, host2, themeSnapshot);
        }
        token.resources = host;
        TypedRunnable external = new TypedRunnable((byte) 12);
        external.target = token;
        VarHandle.storeStoreFence();
        lifecycle.add(new Component(threadPool, external));
        // The listener is registered before the current attached state is set, so later attach
        // changes reach the scope through it.
        view.addOnAttachStateChangeListener(listener);
        lifecycle.setAttached(view.isAttachedToWindow());
        token.activate();
        VarHandle.storeStoreFence();
        scopedViews.add(token);
        WeakHashMap viewToScope = ViewScope.viewCache;
        token.ensureOpen();
        token.ensureOpen();
        View target = token.view;
        WeakHashMap map = ViewScope.viewCache;
        Reference existing = (WeakReference) map.get(target);
        // An entry whose binding has been garbage-collected counts as a free slot, so a stale
        // binding does not block this view.
        if (existing != null && existing.get() != null) {
            Errors.throwIllegalState("Insets listener slot already owned");
            return;
        }
        ViewScope binding = new ViewScope();
        ArrayList steps = binding.children = new ArrayList<>();
        binding.holder = token;
        binding.view = target;
        TypedRunnable external2 = new TypedRunnable((byte) 4);
        external2.target = binding;
        VarHandle.storeStoreFence();
        Component initializer2 = binding.scope = new Component(threadPool, external2);
        WindowInsetsHandler handler = new WindowInsetsHandler((byte) 2);
        handler.target = binding;
        VarHandle.storeStoreFence();
        int level = InsetsCompat.LEVEL;
        InsetsHelper.installInsetsListener(target, handler);
        // Wrapped in a WeakReference so the cache itself does not keep the binding alive.
        map.put(target, new WeakReference<>(binding));
        token.ensureOpen();
        lifecycle.add(initializer2);
        // Asks the framework to dispatch insets again so the newly installed listener receives the
        // current values.
        target.requestApplyInsets();
        VarHandle.storeStoreFence();
        DispatchingConsumer slot = new DispatchingConsumer((byte) 0);
        slot.target = this;
        VarHandle.storeStoreFence();
        token.ensureOpen();
        // The consumer step is added only while the binding still has a view. It is kept in the
        // binding's children list and run through a Component in the holder's scope.
        if (binding.view != null) {
            ConsumerHolder slotState = new ConsumerHolder();
            slotState.consumer = slot;
            steps.add(slotState);
            DispatchTask3 stepRunner = new DispatchTask3((byte) 2);
            stepRunner.target = binding;
            stepRunner.argument = slotState;
            VarHandle.storeStoreFence();
            Component component = new Component(threadPool, stepRunner);
            token.ensureOpen();
            lifecycle.add(component);
            return;
        }
        Errors.throwIllegalState("Insets slot closed");
    }
}
