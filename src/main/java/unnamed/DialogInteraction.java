/*
 * Pairs an ElasticGestureHandler with a DeferredAction as a small value type with a readable
 * toString.
 */
package unnamed;

public final class DialogInteraction {
   public ElasticGestureHandler controller;
   public DeferredAction release;

   @Override
   public final String toString() {
      ElasticGestureHandler controller = this.controller;
      DeferredAction release = this.release;
      return "DialogInteraction(controller=" + controller + ", release=" + release + ")";
   }

   @Override
   public final int hashCode() {
      // Both fields must be non-null here. equals compares them by reference, so equal objects
      // hold the same instances and hash alike.
      int result = this.controller.hashCode() * 31;
      return this.release.hashCode() + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof DialogInteraction)) {
         return false;
      } else {
         DialogInteraction that = (DialogInteraction)other;
         if (this.controller != that.controller) {
            return false;
         } else {
            return this.release == that.release;
         }
      }
   }
}
