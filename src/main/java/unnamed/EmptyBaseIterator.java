/*
 * Final subclass of BaseIterator that adds no members or overrides.
 */
package unnamed;

public final class EmptyBaseIterator extends BaseIterator {
}
