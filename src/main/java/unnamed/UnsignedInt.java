/*
 * Wraps an int treated as a 32-bit unsigned value. Ordering and text form are unsigned, while
 * equality and hashing use the raw bits.
 */
package unnamed;

public final class UnsignedInt implements Comparable {
   public int value;

   @Override
   public final int compareTo(Object other) {
      int otherValue = ((UnsignedInt) other).value;
      // flipping the sign bit turns signed order into unsigned order
      int left = this.value ^ Integer.MIN_VALUE;
      int right = otherValue ^ Integer.MIN_VALUE;
      if (left < right) {
         return -1;
      }
      if (left == right) {
         return 0;
      }
      return 1;
   }

   @Override
   public final boolean equals(Object other) {
      int value = this.value;
      return other instanceof UnsignedInt && value == ((UnsignedInt) other).value;
   }

   @Override
   public final int hashCode() {
      return Integer.hashCode(this.value);
   }

   @Override
   public final String toString() {
      // Widening to long and masking the low 32 bits prints the unsigned value, so −1 becomes
      // "4294967295".
      return String.valueOf((long) this.value & 4294967295L);
   }
}
