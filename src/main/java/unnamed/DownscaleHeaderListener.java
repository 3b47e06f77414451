/*
 * Once an image header is decoded, sets the decoder's target size to ModuleUtils.scaledImageSize
 * of the source dimensions and requests a software, low-memory decode.
 */
package unnamed;

import android.graphics.ImageDecoder;

public final class DownscaleHeaderListener implements ImageDecoder.OnHeaderDecodedListener {
    @Override
    public final void onHeaderDecoded(ImageDecoder imageDecoder, ImageDecoder.ImageInfo imageInfo, ImageDecoder.Source source) {
        imageDecoder.getClass();
        imageInfo.getClass();
        source.getClass();
        ImageSize scaledImageSize = ModuleUtils.scaledImageSize(imageInfo.getSize().getWidth(), imageInfo.getSize().getHeight());
        // 1 is ImageDecoder.ALLOCATOR_SOFTWARE and 0 is MEMORY_POLICY_LOW_RAM.
        imageDecoder.setAllocator(1);
        imageDecoder.setMemorySizePolicy(0);
        imageDecoder.setTargetSize(scaledImageSize.width, scaledImageSize.height);
    }
}
