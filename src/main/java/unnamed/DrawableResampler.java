/*
 * Renders a drawable into a square ARGB bitmap of targetPx by trying up to three routes in turn: a
 * super-resolution engine, a task on the GPU worker, then a CPU path. The CPU path rasterizes at a
 * size no larger than the source's intrinsic size, upscales in premultiplied alpha and applies an
 * edge-weighted unsharp mask. When scopedSnapshot is set, the call has a short time budget chosen
 * by strengthPct, and the CPU stages check it between steps. The result is null if that budget
 * runs out or no route produces a bitmap. The iconEnhanceGpu setting gates both of the first two
 * routes.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.drawable.AdaptiveIconDrawable;
import android.graphics.drawable.AnimatedVectorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.VectorDrawable;
import android.os.SystemClock;
import android.util.Log;

import com.JaltaTix.xposedmodule.utils.sr.NcnnSr;

import io.github.libxposed.api.XposedModule;

import java.lang.invoke.VarHandle;
import java.util.Objects;

public abstract class DrawableResampler {
   public static final LruMap lruCache = new LruMap(16, 0.75F, true, (byte)2);

   /**
    * strengthPct selects the time budget and the sharpen amount: 1 gives 12 ms and 0.12, 2 gives
    * 24 ms and 0.22, and any other value gives 40 ms and 0.32. Without scopedSnapshot the deadline
    * is Long.MAX_VALUE, so every deadline check passes.
    */
   public static Bitmap renderResampled(Drawable drawable, int targetPx, int strengthPct, boolean scopedSnapshot) {
      long deadlineMs;
      if (scopedSnapshot) {
         long maxDeadline;
         if (strengthPct == 1) {
            maxDeadline = 12L;
         } else if (strengthPct == 2) {
            maxDeadline = 24L;
         } else {
            maxDeadline = 40L;
         }

         deadlineMs = SystemClock.uptimeMillis() + maxDeadline;
      } else {
         deadlineMs = Long.MAX_VALUE;
      }

      Drawable source = unwrapDrawable(drawable);
      int iw = source.getIntrinsicWidth();
      int ih = source.getIntrinsicHeight();
      // Uses the larger intrinsic side so that non-square sources are measured by their bigger
      // dimension; a value of 0 or less means no intrinsic size.
      int iw2 = Math.max(iw, ih);
      if (source instanceof AdaptiveIconDrawable) {
         int scaled;
         if (iw2 > 0) {
            // Dividing by two thirds enlarges the size by 1.5 for adaptive icons, so a 108 px
            // adaptive icon counts as 162 px.
            scaled = (int)((float)iw2 / 0.6666667F);
         } else {
            scaled = iw2;
         }

         iw2 = scaled;
      }

      // Vector sources (directly or as an adaptive icon's foreground) render sharply at any size
      boolean isVector;
      Drawable unwrapped = unwrapDrawable(drawable);
      if (unwrapped instanceof AdaptiveIconDrawable) {
         Drawable foreground = ((AdaptiveIconDrawable)unwrapped).getForeground();
         if (foreground != null) {
            Drawable unwrappedForeground = unwrapDrawable(foreground);
            isVector = unwrappedForeground instanceof VectorDrawable || unwrappedForeground instanceof AnimatedVectorDrawable;
         } else {
            isVector = false;
         }
      } else {
         isVector = unwrapped instanceof VectorDrawable || unwrapped instanceof AnimatedVectorDrawable;
      }

      // Upscaling is only needed when the source is smaller than the target. Outside a scoped
      // snapshot, vectors are rasterized directly at targetPx; in every other case the raster is
      // capped at the intrinsic size. For example, a 48 px bitmap icon with a target of 96 gets
      // effTarget 48.
      int effTarget;
      if (!scopedSnapshot && isVector) {
         effTarget = targetPx;
      } else {
         if (iw2 > 0) {
            effTarget = Math.min(iw2, targetPx);
         } else {
            effTarget = targetPx;
         }
      }

      // Clamps to at least 1 so that a zero or negative targetPx still yields a non-empty raster.
      if (effTarget < 1) {
         effTarget = 1;
      }

      // The super-resolution route runs only for unscoped, non-vector renders that actually need
      // upscaling; a vector never takes it.
      if (!scopedSnapshot && effTarget < targetPx) {
         if ((Boolean)RemoteSettings.getValue(IconPackSettings.iconEnhanceGpu) && !isVector) {
            NcnnSr ncnnEngine = NcnnSr.INSTANCE;
            Bitmap tryNcnn;
            if (ncnnEngine.isReady()) {
               // The engine input is at most half the target, rounded up. With targetPx 97 and
               // effTarget 48, that is min(48, 49) = 48.
               int ncnnInputDim = Math.min(effTarget, (targetPx + 1) / 2);
               int[] inputPixels = PixelOps.rasterize(drawable, ncnnInputDim);
               if (inputPixels != null) {
                  Bitmap.Config config = Bitmap.Config.ARGB_8888;
                  Bitmap src = Bitmap.createBitmap(ncnnInputDim, ncnnInputDim, config);
                  src.setPixels(inputPixels, 0, ncnnInputDim, 0, 0, ncnnInputDim, ncnnInputDim);
                  // The temporary input bitmap is recycled immediately after enhance returns,
                  // whether or not that produced output.
                  tryNcnn = ncnnEngine.enhance(src);
                  src.recycle();
                  if (tryNcnn != null) {
                     int enDim = tryNcnn.getWidth();
                     // The engine's output width is treated as a square side. If it does not match
                     // targetPx, the output is copied out, recycled and resized to targetPx by
                     // PixelOps.resize.
                     if (enDim != targetPx) {
                        int[] enhancedPixels = new int[enDim * enDim];
                        tryNcnn.getPixels(enhancedPixels, 0, enDim, 0, 0, enDim, enDim);
                        tryNcnn.recycle();
                        int[] resized = PixelOps.resize(enDim, enDim, targetPx, targetPx, enhancedPixels);
                        tryNcnn = Bitmap.createBitmap(targetPx, targetPx, config);
                        tryNcnn.setPixels(resized, 0, targetPx, 0, 0, targetPx, targetPx);
                     }
                  }
               } else {
                  tryNcnn = null;
               }
            } else {
               tryNcnn = null;
            }

            // A null here (engine not ready, rasterize failed, or enhance returned null) falls
            // through to the GPU and CPU routes.
            if (tryNcnn != null) {
               return tryNcnn;
            }
         }
      }

      if ((Boolean)RemoteSettings.getValue(IconPackSettings.iconEnhanceGpu)) {
         float gpuStrength;
         // The GPU task gets no sharpening when there is no upscaling, and otherwise the same
         // strength table as the CPU sharpen below.
         if (effTarget < targetPx) {
            if (strengthPct != 1) {
               if (strengthPct != 2) {
                  gpuStrength = 0.32F;
               } else {
                  gpuStrength = 0.22F;
               }
            } else {
               gpuStrength = 0.12F;
            }
         } else {
            gpuStrength = 0.0F;
         }

         Bitmap gpu;
         if (GpuRenderer.state != ResamplerState.FAILED) {
            // The GPU route is capped at 3 seconds from now, even when the outer deadline is
            // unlimited; if the deadline has already passed, it is skipped.
            long gpuDeadline = Math.min(deadlineMs, SystemClock.uptimeMillis() + 3000L);
            if (SystemClock.uptimeMillis() < gpuDeadline) {
               // The task receives the drawable returned by CommonUtilKt.copyDrawable, not the
               // caller's drawable; a null copy skips the GPU route.
               Drawable drawable2 = CommonUtilKt.copyDrawable(drawable);
               if (drawable2 != null) {
                  try {
                     GpuResampleTask task = new GpuResampleTask();
                     task.drawable = drawable2;
                     task.sourceSize = effTarget;
                     task.targetSize = targetPx;
                     task.sharpenStrength = gpuStrength;
                     task.edgeThreshold = 0.03137255F;
                     task.deadline = gpuDeadline;
                     // The fence orders the task's field writes before the task is handed to the
                     // worker, so the worker sees the fields fully initialised.
                     VarHandle.storeStoreFence();
                     gpu = (Bitmap)GpuRenderer.worker.run(gpuDeadline, task);
                  } catch (Throwable t) {
                     // Any failure is reported to GpuRenderer.onTaskFailed, then logged to logcat
                     // and, if a module is registered, to the Xposed log at priority 6 (error).
                     // Failures while logging to Xposed are swallowed, so the method still falls
                     // through to the CPU route.
                     GpuRenderer.onTaskFailed();
                     Log.e("JaltaTix", "GpuResampler: task failed", t);

                     try {
                        XposedModule module = SettingsHub.module;
                        if (module != null) {
                           module.log(6, "JaltaTix", "GpuResampler: task failed", t);
                        }
                     } catch (Throwable ignored) {
                     }

                     gpu = null;
                  }
               } else {
                  gpu = null;
               }
            } else {
               gpu = null;
            }
         } else {
            gpu = null;
         }

         if (gpu != null) {
            return gpu;
         }
      }

      if (SystemClock.uptimeMillis() < deadlineMs) {
         int[] raster = PixelOps.rasterize(drawable, effTarget);
         // The deadline is checked again after rasterizing, because rasterization itself can use
         // up the budget.
         if (raster != null && SystemClock.uptimeMillis() < deadlineMs) {
            // Premultiply alpha before resampling
            int[] premul = new int[raster.length];
            int count = raster.length;
            for (int i = 0; i < count; i++) {
               int px = raster[i];
               int a = px >>> 24;
               // Fully transparent pixels are zeroed so their stray colour cannot bleed into
               // neighbours during resize and blur; opaque pixels pass through unchanged.
               if (a == 0) {
                  px = 0;
               } else if (a != 255) {
                  int r = (px >> 16 & 255) * a / 255;
                  int g = (px >> 8 & 255) * a / 255;
                  px = (px & 255) * a / 255 | (r << 16 | a << 24 | g << 8);
               }

               premul[i] = px;
            }

            if (effTarget < targetPx) {
               premul = PixelOps.resize(effTarget, effTarget, targetPx, targetPx, premul);
               // Once resize overruns the budget, the method returns null immediately instead of
               // producing an unsharpened bitmap.
               if (SystemClock.uptimeMillis() >= deadlineMs) {
                  return null;
               }

               if (SystemClock.uptimeMillis() < deadlineMs) {
                  float sharpAmt;
                  if (strengthPct != 1) {
                     if (strengthPct != 2) {
                        sharpAmt = 0.32F;
                     } else {
                        sharpAmt = 0.22F;
                     }
                  } else {
                     sharpAmt = 0.12F;
                  }

                  // Every branch of the table is positive, so this sharpen block always runs once
                  // its deadline check passes.
                  if (!(sharpAmt <= 0.0F)) {
                     int gridArea = targetPx * targetPx;

                     // Horizontal 3-tap blur, edges clamped
                     int[] horizontal = new int[gridArea];
                     for (int y = 0; y < targetPx; y++) {
                        int row = y * targetPx;
                        int first = premul[row];
                        // The first and last pixels of each row stand in for the missing
                        // neighbours at the left and right edges.
                        int last = premul[row + targetPx - 1];
                        for (int x = 0; x < targetPx; x++) {
                           int left = x > 0 ? premul[row + x - 1] : first;
                           int idx = row + x;
                           horizontal[idx] = PixelOps.blend3(left, premul[idx], x < targetPx - 1 ? premul[idx + 1] : last);
                        }
                     }

                     // Vertical 3-tap blur, edges clamped
                     int[] blurred = new int[gridArea];
                     for (int y = 0; y < targetPx; y++) {
                        int prow = (y > 0 ? y - 1 : 0) * targetPx;
                        int row = y * targetPx;
                        // nextY is min(y + 1, targetPx - 1), which clamps the bottom row the same
                        // way prow clamps the top row.
                        int nextY = targetPx - 1;
                        if (y < nextY) {
                           nextY = y + 1;
                        }

                        int nrow = nextY * targetPx;
                        for (int x = 0; x < targetPx; x++) {
                           int idx = row + x;
                           blurred[idx] = PixelOps.blend3(horizontal[prow + x], horizontal[idx], horizontal[nrow + x]);
                        }
                     }

                     // Unsharp mask, scaled by how far each pixel differs from its blurred value
                     int[] sharpened = new int[gridArea];
                     int total = premul.length;
                     for (int i = 0; i < total; i++) {
                        int px = premul[i];
                        int alpha = px >>> 24;
                        if (alpha == 0) {
                           sharpened[i] = 0;
                        } else {
                           int blur = blurred[i];
                           int r = px >> 16 & 255;
                           int dr = r - (blur >> 16 & 255);
                           int g = px >> 8 & 255;
                           int dg = g - (blur >> 8 & 255);
                           int b = px & 255;
                           int db = b - (blur & 255);
                           // The weight is the mean absolute channel difference (integer-divided
                           // by 3), divided by 8 and capped at 1, then multiplied by sharpAmt. For
                           // example, differences of 12, 12 and 0 give 24 / 3 = 8, then 8 / 8 =
                           // 1.0, so the full sharpAmt is used; a mean difference of 2 gives a
                           // weight of a quarter of it.
                           float blend = Math.min(1.0F, (Math.abs(dr) + Math.abs(dg) + Math.abs(db)) / 3 / 8.0F) * sharpAmt;
                           // Each channel moves away from its blurred value by diff times blend
                           // and is clamped to 0..255; alpha is kept as it was.
                           int high = alpha << 24 | PixelOps.clampChannel(dr * blend + r) << 16 | PixelOps.clampChannel(dg * blend + g) << 8;
                           sharpened[i] = PixelOps.clampChannel(blend * db + b) | high;
                        }
                     }

                     premul = sharpened;
                  }
               }
            }

            // If the deadline passes here, the method skips building a bitmap and returns null at
            // the end.
            if (SystemClock.uptimeMillis() < deadlineMs) {
               // Back to straight alpha
               int[] straight = new int[premul.length];
               int length = premul.length;
               for (int i = 0; i < length; i++) {
                  int px = premul[i];
                  int a = px >>> 24;
                  if (a != 0 && a != 255) {
                     int r = (px >> 16 & 255) * 255 / a;
                     // Sharpening can push a premultiplied channel above alpha, which would
                     // unpremultiply to more than 255, so each channel is clamped.
                     if (r > 255) {
                        r = 255;
                     }

                     int g = (px >> 8 & 255) * 255 / a;
                     if (g > 255) {
                        g = 255;
                     }

                     int b = (px & 255) * 255 / a;
                     if (b > 255) {
                        b = 255;
                     }

                     px = b | (a << 24 | r << 16 | g << 8);
                  }

                  straight[i] = px;
               }

               Bitmap result = Bitmap.createBitmap(targetPx, targetPx, Bitmap.Config.ARGB_8888);
               result.setPixels(straight, 0, targetPx, 0, 0, targetPx, targetPx);
               return result;
            }
         }
      }

      return null;
   }

   /**
    * Adaptive icons and vector drawables are returned unchanged. Anything else is checked
    * reflectively for a field named mForegroundDrawable, and its value is used when it is
    * non-null, falling back to the drawable itself.
    */
   public static Drawable unwrapDrawable(Drawable drawable) {
      Objects.checkIndex(0, 3);
      if (drawable instanceof AdaptiveIconDrawable) {
         return drawable;
      } else if (drawable instanceof VectorDrawable) {
         return drawable;
      } else {
         Drawable foreground = (Drawable)ReflectUtil.getFieldValue(drawable, "mForegroundDrawable");
         return foreground != null ? foreground : drawable;
      }
   }
}
