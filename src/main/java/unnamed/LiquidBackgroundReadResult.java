/*
 * Holds the mutable result of reading a liquid background: the config, an issue value and whether
 * the asset was present. Equality compares config by value, issue by reference and assetPresent
 * directly, and hashCode combines the same three fields.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class LiquidBackgroundReadResult {
   public LiquidBackgroundConfig config;
   public LiquidIssue issue;
   public boolean assetPresent;

   @Override
   public final String toString() {
      return "LiquidBackgroundReadResult(config=" + this.config + ", issue=" + this.issue + ", assetPresent=" + this.assetPresent + ")";
   }

   @Override
   public final int hashCode() {
      return (this.config.hashCode() * 31 + this.issue.hashCode()) * 31 + Boolean.hashCode(this.assetPresent);
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LiquidBackgroundReadResult) {
            LiquidBackgroundReadResult that = (LiquidBackgroundReadResult)other;
            // The issue is compared by reference, which matches value equality only when issue
            // values are shared instances.
            if (Intrinsics.areEqual(this.config, that.config) && this.issue == that.issue && this.assetPresent == that.assetPresent) {
               return true;
            }
         }

         return false;
      }

      return true;
   }
}
