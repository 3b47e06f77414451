package unnamed

import android.graphics.Outline
import android.view.View
import android.view.ViewOutlineProvider
import kotlinx.coroutines.flow.FlowCollector
import java.util.concurrent.ThreadPoolExecutor

// Profile installer diagnostics (androidx ProfileInstaller.DiagnosticsCallback, diagnostic side).
interface DiagnosticLogger {
    fun logCompressedDiagnostic()
}

// Profile installer results (androidx ProfileInstaller.DiagnosticsCallback, result side).
interface ResultListener {
    fun onResult(i: Int, o: Any?)
}

// Passes every value on to downstream unchanged.
class ForwardingCollector(@JvmField val kind: Byte) : FlowCollector<Any?> {
    lateinit var downstream: FlowCollector<Any?>

    override suspend fun emit(value: Any?) = downstream.emit(value)
}

// Background executors of the emoji loader.
object ThreadUtils {
    fun newBackgroundExecutor(name: String): ThreadPoolExecutor = CommonUtilKt.singleThreadExecutor(name)
}

// The emoji metadata load task is DelayedTask2 kind 0: target is the helper, state the callback.
typealias LoadTask = DelayedTask2

var DelayedTask2.owner: Any?
    get() = target
    set(value) {
        target = value
    }

var DelayedTask2.callback: Any?
    get() = state
    set(value) {
        state = value
    }

// Clips a view to a rounded rectangle of its own size; radius may change while enabled.
class RadiusOutlineProvider : ViewOutlineProvider() {
    @JvmField
    var radius = 0f
    @JvmField
    var enabled = false

    override fun getOutline(view: View, outline: Outline) {
        outline.setRoundRect(0, 0, view.width, view.height, radius)
    }
}
