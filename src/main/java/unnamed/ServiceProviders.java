/*
 * Builds a one-element provider list once, when the class is initialized. A failure while creating
 * it is rethrown as ServiceConfigurationError.
 */
package unnamed;

import kotlin.sequences.SequencesKt;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.ServiceConfigurationError;

public abstract class ServiceProviders {

    public static final List providers;

    static {
        Iterator iterator;
        try {
            iterator = Arrays.asList(new ServiceProvider[]{new ServiceProvider()}).iterator();
        } catch (Throwable e) {
            throw new ServiceConfigurationError(e.getMessage(), e);
        }
        // Turns the iterator into a list, so providers can be read any number of times.
        providers = SequencesKt.toList(SequencesKt.asSequence(iterator));
    }
}
