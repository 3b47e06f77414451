/*
 * A delayed task that, when run, resumes its continuation on its dispatcher.
 */
package unnamed;

public final class ActionRunnable extends DelayedTask {
  public CancellableContinuation receiver;
  public BaseDispatcher payload;

  @Override
public final void run() {
      receiver.resumeOn(payload);
  }

  @Override
public final String toString() {
      return super.toString() + receiver;
  }
}
