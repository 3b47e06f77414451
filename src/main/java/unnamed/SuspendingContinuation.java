/*
 * Continuation for SettingsStore.loadFromUri: on resumption it records the result, sets the top
 * bit of state and calls loadFromUri again with itself. A suspension marker is passed up
 * unchanged, and any other outcome is unwrapped by ResultUnwrapper.
 */
package unnamed;

import kotlin.coroutines.jvm.internal.ContinuationImpl;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

public final class SuspendingContinuation extends ContinuationImpl
{
  public final SettingsStore owner;
  public Object result;
  public int state;
  
  public SuspendingContinuation(SettingsStore owner, ContinuationImpl completion)
  {
    super(completion);
    this.owner = owner;
  }
  
  @Override
  public final Object invokeSuspend(Object result)
  {
    this.result = result;
    state |= 0x80000000;
    Object outcome = owner.loadFromUri(null, this);
    if (outcome == CoroutineSingletons.COROUTINE_SUSPENDED)
      return outcome;
    return ResultUnwrapper.unwrap(outcome);
  }
}
