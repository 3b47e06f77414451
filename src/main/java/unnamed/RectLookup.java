/*
 * Captures per-type rectangle arrays from a WindowInsetsCompat into two ten-slot tables indexed by
 * MatrixOps.typeToIndex. Both constructors call load, and the no-argument one loads a freshly
 * built default insets; subclasses supply createConfig.
 */
package unnamed;

import android.graphics.Rect;

public abstract class RectLookup {
  public final Rect[][] primaryRects = new Rect[10][];

  public final Rect[][] secondaryRects = new Rect[10][];

  public final void init() {}

  public void load(final WindowInsetsCompat insets) {
    // Walks the single-bit type flags 1, 2, 4 and so on up to 512, which is ten values, one for
    // each slot of each table.
    for (var type = 1; type <= 512; type <<= 1) {
      var primary = insets.impl.getMandatoryRects(type);
      var index = MatrixOps.typeToIndex(type);
      // toArray with a pre-sized array returns a typed Rect array holding the list's rectangles.
      primaryRects[index] = (Rect[]) primary.toArray(new Rect[primary.size()]);

      // Type 8 has no secondary rects.
      if (type != 8) {
        // Because type 8 is skipped here, its slot in secondaryRects keeps its initial null.
        var secondary = insets.impl.getTappableRects(type);
        secondaryRects[index] = (Rect[]) secondary.toArray(new Rect[secondary.size()]);
      }
    }
  }

  public abstract WindowInsetsCompat createConfig();

  public RectLookup(final WindowInsetsCompat initialInsets) {
    load(initialInsets);
  }

  public RectLookup() {
    var defaultInsets = new WindowInsetsCompat();
    defaultInsets.impl = new WindowInsetsImpl(defaultInsets);
    load(defaultInsets);
  }
}
