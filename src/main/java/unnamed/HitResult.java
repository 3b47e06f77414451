/*
 * Immutable hit-test result holding the view that was hit, which may be null, and the x and y of
 * the hit. Equality covers all three.
 */
package unnamed;

import android.view.View;

public final class HitResult {
    public final View view;
    public final float hitX;
    public final float hitY;

    public HitResult(View view, float f, float f2) {
        this.view = view;
        this.hitX = f;
        this.hitY = f2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof HitResult)) {
            return false;
        }
        HitResult hitResult = (HitResult) obj;
        // Floats are compared with Float.compare, so NaN equals NaN and 0.0f differs from -0.0f,
        // which matches Float.hashCode below.
        if (!ObjectUtils.areEqual(this.view, hitResult.view) || Float.compare(this.hitX, hitResult.hitX) != 0 || Float.compare(this.hitY, hitResult.hitY) != 0) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        View view = this.view;
        // A null view hashes as 0. The view hash is multiplied by 31, x is folded in through
        // hashFloatCombine, and then the hash of y is added.
        return Float.hashCode(this.hitY) + ObjectUtils.hashFloatCombine(this.hitX, (view == null ? 0 : view.hashCode()) * 31, 31);
    }

    @Override
    public final String toString() {
        View view = this.view;
        float f = this.hitX;
        float f2 = this.hitY;
        StringBuilder sb = new StringBuilder();
        sb.append("Hit(view=");
        sb.append(view);
        sb.append(", x=");
        sb.append(f);
        sb.append(", y=");
        sb.append(f2);
        sb.append(")");
        return sb.toString();
    }

    /**
     * No-argument form: no view, at (0, 0).
     */
    public HitResult() {
        this(null, 0.0f, 0.0f);
    }
}
