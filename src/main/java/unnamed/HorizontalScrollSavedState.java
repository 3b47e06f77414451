/*
 * Carries a horizontal scroll position through view state saving and restoring, appended to the
 * parcel after the superclass state.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Holds the scroll position for view state saving.
 */
public final class HorizontalScrollSavedState extends View.BaseSavedState {

  public static final Parcelable.Creator<HorizontalScrollSavedState> CREATOR = new ParcelCreator((byte) 1);

  public int scrollPosition;

  public HorizontalScrollSavedState(Parcelable superState) {
    super(superState);
  }

  public HorizontalScrollSavedState(Parcel source) {
    super(source);
    // Reads the int after super has consumed its own state, mirroring writeToParcel; any new field
    // must be read and written in the same order.
    scrollPosition = source.readInt();
  }

  @Override
  public final String toString() {
    return "HorizontalScrollView.SavedState{" + Integer.toHexString(System.identityHashCode(this)) + " scrollPosition=" + scrollPosition + "}";
  }

  @Override
  public final void writeToParcel(Parcel out, int flags) {
    super.writeToParcel(out, flags);
    out.writeInt(scrollPosition);
  }
}
