/*
 * Runs one chunk of render tasks for a TileRenderer. When this is the last chunk of a batch to
 * finish, it posts the results back through the renderer's handler. Chunks of a batch share the
 * failed flag, the remaining counter and the results list, so remaining must start at the chunk
 * count, or results are posted early or never.
 */
package unnamed;

import kotlin.Result;
import kotlin.Unit;

import android.os.Handler;

import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

public final class ListCallback implements Transform {

    public TileRenderer renderer;

    public AtomicBoolean failed;

    public AtomicInteger remaining;

    public int generation;

    public List results;

    @Override
    public final Object invoke(final Object chunkObject) {
        final TileRenderer renderer = this.renderer;
        final AtomicBoolean failed = this.failed;
        final AtomicInteger remaining = this.remaining;
        final int generation = this.generation;
        final List results = this.results;
        final Iterable chunk = (List) chunkObject;
        final Unit unit = Unit.INSTANCE;
        Object outcome;
        try {
            for (final RenderTask task : (Iterable<RenderTask>) chunk) {
                task.render();
            }
            outcome = unit;
        } catch (final Throwable throwable) {
            // A throwing task stops the rest of this chunk; the error itself is dropped and only
            // the shared flag records it.
            outcome = ResultUnwrapper.failure(throwable);
        }
        if (outcome instanceof Result.Failure) {
            failed.set(true);
        }
        if (remaining.decrementAndGet() == 0) {
            final Handler handler = renderer.handler;
            final PostResultsTask postResults = new PostResultsTask();
            postResults.renderer = renderer;
            postResults.generation = generation;
            postResults.results = results;
            postResults.failed = failed;
            // Orders the writes to postResults before it is handed to another thread.
            VarHandle.storeStoreFence();
            handler.post(postResults);
        }
        return unit;
    }
}
