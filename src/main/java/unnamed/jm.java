package unnamed;

import kotlin.jvm.functions.Function1;
public final class jm extends AbstractJobNode {
    public Function1 f;

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onFailure(Throwable e) {
        // f must be set before o runs.
        this.f.invoke(e);
    }
}
