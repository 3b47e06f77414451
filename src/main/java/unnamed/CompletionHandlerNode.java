/*
 * Job node that hands each failure cause to its handler function; isCancelling always returns
 * false, whatever the state.
 */
package unnamed;

import kotlin.jvm.functions.Function1;
public final class CompletionHandlerNode extends AbstractJobNode {
    public Function1 handler;

    @Override
    public final boolean isCancelling() {
        return false;
    }

    @Override
    public final void onFailure(Throwable e) {
        // handler must be set before onFailure runs.
        this.handler.invoke(e);
    }
}
