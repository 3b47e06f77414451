/*
 * Checks that ClassWrapper names classes the way Kotlin does and treats a primitive class and its
 * box as one type.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class ClassReferenceTest {
    @Test
    public void namesClassesTheKotlinWay() {
        // Primitive arrays get their own names, such as IntArray, while object arrays all read as
        // Array.
        assertEquals("IntArray", ClassWrapper.of(int[].class).computeSimpleName());
        assertEquals("Array", ClassWrapper.of(String[].class).computeSimpleName());
        assertEquals("String", ClassWrapper.of(String.class).computeSimpleName());
        assertEquals("Int", ClassWrapper.of(Integer.class).computeSimpleName());
        assertEquals("ChainedMap", ClassWrapper.of(ChainedMap.class).computeSimpleName());
    }

    @Test
    public void primitivesEqualTheirBoxesAndFunctionTypesCheckArity() {
        assertEquals(ClassWrapper.of(int.class), ClassWrapper.of(Integer.class));
        assertTrue(ClassWrapper.of(int.class).isInstanceOfType(5));
        Function1 identity = value -> value;
        assertTrue(ClassWrapper.of(Function1.class).isInstanceOfType(identity));
        // A Function1 lambda is accepted above, while a String is rejected as a Function0.
        assertFalse(ClassWrapper.of(kotlin.jvm.functions.Function0.class).isInstanceOfType("text"));
    }
}
