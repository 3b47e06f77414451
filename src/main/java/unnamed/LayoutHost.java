package unnamed;

/**
 * A view that recomputes its bounds and redraws after each global layout (see LayoutListener).
 */
public interface LayoutHost {
    void updateBounds();

    void refresh();
}
