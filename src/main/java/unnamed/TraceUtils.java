/*
 * Reports whether Android system tracing is currently enabled.
 */
package unnamed;

import android.os.Trace;

public abstract class TraceUtils
{
  public static final boolean isTracing()
  {
    return Trace.isEnabled();
  }
}
