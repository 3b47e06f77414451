package org.luckypray.dexkit.cache;

import java.util.HashMap;

/**
 * Resources of DexKit bridges kept under a token until a reaper task releases them (RunnableTask
 * kind 0 calls a when the owner of a token is gone).
 */
public final class CacheBridgeRuntime {
    public final HashMap<Long, AutoCloseable> resources = new HashMap<>();

    /**
     * Releases and closes the resource kept under token, if any.
     */
    public static void a(CacheBridgeRuntime bridge, long token) {
        AutoCloseable resource;
        synchronized (bridge.resources) {
            resource = bridge.resources.remove(token);
        }
        if (resource != null) {
            try {
                resource.close();
            } catch (Exception ignored) {
                // A resource that fails to close is dropped all the same.
            }
        }
    }
}
