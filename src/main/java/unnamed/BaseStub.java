/*
 * Final subclass of Base that adds no members or behaviour of its own.
 */
package unnamed;

public final class BaseStub extends Base {}
