package unnamed;

/** Told how far a scroll has gone (onScrollProgress) and when it reaches its limit (onScrollLimit). */
public interface ScrollLimitListener {
    void onScrollLimit(int position, int offset, int limit, boolean reached);

    void onScrollProgress(int position, int offset, int limit, int total);
}
