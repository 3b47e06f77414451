/*
 * Serializes double arrays one element at a time through the shared double element serializer.
 * Decoding appends each value into a growable DoubleBuffer, and encoding writes each array slot as
 * an inline element.
 */
package unnamed;

public final class DoubleArrayAdapter extends ArraySerializer {
  public static final DoubleArrayAdapter instance = new DoubleArrayAdapter(DoubleSerializer.INSTANCE);

  @Override
  public final int sizeOf(final Object in) {
    return ((double[]) in).length;
  }

  @Override
  public final void readElement(final ValueAccessor iter, final int index, final Object collector) {
    DoubleBuffer builder = (DoubleBuffer) collector;
    double value = iter.getDouble(descriptor, index);
    // Grows the buffer before the append so that size++ stays within the bounds of values.
    BufferBase.ensureCapacityForAppend(builder);
    builder.values[builder.size++] = value;
  }

  @Override
  public final Object toBuilder(final Object in) {
    double[] array = (double[]) in;
    array.getClass();
    DoubleBuffer builder = new DoubleBuffer();
    // The builder takes the given array itself as its backing store, with size equal to its
    // length, before any extra capacity is ensured.
    builder.values = array;
    builder.size = array.length;
    builder.ensureCapacity(10);
    return builder;
  }

  @Override
  public final Object empty() {
    return new double[0];
  }

  @Override
  public final void writeContent(final Encoder em, final Object collection, final int size) {
    double[] array = (double[]) collection;

    // Writes only the first size elements, which may be fewer than the array length.
    for (var i = 0; i < size; i++) {
      em.encodeInlineElement(descriptor, i).encodeDouble(array[i]);
    }
  }

  public DoubleArrayAdapter(final Serializer elementSerializer) {
    super(elementSerializer);
  }
}
