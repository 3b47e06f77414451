package unnamed;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Ref;

/**
 * Coroutine block launched by CommonUtilKt.scrollYBinding with the shared options holder. Nothing
 * shows further choices to load, so the holder keeps its starting list.
 */
public final class ScrollOptionsLoader implements Function2 {
    public final Ref.ObjectRef options;
    public final SettingsBuilder builder;
    public final byte kind;

    public ScrollOptionsLoader(Ref.ObjectRef options, SettingsBuilder builder, Continuation completion, byte kind) {
        this.options = options;
        this.builder = builder;
        this.kind = kind;
    }

    @Override
    public Object invoke(Object scope, Object continuation) {
        return Unit.INSTANCE;
    }
}
