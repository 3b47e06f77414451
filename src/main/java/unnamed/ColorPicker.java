/*
 * Value type keyed by a package name: equality, hash and text form all come from pkgName alone.
 */
package unnamed;

public final class ColorPicker implements ActivityTarget {


    /**
     * Shared companion object, created once when the class loads.
     */
    public static final ColorPickerCompanion Companion = new ColorPickerCompanion();


    public String pkgName;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof ColorPicker)) return false;
        ColorPicker other = (ColorPicker) obj;
        if (!ObjectUtils.areEqual(this.pkgName, other.pkgName)) return false;
        return true;
    }

    /**
     * Calls hashCode on pkgName directly, so hashing needs a non-null name.
     */
    @Override
    public int hashCode() {
        return this.pkgName.hashCode();
    }

    @Override
    public String toString() {
        // Produces text of the form ColorPicker(pkgName=value).
        return ObjectUtils.concatThreeStrings("ColorPicker(pkgName=", this.pkgName, ")");
    }
}
