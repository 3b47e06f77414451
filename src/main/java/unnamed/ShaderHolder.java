/*
 * Plain mutable holder for a RuntimeShader, a dirty flag and a version counter.
 */
package unnamed;

import android.graphics.RuntimeShader;

public final class ShaderHolder {
    public RuntimeShader shader;
    public boolean dirty;
    public int version;
}
