/*
 * Exposes the set of serial names an implementation provides.
 */
package unnamed;

import java.util.Set;

public abstract interface KeySource
{
  public abstract Set getSerialNames();
}
