package unnamed;

/** A type reference that can name its Java class. */
public interface TypeHandle {
    Class<?> toJavaClass();
}
