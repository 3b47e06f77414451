package unnamed;

public abstract interface BinaryInvoker extends Annotated {
  /**
   * Two-argument call; both arguments and the result are untyped.
   */
  public abstract Object invoke(Object dataValue, Object entry);
}
