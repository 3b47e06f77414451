package unnamed;

import java.util.ArrayList;

/** Keeps the last process lifecycle event and hands each event to the observers. */
public final class LifecycleEventRegistry {
    public final ArrayList<java.util.function.Consumer<LifecycleEvent>> observers = new ArrayList<>();
    public LifecycleEvent lastEvent;

    public final void handleEvent(LifecycleEvent event) {
        lastEvent = event;
        for (java.util.function.Consumer<LifecycleEvent> observer : new ArrayList<>(observers)) {
            observer.accept(event);
        }
    }
}
