/*
 * Records a descriptor's elements in parallel lists, so one index gives the same element's name,
 * descriptor, annotations and optionality.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public final class ElementRegistry {
    public String serialName;
    public List annotations;
    public ArrayList elementNames;
    public HashSet uniqueNames;
    public ArrayList elementDescriptors;
    public ArrayList elementAnnotations;
    public ArrayList elementOptionality;

    public static void register(ElementRegistry registry, String name, SerialDescriptor builder) {
        // These are explicit null checks: a null name or descriptor throws NullPointerException
        // before any list changes.
        name.getClass();
        builder.getClass();
        // A duplicate name is rejected before any list grows, so the four lists stay the same
        // length; each new element starts with no annotations and is marked required.
        if (!registry.uniqueNames.add(name)) {
            String err = "Element with name '" + name + "' is already registered in " + registry.serialName;
            throw new IllegalArgumentException(err.toString());
        } else {
            registry.elementNames.add(name);
            registry.elementDescriptors.add(builder);
            registry.elementAnnotations.add(Collections.emptyList());
            registry.elementOptionality.add(Boolean.valueOf(false));
        }
    }
}
