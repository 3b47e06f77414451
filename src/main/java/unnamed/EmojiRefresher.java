/*
 * On success, stores the result on the worker, walks every code-point sequence from the emoji
 * consistency set through the result's trie with a fresh matcher, then flushes the worker's
 * dispatcher. A failure goes straight to the dispatcher's error queue instead. The flush switches
 * the dispatcher to mode 1 and drains its pending list under the write lock, then posts the
 * drained batch and the mode to the dispatcher's handler.
 */
package unnamed;

import android.os.Handler;
import android.text.TextUtils;

import java.lang.invoke.VarHandle;
import java.util.ArrayList;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;

public final class EmojiRefresher extends GlassUtils {

    public RefreshWorker worker;

    @Override
    public final void onFailure(Throwable t) {
        DispatchQueue queue = worker.dispatcher;
        queue.enqueueError(t);
    }

    @Override
    public final void onResult(SentinelState result) {
        this.worker.state = result;
        SentinelState sentinelState = this.worker.state;
        Set emojiSet = EmojiConsistencyUtil.loadEmojiConsistencySet();
        for (int[] codePoint : (Set<int[]>) emojiSet) {
            // Each array must hold at least one code point, because codePointAt(…, 0) a few lines
            // down throws on an empty string.
            String emojiSequence = new String(codePoint, 0, codePoint.length);
            int emojiLength = emojiSequence.length();
            IndexTrie node = (IndexTrie) sentinelState.trie;
            EmojiMatcher emojiMatcher = new EmojiMatcher();
            // A fresh matcher per sequence starts in state 1 with its root and current node both
            // at the trie root.
            emojiMatcher.state = 1;
            emojiMatcher.root = node;
            emojiMatcher.node = node;
            VarHandle.storeStoreFence();
            int point = Character.codePointAt(emojiSequence, 0);
            int start = 0;
            int sequenceIndex = 0;
            boolean foundValidEmoji = true;
            int matchStart = 0;
            // The loop stops at the end of the string, after the first match (sequenceIndex
            // reaches 1), or once foundValidEmoji turns false.
            while (start < emojiLength && sequenceIndex < 1 && foundValidEmoji) {
                IndexTrie temp_node = (IndexTrie) emojiMatcher.node.children.get(point);
                int state = emojiMatcher.state;
                int nextState;
                // Outside state 2, a code point with a child node opens a sequence at depth 1,
                // while one without a child resets the matcher and sends the loop down the retry
                // path.
                if (state != 2) {
                    if (temp_node != null) {
                        emojiMatcher.state = 2;
                        emojiMatcher.node = temp_node;
                        emojiMatcher.depth = 1;
                        nextState = 2;
                    } else {
                        emojiMatcher.reset();
                        nextState = 1;
                    }
                } else if (temp_node != null) {
                    emojiMatcher.node = temp_node;
                    emojiMatcher.depth++;
                    nextState = 2;
                } else if (point == 65038) {
                    emojiMatcher.reset();
                    nextState = 1;
                } else if (point == 65039) {
                    nextState = 2;
                } else if (emojiMatcher.node.key != null) {
                    if (emojiMatcher.depth == 1) {
                        if (!emojiMatcher.canAccept()) {
                            emojiMatcher.reset();
                            nextState = 1;
                        } else {
                            emojiMatcher.match = emojiMatcher.node;
                            emojiMatcher.reset();
                            nextState = 3;
                        }
                    } else {
                        emojiMatcher.match = emojiMatcher.node;
                        emojiMatcher.reset();
                        nextState = 3;
                    }
                } else {
                    emojiMatcher.reset();
                    nextState = 1;
                }
                emojiMatcher.lastCodePoint = point;
                // For nextState 1 the walk restarts one code point past matchStart, 2 consumes the
                // current code point, and 3 leaves start on the code point that ended the match.
                if (nextState != 1) {
                    if (nextState == 2) {
                        start += Character.charCount(point);
                        if (start < emojiLength) {
                            point = Character.codePointAt(emojiSequence, start);
                        }
                        // Still inside a sequence, so the match start stays
                        continue;
                    }
                    if (nextState != 3) {
                        continue;
                    }
                    // If the match spanning [matchStart, start) equals the whole sequence,
                    // foundValidEmoji is cleared. Either way sequenceIndex becomes 1 and the loop
                    // ends.
                    if (TextUtils.equals(emojiSequence.subSequence(matchStart, start), emojiSequence)) {
                        foundValidEmoji = false;
                    } else {
                        foundValidEmoji = true;
                    }
                    sequenceIndex++;
                } else {
                    // Example: after a failed attempt at matchStart 0 whose code point is a single
                    // char, start becomes 1 and the walk retries from there.
                    start = Character.charCount(Character.codePointAt(emojiSequence, matchStart)) + matchStart;
                    if (start < emojiLength) {
                        point = Character.codePointAt(emojiSequence, start);
                    }
                }
                matchStart = start;
            }
            // A sequence still open at the end of the string, with no earlier match, gets the same
            // whole-string comparison when its node is keyed and its depth is above 1 or
            // canAccept() holds.
            if (emojiMatcher.state == 2 &&
                    emojiMatcher.node.key != null &&
                    ((emojiMatcher.depth > 1) || emojiMatcher.canAccept()) &&
                    sequenceIndex < 1 &&
                    foundValidEmoji) {
                TextUtils.equals(emojiSequence.subSequence(matchStart, start), emojiSequence);
            }
        }
        DispatchQueue dispatcher = worker.dispatcher;
        ReadWriteLock lock = (ReadWriteLock) dispatcher.lock;
        ArrayList pendingBatch = new ArrayList();
        // Setting mode 1 and draining pending happen together under the write lock, so code taking
        // the same lock never sees one without the other.
        lock.writeLock().lock();
        try {
            dispatcher.mode = 1;
            pendingBatch.addAll(dispatcher.pending);
            dispatcher.pending.clear();
        } finally {
            lock.writeLock().unlock();
        }
        Handler handler = dispatcher.handler;
        byte mode = dispatcher.mode;
        ListDispatcher dispatchTask = new ListDispatcher(pendingBatch, mode, null);
        handler.post(dispatchTask);
    }

}
