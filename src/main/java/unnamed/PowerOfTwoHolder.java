package unnamed;

import java.util.List;

public final class PowerOfTwoHolder { 
  /**
   * Entry i is 1 << i, for i from 0 to 8.
   */
  public static final int[] POWERS_OF_TWO = {1, 2, 4, 8, 16, 32, 64, 128, 0x200};
  public List items;
}
