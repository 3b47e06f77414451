/*
 * Serves two listener roles, chosen by the kind byte passed to the constructor and the target
 * object set afterwards. As a spring listener, kind 0 passes the truncated value to a Transform,
 * and any other kind writes it as a percentage label on a TextView. As an insets listener, kind 2
 * splits the insets by type and hands them to a ViewScope's observers. Any other kind copies
 * system insets onto a ClippedFrameLayout's margins. target must hold the type its kind expects
 * before a callback fires, or the cast throws.
 */
package unnamed;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Collections;

public final class WindowInsetsHandler implements SpringListener, WindowInsetsListener {
    /**
     * Holds a Transform, TextView, ViewScope or ClippedFrameLayout, depending on kind and
     * callback, and is cast without checks in each branch.
     */
    public Object target;
    public final byte kind;

    public WindowInsetsHandler(byte kind) {
        this.kind = kind;
    }

    @Override
    public void onSpringUpdate(Slider spring, float value) {
        byte type = kind;
        Object obj = target;
        switch (type) {
            case 0: {
                ((Transform) obj).invoke((int) value);
                return;
            }
            // The value is truncated, so 37.9 shows as "37% / 50%".
            default:
                ((TextView) obj).setText((int) value + "% / 50%");
                return;
        }
    }

    @Override
    public WindowInsetsCompat onApplyWindowInsets(View v, WindowInsetsCompat insets) {
        switch (kind) {
            case 2: {
                WindowInsetsImpl impl = insets.impl;
                ViewScope viewScope = (ViewScope) target;
                DetachListener owner = viewScope.owner;
                // Dispatch is skipped when the scope has no view, its owner is closed or the owner
                // is detached; every path returns the same insets object it received.
                if (viewScope.view != null && !owner.state.closed.get() && owner.isAttached()) {
                    int targetSdkVersion = v.getContext().getApplicationInfo().targetSdkVersion;
                    ArrayList entries = new ArrayList<>();
                    int suppressedIndex = 0;
                    // Builds one entry per type in InsetsByType.INSET_TYPES, nine in all. Each
                    // type's insets are copied before clearType is called on impl for that type.
                    for (int i = 0; i < 9; i++) {
                        int type = InsetsByType.INSET_TYPES[i];
                        Insets2 typeInsets = impl.getInsets(type);
                        int left = typeInsets.left;
                        int top = typeInsets.top;
                        int right = typeInsets.right;
                        int bottom = typeInsets.bottom;
                        Insets3 insetsValue = new Insets3(left, top, right, bottom);
                        impl.clearType(type);
                        IndexedTarget entry = new IndexedTarget();
                        entry.index = type;
                        entry.target = insetsValue;
                        VarHandle.storeStoreFence();
                        entries.add(entry);
                    }
                    // The list is wrapped as unmodifiable, so no observer can change the list that
                    // the next observer sees.
                    InsetsByType holder = new InsetsByType();
                    holder.items = Collections.unmodifiableList(entries);
                    VarHandle.storeStoreFence();
                    ArrayList children = viewScope.children;
                    // Iterates over a copy of children, so observers can add or remove entries in
                    // viewScope.children during dispatch without breaking the loop.
                    for (ConsumerHolder observer : new ArrayList<ConsumerHolder>(children)) {
                        // This is re-checked before each observer because an earlier one may have
                        // cleared the view or closed the owner; the remaining observers are then
                        // skipped.
                        if (viewScope.view == null || owner.state.closed.get()) {
                            return insets;
                        }
                        DispatchingConsumer consumer = observer.consumer;
                        // Observers without a consumer are skipped.
                        if (consumer != null) {
                            try {
                                consumer.accept(holder);
                            } catch (Throwable error) {
                                AbstractLogger logger = owner.logger;
                                try {
                                    // A failure while closing is attached to the original error as
                                    // suppressed rather than thrown, so the original stays the
                                    // main error.
                                    owner.close();
                                } catch (Throwable closeError) {
                                    if (closeError != error) {
                                        error.addSuppressed(closeError);
                                    }
                                }
                                // Logging happens only when the owner has a logger, but the
                                // message goes through Log.e directly rather than through that
                                // logger.
                                if (logger != null) {
                                    try {
                                        Log.e("DemoLogger", "Window operation failed", error);
                                    } catch (Throwable logError) {
                                        if (logError != error) {
                                            error.addSuppressed(logError);
                                        }
                                    }
                                }
                                // Virtual machine errors, ThreadDeath and linkage errors are
                                // rethrown; any other error is dropped after closing and logging,
                                // and the insets are returned.
                                if (error instanceof VirtualMachineError) {
                                    throw (VirtualMachineError) error;
                                }
                                if (error instanceof ThreadDeath) {
                                    throw (ThreadDeath) error;
                                }
                                if (error instanceof LinkageError) {
                                    throw (LinkageError) error;
                                }
                                // The suppressed errors are checked for the same fatal types, so a
                                // fatal failure during close or logging is rethrown as well.
                                Throwable[] suppressed = error.getSuppressed();
                                int length = suppressed.length;
                                for (; suppressedIndex < length; suppressedIndex++) {
                                    Throwable suppressedError = suppressed[suppressedIndex];
                                    if (suppressedError instanceof VirtualMachineError) {
                                        throw (VirtualMachineError) suppressedError;
                                    }
                                    if (suppressedError instanceof ThreadDeath) {
                                        throw (ThreadDeath) suppressedError;
                                    }
                                    if (suppressedError instanceof LinkageError) {
                                        throw (LinkageError) suppressedError;
                                    }
                                }
                                return insets;
                            }
                        }
                    }
                    return insets;
                }
                return insets;
            }
            default: {
                View clippedLayout = (ClippedFrameLayout) target;
                v.getClass();
                // Gets the insets for a fixed type mask; only their four sides are used below.
                Insets2 systemInsets = insets.impl.getInsets(647);
                systemInsets.getClass();
                int bottom = systemInsets.bottom;
                int right = systemInsets.right;
                int top = systemInsets.top;
                ViewGroup.LayoutParams param = clippedLayout.getLayoutParams();
                param.getClass();
                // The cast requires FrameLayout.LayoutParams; any other layout params type throws
                // ClassCastException.
                FrameLayout.LayoutParams marginParams = (FrameLayout.LayoutParams) param;
                int left = systemInsets.left;
                // Margins are written only when at least one side changed, so repeated identical
                // insets skip setLayoutParams and the layout pass it requests.
                if (marginParams.leftMargin != left || marginParams.topMargin != top || marginParams.rightMargin != right
                        || marginParams.bottomMargin != bottom) {
                    marginParams.setMargins(left, top, right, bottom);
                    clippedLayout.setLayoutParams(marginParams);
                }
                return insets;
            }
        }
    }
}
