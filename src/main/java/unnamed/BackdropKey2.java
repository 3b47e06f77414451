/*
 * Value key for a rendered backdrop that bundles a palette, a background config, width, height,
 * density and a realtime-optics flag; equals and hashCode both cover all six fields, so equal
 * settings give equal keys.
 */
package unnamed;

public final class BackdropKey2 {
   public ColorScheme palette;
   public LiquidBackgroundConfig config;
   public int width;
   public int height;
   public float density;
   public boolean realtimeOptics;

   public final String toString() {
      StringBuilder sb = new StringBuilder("BackdropKey(palette=");
      sb.append(this.palette);
      sb.append(", config=");
      sb.append(this.config);
      sb.append(", width=");
      sb.append(this.width);
      sb.append(", height=");
      sb.append(this.height);
      sb.append(", density=");
      sb.append(this.density);
      sb.append(", realtimeOptics=");
      sb.append(this.realtimeOptics);
      sb.append(")");
      return sb.toString();
   }

   public final boolean equals(Object obj) {
      if (this == obj) {
         return true;
      }
      if (!(obj instanceof BackdropKey2)) {
         return false;
      }
      BackdropKey2 backdropKey2 = (BackdropKey2) obj;
      // Palette and config are compared through ObjectUtils.areEqual, while the ints and the flag
      // are compared directly.
      if (!ObjectUtils.areEqual(this.palette, backdropKey2.palette)) {
         return false;
      }
      if (!ObjectUtils.areEqual(this.config, backdropKey2.config)) {
         return false;
      }
      if (this.width != backdropKey2.width) {
         return false;
      }
      if (this.height != backdropKey2.height) {
         return false;
      }
      // Float.compare, unlike ==, treats NaN as equal to itself and tells 0.0f from -0.0f, which
      // matches Float-based hashing.
      if (Float.compare(this.density, backdropKey2.density) != 0) {
         return false;
      }
      return this.realtimeOptics == backdropKey2.realtimeOptics;
   }

   public final int hashCode() {
      // palette and config are dereferenced directly, so both must be set before hashing; fields
      // fold in as palette, config, width, height, density, flag.
      int hashCode = this.config.hashCode() + (this.palette.hashCode() * 31);
      return Boolean.hashCode(this.realtimeOptics) + ObjectUtils.hashFloatCombine(this.density, ObjectUtils.hashIntCombine(this.height, ObjectUtils.hashIntCombine(this.width, hashCode * 31, 31), 31), 31);
   }
}
