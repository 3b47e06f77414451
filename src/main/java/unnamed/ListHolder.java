/*
 * Holds a JSON array's elements; equals and hashCode delegate to the list, so arrays with equal
 * elements in the same order are equal, and toString joins each element's own string with commas
 * inside brackets.
 */
package unnamed;

import java.util.List;

/**
 * JSON array element (kotlinx JsonArray): items are ReadOnlyMapBase elements, printed as
 * [a,b,...].
 */
public final class ListHolder extends ReadOnlyMapBase {
    public List items;

    @Override
    public final boolean equals(Object other) {
        return other instanceof ListHolder && this.items.equals(((ListHolder) other).items);
    }

    @Override
    public final int hashCode() {
        return this.items.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder builder = new StringBuilder("[");
        for (int i = 0; i < this.items.size(); i++) {
            if (i > 0) {
                builder.append(',');
            }
            builder.append(this.items.get(i));
        }
        return builder.append(']').toString();
    }
}
