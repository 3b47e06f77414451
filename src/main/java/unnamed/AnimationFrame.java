package unnamed;

/**
 * One frame of a glass animation: the progress channels of a ProgressAnimator, or the motion of
 * an elastic overlay. reset() returns every channel to its resting value 1.
 */
public final class AnimationFrame {
    public final byte kind;
    public float progress;
    public float reveal;
    public float scale;
    public float fade;
    public float glow;
    public float flash;
    public float expand;
    public float sweep;
    public float shimmer;
    public float highlight;
    public float edge;
    public float offsetX;
    public float offsetY;
    public float velocityX;
    public float velocityY;
    public float pointerX;
    public float pointerY;
    public float intensity;
    public float innerRadius;
    public float outerRadius;
    public float edgeFactor;

    public AnimationFrame(byte kind) {
        this.kind = kind;
        reset();
    }

    public final void reset() {
        this.progress = 1.0f;
        this.reveal = 1.0f;
        this.scale = 1.0f;
        this.fade = 1.0f;
        this.glow = 1.0f;
        this.flash = 1.0f;
        this.expand = 1.0f;
        this.sweep = 1.0f;
        this.shimmer = 1.0f;
        this.highlight = 1.0f;
        this.edge = 1.0f;
    }
}
