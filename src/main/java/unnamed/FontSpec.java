package unnamed;

import android.net.Uri;

/**
 * One font a provider returned (androidx FontsContractCompat.FontInfo): its file, style, index in a
 * collection and the provider's result code (0 OK).
 */
public final class FontSpec {
    public final Uri uri;
    public final int ttcIndex;
    public final int weight;
    public final boolean italic;
    public final int resultCode;

    public FontSpec(Uri uri, int ttcIndex, int weight, boolean italic, int resultCode) {
        this.uri = uri;
        this.ttcIndex = ttcIndex;
        this.weight = weight;
        this.italic = italic;
        this.resultCode = resultCode;
    }
}
