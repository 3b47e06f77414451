/*
 * Immutable result of decoding a skin preference: an activation state, a flag for whether it needs
 * repair, and the config issue found. Equality compares the state by equals, the issue by identity
 * and the repair flag directly. hashCode calls hashCode on both the state and the issue, so
 * neither may be null when the result is hashed.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class SkinDecodeResult {
    public final ActivationState state;
    public final boolean needsRepair;
    public final ConfigIssue issue;

    public SkinDecodeResult(ActivationState skinState, boolean z, ConfigIssue skinIssue) {
        this.state = skinState;
        this.needsRepair = z;
        this.issue = skinIssue;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SkinDecodeResult)) {
            return false;
        }
        SkinDecodeResult skinDecodeResult = (SkinDecodeResult) other;
        return Intrinsics.areEqual(this.state, skinDecodeResult.state) && this.needsRepair == skinDecodeResult.needsRepair && this.issue == skinDecodeResult.issue;
    }

    @Override
    public final int hashCode() {
        return this.issue.hashCode() + ObjectUtils.hashBooleanCombine(this.needsRepair, this.state.hashCode() * 31, 31);
    }

    @Override
    public final String toString() {
        // The printed name differs from the class name, so output shows
        // SkinPreferenceDecodeResult.
        return "SkinPreferenceDecodeResult(state=" + this.state + ", needsRepair=" + this.needsRepair + ", issue=" + this.issue + ")";
    }
}
