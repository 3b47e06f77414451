/*
 * Parcelable creator whose tag picks the type that is read. Tag 0 reads VersionedData from a
 * size-prefixed block, tag 1 reads HorizontalScrollSavedState, and any other tag defers to
 * ParcelImpl.CREATOR. newArray builds arrays of the same three types by the same tag.
 */
package unnamed;

import android.os.BadParcelableException;
import android.os.Parcel;
import android.os.Parcelable;

import androidx.versionedparcelable.ParcelImpl;

import java.lang.invoke.VarHandle;

public final class ParcelCreator implements Parcelable.Creator {
    public final byte $tag;

    public ParcelCreator(final byte $tag) {
        this.$tag = $tag;
    }

    @Override
    public Object createFromParcel(final Parcel parcel) {
        final byte $tag = this.$tag;
        switch ($tag) {
            case 0: {
                final VersionedData parcelable = new VersionedData();
                // Defaults are set first so that fields absent from a short block stay 0, and
                // stringA stays null.
                parcelable.longA = 0L;
                parcelable.intA = 0;
                parcelable.intB = 0;
                parcelable.intC = 0;
                parcelable.longB = 0L;
                final int dataPosition = parcel.dataPosition();
                // size counts bytes from dataPosition, including this int itself, which is why
                // anything below 4 is rejected.
                final int size = parcel.readInt();
                try {
                    if (size < 4) {
                        throw new BadParcelableException("Parcelable too small");
                    }
                    // Fields missing from an older, shorter parcel keep their defaults
                    readFields: {
                        // Each check stops reading once the block's end is reached. With size 16,
                        // the size int ends at 4, longA at 12 and intA at 16, so intB, stringA,
                        // intC and longB keep their defaults.
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.longA = parcel.readLong();
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.intA = parcel.readInt();
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.intB = parcel.readInt();
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.stringA = parcel.readString();
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.intC = parcel.readInt();
                        if (parcel.dataPosition() - dataPosition >= size) {
                            break readFields;
                        }
                        parcelable.longB = parcel.readLong();
                    }
                }
                catch (Throwable t) {
                    // On a failed read the position still moves past the whole block before the
                    // error is rethrown, unless dataPosition + size would exceed
                    // Integer.MAX_VALUE.
                    if (dataPosition > Integer.MAX_VALUE - size) {
                        throw new BadParcelableException("Overflow in the size of parcelable");
                    }
                    parcel.setDataPosition(dataPosition + size);
                    throw t;
                }
                if (dataPosition > Integer.MAX_VALUE - size) {
                    throw new BadParcelableException("Overflow in the size of parcelable");
                }
                // Jumping to dataPosition + size also skips any trailing bytes beyond the six
                // known fields, so the parcel is left at the next value.
                parcel.setDataPosition(dataPosition + size);
                return parcelable;
            }
            case 1: {
                final HorizontalScrollSavedState horizontalScrollSavedState = new HorizontalScrollSavedState(parcel);
                // The constructor takes its share of the parcel first; the scroll position int
                // must come next in the parcel.
                horizontalScrollSavedState.scrollPosition = parcel.readInt();
                return horizontalScrollSavedState;
            }
            default: {
                return ParcelImpl.CREATOR.createFromParcel(parcel);
            }
        }
    }

    @Override
    public Object[] newArray(final int n) {
        final byte $tag = this.$tag;
        // Array types follow the same tag mapping as createFromParcel.
        if ($tag == 0) {
            return new VersionedData[n];
        }
        if ($tag != 1) {
            return new ParcelImpl[n];
        }
        return new HorizontalScrollSavedState[n];
    }
}
