package unnamed;

/** The colour and corner radius of a row's touch highlight. */
public final class InkStyle {
    public final int color;
    public final float radius;

    public InkStyle(int color, float radius) {
        this.color = color;
        this.radius = radius;
    }
}
