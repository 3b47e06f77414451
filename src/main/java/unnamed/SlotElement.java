package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * A context element that installs thread state while its coroutine runs on a thread.
 */
public interface SlotElement extends CoroutineContext.Element {
    Object updateThreadContext(CoroutineContext context);

    void restoreThreadContext(CoroutineContext context, Object oldState);
}
