/*
 * Serves several roles picked by the constructor, each working on the object kept in state:
 * clipping scrolling views to rounded corners through a shared Outline, reporting profile install
 * results, forwarding a shared flow, checking the owner thread and starting a background load.
 * Methods cast state to their role's type, so each needs an instance built for it.
 */
package unnamed

import android.graphics.Outline
import android.os.Handler
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.webkit.WebView
import android.widget.HorizontalScrollView
import android.widget.ScrollView
import androidx.profileinstaller.ProfileInstallReceiver
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.SharedFlow
import kotlin.math.abs

// Shared helper whose role is picked by [kind]; [state] holds the object that role works on.
class ProfileInstallHelper : DiagnosticLogger, MetadataLoader, Flow<Any?>, ResultListener {
    /**
     * Kind 12 comes from the no-argument constructor and 13 from the receiver one; only kind 8
     * changes equals and hashCode.
     */
    @JvmField
    val kind: Byte

    @JvmField
    var state: Any? = null

    constructor() {
        kind = 12
        state = Outline()
    }

    /**
     * Leaves state null, so the caller must set it before using a method of that role.
     */
    constructor(kind: Byte) {
        this.kind = kind
    }

    constructor(receiver: ProfileInstallReceiver) {
        kind = 13
        state = receiver
    }

    /**
     * Needs a SharedFlow in state; each value reaches the given collector through a
     * ForwardingCollector that holds it as downstream.
     */
    override suspend fun collect(collector: FlowCollector<Any?>) {
        val upstream = state as SharedFlow<Any?>
        val wrapper = ForwardingCollector(1.toByte())
        wrapper.downstream = collector
        upstream.collect(wrapper)
    }

    override fun logCompressedDiagnostic() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun onResult(i: Int, o: Any?) {
        val str: String = when (i) {
            1 -> "RESULT_INSTALL_SUCCESS"
            2 -> "RESULT_ALREADY_INSTALLED"
            3 -> "RESULT_UNSUPPORTED_ART_VERSION"
            4 -> "RESULT_NOT_WRITABLE"
            5 -> "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            6 -> "RESULT_BASELINE_PROFILE_NOT_FOUND"
            7 -> "RESULT_IO_EXCEPTION"
            8 -> "RESULT_PARSE_EXCEPTION"
            10 -> "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            11 -> "RESULT_DELETE_SKIP_FILE_SUCCESS"
            else -> ""
        }
        // Codes 6, 7 and 8 are logged as errors with the object as the throwable; an unknown code
        // logs an empty message.
        if (i != 6 && i != 7 && i != 8) {
            Log.d("ProfileInstaller", str)
        } else {
            Log.e("ProfileInstaller", str, o as Throwable?)
        }
        (state as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Runs a LoadTask on a new background executor, handing it this helper, the callback and the
     * executor itself.
     */
    override fun load(callback: GlassUtils) {
        val executor = ThreadUtils.newBackgroundExecutor("EmojiCompatInitializer")
        val task = LoadTask(0.toByte())
        task.owner = this
        task.callback = callback
        task.executor = executor
        executor.execute(task)
    }

    fun applyOutlineRadius(group: ViewGroup, radius: Float) {
        // Only finite, positive radii are applied
        if (abs(radius) <= Float.MAX_VALUE && radius > 0f) {
            for (i in 0 until group.childCount) {
                applyOutlineProvider(group.getChildAt(i), null, radius)
            }
        }
    }

    /**
     * For kind 8, equal to any WeakKeyRef whose referent is the same object as state. A null
     * state never matches.
     */
    override fun equals(other: Any?): Boolean {
        return when (kind.toInt()) {
            8 -> {
                val target = state as GlassViewRef?
                if (target != null) {
                    val reference = other as? WeakKeyRef
                    if (target === reference?.get()) {
                        return true
                    }
                }
                false
            }
            else -> super.equals(other)
        }
    }

    fun applyRadiusRecursive(view: View) {
        val outline = state as Outline
        if (view is ViewGroup) {
            // Nothing below the tagged container is searched further; without a positive
            // background radius its children are left as they are.
            if (view.tag == "lumen.elastic.container") {
                updateOutlineFromBackground(view)
                if (outline.radius > 0f) {
                    applyOutlineRadius(view, outline.radius)
                    return
                }
            } else {
                for (i in 0 until view.childCount) {
                    applyRadiusRecursive(view.getChildAt(i))
                }
            }
        }
    }

    fun checkOwnerThread() {
        if (Looper.myLooper() === (state as Handler).looper) {
            return
        }
        throw IllegalStateException("Operation requires the owner thread")
    }

    fun takeFromQueue(): Any? {
        // Reads the calling thread's deque and returns its last element without removing it; gives
        // null when the deque is unset or empty.
        val deque = (state as ThreadLocal<*>).get() as ArrayDeque<*>?
        if (deque != null && !deque.isEmpty()) {
            return deque.last()
        }
        return null
    }

    override fun hashCode(): Int {
        return when (kind.toInt()) {
            // The identity hash of state matches the identity test in equals, so the two agree for
            // kind 8.
            8 -> System.identityHashCode(state as GlassViewRef?)
            else -> super.hashCode()
        }
    }

    fun updateOutlineFromBackground(view: View) {
        val outline = state as Outline
        // The Outline is reused across views, so it is cleared first; a view without a background
        // leaves it empty.
        outline.setEmpty()
        val bg = view.background ?: return
        // Sizing an unsized drawable to the view lets it report an outline at the view's size.
        if (bg.bounds.isEmpty && view.width > 0 && view.height > 0) {
            bg.setBounds(0, 0, view.width, view.height)
        }
        bg.getOutline(outline)
    }

    fun applyOutlineProvider(view: View, parent: View?, radius: Float) {
        if (view !is ScrollView && view !is HorizontalScrollView && view !is BaseFocusView &&
            view !is WebView && view !is OverscrollView
        ) {
            if (view is ViewGroup) {
                // The first ViewGroup with a background on the way down becomes the clip target
                // for the scrolling views beneath it.
                val newParent = parent ?: view.takeIf { it.background != null }
                for (i in 0 until view.childCount) {
                    applyOutlineProvider(view.getChildAt(i), newParent, radius)
                }
            }
        } else {
            // Scrolling views are clipped through their nearest background-bearing ancestor
            val target = parent ?: view
            val outline = state as Outline
            val currentProvider = target.outlineProvider
            if (currentProvider is RadiusOutlineProvider) {
                // A disabled provider, whose radius came from the background, is left alone; an
                // enabled one follows the new radius.
                if (currentProvider.enabled && currentProvider.radius != radius) {
                    currentProvider.radius = radius
                    target.invalidateOutline()
                    return
                }
            } else if (!target.clipToOutline &&
                (currentProvider == null || currentProvider === ViewOutlineProvider.BACKGROUND)
            ) {
                // Only views that are not yet clipped and use no provider or the background
                // provider get one. Example: a background radius of 12 with radius 20 gives a
                // provider radius of 12, disabled; a background without a radius gives 20, enabled
                // and updatable.
                updateOutlineFromBackground(target)
                val resolvedRadius = if (outline.radius > 0f) outline.radius else radius
                val hardware = RadiusOutlineProvider()
                hardware.radius = resolvedRadius
                hardware.enabled = outline.radius <= 0f
                target.outlineProvider = hardware
                target.clipToOutline = true
            }
        }
    }
}
