package unnamed;

import java.util.concurrent.CompletableFuture;

/** A future completed from outside (androidx ResolvableFuture's role); ModuleHooks kind 9 completes it. */
public final class Holder extends CompletableFuture<Object> {
}
