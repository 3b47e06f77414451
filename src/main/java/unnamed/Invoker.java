package unnamed;

public abstract interface Invoker
{
  /**
   * Two-argument call taking a value and the continuation that receives the result.
   */
  public abstract Object invoke(Object value, ContinuationImpl completion);
}
