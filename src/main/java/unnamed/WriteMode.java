package unnamed;

/**
 * How a JSON structure is written (kotlinx WriteMode): an object, a list, a map, or a polymorphic
 * object.
 */
public enum WriteMode {
    OBJ,
    LIST,
    MAP,
    POLY_OBJ
}
