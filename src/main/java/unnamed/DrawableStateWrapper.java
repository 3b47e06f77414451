/*
 * Forwards configuration queries to a delegate constant state. On each newDrawable call it wraps a
 * fresh delegate drawable in a ScaledDrawable.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import java.lang.invoke.VarHandle;

public final class DrawableStateWrapper extends Drawable.ConstantState {
    public final Drawable.ConstantState delegate;

    public DrawableStateWrapper(Drawable.ConstantState delegate) {
        this.delegate = delegate;
    }

    @Override
    public final int getChangingConfigurations() {
        return this.delegate.getChangingConfigurations();
    }

    @Override
    public final Drawable newDrawable() {
        Drawable drawableNewDrawable = this.delegate.newDrawable();
        ScaledDrawable scaledDrawable = new ScaledDrawable();
        scaledDrawable.wrapped = drawableNewDrawable;
        // Registering the wrapper as the inner drawable's callback sends that drawable's
        // invalidation and scheduling requests to the wrapper.
        drawableNewDrawable.setCallback(scaledDrawable);
        // The fence keeps the field writes ordered before the wrapper is returned.
        VarHandle.storeStoreFence();
        return scaledDrawable;
    }
}
