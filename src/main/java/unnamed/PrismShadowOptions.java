/*
 * Mutable value describing a shadow: on/off, blur radius, vertical offset in dp, opacity and
 * color. It has field-wise equality, hashing and toString.
 */
package unnamed;

public final class PrismShadowOptions {
   public boolean enabled;
   public float radiusDp;
   public float offsetYDp;
   public float opacity;
   public int color;

   @Override
   public final String toString() {
      return "LumenPrismShadowOptions(enabled=" + this.enabled + ", radiusDp=" + this.radiusDp + ", offsetYDp=" + this.offsetYDp + ", opacity=" + this.opacity + ", color=" + this.color + ")";
   }

   @Override
   public final int hashCode() {
      // Each field is folded in declaration order with multiplier 31, and color is added last;
      // these are the same fields equals compares.
      int result = Boolean.hashCode(this.enabled) * 31;
      int withRadius = ObjectUtils.hashFloatCombine(this.radiusDp, result, 31);
      int withOffset = ObjectUtils.hashFloatCombine(this.offsetYDp, withRadius, 31);
      int withOpacity = ObjectUtils.hashFloatCombine(this.opacity, withOffset, 31);
      return Integer.hashCode(this.color) + withOpacity;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof PrismShadowOptions)) {
         return false;
      } else {
         PrismShadowOptions that = (PrismShadowOptions)other;
         if (this.enabled != that.enabled) {
            return false;
         } else if (Float.compare(this.radiusDp, that.radiusDp) != 0) {
            return false;
         } else if (Float.compare(this.offsetYDp, that.offsetYDp) != 0) {
            return false;
         } else if (Float.compare(this.opacity, that.opacity) != 0) {
            return false;
         } else {
            return this.color == that.color;
         }
      }
   }
}
