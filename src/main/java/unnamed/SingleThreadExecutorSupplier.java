/*
 * Creates a single-thread executor and sets a TileRenderer flag on the way. Kind 0 sets enabled
 * and uses thread factory kind 5, and any other kind sets pendingFlag and uses kind 4. renderer
 * must be assigned before invoke.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import java.util.concurrent.Executors;

public final class SingleThreadExecutorSupplier implements Function0 {
    public TileRenderer renderer;
    public final byte kind;

    public SingleThreadExecutorSupplier(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke() {
        byte kind = this.kind;
        TileRenderer renderer = this.renderer;
        switch (kind) {
            case 0:
                renderer.enabled = true;
                return Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 5));
            default:
                renderer.pendingFlag = true;
                return Executors.newSingleThreadExecutor(new NamedThreadFactory((byte) 4));
        }
    }
}
