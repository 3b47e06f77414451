/*
 * Wraps an ObjectInstanceSerializer built for Unit.INSTANCE. The descriptor and encoding come
 * straight from that delegate, and decoding returns Unit.INSTANCE whatever the delegate returns.
 */
package unnamed;

import kotlin.Unit;
import java.lang.invoke.VarHandle;

/**
 * Serializes Unit as the object named "kotlin.Unit" through the delegate.
 */
public final class UnitValueSerializer implements Serializer {
    public static final UnitValueSerializer INSTANCE;
    public ObjectInstanceSerializer delegate;

    @Override // unnamed.Serializer
    public final Object deserialize(ValueNode decoder) {
        Unit unit = Unit.INSTANCE;
        // The delegate still reads from the decoder, but its result is dropped because Unit has a
        // single instance.
        this.delegate.deserialize(decoder);
        return unit;
    }

    @Override // unnamed.Serializer
    public final SerialDescriptor getDescriptor() {
        return this.delegate.getDescriptor();
    }

    @Override // unnamed.Serializer
    public final void serialize(Encoder encoder, Object obj) {
        Unit value = (Unit) obj;
        this.delegate.serialize(encoder, value);
    }

    static {
        UnitValueSerializer serializer = new UnitValueSerializer();
        serializer.delegate = new ObjectInstanceSerializer(Unit.INSTANCE, "kotlin.Unit");
        // Makes the delegate field visible before INSTANCE is published to other threads.
        VarHandle.storeStoreFence();
        INSTANCE = serializer;
    }
}
