/*
 * A trie keyed by an entry's codepoints, one level per index, with each node's children held in a
 * SparseArray.
 */
package unnamed;

import android.util.SparseArray;

public final class IndexTrie {
    public final SparseArray children;
    public EmojiEntry key;

    public IndexTrie(int capacity) {
        this.children = new SparseArray(capacity);
    }

    /**
     * Walks or creates child nodes for codepoints index through end inclusive and stores the entry
     * at the last node reached; end 1 from index 0 stores it two levels down, replacing any entry
     * already there.
     */
    public final void insert(EmojiEntry entry, int index, int end) {
        int codepoint = entry.getCodepoint(index);
        Object result = this.children.get(codepoint);

        if (result == null) {
            int initialCapacity = 1;
            IndexTrie child = new IndexTrie(initialCapacity);
            this.children.put(entry.getCodepoint(index), child);
            result = child;
        }
        if (end > index) {
            ((IndexTrie) result).insert(entry, index + 1, end);
        } else {
            ((IndexTrie) result).key = entry;
        }
    }
}
