package unnamed;

import android.view.View;

import kotlin.Unit;

/**
 * After-hook bodies on built splash views. Kind 16 (SplashScreenView.Builder.build): when the
 * current app's branding image is removed, the built view's branding view is hidden too, for ROMs
 * that set it after the window attributes were read.
 */
public final class ReturnTypeMatcher implements Transform {
    public final byte kind;

    public ReturnTypeMatcher(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object arg) {
        HookChainState state = (HookChainState) arg;
        Object branding = state.result != null ? ReflectUtil.getField(state.result, "mBrandingImageView") : null;
        if (branding instanceof View && HookAction.removesBranding()) {
            ((View) branding).setVisibility(View.GONE);
            HookAction.log("SplashScreenView.Builder.build(): branding view hidden");
        }
        return Unit.INSTANCE;
    }
}
