/*
 * Final subclass of EmptyCallbackBase that adds no members of its own.
 */
package unnamed;

public final class EmptyCallback extends EmptyCallbackBase
{
}
