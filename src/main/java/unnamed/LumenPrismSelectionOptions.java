/*
 * Holds two spring specs as its only stored settings. Every other option is a fixed constant,
 * written out in the range checks, equality, hash and string. The static block builds DEFAULT,
 * validates the constants and publishes the instance behind a fence.
 */
package unnamed;

import java.lang.invoke.VarHandle;

public final class LumenPrismSelectionOptions {

    /**
     * Shared default instance, fully built before this field is assigned.
     */
    public static final LumenPrismSelectionOptions DEFAULT;

    public SpringSpec scaleXSpring;

    public SpringSpec scaleYSpring;

    static {
        // The two springs share a first argument of 250 and differ only in the second: 0.6 for the
        // X spring and 0.7 for the Y spring.
        SpringSpec spring = new SpringSpec(250.0f, 0.6f);
        SpringSpec spring2 = new SpringSpec(250.0f, 0.7f);
        final LumenPrismSelectionOptions lumenPrismSelectionOptions = new LumenPrismSelectionOptions();
        lumenPrismSelectionOptions.scaleXSpring = spring;
        lumenPrismSelectionOptions.scaleYSpring = spring2;
        // Validates the fixed option values against their allowed ranges.
        GlassUtils.checkRange("pressedScale", 1.3928572f, 1.0f, 1.8f);
        GlassUtils.checkRange("contentMagnification", 1.2f, 1.0f, 1.6f);
        GlassUtils.checkRange("lensHeightDp", 10.0f, 0.0f, 32.0f);
        GlassUtils.checkRange("lensAmountDp", 14.0f, 0.0f, 32.0f);
        GlassUtils.checkRange("dispersion", 1.0f, 0.0f, 1.0f);
        GlassUtils.checkRange("velocityDeformation", 1.0f, 0.0f, 2.0f);
        GlassUtils.checkRange("highlightOpacity", 0.5f, 0.0f, 1.0f);
        GlassUtils.checkRange("shadowOpacity", 0.1f, 0.0f, 0.4f);
        GlassUtils.checkRange("innerShadowOpacity", 0.15f, 0.0f, 0.6f);
        GlassUtils.checkRange("pressedWashOpacity", 0.03f, 0.0f, 0.2f);
        // The fence keeps the spring assignments ordered before DEFAULT is published.
        VarHandle.storeStoreFence();
        DEFAULT = lumenPrismSelectionOptions;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LumenPrismSelectionOptions)) {
            return false;
        }
        LumenPrismSelectionOptions lumenPrismSelectionOptions = (LumenPrismSelectionOptions) obj;
        // Each constant is compared with itself and always matches, so equality depends only on
        // the two springs.
        if (Float.compare(1.3928572f, 1.3928572f) != 0 || Float.compare(1.2f, 1.2f) != 0 || Float.compare(10.0f, 10.0f) != 0 || Float.compare(14.0f, 14.0f) != 0 || Float.compare(1.0f, 1.0f) != 0 || Float.compare(1.0f, 1.0f) != 0 || Float.compare(0.5f, 0.5f) != 0 || Float.compare(0.1f, 0.1f) != 0 || Float.compare(0.15f, 0.15f) != 0 || Float.compare(0.03f, 0.03f) != 0 || !this.scaleXSpring.equals(lumenPrismSelectionOptions.scaleXSpring) || !this.scaleYSpring.equals(lumenPrismSelectionOptions.scaleYSpring)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // The constants fold into a fixed base value. That base plus the X spring's hash is
        // multiplied by 31, then the Y spring's hash is added, so instances differ in hash only
        // through their springs.
        return this.scaleYSpring.hashCode() + ((this.scaleXSpring.hashCode() + ObjectUtils.hashFloatCombine(0.03f, ObjectUtils.hashFloatCombine(0.15f, ObjectUtils.hashFloatCombine(0.1f, ObjectUtils.hashFloatCombine(0.5f, ObjectUtils.hashFloatCombine(1.0f, ObjectUtils.hashFloatCombine(1.0f, ObjectUtils.hashFloatCombine(14.0f, ObjectUtils.hashFloatCombine(10.0f, ObjectUtils.hashFloatCombine(1.2f, Float.hashCode(1.3928572f) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31)) * 31);
    }

    @Override
    public final String toString() {
        SpringSpec springSpec = this.scaleXSpring;
        SpringSpec springSpec2 = this.scaleYSpring;
        // The constant options are printed as literal text, followed by the two springs.
        StringBuilder sb = new StringBuilder("LumenPrismSelectionOptions(pressedScale=1.3928572, contentMagnification=1.2, lensHeightDp=10.0, lensAmountDp=14.0, dispersion=1.0, velocityDeformation=1.0, highlightOpacity=0.5, shadowOpacity=0.1, innerShadowOpacity=0.15, pressedWashOpacity=0.03, scaleXSpring=");
        sb.append(springSpec);
        sb.append(", scaleYSpring=");
        sb.append(springSpec2);
        sb.append(")");
        return sb.toString();
    }
}
