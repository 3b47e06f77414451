/*
 * Mutable holder for a translation and a scale that compares, hashes and prints by its four
 * values.
 */
package unnamed;

public final class ElasticTransform {
    public float scaleX;
    public float scaleY;
    public float translationX;
    public float translationY;

    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ElasticTransform)) {
            return false;
        }
        ElasticTransform elasticFrostTransform = (ElasticTransform) obj;
        // Float.compare counts NaN as equal to NaN and tells 0.0 and -0.0 apart, which == does
        // not.
        if (Float.compare(this.translationX, elasticFrostTransform.translationX) != 0 || Float.compare(this.translationY, elasticFrostTransform.translationY) != 0 || Float.compare(this.scaleX, elasticFrostTransform.scaleX) != 0 || Float.compare(this.scaleY, elasticFrostTransform.scaleY) != 0) {
            return false;
        }
        return true;
    }

    public final int hashCode() {
        // Hashes translationX, translationY, scaleX and scaleY in that order; the fields are
        // mutable, so changing one after the object is put in a hashed collection changes its
        // hash.
        int result = Float.hashCode(this.translationX) * 31;
        int combined = ObjectUtils.hashFloatCombine(this.translationY, result, 31);
        int combined2 = ObjectUtils.hashFloatCombine(this.scaleX, combined, 31);
        return Float.hashCode(this.scaleY) + combined2;
    }

    public final String toString() {
        float f = this.translationX;
        float f2 = this.translationY;
        float f3 = this.scaleX;
        float f4 = this.scaleY;
        StringBuilder sb = new StringBuilder("ElasticTransform(translationX=");
        sb.append(f);
        sb.append(", translationY=");
        sb.append(f2);
        sb.append(", scaleX=");
        sb.append(f3);
        sb.append(", scaleY=");
        sb.append(f4);
        sb.append(")");
        return sb.toString();
    }
}
