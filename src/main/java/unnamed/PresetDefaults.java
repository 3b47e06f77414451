/*
 * Builds the default LumenPrismOptions once, during class initialization. The static block first
 * calls requireInRange on a series of named values and their bounds. It then builds one options
 * object per effect group (blur, lens, surface, highlight, inner shadow, press, shadow), passing
 * each value it sets to requireInRange with that group's bounds. Finally it bundles the groups
 * into defaults. Because everything runs in the static initializer, a failure there fails the
 * loading of the class.
 */
package unnamed;

public abstract class PresetDefaults {
    public static final LumenPrismOptions defaults;

    static {
        ObjectUtils.requireInRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("saturation", 1.5F, 0.0F, 2.0F);
        ObjectUtils.requireInRange("refractionHeightDp", 24.0F, 0.0F, 64.0F);
        ObjectUtils.requireInRange("refractionAmountDp", 24.0F, 0.0F, 64.0F);
        ObjectUtils.requireInRange("depthEffect", 0.0F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("dispersion", 0.0F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("fallbackOpacity", 0.86F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("widthDp", 0.5F, 0.0F, 4.0F);
        ObjectUtils.requireInRange("opacity", 0.5F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("angleDegrees", 45.0F, -360.0F, 360.0F);
        ObjectUtils.requireInRange("falloff", 1.0F, 0.0F, 8.0F);
        ObjectUtils.requireInRange("radiusDp", 24.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("opacity", 0.15F, 0.0F, 0.6F);
        ObjectUtils.requireInRange("glowOpacity", 0.15F, 0.0F, 0.5F);
        ObjectUtils.requireInRange("washOpacity", 0.08F, 0.0F, 0.3F);
        ObjectUtils.requireInRange("radiusDp", 24.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("offsetYDp", 4.0F, -16.0F, 16.0F);
        ObjectUtils.requireInRange("opacity", 0.1F, 0.0F, 0.5F);

        // Blur is off by default, yet its radius and saturation are still set and checked: 8
        // within 0 to 48, and 1.3 within 0 to 2.
        BlurOptions blur = new BlurOptions();
        blur.enabled = false;
        blur.radiusDp = 8.0F;
        blur.saturation = 1.3F;
        ObjectUtils.requireInRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("saturation", 1.3F, 0.0F, 2.0F);

        // The lens starts enabled, with depthEffect and dispersion at their lower bound of 0, so
        // only refraction height (8) and amount (10) are active.
        LensOptions lens = new LensOptions();
        lens.enabled = true;
        lens.refractionHeightDp = 8.0F;
        lens.refractionAmountDp = 10.0F;
        lens.depthEffect = 0.0F;
        lens.dispersion = 0.0F;
        ObjectUtils.requireInRange("refractionHeightDp", 8.0F, 0.0F, 64.0F);
        ObjectUtils.requireInRange("refractionAmountDp", 10.0F, 0.0F, 64.0F);
        ObjectUtils.requireInRange("depthEffect", 0.0F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("dispersion", 0.0F, 0.0F, 1.0F);

        Float tintOpacity = 0.06F;
        // Both colors are left null while their opacities are set. tintOpacity goes in as a boxed
        // Float.
        SurfaceOptions surface = new SurfaceOptions();
        surface.tintColor = null;
        surface.tintOpacity = tintOpacity;
        surface.fallbackColor = null;
        surface.fallbackOpacity = 0.86F;
        ObjectUtils.requireInRange("tintOpacity", 0.06F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("fallbackOpacity", 0.86F, 0.0F, 1.0F);

        // The highlight angle of 45 sits inside the -360 to 360 range, which allows one full turn
        // in either direction.
        PrismHighlightOptions highlight = new PrismHighlightOptions();
        highlight.enabled = true;
        highlight.widthDp = 1.0F;
        highlight.opacity = 0.8F;
        highlight.angleDegrees = 45.0F;
        highlight.falloff = 1.0F;
        highlight.color = -1;
        ObjectUtils.requireInRange("widthDp", 1.0F, 0.0F, 4.0F);
        ObjectUtils.requireInRange("opacity", 0.8F, 0.0F, 1.0F);
        ObjectUtils.requireInRange("angleDegrees", 45.0F, -360.0F, 360.0F);
        ObjectUtils.requireInRange("falloff", 1.0F, 0.0F, 8.0F);

        PrismInnerShadowOptions innerShadow = new PrismInnerShadowOptions();
        innerShadow.enabled = true;
        innerShadow.radiusDp = 8.0F;
        innerShadow.opacity = 0.12F;
        innerShadow.color = -16777216;
        ObjectUtils.requireInRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("opacity", 0.12F, 0.0F, 0.6F);

        // washOpacity is 0, exactly at its lower bound, so a press shows only the 0.1 glow.
        PressOptions press = new PressOptions();
        press.enabled = true;
        press.glowOpacity = 0.1F;
        press.washOpacity = 0.0F;
        ObjectUtils.requireInRange("glowOpacity", 0.1F, 0.0F, 0.5F);
        ObjectUtils.requireInRange("washOpacity", 0.0F, 0.0F, 0.3F);

        // The shadow offset range of -16 to 16 allows both upward and downward offsets. The
        // default of 2 lies below the surface.
        PrismShadowOptions shadow = new PrismShadowOptions();
        shadow.enabled = true;
        shadow.radiusDp = 10.0F;
        shadow.offsetYDp = 2.0F;
        shadow.opacity = 0.16F;
        shadow.color = -16777216;
        ObjectUtils.requireInRange("radiusDp", 10.0F, 0.0F, 48.0F);
        ObjectUtils.requireInRange("offsetYDp", 2.0F, -16.0F, 16.0F);
        ObjectUtils.requireInRange("opacity", 0.16F, 0.0F, 0.5F);

        // The corner radius follows the view (null), and no reduced transparency, reduced motion
        // or forced fallback applies.
        LumenPrismOptions options = new LumenPrismOptions();
        options.enabled = true;
        options.cornerRadiusDp = null;
        options.blur = blur;
        options.lens = lens;
        options.surface = surface;
        options.highlight = highlight;
        options.innerShadow = innerShadow;
        options.press = press;
        options.shadow = shadow;
        options.reduceTransparency = false;
        options.reduceMotion = false;
        options.fallbackOnLowRamDevice = false;
        options.fallbackOnPowerSave = false;
        // The field is set only after every check and every group assignment has run.
        defaults = options;
    }
}
