package unnamed;

import java.util.ArrayList;

/** The listeners an owner notifies, created on first use and kept by the owner. */
public final class NotifierImpl extends ArrayList {
    public final byte kind;
    public Object owner;

    public NotifierImpl(byte kind) {
        this.kind = kind;
    }
}
