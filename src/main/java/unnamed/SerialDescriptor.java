package unnamed;

import java.util.Collections;
import java.util.List;

/**
 * Shape of a serializable type (copy of kotlinx SerialDescriptor): its serial name, kind and
 * elements by index.
 */
public interface SerialDescriptor {
    String getSerialName();

    MatrixOps getKind();

    int getElementsCount();

    String getElementName(int index);

    /**
     * Index of the named element, or -3 (unknown name) when there is none.
     */
    int getElementIndex(String name);

    List getElementAnnotations(int index);

    SerialDescriptor getElementDescriptor(int index);

    boolean isElementOptional(int index);

    default List getAnnotations() {
        return Collections.emptyList();
    }

    default boolean isNullable() {
        return false;
    }

    default boolean isInline() {
        return false;
    }
}
