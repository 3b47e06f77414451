package unnamed;

import kotlin.Pair;
import kotlin.jvm.functions.Function3;

/** The combine transform of SettingsSaveTask (kind 3): pairs the latest value of each side. */
public final class SentinelHandler implements Function3 {
    public final int kind;

    public SentinelHandler(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object first, Object second, Object continuation) {
        return new Pair(first, second);
    }
}
