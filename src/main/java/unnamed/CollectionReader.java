package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Serializer base for collection types — builds target via iteration, delegates per-element reads.
 */
public abstract class CollectionReader implements Serializer {

  /** Creates an empty collection of the target type. */
  public Object createEmptyList() {
    return new ArrayList<>();
  }

  /** Returns the current size of the collection. */
  public int sizeOf(Object collection) {
    // This casts to ArrayList, so a subclass that overrides createEmptyList with another type must
    // also override sizeOf.
    return ((ArrayList<?>) collection).size();
  }

  /** Returns an iterator over the collection's elements. */
  public Iterator<?> iteratorOf(Object collection) {
    return ((Collection<?>) collection).iterator();
  }

  /** Returns element count of the raw collection. */
  public int countOf(Object collection) {
    return ((Collection<?>) collection).size();
  }

  /** Reads one element at the given index into the collection. */
  public abstract void readItem(ValueAccessor out, int index, Object collection);

  /** Not supported by this base; always throws. */
  public Object convert(Object raw) {
    // throw null raises a NullPointerException.
    throw null;
  }

  /** Called after all elements are loaded — turns the filled collection into the result. */
  public Object finishList(Object c) {
    return (ArrayList<?>) c;
  }

  @Override
  public Object deserialize(ValueNode node) {
    return readList(node);
  }

  /** Reads all elements through a ValueAccessor into a new collection. */
  public final Object readList(ValueNode node) {
    Object collection = createEmptyList();
    // With the default empty ArrayList this is 0, so item indices start at 0.
    int baseIndex = sizeOf(collection);
    ValueAccessor out = node.resolve(getDescriptor());
    int size;
    // The loop reads until getSize returns -1, and each item is read at baseIndex plus the
    // returned value.
    while ((size = out.getSize(getDescriptor())) != -1) {
      readItem(out, baseIndex + size, collection);
    }
    // clear runs only after the loop has ended normally.
    out.clear(getDescriptor());
    return finishList(collection);
  }
}
