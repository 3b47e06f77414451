package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import kotlinx.coroutines.withContext

class BitmapLoadJob(
    private val cacheKey: String,
    private val activity: HostActivity,
    private val imageView: ImageView,
    private val url: String,
    private val targetSize: Int,
) {
    suspend fun execute() {
        val bitmap: Bitmap = withContext(IoDispatcher.instance) {
            AppIconLoader(activity, url, targetSize).loadIcon()
        } ?: return
        BitmapCache.cache.put(cacheKey, bitmap)
        // The bitmap is cached even if this view was rebound to another key or the activity died.
        if (activity.isDestroyed || imageView.tag != cacheKey) return
        imageView.setImageBitmap(bitmap)
    }
}
