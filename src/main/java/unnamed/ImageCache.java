/*
 * Function object whose one invoke method runs one of several unrelated operations, chosen by the
 * tag byte fixed at construction and applied to the bound receiver and the argument. Tag 0 starts
 * an activity. Tags 1 and 2 parse release JSON fetched by UpdateChecker, and tag 3 probes a
 * release page over HTTP. Tag 4 computes per-item glow legibility, tags 5 and 6 post or remove
 * handler callbacks, and tags 7 to 9 forward failures, frame rates and levels to receivers. Any
 * other tag blends a page scale across the pager position. Checked exceptions leave invoke
 * unwrapped through sneakyThrow.
 */
package unnamed;

import kotlin.jvm.internal.FunctionReferenceImpl;
import kotlin.collections.EmptyList;
import kotlin.Unit;
import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ImageCache extends FunctionReferenceImpl implements Transform {
    /**
     * Selects the branch of invoke; the receiver's type must match the cast that branch makes, or
     * invoke throws ClassCastException.
     */
    public final byte $tag;

    /**
     * The first six arguments go to FunctionReferenceImpl, which keeps receiver as this.receiver
     * for the branches that use it.
     */
    public ImageCache(final int arity, final Object receiver, final Class owner, final String name, final String signature, final int flags, final byte tag) {
        super(arity, receiver, owner, name, signature, flags);
        this.$tag = tag;
    }

    @Override
    public final Object invoke(Object value) {
        try {
            final byte $tag = this.$tag;
            // Shared scratch locals. floatA carries the contrast boost inside the tag 4 loop and
            // the blended scale in the default branch, and it starts at 0 in both.
            float floatA = 0.0f;
            BaseFocusView focus = null;
            Integer boxIntA = null;
            GlowSurfaceOptics surf = null;
            switch ($tag) {
                case 0: {
                    final Intent intent = (Intent) value;
                    ((Activity) this.receiver).startActivity(intent);
                    return Unit.INSTANCE;
                }
                case 1: {
                    final ReleaseEndpoint release = (ReleaseEndpoint) value;
                    // Tag 1 expects a single release object. A draft or prerelease flag, a blank
                    // tag, or a tag whose parsed version has a pre-release part each give an
                    // IOException.
                    final String releaseJson = UpdateChecker.fetchReleaseJson(release);
                    try {
                        final JSONObject jsonObject = new JSONObject(releaseJson);
                        if (!jsonObject.optBoolean("draft") && !jsonObject.optBoolean("prerelease")) {
                            final String tag = StringUtils.trim(jsonObject.optString("tag_name")).toString();
                            if (tag.length() == 0) {
                                throw new IOException("GitHub release has no tag_name");
                            }
                            else {
                                // A null Version means the tag did not parse.
                                final Version parseVersion = GlassUtils.parseTimeSpec(tag);
                                if (parseVersion != null && parseVersion.preRelease == null) {
                                    return UpdateChecker.parseRelease(jsonObject, tag, false);
                                }
                                else {
                                    throw new IOException("GitHub latest release has an unsupported tag: ".concat(tag));
                                }
                            }
                        }
                        else {
                            throw new IOException("GitHub returned a non-stable release from the latest endpoint");
                        }
                    }
                    catch (IOException ex) {
                        // IOExceptions raised above pass through as they are; anything else, such
                        // as a JSONException from malformed text, is wrapped with the cause kept.
                        throw ex;
                    }
                    catch (final Exception ex) {
                        throw new IOException("Invalid GitHub release response", (Throwable)ex);
                    }
                }
                case 2: {
                    final ReleaseEndpoint endpoint = (ReleaseEndpoint) value;
                    // Tag 2 scans a releases array for the highest usable version and throws only
                    // when no entry qualifies.
                    final String releasesJson = UpdateChecker.fetchReleaseJson(endpoint);
                    try {
                        final JSONArray jsonArray = new JSONArray(releasesJson);
                        final int length = jsonArray.length();
                        int count = 0;
                        ReleaseInfo bestRelease = null;
                        Version bestVersion = null;
                        noValidRelease: {
                            // At most 20 JSON objects are examined; entries that are not objects
                            // are skipped without counting toward that limit.
                            for (int i = 0; i < length && count < 20; ++i) {
                                final JSONObject optJSONObject = jsonArray.optJSONObject(i);
                                if (optJSONObject != null) {
                                    ++count;
                                    if (!optJSONObject.optBoolean("draft")) {
                                        final String tagName = StringUtils.trim(optJSONObject.optString("tag_name")).toString();
                                        if (tagName.length() != 0) {
                                            final Version version = GlassUtils.parseTimeSpec(tagName);
                                            if (version != null) {
                                                final boolean optBoolean = optJSONObject.optBoolean("prerelease");
                                                // Keeps only entries whose flag agrees with the tag:
                                                // a stable version must not be flagged prerelease,
                                                // and a pre-release version must be flagged. A
                                                // version with no pre-release part but
                                                // prerelease=true is dropped.
                                                if ((version.preRelease == null) != optBoolean) {
                                                    Object parseRelease;
                                                    // A failed parse becomes a Result.Failure value
                                                    // instead of ending the scan, so one bad entry only
                                                    // drops itself.
                                                    try {
                                                        parseRelease = UpdateChecker.parseRelease(optJSONObject, tagName, optBoolean);
                                                    }
                                                    catch (Throwable throwable) {
                                                        parseRelease = CoreUtils.wrapThrowable(throwable);
                                                    }
                                                    ReleaseInfo releaseInfo;
                                                    if (parseRelease instanceof kotlin.Result.Failure) {
                                                        releaseInfo = null;
                                                    }
                                                    else {
                                                        releaseInfo = (ReleaseInfo)parseRelease;
                                                    }
                                                    // The comparison is strictly greater, so among equal
                                                    // versions the earliest entry in the array wins.
                                                    if (releaseInfo != null && (bestVersion == null || version.compareTo(bestVersion) > 0)) {
                                                        bestVersion = version;
                                                        bestRelease = releaseInfo;
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                            // Breaking out of the labelled block skips the return and reaches the
                            // throw below.
                            if (bestRelease == null) {
                                break noValidRelease;
                            }
                            return bestRelease;
                        }
                        throw new IOException("GitHub returned no valid releases for the preview channel");
                    }
                    catch (IOException ex) {
                        throw ex;
                    }
                    catch (final Exception ex) {
                        throw new IOException("Invalid GitHub releases response", (Throwable)ex);
                    }
                }
                case 3: {
                    final String releaseUrl = (String) value;
                    // Tag 3 only checks that the page answers, and the body is never read. The
                    // cast requires an http or https URL, because other schemes give a different
                    // connection class.
                    final URLConnection openConnection = new URL(releaseUrl).openConnection();
                    final HttpURLConnection httpURLConnection = (HttpURLConnection)openConnection;
                    httpURLConnection.setRequestMethod("GET");
                    // Connecting and reading each time out after 4000 ms, so an unreachable host
                    // fails within seconds.
                    httpURLConnection.setConnectTimeout(4000);
                    httpURLConnection.setReadTimeout(4000);
                    httpURLConnection.setInstanceFollowRedirects(true);
                    httpURLConnection.setUseCaches(false);
                    httpURLConnection.setRequestProperty("Accept", "text/html");
                    httpURLConnection.setRequestProperty("User-Agent", "JaltaTix-Android");
                    try {
                        final int responseCode = httpURLConnection.getResponseCode();
                        // Any status from 200 to 399 counts as reachable, so a redirect that was
                        // not followed still passes; a 404 or 500 becomes an IOException naming
                        // the code.
                        if (200 <= responseCode && responseCode < 400) {
                            return Unit.INSTANCE;
                        }
                        final StringBuilder sb = new StringBuilder();
                        sb.append("GitHub release page returned HTTP ");
                        sb.append(responseCode);
                        final String message = sb.toString();
                        throw new IOException(message);
                    }
                    finally {
                        // Runs on both the success path and the error path, so the connection is
                        // released either way.
                        httpURLConnection.disconnect();
                    }
                }
                case 4: {
                    final List list = (List)value;
                    // Tag 4 pairs a list of LuminanceResult values with the pass's pending items
                    // by position and stores one GlowLegibility per pair; a finished pass returns
                    // at once.
                    final LegibilityPass legibilityPass = (LegibilityPass) this.receiver;
                    if (legibilityPass.done) {
                        return Unit.INSTANCE;
                    }
                    else {
                        final Iterable items = legibilityPass.items;
                        // Taking the items and swapping in an empty list means each batch is
                        // scored only once, even if another result list arrives later.
                        legibilityPass.items = EmptyList.INSTANCE;
                        final BackgroundLayer backgroundLayer = (BackgroundLayer)legibilityPass.source.invoke();
                        if (backgroundLayer != null) {
                            surf = backgroundLayer.getParams();
                        }
                        // With no background layer or no glow parameters, no item is scored, but
                        // the batch is still cleared and a pending refresh is still committed.
                        if (backgroundLayer != null && surf != null) {
                            int index = 0;
                            for (final Object next : items) {
                                final int nextIndex = index + 1;
                                final ItemAnimationState state = (ItemAnimationState)next;
                                // An item with no result at its index is skipped, but the index
                                // still advances so later items stay aligned.
                                final LuminanceResult luminanceResult = (LuminanceResult)CollectionUtils.getOrNull(list, index);
                                if (luminanceResult != null) {
                                    final float busy = luminanceResult.busy;
                                    final float luma = luminanceResult.luma;
                                    final float relativeLuminance = ProfileInstallerCallback.relativeLuminance(state.index);
                                    final int surfaceColor = surf.surfaceColor;
                                    // Weighted luma of the surface color, scaled to 0..1
                                    final float surfaceLuma = ((surfaceColor & 0xFF) * 0.0722f + ((surfaceColor >>> 8 & 0xFF) * 0.7152f + (surfaceColor >>> 16 & 0xFF) * 0.2126f)) / 255.0f;
                                    final float lumaClamped = NumberUtils.coerceIn(luma, 0.0f, 1.0f);
                                    // Base alpha is clamped to 0..1 and max alpha to baseAlpha..1,
                                    // so the search interval below is never inverted.
                                    final float baseAlpha = NumberUtils.coerceIn(surf.baseTintAlpha, 0.0f, 1.0f);
                                    float maxAlpha;
                                    // When max equals base there is no room to raise the tint, and
                                    // the contrast boost stays 0.
                                    if ((maxAlpha = NumberUtils.coerceIn(surf.maxTintAlpha, baseAlpha, 1.0f)) > baseAlpha) {
                                        // Only a surface that misses 4.5:1 contrast at the base
                                        // alpha needs a boost; if even max alpha misses it, the
                                        // boost is the full 1.0.
                                        if (ProfileInstallerCallback.contrastRatio(relativeLuminance, surfaceLuma, lumaClamped, baseAlpha) < 4.5f) {
                                            float f2;
                                            if (ProfileInstallerCallback.contrastRatio(relativeLuminance, surfaceLuma, lumaClamped, maxAlpha) < 4.5f) {
                                                f2 = 1.0f;
                                            }
                                            else {
                                                // Bisect for the lowest tint alpha that still reaches a 4.5:1 contrast
                                                float high = maxAlpha;
                                                float low = baseAlpha;
                                                // Twelve halvings shrink the interval by a factor of
                                                // 4096, and high always stays on the side that meets
                                                // 4.5:1.
                                                for (int step = 0; step < 12; ++step) {
                                                    final float middle = (low + high) * 0.5f;
                                                    if (ProfileInstallerCallback.contrastRatio(relativeLuminance, surfaceLuma, lumaClamped, middle) >= 4.5f) {
                                                        high = middle;
                                                    }
                                                    else {
                                                        low = middle;
                                                    }
                                                }
                                                // Maps the found alpha onto 0..1 across the
                                                // base-to-max range: base 0.2, max 0.6 and high 0.4
                                                // give 0.5.
                                                f2 = (high - baseAlpha) / (maxAlpha - baseAlpha);
                                            }
                                            floatA = f2;
                                        }
                                    }
                                    final float busyClamped = NumberUtils.coerceIn(busy, 0.0f, 1.0f);
                                    final float seeThrough = NumberUtils.coerceIn(surf.seeThrough, 0.0f, 1.0f);
                                    // Linear ramp from 0 at an effective busyness of 0.004 to 1 at
                                    // 0.02, where effective busyness is seeThrough times busy,
                                    // reduced by the untinted share. For baseAlpha 0.2, seeThrough
                                    // 1 and busy 0.015: (0.8 × 0.015 − 0.004) / 0.016 = 0.5.
                                    final float busyRamp = NumberUtils.coerceIn(((1.0f - baseAlpha) * (seeThrough * busyClamped) - 0.004f) / 0.015999999f, 0.0f, 1.0f);
                                    final float smoothStep = 3.0f - busyRamp * 2.0f;
                                    // Smoothstep 3t² − 2t³ scaled to at most 0.6; the t = 0.5
                                    // example gives 0.5 × 0.6 = 0.3.
                                    final float busyBoost = smoothStep * (busyRamp * busyRamp) * 0.6f;
                                    // The edge weight ramps over luma 0.62 to 0.90 with the same
                                    // smoothstep; luma 0.76 gives t = 0.5 and an edge of 0.5.
                                    final float lumaRamp = NumberUtils.coerceIn((lumaClamped - 0.62f) / 0.27999997f, 0.0f, 1.0f);
                                    float edge = (3.0f - lumaRamp * 2.0f) * (lumaRamp * lumaRamp);
                                    // Unless the surface luma is above 0.5, the edge weight drops
                                    // to 35 percent.
                                    if (!(surfaceLuma > 0.5f)) {
                                        edge *= 0.35f;
                                    }
                                    // The final boost is the stronger of the contrast need and the
                                    // busyness need. floatA is then reset so the next item starts
                                    // from zero.
                                    final float max = Math.max(floatA, busyBoost);
                                    floatA = 0.0f;
                                    // Both values snap to multiples of 0.0625 through
                                    // safeFloatToInt, so each has at most 17 levels between 0 and
                                    // 1.
                                    final float boost = NumberUtils.coerceIn(GlassUtils.safeFloatToInt(NumberUtils.coerceIn(max, 0.0f, 1.0f) / 0.0625f) * 0.0625f, 0.0f, 1.0f);
                                    final float edgeStep = NumberUtils.coerceIn(GlassUtils.safeFloatToInt(NumberUtils.coerceIn(edge, 0.0f, 1.0f) / 0.0625f) * 0.0625f, 0.0f, 1.0f);
                                    final GlowLegibility legibility = new GlowLegibility(boost, edgeStep);
                                    // Level 3 is Log.DEBUG, so the message is only formatted when
                                    // debug logging is enabled for this tag.
                                    if (Log.isLoggable("Lumen-GlowLegibility", 3)) {
                                        Log.d("Lumen-GlowLegibility", String.format(Locale.ROOT, "%s luma=%.3f busy=%.4f -> boost=%.3f edge=%.3f", Arrays.copyOf(new Object[] { state.owner, luma, busy, boost, edgeStep }, 5)));
                                    }
                                    legibilityPass.store(state, legibility);
                                }
                                index = nextIndex;
                            }
                        }
                        // A refresh requested during the pass is committed only after every item
                        // has been stored.
                        if (legibilityPass.pendingRefresh) {
                            legibilityPass.commit();
                            return Unit.INSTANCE;
                        }
                        return Unit.INSTANCE;
                    }
                }
                case 5: {
                    final Runnable runnable = (Runnable) value;
                    // Returns the boxed boolean from Handler.post rather than Unit.
                    return ((Handler)this.receiver).post(runnable);
                }
                case 6: {
                    final Runnable runnable = (Runnable) value;
                    ((Handler)this.receiver).removeCallbacks(runnable);
                    return Unit.INSTANCE;
                }
                case 7: {
                    ((AbstractJobNode) this.receiver).onFailure((Throwable) value);
                    return Unit.INSTANCE;
                }
                case 8: {
                    final int intValue = ((Number) value).intValue();
                    ((LiquidCaptureController) this.receiver).adjustFrameRate(intValue);
                    return Unit.INSTANCE;
                }
                case 9: {
                    final int requested = ((Number) value).intValue();
                    final LevelController levelController = (LevelController) this.receiver;
                    // A disabled or locked controller ignores every request.
                    if (levelController.enabled && !levelController.locked) {
                        // Only levels 0 to 6 are accepted; any other request falls back to 0, so a
                        // request for 9 sets level 0.
                        if (requested >= 0 && requested < 7) {
                            boxIntA = requested;
                        }
                        if (boxIntA != null) {
                            value = boxIntA;
                        }
                        else {
                            value = (Object) 0;
                        }
                        // The listener fires only when the level actually changes, and it receives
                        // the boxed new level.
                        if (levelController.level != (int) value) {
                            levelController.level = (int) value;
                            levelController.listener.invoke(value);
                        }
                        return Unit.INSTANCE;
                    }
                    return Unit.INSTANCE;
                }
                default: {
                    // Any tag above 9 or below 0 lands here. It returns, boxed as a Float, the
                    // scale for the current page blended toward the next page by the pager's
                    // fractional position.
                    final PageInfo pageInfo = (PageInfo) value;
                    final HostActivity hostActivity = (HostActivity) this.receiver;
                    final PagerLayout pager = hostActivity.pager;
                    final ArrayList<FrameLayout> pageContainers = hostActivity.frames;
                    if (pager != null) {
                        final float pagePosition = pager.getPagePosition();
                        final int pageCount = PageRegistry.INSTANCE.count();
                        // With no registered pages the scale stays 0.
                        if (pageCount > 0) {
                            // Clamping to the valid page range means overscroll past either end
                            // uses the first or last page alone.
                            final float position = NumberUtils.coerceIn(pagePosition, 0.0f, (float)(pageCount - 1));
                            final int pageIndex = (int)Math.floor(position);
                            final float pageFraction = position - pageIndex;
                            // A page's first child reaches scaleFor only if it is a BaseFocusView;
                            // otherwise scaleFor gets null. frames must hold at least pageCount
                            // entries.
                            final View childAt = pageContainers.get(pageIndex).getChildAt(0);
                            final BaseFocusView baseFocusView = childAt instanceof BaseFocusView ? ((BaseFocusView)childAt) : null;
                            floatA = hostActivity.scaleFor(baseFocusView, pageInfo);
                            // Position 1.25 gives pageIndex 1 and fraction 0.25, so the result is
                            // s1 + (s2 − s1) × 0.25; a whole-number position uses one page only.
                            if (pageFraction > 0.0f && pageIndex + 1 < pageCount) {
                                final View childAt2 = pageContainers.get(pageIndex + 1).getChildAt(0);
                                focus = (childAt2 instanceof BaseFocusView ? ((BaseFocusView)childAt2) : null);
                                floatA += (hostActivity.scaleFor(focus, pageInfo) - floatA) * pageFraction;
                            }
                        }
                    }
                    else {
                        // Without a pager, the fallback focus view alone decides the scale.
                        floatA = hostActivity.scaleFor(hostActivity.fallbackFocus, pageInfo);
                    }
                    return floatA;
                }
            }
        }
        catch (Throwable thrown) {
            // Every throwable, checked or not, leaves invoke as the same object.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions such as IOException without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(final Throwable thrown) throws T {
        throw (T) thrown;
    }
}
