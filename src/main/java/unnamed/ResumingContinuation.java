/*
 * Continuation for WorkerLauncher.emit: on resumption it stores the result, sets the top bit of
 * state and calls emit again with itself.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class ResumingContinuation
  extends ContinuationImpl
{
  public final WorkerLauncher owner;
  public Object result;
  public int state;
  
  public ResumingContinuation(WorkerLauncher owner, ContinuationImpl completion)
  {
    super(completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    this.result = result;
    state |= 0x80000000;
    return owner.emit(null, this);
  }
}
