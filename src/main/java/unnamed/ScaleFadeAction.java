/*
 * A callback that receives a float progress and does nothing while the toggle box holds true.
 * Otherwise it hands the progress to the expand animator if there is one, else to the collapse
 * controller, else it scales and fades the content view itself and asks the dialog host to
 * refresh.
 */
package unnamed;

import kotlin.Unit;
import android.view.View;

/**
 * 按进度驱动展开/收起动画；两者都不存在时直接缩放并淡化内容视图。
 */
public final class ScaleFadeAction implements Transform {
    public MaxWidthLinearLayout content;
    public View overlay;
    public DialogHost controller;
    public BooleanBox toggle;
    public InterpolatedAnimator expand;
    public ExpandAnimationController collapse;

    @Override
    public final Object invoke(Object value) {
        BooleanBox toggle = this.toggle;
        InterpolatedAnimator expand = this.expand;
        ExpandAnimationController collapse = this.collapse;
        View contentView = this.content;
        View maskView = this.overlay;
        DialogHost controller = this.controller;
        float scale = ((Float) value).floatValue();
        if (!toggle.value) {
            if (expand != null) {
                // The animator is only driven while it is enabled and not yet finished; otherwise
                // the progress is ignored.
                if (expand.enabled && !expand.isFinished()) {
                    float eased = expand.interpolator.getInterpolation(NumberUtils.coerceIn(scale, 0.0f, 1.0f));
                    // The progress is clamped to 0..1, eased, and used to shrink the animator's
                    // current progress toward zero. For example, with an eased value of 0.25, a
                    // progress of 0.8 becomes 0.6.
                    expand.setProgress(NumberUtils.coerceIn(expand.progress, 0.0f, 1.0f) * (1.0f - NumberUtils.coerceIn(eased, 0.0f, 1.0f)));
                }
            } else if (collapse != null) {
                if (collapse.isBusy && !collapse.isClosingOrFinished()) {
                    float eased2 = collapse.fadeOutInterpolator.getInterpolation(NumberUtils.coerceIn(scale, 0.0f, 1.0f));
                    // The eased value scales the controller's starting elevation down, reaching 0
                    // at full progress.
                    collapse.applyProgress((1.0f - eased2) * collapse.startElevation);
                }
            } else {
                // At progress 1 the content shrinks to 95% scale and 85% alpha, and the overlay
                // copies that alpha.
                float mainScale = 1.0f - scale * 0.05f;
                contentView.setScaleX(mainScale);
                contentView.setScaleY(mainScale);
                contentView.setAlpha(1.0f - scale * 0.15f);
                if (maskView != null) {
                    maskView.setAlpha(contentView.getAlpha());
                }
                DialogHost host = controller.host;
                host.refresh();
            }
        }
        return Unit.INSTANCE;
    }
}
