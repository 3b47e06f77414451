/*
 * Loads a bitmap on the IO dispatcher and caches it under the key. It then shows the bitmap in the
 * image view, unless the activity is gone or the view now wants another key.
 */
package unnamed

import android.graphics.Bitmap
import android.widget.ImageView
import kotlin.coroutines.Continuation
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class BitmapLoadJob(
    private val cacheKey: String,
    private val activity: HostActivity,
    private val imageView: ImageView,
    private val url: String,
    private val targetSize: Int,
    // The launch passes no continuation; the parameter keeps the callers' form.
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (Any?) -> Unit {
    override suspend fun invoke(scope: Any?) = execute()

    suspend fun execute() {
        val bitmap: Bitmap = withContext(Dispatchers.IO) {
            AppIconLoader(activity, url, targetSize, null).invokeSuspend(Unit) as Bitmap?
        } ?: return
        BitmapCache.cache.put(cacheKey, bitmap)
        // If the view was recycled for another key, its newer image is kept, but the bitmap stays
        // cached for later use.
        if (activity.isDestroyed || imageView.tag != cacheKey) return
        imageView.setImageBitmap(bitmap)
    }
}
