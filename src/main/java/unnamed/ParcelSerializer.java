package unnamed;

import java.util.HashMap;

/** A cache of reflected read/write methods or parcelizer classes by class name (androidx VersionedParcel caches). */
public final class ParcelSerializer extends HashMap {
}
