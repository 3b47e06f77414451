/*
 * One Transform class holds three unrelated callbacks, chosen by the kind byte fixed at
 * construction; the untyped fields state, view and next are cast differently per kind and must be
 * set before invoke runs. Kind 0 writes a list screen's query, selection drafts and scroll
 * position into a Bundle. Kind 1 maps a float progress onto backdrop and overlay alpha and clips
 * the overlay to the panel's rounded bounds. Any other kind saves an integer setting and calls a
 * callback when the save reports true; each branch returns Unit.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

import kotlin.Unit;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public final class LambdaTask implements Transform {

    public Object state;
    public Object view;
    public Object next;
    /**
     * Selects the branch in invoke: 0 and 1 are handled explicitly, and every other value falls to
     * the settings branch.
     */
    public final byte kind;

    public LambdaTask(byte kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.kind) {
            case 0:
                Bundle out = (Bundle) obj;
                ItemSink sink = (ItemSink) this.state;
                StateHolder holder = (StateHolder) this.view;
                ListView listView = (ListView) this.next;

                // Snapshot all mutable state before persisting
                Set savedCheckedSnap = CollectionUtils.copySet((Set) sink.savedChecked);
                Map savedConfigSnap = JsonUtil.copyMap((Map) sink.savedConfig);
                Set checkedSnap = CollectionUtils.copySet((Set) sink.checked);
                Map configSnap = JsonUtil.copyMap((LinkedHashMap) sink.config);

                out.putString("query", (String) holder.value);
                
                Bundle draft = new Bundle();
                draft.putStringArrayList("savedChecked", new ArrayList<>(savedCheckedSnap));
                // Config maps are copied into a fresh LinkedHashMap and turned into a string list
                // through QueueNodeBase.mapToSet, since the draft Bundle stores every entry as a
                // string array list.
                draft.putStringArrayList("savedConfig", new ArrayList<>(QueueNodeBase.mapToSet(new LinkedHashMap<>(savedConfigSnap))));
                draft.putStringArrayList("checked", new ArrayList<>(checkedSnap));
                draft.putStringArrayList("config", new ArrayList<>(QueueNodeBase.mapToSet(new LinkedHashMap<>(configSnap))));
                
                out.putBundle("draft", draft);
                // Together with listOffset this records which row is first visible and how far it
                // is scrolled; with no children the offset is stored as 0.
                out.putInt("listPosition", listView.getFirstVisiblePosition());
                
                View firstChild = listView.getChildAt(0);
                out.putInt("listOffset", firstChild != null ? firstChild.getTop() : 0);
                
                return Unit.INSTANCE;

            case 1:
                float value = (Float) obj;
                View backdropView = (View) this.state;
                View overlayView = (View) this.view;
                ContentView panelView = (ContentView) this.next;
                
                // Either view may be null and each is updated on its own; the backdrop takes the
                // raw value without clamping.
                if (backdropView != null) {
                    backdropView.setAlpha(value);
                }
                if (overlayView != null) {
                    float rawProgress = FloatBounds.clampFloat(value, 0.0f, 1.0f);
                    // Only the last half percent of progress fades the overlay: 0.995 or less
                    // gives 0 and alpha 1, 0.9975 gives 0.5, which smoothstep keeps at 0.5 for
                    // alpha 0.5, and 1.0 gives alpha 0.
                    float progress = FloatBounds.clampFloat((rawProgress - 0.995f) / 0.004999995f, 0.0f, 1.0f);
                    // Hermite/Smoothstep interpolation: progress^2 * (3 - 2*progress)
                    progress = progress * progress * (3.0f - 2.0f * progress);
                    // Invert and apply the alpha mapping
                    overlayView.setAlpha(1.0f - progress);
                }
                
                // The clip step runs only when the overlay is a ClippedFrameLayout, and panelView
                // is then used directly, so it must be non-null in that case.
                ClippedFrameLayout clippedLayout = overlayView instanceof ClippedFrameLayout ? (ClippedFrameLayout) overlayView : null;
                if (clippedLayout != null) {
                    ClippedFrameLayout frameLayout = (ClippedFrameLayout) clippedLayout;
                    Path clipPath = frameLayout.clipPath;
                    float alpha = panelView.getAlpha();
                    
                    int[] windowLocation = frameLayout.layerOffsets;
                    int[] screenLocation = frameLayout.layerIds;
                    
                    // clipFraction follows the panel's alpha, clamped to 0..1.
                    frameLayout.clipFraction = FloatBounds.clampFloat(alpha, 0.0f, 1.0f);
                    RectF bounds = frameLayout.clipBounds;
                    
                    panelView.fillBounds(bounds);
                    
                    if (!bounds.isEmpty() && panelView.isAttachedToWindow() && frameLayout.isAttachedToWindow()) {
                        panelView.getLocationOnScreen(screenLocation);
                        frameLayout.getLocationOnScreen(windowLocation);
                        
                        // Offsets the bounds by the difference of the two on-screen positions,
                        // read into arrays the layout keeps for reuse; e.g. panel at (100,300) and
                        // overlay at (0,200) shift them by (100,100).
                        bounds.offset((float) (screenLocation[0] - windowLocation[0]), (float) (screenLocation[1] - windowLocation[1]));
                        float cornerRadius = panelView.cornerRadius();
                        
                        clipPath.rewind();
                        clipPath.addRoundRect(bounds, cornerRadius, cornerRadius, Path.Direction.CW);
                        
                        frameLayout.clipEnabled = true;
                        frameLayout.invalidate();
                    } else if (frameLayout.clipEnabled) {
                        frameLayout.clipEnabled = false;
                        clipPath.rewind();
                        frameLayout.invalidate();
                    }
                }
                
                return Unit.INSTANCE;

            default:
                Integer newValue = (Integer) obj;
                SettingsBuilder builder = (SettingsBuilder) this.state;
                PreferenceKey key = (PreferenceKey) this.view;
                Function1 callback = (Function1) this.next;
                
                // The callback receives the same Integer that was saved, and only after saveValue
                // reports true.
                if (builder.saveValue(key, newValue)) {
                    callback.invoke(newValue);
                }
                
                return Unit.INSTANCE;
        }
    }
}
