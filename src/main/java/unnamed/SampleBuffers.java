/*
 * Holds paired x and y float arrays plus a ShapeType transform.
 */
package unnamed;

public final class SampleBuffers {
    public float[] xs;
    public float[] ys;
    public ShapeType transform;
}
