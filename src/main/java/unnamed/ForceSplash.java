package unnamed;

public final class ForceSplash implements ItemSpec {
    public static final ForceSplash INSTANCE = new ForceSplash();
    public static final LazyValue serializerDelegate = te0.x(LazyMode.PUBLICATION, new LazyInitializer((byte) 6));

    /**
     * Any two ForceSplash instances are equal, so hashCode returns one fixed value.
     */
    public final boolean equals(Object obj) {
        if (this != obj) {
            return obj instanceof ForceSplash;
        }
        return true;
    }

    public final int hashCode() {
        return 1798991908;
    }

    public final no serializer() {
        return (no) serializerDelegate.getValue();
    }

    public final String toString() {
        return "ForceSplash";
    }
}
