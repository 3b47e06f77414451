/*
 * Kotlin function reference that wraps Bitmap.recycle() as a one-argument Transform; invoke casts
 * its argument to Bitmap, recycles it and returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.Unit;
import android.graphics.Bitmap;

public final class BitmapRecycleFunction extends FunctionReferenceImpl implements Transform {
    /**
     * One shared instance is enough because it holds only reference metadata; arity 1 means the
     * bitmap is the only argument.
     */
    public static final BitmapRecycleFunction recycleFunction = new BitmapRecycleFunction(1, Bitmap.class, "recycle", "recycle()V", 0);

    @Override
    public final Object invoke(Object obj) {
        Bitmap bitmap = (Bitmap) obj;
        bitmap.recycle();
        return Unit.INSTANCE;
    }

    public BitmapRecycleFunction(int arity, Class owner, String name, String signature, int flags) {
        super(arity, owner, name, signature, flags);
    }
}
