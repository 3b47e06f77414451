/*
 * Immutable value describing a move between collapsed and expanded bounds, with a corner radius
 * for each end and a cap on content travel, all in pixels. isValid accepts it only when both
 * bounds report valid and all three floats are finite and non-negative. equals and hashCode cover
 * all five fields.
 */
package unnamed;

public final class IconAnchoredMotionGeometry {
    public final MotionRect collapsedBounds;
    public final MotionRect expandedBounds;
    public final float collapsedRadiusPx;
    public final float expandedRadiusPx;
    public final float contentTravelCapPx;

    public IconAnchoredMotionGeometry(MotionRect collapsedBounds, MotionRect expandedBounds, float collapsedRadiusPx, float expandedRadiusPx, float contentTravelCapPx) {
        this.collapsedBounds = collapsedBounds;
        this.expandedBounds = expandedBounds;
        this.collapsedRadiusPx = collapsedRadiusPx;
        this.expandedRadiusPx = expandedRadiusPx;
        this.contentTravelCapPx = contentTravelCapPx;
    }

    public final boolean isValid() {
        if (collapsedBounds.isValid()) {
            MotionRect q = expandedBounds;
            if (q.isValid()) {
                // Math.abs(x) <= Float.MAX_VALUE rejects NaN and both infinities, so these nested
                // checks are finiteness tests.
                if (Math.abs(collapsedRadiusPx) <= Float.MAX_VALUE) {
                    float f2 = expandedRadiusPx;
                    if (Math.abs(f2) <= Float.MAX_VALUE) {
                        float f3 = contentTravelCapPx;
                        if (Math.abs(f3) <= Float.MAX_VALUE) {
                            // Zero passes, so a 0 radius or a 0 travel cap is valid, while -1.0f
                            // fails.
                            return collapsedRadiusPx >= 0.0f && f2 >= 0.0f && f3 >= 0.0f;
                        }
                    }
                }
            }
        }
        return false;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof IconAnchoredMotionGeometry)) {
                return false;
            }
            IconAnchoredMotionGeometry q = (IconAnchoredMotionGeometry) obj;
            // Float.compare treats NaN as equal to itself and tells 0.0f apart from -0.0f, unlike
            // ==. This keeps equals consistent with the float hashes used in hashCode.
            if (!collapsedBounds.equals(q.collapsedBounds) || !expandedBounds.equals(q.expandedBounds) || Float.compare(collapsedRadiusPx, q.collapsedRadiusPx) != 0) {
                return false;
            }
            return Float.compare(expandedRadiusPx, q.expandedRadiusPx) == 0
                    && Float.compare(contentTravelCapPx, q.contentTravelCapPx) == 0;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Each earlier field's hash is folded in with a factor of 31. The last float is added
        // without a further multiply.
        int result = collapsedBounds.hashCode() * 31;
        int result2 = (expandedBounds.hashCode() + result) * 31;
        int result3 = ObjectUtils.hashFloatCombine(collapsedRadiusPx, result2, 31);
        int result4 = ObjectUtils.hashFloatCombine(expandedRadiusPx, result3, 31);
        return Float.hashCode(contentTravelCapPx) + result4;
    }

    @Override
    public final String toString() {
        return "IconAnchoredMotionGeometry(collapsedBounds=" + this.collapsedBounds + ", expandedBounds=" + this.expandedBounds + ", collapsedRadiusPx=" + this.collapsedRadiusPx + ", expandedRadiusPx=" + this.expandedRadiusPx + ", contentTravelCapPx=" + this.contentTravelCapPx + ")";
    }
}
