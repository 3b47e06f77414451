/*
 * Holds UNSET, fixed at 0, and a static block that creates four ThreadLocal objects.
 */
package unnamed;

public abstract class LocalPool {

    public static final int UNSET;

    static {
        UNSET = 0;
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int i = 0; i < 4; i++) {
            locals[i] = new ThreadLocal<>();
        }
    }
}
