/*
 * Holds state whose field types depend on use. As a weak map, table is a HashMap from WeakKeyRef
 * to RenderTile, queue is the ReferenceQueue polled for cleared keys, and refCount is a hold count
 * that defers purging. As a path stack, keys is an Object array of descriptors or names, table an
 * int array of indices and refCount the top slot; variant 0 makes toString print that path.
 */
package unnamed;

import java.lang.ref.Reference;
import java.lang.ref.ReferenceQueue;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

public final class SlotTable {
   public final byte variant;
   public Object keys;
   public int refCount;
   public Object table;
   public Object queue;

   public SlotTable(byte b) {
      this.variant = b;
   }

   public void expungeStaleEntries() {
      // Purging runs only while refCount is zero or below; otherwise cleared entries stay until a
      // later call.
      if (this.refCount <= 0) {
         while (true) {
            Reference referenceQueuePoll = ((ReferenceQueue) this.queue).poll();
            if (referenceQueuePoll != null) {
               // The polled reference itself is the map key; WeakKeyRef.equals is true for the
               // same instance and its hash is stored, so a cleared key still finds and removes
               // its entry, whose tile is then released.
               RenderTile tile = (RenderTile) ((HashMap) this.table).remove(referenceQueuePoll);
               if (tile != null) {
                  tile.release();
               }
            } else {
               return;
            }
         }
      }
   }

   public void forEachLive(Transform transform) {
      expungeStaleEntries();
      Iterator it = ((HashMap) this.table).keySet().iterator();
      while (it.hasNext()) {
         Object next = it.next();
         next.getClass();
         GlassViewRef key = unwrap(next);
         // Keys whose view has been collected unwrap to null and are skipped.
         if (key != null) {
            transform.invoke(key);
         }
      }
   }

   public void grow() {
      // The new capacity is twice refCount, and the new int slots start at -1, which path reads as
      // no index.
      int i = this.refCount * 2;
      this.keys = Arrays.copyOf((Object[]) this.keys, i);
      int[] iArr = new int[i];
      for (int i2 = 0; i2 < i; i2++) {
         iArr[i2] = -1;
      }
      ArrayUtils.copyIntsInto(0, 14, (int[]) this.table, iArr);
      this.table = iArr;
   }

   public RenderTile lookup(GlassViewRef key) {
      expungeStaleEntries();
      ProfileInstallHelper profileInstallHelper = (ProfileInstallHelper) this.keys;
      // One probe object kept in keys is pointed at the view for the lookup and cleared in
      // finally, so it does not keep the view reachable.
      profileInstallHelper.state = key;
      try {
         return (RenderTile) ((HashMap) this.table).get(profileInstallHelper);
      } finally {
         profileInstallHelper.state = null;
      }
   }

   public void release() {
      this.refCount--;
      expungeStaleEntries();
   }

   // Builds a "$"-rooted path from the element names and indices on the stack.
   public String path() {
      StringBuilder sb = new StringBuilder("$");
      // Walks slots 0 through refCount: a TOP-kind descriptor adds [index] unless the index is -1,
      // other descriptors add a dot and the element name when the index is 0 or more, the debug
      // marker adds a placeholder, the hidden sentinel adds nothing, and other objects add
      // ['obj']. For example, a non-TOP descriptor at index 2 followed by the string k gives "$."
      // plus element 2's name plus "['k']".
      int i = this.refCount + 1;
      for (int i2 = 0; i2 < i; i2++) {
         Object obj = ((Object[]) this.keys)[i2];
         if (obj instanceof SerialDescriptor) {
            SerialDescriptor serialDescriptor = (SerialDescriptor) obj;
            if (ObjectUtils.areEqual(serialDescriptor.getKind(), InsetsSide.TOP)) {
               if (((int[]) this.table)[i2] != -1) {
                  sb.append("[");
                  sb.append(((int[]) this.table)[i2]);
                  sb.append("]");
               }
            } else {
               int i3 = ((int[]) this.table)[i2];
               if (i3 >= 0) {
                  sb.append(".");
                  sb.append(serialDescriptor.getElementName(i3));
               }
            }
         } else if (obj == JobKey.DEBUG_INFO_DISABLED) {
            sb.append("[<debug info disabled>]");
         } else if (obj != JobKey.HIDDEN_SENTINEL) {
            sb.append("['");
            sb.append(obj);
            sb.append("']");
         }
      }
      return sb.toString();
   }

   public String toString() {
      switch (this.variant) {
         case 0:
            return path();
         default:
            return super.toString();
      }
   }

   public Collection values2() {
      expungeStaleEntries();
      Collection<RenderTile> entrySet = ((HashMap) this.table).values();
      entrySet.getClass();
      return entrySet;
   }

   public static GlassViewRef unwrap(Object obj) {
      obj.getClass();
      return (GlassViewRef) ((WeakKeyRef) obj).get();
   }
}
