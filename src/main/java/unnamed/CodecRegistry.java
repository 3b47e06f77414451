/*
 * Builds a lookup table once, during class initialization, from class references to serializer
 * singletons. It covers strings, chars, the primitive numbers and booleans, their arrays, the
 * unsigned number wrappers, Unit and Void, plus a group of optional types. Every entry goes into a
 * mutable ChainedMap first. The filled map is then passed through JsonUtil.readOnly and stored in
 * the static field, so readers only see the table after all registrations have run. Each optional
 * entry sits in its own try block, so a type whose class cannot be loaded drops just that one
 * entry.
 */
package unnamed;

import kotlin.Unit;

/**
 * Registry mapping built-in types to their codec instances. Types whose classes are missing at
 * runtime are skipped.
 */
public abstract class CodecRegistry {
    /**
     * Assigned exactly once, at the end of the static block, to whatever JsonUtil.readOnly returns
     * for the filled map.
     */
    public static final ChainedMap codecs;

    static {
        // Keys come from ClassWrapper.of. A primitive type such as Character.TYPE and its array
        // class char[] are therefore distinct keys, each mapped to its own codec.
        var elementCodecs = new ChainedMap(8);
        elementCodecs.put(ClassWrapper.of(String.class), StringSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Character.TYPE), CharSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(char[].class), CharArraySerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Double.TYPE), DoubleSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(double[].class), DoubleArrayAdapter.instance);
        elementCodecs.put(ClassWrapper.of(Float.TYPE), FloatSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(float[].class), FloatArraySerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Long.TYPE), LongSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(long[].class), LongArrayCodec.INSTANCE);
        elementCodecs.put(ClassWrapper.of(UnsignedLong.class), UnsignedLongSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Integer.TYPE), IntSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(int[].class), IntArrayCodec.INSTANCE);
        elementCodecs.put(ClassWrapper.of(UnsignedInt.class), UnsignedIntSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Short.TYPE), ShortSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(short[].class), ShortArraySerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(UShort.class), UShortSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Byte.TYPE), ByteSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(byte[].class), ByteArraySerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(UnsignedByte.class), UnsignedByteSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Boolean.TYPE), BooleanValueSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(boolean[].class), BooleanArraySerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Unit.class), UnitValueSerializer.INSTANCE);
        elementCodecs.put(ClassWrapper.of(Void.class), NothingSerializer.INSTANCE);

        // If this type's class cannot be linked, the NoClassDefFoundError is swallowed by the
        // catch below and the remaining registrations still run.
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // Reading DurationValue.COMPANION initializes the class inside the try, so a load
            // failure for it is caught here rather than escaping the static block.
            ClassReference durationRef = ClassWrapper.of(DurationValue.class);
            CompanionObject companion = DurationValue.COMPANION;
            elementCodecs.put(durationRef, DurationSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            elementCodecs.put(ClassWrapper.of(UnsignedLongArray.class), UnsignedLongArraySerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            elementCodecs.put(ClassWrapper.of(UIntArray.class), IntArraySerializer.DEFAULT);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            elementCodecs.put(ClassWrapper.of(ShortArrayBox.class), ShortArrayAdapter.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            elementCodecs.put(ClassWrapper.of(ByteArrayHolder.class), ByteArrayValueSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            elementCodecs.put(ClassWrapper.of(UuidValue.class), UuidSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }
        try {
            if (false) {
                throw (ClassNotFoundException) null;
            }
            // As with the duration entry, reading InstantValue.DEFAULT initializes the class while
            // still inside the try.
            ClassReference instantRef = ClassWrapper.of(InstantValue.class);
            InstantValue instantDefault = InstantValue.DEFAULT;
            elementCodecs.put(instantRef, InstantSerializer.INSTANCE);
        } catch (NoClassDefFoundError | ClassNotFoundException ignored) {
        }

        // The put calls above finish before this assignment, so the published table includes every
        // optional entry whose class loaded.
        codecs = JsonUtil.readOnly(elementCodecs);
    }
}
