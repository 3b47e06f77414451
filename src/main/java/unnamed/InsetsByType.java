package unnamed;

import java.util.List;

public final class InsetsByType { 
  /**
   * The nine public inset types: 1 << i for i from 0 to 7, then 1 << 9 (system overlays). 1 << 8 is
   * the window decor, which has no public type.
   */
  public static final int[] INSET_TYPES = {1, 2, 4, 8, 16, 32, 64, 128, 0x200};
  public List items;
}
