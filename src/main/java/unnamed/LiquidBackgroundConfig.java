/*
 * Immutable setting for the liquid background, validated at construction so that only canonical
 * combinations can exist. The mode at ordinal 0 must carry no asset fields. The mode at ordinal 1
 * needs a valid asset id and hash, bounded dimensions and an optional short display name. Any
 * other mode is rejected.
 */
package unnamed;

public final class LiquidBackgroundConfig {
    /**
     * Every asset field is null, which is allowed only by the ordinal-0 rule.
     */
    public static final LiquidBackgroundConfig DEFAULT = new LiquidBackgroundConfig(LiquidMode.AUTOMATIC, null, null, null, null, null);
    public final LiquidMode mode;
    public final String assetId;
    public final String assetSha256;
    public final Integer normalizedWidth;
    public final Integer normalizedHeight;
    public final String displayName;

    public LiquidBackgroundConfig(LiquidMode liquidMode, String str, String str2, Integer num, Integer num2, String str3) {
        this.mode = liquidMode;
        this.assetId = str;
        this.assetSha256 = str2;
        this.normalizedWidth = num;
        this.normalizedHeight = num2;
        this.displayName = str3;
        int ordinal = liquidMode.ordinal();
        // z starts as invalid and is cleared only when the mode's rule is met.
        boolean z = true;
        if (ordinal != 0) {
            if (ordinal != 1) {
                // Modes past ordinal 1 are rejected before any field is checked.
                Errors.throwUnsupported();
                throw null;
            } else if (CommonUtilKt.isValidAssetId(str) && CommonUtilKt.isValidSha256(str2) && num != null && 1 <= num.intValue() && num.intValue() < 2049 && num2 != null && 1 <= num2.intValue() && num2.intValue() < 2049 && ((long) num.intValue()) * num2.intValue() <= 4194304L && (str3 == null || str3.length() <= 160)) {
                z = false;
            }
        } else if (str == null && str2 == null && num == null && num2 == null && str3 == null) {
            z = false;
        }
        // Breaking either mode's rule throws through Errors.throwInvalidArgument.
        if (z) {
            Errors.throwInvalidArgument("Liquid background config is not canonical");
            throw null;
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof LiquidBackgroundConfig)) {
            return false;
        }
        LiquidBackgroundConfig liquidBackgroundConfig = (LiquidBackgroundConfig) obj;
        if (this.mode != liquidBackgroundConfig.mode || !ObjectUtils.areEqual(this.assetId, liquidBackgroundConfig.assetId) || !ObjectUtils.areEqual(this.assetSha256, liquidBackgroundConfig.assetSha256) || !ObjectUtils.areEqual(this.normalizedWidth, liquidBackgroundConfig.normalizedWidth) || !ObjectUtils.areEqual(this.normalizedHeight, liquidBackgroundConfig.normalizedHeight) || !ObjectUtils.areEqual(this.displayName, liquidBackgroundConfig.displayName)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Null fields hash as 0. mode starts the multiply-by-31 chain, followed by the other
        // fields in declaration order.
        int hashCode = this.mode.hashCode() * 31;
        String str = this.assetId;
        int hashCode2 = (hashCode + (str == null ? 0 : str.hashCode())) * 31;
        String str2 = this.assetSha256;
        int hashCode3 = (hashCode2 + (str2 == null ? 0 : str2.hashCode())) * 31;
        Integer num = this.normalizedWidth;
        int hashCode4 = (hashCode3 + (num == null ? 0 : num.hashCode())) * 31;
        Integer num2 = this.normalizedHeight;
        int hashCode5 = (hashCode4 + (num2 == null ? 0 : num2.hashCode())) * 31;
        String str3 = this.displayName;
        return hashCode5 + (str3 != null ? str3.hashCode() : 0);
    }

    @Override
    public final String toString() {
        return "LiquidBackgroundConfig(mode=" + this.mode + ", assetId=" + this.assetId + ", assetSha256=" + this.assetSha256 + ", normalizedWidth=" + this.normalizedWidth + ", normalizedHeight=" + this.normalizedHeight + ", displayName=" + this.displayName + ")";
    }
}
