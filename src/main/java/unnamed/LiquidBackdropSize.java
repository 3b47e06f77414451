/*
 * Width and height pair with field-wise equality and a readable string form.
 */
package unnamed;

public final class LiquidBackdropSize {
   public int width;
   public int height;

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof LiquidBackdropSize)) {
         return false;
      } else {
         LiquidBackdropSize size = (LiquidBackdropSize)other;
         if (this.width != size.width) {
            return false;
         } else {
            return this.height == size.height;
         }
      }
   }

   @Override
   public final int hashCode() {
      // Width 2 and height 3 give 2*31+3 = 65.
      return Integer.hashCode(this.width) * 31 + Integer.hashCode(this.height);
   }

   @Override
   public final String toString() {
      return "LiquidBackdropSize(width=" + this.width + ", height=" + this.height + ")";
   }
}
