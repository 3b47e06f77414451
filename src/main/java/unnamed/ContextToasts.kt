package unnamed

import android.content.Context

/** Short toast of a string resource, on the main thread (BaseDialog.showToastRes). */
fun Context.showToastRes(resId: Int) = BaseDialog.showToastRes(this, resId)

/** Short toast of the text, on the main thread. */
fun Context.showToastOnMain(text: String) = BaseDialog.showToastOnMain(this, text)
