package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.flow.FlowCollector;

public abstract interface Invoker extends FlowCollector
{
  /**
   * Two-argument call taking a value and the continuation that receives the result.
   */
  public abstract Object invoke(Object value, ContinuationImpl completion);

  /** As a flow collector, each emitted value is passed to invoke. */
  @Override
  default Object emit(Object value, Continuation completion) {
    return invoke(value, (ContinuationImpl) completion);
  }
}
