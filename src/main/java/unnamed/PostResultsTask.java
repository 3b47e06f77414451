package unnamed;

import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Hands a finished split batch back to its renderer on the main thread; a chunk that failed makes
 * the whole batch count as failed.
 */
public final class PostResultsTask implements Runnable {
    public TileRenderer renderer;
    public int generation;
    public List results;
    public AtomicBoolean failed;

    @Override
    public final void run() {
        this.renderer.applyResults(this.generation, this.results, !this.failed.get());
    }
}
