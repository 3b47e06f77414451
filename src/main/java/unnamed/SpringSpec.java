/*
 * Immutable spring parameters, range-checked on construction, with value equality. EMPTY holds
 * stiffness 310 and damping ratio 0.7.
 */
package unnamed;

public final class SpringSpec {
   public final float stiffness;
   public final float dampingRatio;
   public static final SpringSpec EMPTY = new SpringSpec(310.0F, 0.7F);

   public SpringSpec(float stiffness, float dampingRatio) {
      this.stiffness = stiffness;
      this.dampingRatio = dampingRatio;
      // The abs check rejects infinities, and NaN fails every comparison, so only finite values in
      // range pass. For example, 10 or 6000 throws.
      if (!(Math.abs(stiffness) <= Float.MAX_VALUE) || !(20.0F <= stiffness) || !(stiffness <= 5000.0F)) {
         Errors.throwIllegalArgumentWithFloat("stiffness must be in [20.0, 5000.0], was ", stiffness);
         throw null;
      }
      // Damping follows the same rule; 1.0 (critical damping) lies outside [0.05, 0.95] and
      // throws.
      if (!(Math.abs(dampingRatio) <= Float.MAX_VALUE) || !(0.05F <= dampingRatio) || !(dampingRatio <= 0.95F)) {
         Errors.throwIllegalArgumentWithFloat("dampingRatio must be in [0.05, 0.95], was ", dampingRatio);
         throw null;
      }
   }

   @Override
   public final String toString() {
      return "LumenSpringSpec(stiffness=" + this.stiffness + ", dampingRatio=" + this.dampingRatio + ")";
   }

   @Override
   public final int hashCode() {
      int result = Float.hashCode(this.stiffness) * 31;
      return Float.hashCode(this.dampingRatio) + result;
   }

   @Override
   public final boolean equals(Object other) {
      if (this == other) {
         return true;
      } else if (!(other instanceof SpringSpec)) {
         return false;
      } else {
         SpringSpec that = (SpringSpec)other;
         if (Float.compare(this.stiffness, that.stiffness) != 0) {
            return false;
         } else {
            return Float.compare(this.dampingRatio, that.dampingRatio) == 0;
         }
      }
   }
}
