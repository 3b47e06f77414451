package unnamed;

/**
 * A drawable whose look follows a 0..1 progress, such as a material's opacity.
 */
public interface ProgressDrawable {
    void setProgress(float progress, LayerSource source);
}
