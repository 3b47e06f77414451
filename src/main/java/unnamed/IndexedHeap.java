package unnamed;

/** A heap whose entries know their slot, so one can be removed by index (kotlinx ThreadSafeHeap). */
public interface IndexedHeap {
    DelayedTask removeAt(int index);
}
