/*
 * A base for views over a ByteBuffer that holds the buffer and a start offset, both rebound
 * through __reset.
 */
package unnamed;

import java.nio.ByteBuffer;

public abstract class Table {
  protected ByteBuffer bb;
  protected int bb_pos;

  public void __reset(final int _i, final ByteBuffer _bb) {
    bb = _bb;
    // A null buffer forces the offset to 0, so __reset() clears both fields.
    if (bb != null) {
      bb_pos = _i;
    } else {
      bb_pos = 0;
    }
  }

  public void __reset() {
    __reset(0, null);
  }
}
