package unnamed;

import android.os.Handler;
import android.os.Looper;

/**
 * Implements Runnable — in mode 0 runs the task inline on the main thread or posts it to the front
 * of the handler's queue; other modes post it to the handler.
 */
public final class MainThreadPoster implements Runnable {

  public final byte mode;
  public Handler handler;
  public ViewAnimationTask task;

  public MainThreadPoster(byte mode) {
    this.mode = mode;
  }

  @Override
  public final void run() {
    // handler and task must be set before run is called. Any mode other than 0 appends the task to
    // the end of the queue.
    switch (mode) {
      case 0:
        ViewAnimationTask t = task;
        // On the main thread the task runs synchronously; otherwise it is queued ahead of any
        // messages already waiting.
        if (ObjectUtils.isSame(Looper.myLooper(), Looper.getMainLooper())) {
          t.run();
        } else {
          handler.postAtFrontOfQueue(t);
        }
        break;
      default:
        handler.post(task);
    }
  }
}
