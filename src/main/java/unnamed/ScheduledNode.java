package unnamed;

import kotlinx.coroutines.DisposableHandle;

/** An entry of a delayed-task heap that can be taken out again (kotlinx ThreadSafeHeapNode). */
public interface ScheduledNode extends DisposableHandle {}
