/*
 * Reads the elements of a ListHolder by position for a tree decoder. getTag turns an element index
 * into its decimal string, and getElement parses that string back to look the item up in
 * array.items. nextIndex steps currentIndex forward until size − 1. For example, with currentIndex
 * −1 and size 3, it yields 0, 1 and 2, then −1 to signal the end.
 */
package unnamed;

public final class IndexedSource extends TreeElementSource {
   public ListHolder array;
   public int size;
   public int currentIndex;

   public IndexedSource(TreeCodec codec, String tag) {
      super(codec, tag);
   }

   @Override
   public final ReadOnlyMapBase getElement(String tag) {
      // The tag must be a decimal index within the list. A non-numeric tag throws
      // NumberFormatException, and one out of range fails on get.
      int index = Integer.parseInt(tag);
      return (ReadOnlyMapBase) this.array.items.get(index);
   }

   @Override
   public final String getTag(SerialDescriptor descriptor, int index) {
      return String.valueOf(index);
   }

   @Override
   public final ReadOnlyMapBase rootElement() {
      return this.array;
   }

   @Override
   public final int nextIndex(SerialDescriptor descriptor) {
      int index = this.currentIndex;
      if (index < this.size - 1) {
         index++;
         this.currentIndex = index;
         return index;
      }
      return -1;
   }
}
