/*
 * Runs one of three actions for a callback that receives a throwable, a value and a coroutine
 * context, chosen by classId: forward the throwable to a one-argument function, release a Mutex,
 * or dispose a Disposable. The caller must set target to the type that the chosen branch casts to.
 * A mismatch only shows up as a ClassCastException when the callback is invoked.
 */
package unnamed;

import kotlin.coroutines.CoroutineContext;

import kotlin.jvm.functions.Function3;
import kotlin.Unit;

public final class CallbackAdapter implements Function3 {
    /**
     * Must be assigned before invoke; its required type (Function1, Mutex or Disposable) depends
     * on classId.
     */
    public Object target;
    public final byte classId;

    public CallbackAdapter(byte b) {
        this.classId = b;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        // 0 passes the throwable to the Function1 handler. 1 clears the mutex reference and unlocks with
        // no owner. Any other value disposes the target.
        switch (this.classId) {
            case 0:
                Throwable th = (Throwable) obj;
                CoroutineContext coroutineContext = (CoroutineContext) obj3;
                ((kotlin.jvm.functions.Function1) this.target).invoke(th);
                // Each branch returns Unit.INSTANCE because Function3 must return an Object.
                return Unit.INSTANCE;
            case 1:
                Throwable th2 = (Throwable) obj;
                Unit unit2 = (Unit) obj2;
                CoroutineContext coroutineContext2 = (CoroutineContext) obj3;
                Mutex mutex = (Mutex) this.target;
                Mutex.referenceUpdater.set(mutex, null);
                mutex.unlock(null);
                return Unit.INSTANCE;
            default:
                Throwable th3 = (Throwable) obj;
                Unit unit3 = (Unit) obj2;
                CoroutineContext coroutineContext3 = (CoroutineContext) obj3;
                ((Disposable) this.target).dispose();
                return Unit.INSTANCE;
        }
    }
}
