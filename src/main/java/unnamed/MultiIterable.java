package unnamed;

import kotlin.jvm.internal.markers.KMappedMarker;
import java.lang.invoke.VarHandle;
import java.util.Iterator;

public final class MultiIterable implements Iterable, KMappedMarker {
   public Object source;
   public final byte kind;

   public MultiIterable(byte kind) {
      this.kind = kind;
   }

   @Override
   public final Iterator iterator() {
      // Kind 0 wraps an array iterator over a ClipCallback's captured array, and other kinds delegate to an
      // IterableWrapper. The source type must match the kind.
      switch (this.kind) {
         case 0: {
            Iterator elements = ObjectUtils.arrayIterator((Object[]) ((ClipCallback) this.source).captured);
            FontIterator iterator = new FontIterator((byte) 2);
            iterator.delegate = elements;
            VarHandle.storeStoreFence();
            return iterator;
         }
         default:
            return ((IterableWrapper) this.source).iterator();
      }
   }
}
