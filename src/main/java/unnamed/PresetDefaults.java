package unnamed;

/**
 * Builds the shared default options once, at class load.
 */
public abstract class PresetDefaults {
    public static final LumenPrismOptions defaults;

    static {
        // Name, default and bounds, e.g. radiusDp with default 8 in 0..48. Results are not kept.
        // Several defaults here differ from the objects below: saturation is 1.5 here but 1.3 on
        // the blur options.
        ObjectUtils.floatRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.floatRange("saturation", 1.5F, 0.0F, 2.0F);
        ObjectUtils.floatRange("refractionHeightDp", 24.0F, 0.0F, 64.0F);
        ObjectUtils.floatRange("refractionAmountDp", 24.0F, 0.0F, 64.0F);
        ObjectUtils.floatRange("depthEffect", 0.0F, 0.0F, 1.0F);
        ObjectUtils.floatRange("dispersion", 0.0F, 0.0F, 1.0F);
        ObjectUtils.floatRange("fallbackOpacity", 0.86F, 0.0F, 1.0F);
        ObjectUtils.floatRange("widthDp", 0.5F, 0.0F, 4.0F);
        ObjectUtils.floatRange("opacity", 0.5F, 0.0F, 1.0F);
        ObjectUtils.floatRange("angleDegrees", 45.0F, -360.0F, 360.0F);
        ObjectUtils.floatRange("falloff", 1.0F, 0.0F, 8.0F);
        ObjectUtils.floatRange("radiusDp", 24.0F, 0.0F, 48.0F);
        ObjectUtils.floatRange("opacity", 0.15F, 0.0F, 0.6F);
        ObjectUtils.floatRange("glowOpacity", 0.15F, 0.0F, 0.5F);
        ObjectUtils.floatRange("washOpacity", 0.08F, 0.0F, 0.3F);
        ObjectUtils.floatRange("radiusDp", 24.0F, 0.0F, 48.0F);
        ObjectUtils.floatRange("offsetYDp", 4.0F, -16.0F, 16.0F);
        ObjectUtils.floatRange("opacity", 0.1F, 0.0F, 0.5F);

        // Each options object is followed by floatRange calls that repeat its assigned values and
        // bounds. Change both together.
        BlurOptions blur = new BlurOptions();
        blur.enabled = false;
        blur.radiusDp = 8.0F;
        blur.saturation = 1.3F;
        ObjectUtils.floatRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.floatRange("saturation", 1.3F, 0.0F, 2.0F);

        LensOptions lens = new LensOptions();
        lens.enabled = true;
        lens.refractionHeightDp = 8.0F;
        lens.refractionAmountDp = 10.0F;
        lens.depthEffect = 0.0F;
        lens.dispersion = 0.0F;
        ObjectUtils.floatRange("refractionHeightDp", 8.0F, 0.0F, 64.0F);
        ObjectUtils.floatRange("refractionAmountDp", 10.0F, 0.0F, 64.0F);
        ObjectUtils.floatRange("depthEffect", 0.0F, 0.0F, 1.0F);
        ObjectUtils.floatRange("dispersion", 0.0F, 0.0F, 1.0F);

        // Boxed Float. Both surface colors are left null.
        Float tintOpacity = 0.06F;
        SurfaceOptions surface = new SurfaceOptions();
        surface.tintColor = null;
        surface.tintOpacity = tintOpacity;
        surface.fallbackColor = null;
        surface.fallbackOpacity = 0.86F;
        ObjectUtils.floatRange("tintOpacity", 0.06F, 0.0F, 1.0F);
        ObjectUtils.floatRange("fallbackOpacity", 0.86F, 0.0F, 1.0F);

        PrismHighlightOptions highlight = new PrismHighlightOptions();
        highlight.enabled = true;
        highlight.widthDp = 1.0F;
        highlight.opacity = 0.8F;
        highlight.angleDegrees = 45.0F;
        highlight.falloff = 1.0F;
        // -1 is 0xFFFFFFFF, opaque white as an ARGB int.
        highlight.color = -1;
        ObjectUtils.floatRange("widthDp", 1.0F, 0.0F, 4.0F);
        ObjectUtils.floatRange("opacity", 0.8F, 0.0F, 1.0F);
        ObjectUtils.floatRange("angleDegrees", 45.0F, -360.0F, 360.0F);
        ObjectUtils.floatRange("falloff", 1.0F, 0.0F, 8.0F);

        PrismInnerShadowOptions innerShadow = new PrismInnerShadowOptions();
        innerShadow.enabled = true;
        innerShadow.radiusDp = 8.0F;
        innerShadow.opacity = 0.12F;
        // -16777216 is 0xFF000000, opaque black as an ARGB int.
        innerShadow.color = -16777216;
        ObjectUtils.floatRange("radiusDp", 8.0F, 0.0F, 48.0F);
        ObjectUtils.floatRange("opacity", 0.12F, 0.0F, 0.6F);

        PressOptions press = new PressOptions();
        press.enabled = true;
        press.glowOpacity = 0.1F;
        press.washOpacity = 0.0F;
        ObjectUtils.floatRange("glowOpacity", 0.1F, 0.0F, 0.5F);
        ObjectUtils.floatRange("washOpacity", 0.0F, 0.0F, 0.3F);

        PrismShadowOptions shadow = new PrismShadowOptions();
        shadow.enabled = true;
        shadow.radiusDp = 10.0F;
        shadow.offsetYDp = 2.0F;
        shadow.opacity = 0.16F;
        shadow.color = -16777216;
        ObjectUtils.floatRange("radiusDp", 10.0F, 0.0F, 48.0F);
        // The range allows negative offsets, -16 to 16 dp.
        ObjectUtils.floatRange("offsetYDp", 2.0F, -16.0F, 16.0F);
        ObjectUtils.floatRange("opacity", 0.16F, 0.0F, 0.5F);

        // Clipping to the shape is on, and forced fallback, high contrast and debug bounds are
        // off. baseColor is null.
        LumenPrismOptions options = new LumenPrismOptions();
        options.enabled = true;
        options.baseColor = null;
        options.blur = blur;
        options.lens = lens;
        options.surface = surface;
        options.highlight = highlight;
        options.innerShadow = innerShadow;
        options.press = press;
        options.shadow = shadow;
        options.forceFallback = false;
        options.highContrast = false;
        options.clipToShape = true;
        options.debugBounds = false;
        defaults = options;
    }
}
