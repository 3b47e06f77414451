package unnamed;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;

public final class ElementRegistry {
    public String name;
    public List entries;
    public ArrayList names;
    public HashSet nameSet;
    public ArrayList builders;
    public ArrayList defaults;
    public ArrayList enabled;

    /**
     * Names must be unique within a registry; a duplicate throws IllegalArgumentException before
     * any list changes. The four lists grow together, so index i means the same element in each.
     */
    public static void register(ElementRegistry registry, String name, ElementDescriptor builder) {
        name.getClass();
        builder.getClass();
        if (!registry.nameSet.add(name)) {
            String err = "Element with name '" + name + "' is already registered in " + registry.name;
            throw new IllegalArgumentException(err.toString());
        } else {
            registry.names.add(name);
            registry.builders.add(builder);
            registry.defaults.add(EmptyListHolder.EMPTY);
            registry.enabled.add(Boolean.valueOf(false));
        }
    }
}
