package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

/**
 * Decodes a whole image file into an ARGB_8888 bitmap; null when it is not a decodable image.
 */
public final class BitmapDecoder {
    public static final BitmapDecoder INSTANCE = new BitmapDecoder();

    public final Bitmap decode(File file) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
