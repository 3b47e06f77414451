/*
 * A mutable pair that groups a GlowFrameLayout with a GlowChromeGlass as two public fields.
 */
package unnamed;

public final class PairHolder {
  public GlowFrameLayout first;
  public GlowChromeGlass second;
}
