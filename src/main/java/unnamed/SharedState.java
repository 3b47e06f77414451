package unnamed;

/** The value SharedHolder shares; no member of it is read. */
public class SharedState {}
