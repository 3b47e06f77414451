/*
 * An immutable value object pairing an arbitrary value with a required title and an optional
 * summary; equality, hashing and text form all come from those three fields.
 */
package unnamed;

public final class NativeChoice {
    public final String summary;
    public final Object value;
    public final String title;

    public NativeChoice(Object obj, String title, String summary) {
        // Dereferences title so that a null title throws NullPointerException at construction.
        title.getClass();
        this.value = obj;
        this.title = title;
        this.summary = summary;
    }

    public final boolean equals(Object obj) {

        if (this == obj) {
            return true;
        }
        if (!(obj instanceof NativeChoice)) {
            return false;
        }

        if (!ObjectUtils.areEqual(this.value, ((NativeChoice) obj).value)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.title, ((NativeChoice) obj).title)) {
            return false;
        }
        if (!ObjectUtils.areEqual(this.summary, ((NativeChoice) obj).summary)) {
            return false;
        } else {
            return true;
        }
    }

    public final int hashCode() {
        Object obj = this.value;
        // Computes (value hash * 31 + title hash) * 31 + summary hash, with a null value or
        // summary counting as 0; this agrees with equals, which compares the same three fields.
        return (this.summary != null ? this.summary.hashCode() : 0) + ((this.title.hashCode() + (obj == null ? 0 : obj.hashCode()) * 31) * 31);
    }

    public final String toString() {
        StringBuilder obj = new StringBuilder("NativeChoice(value=").append(this.value).append(", title=").append(this.title).append(", summary=");
        return ObjectUtils.appendTwoToBuilder(obj, this.summary, ")");
    }
}
