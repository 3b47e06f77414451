/*
 * Builds the shared MainThreadHandler for the Android main looper once, during class
 * initialisation. It reads a system property, takes the first MainDispatcherProvider from a
 * one-element list, and wraps an asynchronous handler for the main looper. If the provider or the
 * looper is missing, initialisation throws IllegalStateException, so by Java's rules any later use
 * of the class fails too.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import android.os.Looper;

import java.util.Arrays;
import java.util.Iterator;
import java.util.ServiceConfigurationError;

public abstract class MainDispatcherLoader {
    public static final MainThreadHandler mainDispatcher;

    static {
        // Read so that the holder class is initialised first
        MainThreadHandler dispatcher = null;
        MainDispatcherProvider factory = null;
        String fastServiceLoader = null;

        try {
            // System.getProperty may throw SecurityException if the security manager denies access
            fastServiceLoader = System.getProperty("kotlinx.coroutines.fast.service.loader");
        } catch (SecurityException e) {
            // ignore it
        }
        if (fastServiceLoader != null) {
            Boolean.parseBoolean(fastServiceLoader);
        }

        Iterator iterator;
        // Failures while building the provider list are rethrown as ServiceConfigurationError, the
        // error type java.util.ServiceLoader uses.
        try {
            iterator = Arrays.asList(new MainDispatcherProvider[]{new MainDispatcherProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        Iterator factories = SequencesKt.toList(SequencesKt.asSequence(iterator)).iterator();
        // Only the first provider is kept; the rest are consumed and not used.
        if (factories.hasNext()) {
            factory = (MainDispatcherProvider) factories.next();
            while (factories.hasNext()) {
                factories.next();
            }
        }

        if (factory != null) {
            Looper mainLooper = Looper.getMainLooper();
            if (mainLooper != null) {
                dispatcher = new MainThreadHandler(MainThreadHandlers.createAsyncHandler(mainLooper), false);
            } else {
                throw new IllegalStateException("The main looper is not available");
            }
        } else {
            throw new IllegalStateException("Module with the Main dispatcher is missing. Add dependency providing the Main dispatcher, e.g. 'kotlinx-coroutines-android' and ensure it has the same version as 'kotlinx-coroutines-core'");
        }
        // Assigned only after a handler was created, so a class that loaded without error never
        // exposes null here.
        mainDispatcher = dispatcher;
    }
}
