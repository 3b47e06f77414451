package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

/**
 * One operation on the store's preferences file of key. Kind 6, the one in use, commits the
 * file's pending writes to disk and tells whether that succeeded.
 */
public final class StoreOperation implements Function0 {
    public final byte kind;
    public StoreKey key;
    public Context context;

    public StoreOperation(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        return context.getSharedPreferences(key.fileName(context), Context.MODE_PRIVATE).edit().commit();
    }
}
