/*
 * Plain holder pairing one ViewGroup with its visible and enabled flags.
 */
package unnamed;

import android.view.ViewGroup;

public final class ContainerState {
    public ViewGroup container;
    public boolean visible;
    public boolean enabled;
}
