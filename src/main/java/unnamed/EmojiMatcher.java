package unnamed;

import java.nio.ByteBuffer;

/**
 * The state of a walk through the emoji trie (androidx EmojiProcessor's ProcessorSm): state 1
 * outside a sequence, 2 inside one; match is the last node that ended an emoji.
 */
public final class EmojiMatcher {
    public int state;
    public IndexTrie root;
    public IndexTrie node;
    public IndexTrie match;
    public int depth;
    public int lastCodePoint;

    public final void reset() {
        this.state = 1;
        this.node = this.root;
        this.depth = 0;
    }

    /**
     * A single code point is an emoji when its metadata says it shows as emoji by default (field
     * slot 8), or when it was followed by the emoji variation selector U+FE0F.
     */
    public final boolean canAccept() {
        TableBuffer entry = this.node.key.getEntry();
        int offset = entry.readShort(8);
        boolean emojiStyle = offset != 0 && ((ByteBuffer) entry.map).get(offset + entry.index) != 0;
        return emojiStyle || this.lastCodePoint == 65039;
    }
}
