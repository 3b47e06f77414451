/*
 * Supplies route-object serializers: each invoke builds a new ObjectSerializer chosen by the byte
 * kind, pairing a fixed serial name with that route's singleton, while route() builds one from any
 * name and object.
 */
package unnamed;

import kotlin.jvm.functions.Function0;
import kotlinx.serialization.internal.ObjectSerializer;

/** The serializers of the route objects, chosen by kind. */
public final class SerializerFactory implements Function0 {
    /**
     * Fixed at construction, so an instance always yields the same route's serializer, though as a
     * new object on each call.
     */
    public final byte kind;

    public SerializerFactory(byte kind) {
        this.kind = kind;
    }

    /** The serializer of a route object, by its serial name. */
    public static ObjectSerializer route(String serialName, Object route) {
        return new ObjectSerializer(serialName, route);
    }

    @Override
    public final Object invoke() {
        // Only kinds 0, 3, 4 and 9 have their own cases; any other kind, such as 1 or 2, gets the
        // Main serializer.
        switch (kind) {
            case 0:
                return new ObjectSerializer("com.JaltaTix.xposedmodule.data.Route.BgIndividual", BgIndividual.INSTANCE);
            case 3:
                return new ObjectSerializer("com.JaltaTix.xposedmodule.data.Route.Developer", Developer.INSTANCE);
            case 4:
                return new ObjectSerializer("com.JaltaTix.xposedmodule.data.Route.Display", DisplaySerializerHolder.INSTANCE);
            case 9:
                return new ObjectSerializer("com.JaltaTix.xposedmodule.data.Route.IgnoreAppIcon", IgnoreAppIcon.INSTANCE);
            default:
                return new ObjectSerializer("com.JaltaTix.xposedmodule.data.Route.Main", MainDestination.INSTANCE);
        }
    }
}
