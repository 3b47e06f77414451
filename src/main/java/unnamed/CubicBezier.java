/*
 * A one-dimensional cubic curve over progress 0..1 that blends a start value, a target and an
 * initial slope. The constructor and updateTarget set the three coefficients. interpolate
 * evaluates the Hermite-style sum from·(2t³−3t²+1) + velocity·(t³−2t²+t) + to·(−2t³+3t²), then
 * clamps the result to 0..1. There is no end-slope term, so the curve flattens as it arrives at
 * the target.
 */
package unnamed;

public final class CubicBezier {
   public float from;
   public float to;
   public float velocity;

   public CubicBezier(float from, float to, float velocity, long duration) {
      this.from = from;
      this.to = to;
      float delta = to - from;
      // Velocity is per second and duration is in milliseconds. For example, 2.0 with duration 300
      // gives a slope of 0.6.
      float scaledVelocity = velocity * duration / 1000.0F;
      float zero = 0.0F;
      float limit;
      // When moving towards the target, the slope is capped at three times the distance. For
      // example, from 0.2 to 0.8 caps it at 1.8, so 0.6 stays 0.6.
      if (scaledVelocity * delta >= 0.0F) {
         limit = Math.abs(delta) * 3.0F;
      } else {
         // moving away from the target: limit by the room left towards the edge
         if (scaledVelocity > 0.0F) {
            // Reassigns only the parameter, because this.from was already stored. Example: from
            // 0.3 with scaled velocity −0.5 keeps from at 0.3, giving a limit of 0.9.
            from = 1.0F - from;
         }
         limit = (!(from < 0.0F) ? from : zero) * 3.0F;
      }
      this.velocity = NumberUtils.coerceIn(scaledVelocity, -limit, limit);
   }

   public boolean updateTarget(float from, float to, float velocity) {
      // A non-finite or negative start becomes 0. A target that is not finite or is below 1
      // becomes 1, so the stored target is at least 1.
      if (!(Math.abs(from) <= Float.MAX_VALUE) || from < 0.0F) {
         from = 0.0F;
      }

      if (!(Math.abs(to) <= Float.MAX_VALUE) || to < 1.0F) {
         to = 1.0F;
      }

      float clampedVelocity;
      if (Math.abs(velocity) <= Float.MAX_VALUE) {
         clampedVelocity = NumberUtils.coerceIn(velocity, -1.0F, 1.0F);
      } else {
         clampedVelocity = 0.0F;
      }

      // True when the start moved by at least 0.0005, or when it dropped exactly to 0 from a
      // non-zero value.
      boolean fromChanged = !(!(Math.abs(from - this.from) >= 5.0E-4F) && (from != 0.0F || this.from == 0.0F));
      // Returns false, leaving the state unchanged, when the target moved by less than 0.004, the
      // slope is equal and the start did not change.
      if (Math.abs(to - this.to) < 0.004F && clampedVelocity == this.velocity && !fromChanged) {
         return false;
      }
      this.from = from;
      this.to = to;
      this.velocity = clampedVelocity;
      return true;
   }

   public float interpolate(float progress) {
      float t = NumberUtils.coerceIn(progress, 0.0F, 1.0F);
      float t2 = t * t;
      float t3 = t2 * t;
      float threeT2 = 3.0F * t2;
      float startTerm = (t3 * 2.0F - threeT2 + 1.0F) * this.from;
      float slopeTerm = (t3 - t2 * 2.0F + t) * this.velocity + startTerm;
      return NumberUtils.coerceIn((t3 * -2.0F + threeT2) * this.to + slopeTerm, 0.0F, 1.0F);
   }

   /**
    * All fields stay 0, so interpolate returns 0 until updateTarget is called.
    */
   public CubicBezier() {
   }
}
