/*
 * Describes a fixed modal and bubble style with no fields. Every value is a literal repeated in
 * equals, hashCode and toString, so all instances are equal, hash alike and print the same text;
 * if a value changes, all three methods must change together.
 */
package unnamed;

public final class LumenModalStyle {

    // Every property is a constant, so any two instances are equal.
    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LumenModalStyle)) {
            return false;
        }
        // Each comparison is of a constant with itself, so every instance of the class compares
        // equal.
        return Float.compare(28.0f, 28.0f) == 0
                && Float.compare(0.08f, 0.08f) == 0
                && Float.compare(20.0f, 20.0f) == 0
                && Float.compare(320.0f, 320.0f) == 0
                && Float.compare(12.0f, 12.0f) == 0
                && Float.compare(16.0f, 16.0f) == 0
                && Float.compare(6.0f, 6.0f) == 0
                && Float.compare(9.0f, 9.0f) == 0
                && Float.compare(11.0f, 11.0f) == 0;
    }

    @Override
    public final int hashCode() {
        // The integer values fed in match the integer properties named in toString, in the same
        // order. With only constants, the result is the same number for every instance.
        int result = Float.hashCode(28.0f);
        result = ObjectUtils.hashIntCombine(292, result * 31, 31);
        result = ObjectUtils.hashIntCombine(24, result, 31);
        result = ObjectUtils.hashIntCombine(26, result, 31);
        result = ObjectUtils.hashIntCombine(18, result, 31);
        result = ObjectUtils.hashIntCombine(32, result, 31);
        result = ObjectUtils.hashIntCombine(560, result, 31);
        result = ObjectUtils.hashIntCombine(1711276032, result, 31);
        result = ObjectUtils.hashFloatCombine(0.08f, result, 31);
        result = ObjectUtils.hashIntCombine(128, result, 31);
        result = ObjectUtils.hashFloatCombine(20.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(320.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(12.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(16.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(6.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(9.0f, result, 31);
        result = ObjectUtils.hashFloatCombine(11.0f, result, 31);
        // Boolean.hashCode(false) is 1237, added last for backdropBlur.
        result += Boolean.hashCode(false);
        return result;
    }

    @Override
    public final String toString() {
        return "LumenModalStyle(cornerRadiusDp=28.0, minWidthDp=292, paddingHorizontalDp=24, paddingTopDp=26, paddingBottomDp=18, centeredMarginDp=32, maxWidthDp=560, darkScrimColor=1711276032, lightScrimDarken=0.08, lightScrimAlpha=128, contentTravelCapDp=20.0, bubbleWidthDp=320.0, bubbleSideMarginDp=12.0, bubbleEdgeMarginDp=16.0, bubbleGapDp=6.0, bubbleTailHeightDp=9.0, bubbleTailHalfWidthDp=11.0, backdropBlur=false)";
    }
}
