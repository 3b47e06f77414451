package unnamed;

import kotlin.coroutines.CoroutineContext;

/**
 * The thread context elements installed for one run, with the values to restore afterwards.
 */
public final class SlotArray {
    public CoroutineContext context;
    public Object[] values;
    public SlotElement[] elements;
    public int size;
}
