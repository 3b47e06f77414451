/*
 * Weak reference used as a HashMap key; hashCode returns the stored hash field, so it stays the
 * same after the referent is cleared.
 */
package unnamed;

import java.lang.ref.ReferenceQueue;
import java.lang.ref.WeakReference;

public final class WeakKeyRef extends WeakReference {
   public int hash;

   public WeakKeyRef(Object obj, ReferenceQueue referenceQueue) {
      super(obj, referenceQueue);
   }

   // Equal only when both references still point at the same live layer.
   public final boolean equals(Object obj) {
      if (this != obj) {
         GlassViewRef viewRef = (GlassViewRef) get();
         if (viewRef != null) {
            // A non-WeakKeyRef argument becomes null here and never matches a live referent; a
            // cleared reference equals only itself.
            WeakKeyRef weakKeyRefRef = (WeakKeyRef) (obj instanceof WeakKeyRef ? obj : null);
            if (viewRef == (weakKeyRefRef != null ? (GlassViewRef) weakKeyRefRef.get() : null)) {
               return true;
            }
         }
         return false;
      }
      return true;
   }

   public final int hashCode() {
      return this.hash;
   }
}
