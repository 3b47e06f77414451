package unnamed;

import kotlin.jvm.functions.Function1;

/** One refresh loop: a suspend block taking its continuation. */
public final class RefresherEntry {
    public Function1 block;
}
