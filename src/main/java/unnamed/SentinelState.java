package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function3;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

/**
 * The latest values of two flows joined by transform (kotlinx combine): it emits each time either
 * side has a new value, once both have one.
 */
public final class SentinelState implements Flow {
    public final Flow upstream;
    public final Flow downstream;
    public final Function3 transform;

    /** As the emoji metadata repo (androidx MetadataRepo): the metadata list table. */
    public Object table;
    /** The trie of every entry's codepoints. */
    public Object trie;

    /** Indexes every entry of the metadata list in a trie keyed by its codepoints (androidx MetadataRepo). */
    public SentinelState(Object table) {
        this(null, null, null);
        this.table = table;
        MetadataTable list = (MetadataTable) table;
        IndexTrie root = new IndexTrie(1024);
        int listOffset = list.readShort(6);
        int count = 0;
        if (listOffset != 0) {
            int vectorPos = listOffset + list.position;
            count = list.buffer.getInt(list.buffer.getInt(vectorPos) + vectorPos);
        }
        for (int i = 0; i < count; i++) {
            EmojiEntry entry = new EmojiEntry();
            entry.index = i;
            entry.tableSource = this;
            root.insert(entry, 0, entry.getCodepointsLength() - 1);
        }
        this.trie = root;
    }

    /** As a frame driver: the owner-thread context, the FrameDriver, and the posted frame callback. */
    public Object scope;
    public Object stack;
    public Object pendingCallback;

    public SentinelState() {
        this(null, null, null);
    }

    /** Posts one frame callback keyed by the loop's key; FrameLoop.close() cancels it by that key. */
    public final void requestFrame(ExecutionContext key) {
        ((ExecutionContext) scope).checkOwnerThread();
        FrameDispatcher pending = new FrameDispatcher((byte) 5);
        pending.target = key;
        pendingCallback = pending;
        ((FrameDriver) stack).choreographer.postFrameCallback(pending);
    }

    public SentinelState(Flow upstream, Flow downstream, Function3 transform) {
        this.upstream = upstream;
        this.downstream = downstream;
        this.transform = transform;
    }

    @Override
    public final Object collect(FlowCollector collector, Continuation continuation) {
        return FlowKt.combine(upstream, downstream, transform).collect(collector, continuation);
    }
}
