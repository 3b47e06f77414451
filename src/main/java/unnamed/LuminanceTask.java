package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * Worker-thread pass. Kind 0 measures the luminance of recorded snapshots for a
 * PictureLuminanceProcessor; kinds 3 (tile refresh) and 4 (frame batch) render TileRenderer tasks.
 * Every result goes back to the main thread tagged with generation, so stale passes are dropped.
 */
public final class LuminanceTask implements Runnable {
    public final byte kind;
    public TileRenderer renderer;
    public Collection tasks;
    public int generation;
    public PictureLuminanceProcessor processor;
    public List snapshots;

    public LuminanceTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0: {
                PictureLuminanceProcessor processor = this.processor;
                ArrayList results = new ArrayList(this.snapshots.size());
                for (Object snapshot : this.snapshots) {
                    results.add(PictureLuminanceProcessor.computeLuminance((BitmapSnapshot) snapshot));
                }
                int generation = this.generation;
                processor.handler.post(() -> {
                    // A pass started before close or a newer pass is not reported.
                    if (processor.closed || processor.generation != generation) {
                        return;
                    }
                    processor.scheduled = false;
                    processor.imageCache.invoke(results);
                });
                return;
            }
            default: {
                boolean rendered;
                try {
                    for (Object task : this.tasks) {
                        ((RenderTask) task).render();
                    }
                    rendered = true;
                } catch (Throwable e) {
                    rendered = false;
                }
                DelayedCallRunnable deliver = new DelayedCallRunnable((byte) 0);
                deliver.target = this.renderer;
                deliver.items = new ArrayList(this.tasks);
                deliver.index = this.generation;
                deliver.flag = rendered;
                this.renderer.handler.post(deliver);
                return;
            }
        }
    }
}
