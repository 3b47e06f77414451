/*
 * Schedules a callback for the next Choreographer frame and returns a registration. The
 * registration ties the driver, the callback's holder and the posted dispatcher together.
 */
package unnamed;

import android.os.Looper;
import android.view.Choreographer;

import java.lang.invoke.VarHandle;

public final class FrameDriver {
    public Choreographer choreographer;

    public static void ensureMainThread() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            Errors.throwIllegalState("Frame driver requires the main thread");
        }
    }

    /**
     * Must run on the main thread. The callback goes through a StateHolder, so the dispatcher
     * reads it indirectly.
     */
    public FrameRegistration postFrame(SwitchedCallback callback) {
        ensureMainThread();
        StateHolder stateHolder = new StateHolder();
        stateHolder.value = callback;
        FrameDispatcher frameDispatcher = new FrameDispatcher((byte) 0);
        frameDispatcher.target = stateHolder;
        // Keeps the field stores ordered before the dispatcher is handed to the Choreographer.
        VarHandle.storeStoreFence();
        this.choreographer.postFrameCallback(frameDispatcher);
        FrameRegistration registration = new FrameRegistration();
        registration.driver = this;
        registration.holder = stateHolder;
        registration.dispatcher = frameDispatcher;
        VarHandle.storeStoreFence();
        return registration;
    }
}
