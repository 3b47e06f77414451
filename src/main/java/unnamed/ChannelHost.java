package unnamed;

import java.util.ArrayList;

/**
 * Hosts the frame channels of a window: the subscriptions it has open (each removes itself when
 * it closes).
 */
public final class ChannelHost {
    public final ArrayList subscriptions = new ArrayList();
}
