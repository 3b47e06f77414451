package unnamed;

import java.util.Comparator;

/** Orders signatures (byte arrays) by length, then byte by byte. */
public final class SignatureComparator implements Comparator<byte[]> {
    @Override
    public int compare(byte[] left, byte[] right) {
        if (left.length != right.length) {
            return left.length - right.length;
        }
        for (int i = 0; i < left.length; i++) {
            if (left[i] != right[i]) {
                return left[i] - right[i];
            }
        }
        return 0;
    }
}
