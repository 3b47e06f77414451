/*
 * Per-call state for an Xposed hook. It holds the chain, an argument array copied lazily from the
 * chain, the result the hook sets, and whether the original call should be skipped.
 */
package unnamed;

import io.github.libxposed.api.XposedInterface;

import java.lang.invoke.VarHandle;
import java.util.Collection;

public final class HookChainState {
    public Object[] args;
    public XposedInterface.Chain chain;
    /**
     * Becomes true only when setResult runs during the BEFORE stage.
     */
    public boolean earlyReturn;
    public boolean invoked;
    public Object result;
    public boolean resultSet;
    public HookStage timing;

    /**
     * Returns an ArgumentRef bound to this state and to argument index i.
     */
    public final ArgumentRef createSubHook(int i) {
        ArgumentRef withReplicaFrostGlass = new ArgumentRef((byte) 0);
        withReplicaFrostGlass.state = this;
        withReplicaFrostGlass.index = i;
        // Publishes the ref's fields before it is returned.
        VarHandle.storeStoreFence();
        return withReplicaFrostGlass;
    }

    public final Object proceedOriginal() {
        this.invoked = true;
        Object[] objArr = this.args;
        // Once the arguments have been copied out and may have been edited, proceeds with that
        // array; otherwise it uses the chain's own arguments.
        return objArr != null ? this.chain.proceed(objArr) : this.chain.proceed();
    }

    public final void setResult(Object value) {
        this.result = value;
        this.resultSet = true;
        if (this.timing == HookStage.BEFORE) {
            this.earlyReturn = true;
        }
    }

    public final Object[] getArgumentArray() {
        Object[] arguments = this.args;
        // Copied from the chain only once and cached, so later edits to the array reach
        // proceedOriginal.
        if (arguments == null) {
            Collection collection = this.chain.getArgs();
            collection.getClass();
            Object[] array = collection.toArray(new Object[0]);
            arguments = array;
            this.args = arguments;
        }
        return arguments;
    }
}
