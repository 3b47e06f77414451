/*
 * Builder callback for a sealed serializer's descriptor; kind picks the step. Kind 0 registers a
 * type string element and a value element. The value element's descriptor is built by a kind-1
 * builder sharing the same source, and kind 0 then copies the source's annotations. Kind 1
 * registers one element per serial name, using the descriptor from the source's name-to-serializer
 * map.
 */
package unnamed;

import kotlin.Unit;
import java.lang.invoke.VarHandle;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class SealedSchemaBuilder implements Transform {

    public SealedSerializer descriptorSource;
    public final byte kind;

    public SealedSchemaBuilder(final byte kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke(Object param1) {
        byte kind = this.kind;
        Unit u = Unit.INSTANCE;
        SealedSerializer descriptorSource = this.descriptorSource;

        switch (kind) {
            case 0: {
                ElementRegistry entry = (ElementRegistry) param1;
                entry.getClass();
                ElementRegistry.register(entry, "type", StringSerializer.descriptor);
                // Names the nested descriptor after the base class's simple name. For example, a
                // base class Shape gives kotlinx.serialization.Sealed<Shape>.
                String tmp = "kotlinx.serialization.Sealed<" + descriptorSource.baseClass.getSimpleName() + ">";
                SerialDescriptor[] tmps = new SerialDescriptor[0];
                SealedSchemaBuilder cls = new SealedSchemaBuilder((byte) 1);
                cls.descriptorSource = descriptorSource;

                // Publish the field before the builder is shared
                VarHandle.storeStoreFence();

                SerialDescriptor obj = CoreUtils.buildSerialDescriptor(tmp, ObjectSerializer.instance, tmps, cls);
                ElementRegistry.register(entry, "value", obj);
                List annotations = descriptorSource.annotations;
                annotations.getClass();
                // Annotations are copied after both elements are registered. The list is
                // null-checked first.
                entry.annotations = annotations;
                return u;
            }
            default: { // case 1
                ElementRegistry entry = (ElementRegistry) param1;
                entry.getClass();

                // Elements are registered in the map's iteration order, each under its serial name
                // with that serializer's own descriptor.
                for (Map.Entry cls : (Set<Map.Entry>) descriptorSource.serialName2Serializer.entrySet()) {
                    String key = (String) cls.getKey();
                    Serializer value = (Serializer) cls.getValue();
                    ElementRegistry.register(entry, key, value.getDescriptor());
                }
                return u;
            }
        }
    }
}
