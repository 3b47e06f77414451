/*
 * Holds one cached record of a file: its version code, update and creation times, target size and
 * a list of variants, with value equality over all six fields. getVariantNames merges the variant
 * files with the entry's own file into one list without duplicates.
 */
package unnamed;
import kotlin.collections.CollectionsKt;
import kotlin.LazyKt;
import kotlin.jvm.internal.Intrinsics;

import kotlin.Lazy;
import kotlin.LazyThreadSafetyMode;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

public final class CacheEntry {
    public static final EntryCompanion Companion = new EntryCompanion();
    /**
     * Six lazy slots, of which only the last is set. It is built on first use by a
     * ChoreographerSupplier of kind 17, and PUBLICATION mode lets concurrent first calls each run
     * the initializer while the first published value is kept.
     */
    public static final Lazy[] childSerializers = {null, null, null, null, null, LazyKt.lazy(LazyThreadSafetyMode.PUBLICATION, new ChoreographerSupplier((byte) 17))};
    public String file;
    public long versionCode;
    public long lastUpdateTime;
    public int targetSize;
    public long createdAt;
    public List variants;

    public final List getVariantNames() {
        // Collects each variant's file in variant order and appends this entry's own file last.
        // Passing the result through a LinkedHashSet drops repeats but keeps first-seen order. For
        // example, variants with files a and b plus an own file a give [a, b]. Every element of
        // variants must be a Variant, or the loop throws ClassCastException.
        Iterable list = this.variants;
        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(list, 10));
        for (Variant variant : (Iterable<Variant>) list) {
            arrayList.add(variant.file);
        }
        List plus = CollectionsKt.plus(arrayList, this.file);
        return CollectionsKt.toList(new LinkedHashSet(plus));
    }

    /** The same list under the name the scan service uses. */
    public final List fileNames() {
        return getVariantNames();
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CacheEntry)) {
            return false;
        }
        CacheEntry cacheEntry = (CacheEntry) obj;
        if (!Intrinsics.areEqual(this.file, cacheEntry.file) || this.versionCode != cacheEntry.versionCode || this.lastUpdateTime != cacheEntry.lastUpdateTime || this.targetSize != cacheEntry.targetSize || this.createdAt != cacheEntry.createdAt || !Intrinsics.areEqual(this.variants, cacheEntry.variants)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains file, versionCode, lastUpdateTime, targetSize, createdAt and variants in that
        // order with a multiplier of 31, using hashIntCombine to fold in targetSize. These are the
        // same fields that equals compares, and file and variants must be non-null or this throws.
        return this.variants.hashCode() + ((Long.hashCode(this.createdAt) + ObjectUtils.hashIntCombine(this.targetSize, (Long.hashCode(this.lastUpdateTime) + ((Long.hashCode(this.versionCode) + (this.file.hashCode() * 31)) * 31)) * 31, 31)) * 31);
    }

    @Override
    public final String toString() {
        String str = this.file;
        long j = this.versionCode;
        long j2 = this.lastUpdateTime;
        int i = this.targetSize;
        long j3 = this.createdAt;
        List list = this.variants;
        StringBuilder sb = new StringBuilder();
        sb.append("Entry(file=");
        sb.append(str);
        sb.append(", versionCode=");
        sb.append(j);
        sb.append(", lastUpdateTime=");
        sb.append(j2);
        sb.append(", targetSize=");
        sb.append(i);
        sb.append(", createdAt=");
        sb.append(j3);
        sb.append(", variants=");
        sb.append(list);
        sb.append(")");
        return sb.toString();
    }
}
