package unnamed;

/** Superclass of BaseStub; it adds nothing. */
public abstract class Base {}
