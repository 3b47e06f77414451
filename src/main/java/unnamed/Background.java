/*
 * A value holder for a color and a flag, compared, hashed and printed by both fields together so
 * that equal instances hash alike.
 */
package unnamed;

public final class Background {
  public int color;
  public boolean customApplied;

  @Override
public final boolean equals(final Object other) {
      if (this == other) {
          return true;
      }

      if (!(other instanceof Background)) {
          return false;
      }

      Background background = (Background) other;
      if (color != background.color) {
          return false;
      }
      if (customApplied != background.customApplied) {
          return false;
      }

      return true;
  }

  @Override
public final int hashCode() {
      int result = Integer.hashCode(color);
      // Mixes the flag into the color hash with the usual 31 multiplier; for example, color 0 with
      // true gives 31 * 0 + 1231 = 1231.
      result = 31 * result + Boolean.hashCode(customApplied);
      return result;
  }

  @Override
public final String toString() {
      return "Background(color=" + color + ", " +
              "customApplied=" + customApplied + ")";
  }
}
