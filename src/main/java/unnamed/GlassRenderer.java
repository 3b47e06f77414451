/*
 * Fills a path on a backdrop bitmap with a "glass" paint whose shader samples a scaled copy of a
 * source bitmap. When that copy cannot be made, the source draws itself into the area instead.
 * prepareBackdrop builds and caches the copy for each source and size, and drawGlass uses it.
 * updateState records what the frame did, and reuseLastResult lets the next consecutive frame
 * return the stored status when the backdrop pixels still match the snapshot taken by
 * drawSnapshot. compareRegions checks bitmaps region by region with two pools of scratch bitmaps,
 * and reset drops every cache.
 */
package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Shader;

import java.util.ArrayList;
import java.util.Arrays;

public final class GlassRenderer {
    public Paint glassPaint;
    public BackdropSource backdropSource;
    public BackdropSource lastBackdrop;
    public BackdropSource lastSource;
    public boolean lastFlag;
    public boolean lastLiquid;
    public CaptureStatus lastResult;
    public FloatBounds blurStrategy;
    public boolean hasSnapshot;
    public Bitmap snapshotBitmap;
    public Paint snapshotPaint;
    public Canvas snapshotCanvas;
    public ArrayList bitmapPoolA;
    public ArrayList bitmapPoolB;
    public boolean glassVisible;
    public Bitmap backdropBitmap;
    public Canvas scratchCanvas;
    public Rect srcRect;
    public Rect dstRect;
    public Canvas backdropCanvas;
    public Rect backdropRect;
    public Rect clipRect;
    public Path cachedPath;
    public Path clipPath;
    public Matrix matrix;
    public float alpha;
    public long frameId;
    public float[] previousValues;
    public int previousCount;
    public float[] frameValues;
    public int frameCount;
    public boolean valuesUnchanged;


    /**
     * Returns true at once when the cached copy has the requested size and comes from this same,
     * still open, source. Otherwise it resets all cached state and draws the source into a new
     * ARGB_8888 bitmap of width×height. That bitmap becomes a CLAMP shader on glassPaint. Any
     * throwable resets again and yields false.
     */
    public final boolean prepareBackdrop(BackdropSource backdropSource, int width, int height){
       Rect rect=backdropRect;
       Bitmap bitmap2=backdropBitmap;
       if(bitmap2!=null&&!bitmap2.isRecycled()&&bitmap2.getWidth()==width&&bitmap2.getHeight()==height&&this.backdropSource==backdropSource&&!backdropSource.isClosed){
         return true;
       }
       // reset also clears the snapshot and both pools, so a change of size or source also ends
       // frame reuse.
       reset();
       if(width<=0||height<=0||backdropSource.isClosed){
         return false;
       }
       Object result;
       try{
         Bitmap bitmap3=Bitmap.createBitmap(width,height,Bitmap.Config.ARGB_8888);
         Canvas canvas=new Canvas(bitmap3);
         rect.set(0,0,width,height);
         Paint paint=backdropSource.paint;
         // Throwing inside the try goes through the catch below, so a source closed at this point
         // ends as false with the state reset.
         if(backdropSource.isClosed){
            throw new IllegalStateException("Liquid backdrop source is closed");
         }
         // coerceIn(255, 0, 255) is 255, so the source is drawn fully opaque into the copy.
         paint.setAlpha(NumberUtils.coerceIn(255,0,255));
         canvas.drawBitmap(backdropSource.sourceBitmap,(Rect)null,rect,paint);
         bitmap3.prepareToDraw();
         BitmapShader bitmapShader=new BitmapShader(bitmap3,Shader.TileMode.CLAMP,Shader.TileMode.CLAMP);
         this.backdropBitmap=bitmap3;
         this.backdropSource=backdropSource;
         glassPaint.setShader(bitmapShader);
         result=Boolean.TRUE;
       }catch(Throwable th){
         result=CoreUtils.wrapThrowable(th);
       }
       // Only the catch branch stores a wrapped throwable, so the TRUE path passes through
       // unchanged.
       if(ResultUnwrapper.exceptionOrNull(result)!=null){
         reset();
         result=Boolean.FALSE;
       }
       return (Boolean)result;
     }
   
     /**
      * Reallocates snapshotBitmap only when its size differs from the source. hasSnapshot is
      * cleared here, and only updateState sets it again.
      */
     public final void drawSnapshot(BackdropSource src){
       Canvas canvas=snapshotCanvas;
       hasSnapshot=false;
       Bitmap b=src.sourceBitmap;
       Bitmap snapshotbitmap=snapshotBitmap;
       if(snapshotbitmap==null||snapshotbitmap.getWidth()!=b.getWidth()||snapshotbitmap.getHeight()!=b.getHeight()){
         snapshotbitmap=Bitmap.createBitmap(b.getWidth(),b.getHeight(),Bitmap.Config.ARGB_8888);
         snapshotBitmap=snapshotbitmap;
       }
       canvas.setBitmap(snapshotbitmap);
       try{
         canvas.drawBitmap(b,0.0F,0.0F,snapshotPaint);
       }finally{
         canvas.setBitmap(null);
       }
   }
   

   /**
    * Scales the srcRect area of source into the dstRect area of target. Callers must set both
    * rects first, as compareRegions does.
    */
   public final void copyBitmap(Bitmap source, Bitmap target){
      Canvas canvas=scratchCanvas;
      canvas.setBitmap(target);
    try{
          canvas.drawBitmap(source,srcRect,dstRect,snapshotPaint);
     }finally{
          canvas.setBitmap(null);
     }
   }
   
   /**
    * A negative frameCount turns recording off. A full array doubles, so length 4 holding 4 values
    * becomes 8.
    */
   public final void appendFloat(float value){
      int i=frameCount;
      if(i<0){
        return;
      }
      if(i==frameValues.length){
        frameValues=Arrays.copyOf(frameValues,frameValues.length*2);
      }
      frameValues[frameCount++]=value;
    }
   
    public final void updateFrameState(boolean flag){
       appendFloat(flag?1.0F:0.0F);
       int count=frameCount;
       // A negative count never counts as unchanged. Raw-bit comparison treats 0.0 and -0.0 as
       // different and identical NaNs as equal.
       boolean unchanged=count>=0&&count==previousCount;
       for(int i=0;unchanged&&i<frameCount;i++){
          unchanged=Float.floatToRawIntBits(frameValues[i])==Float.floatToRawIntBits(previousValues[i]);
       }
       valuesUnchanged=unchanged;
    }
   
    /**
     * Returns false when size or config differ, or at the first region whose pixels differ.
     * Regions with a width or height of zero or less are skipped and use no pool slot.
     */
    public final boolean compareRegions(Bitmap expected, Bitmap actual, int[] regions){
      if(expected.getWidth()!=actual.getWidth()||expected.getHeight()!=actual.getHeight()||expected.getConfig()!=actual.getConfig()){
        return false;
      }
      int i2=0;
    int point2=0;
      // regions holds left, top, right, bottom quadruples
      while(true){
        int i3=point2+3;
        // A trailing group of fewer than four ints ends the scan, so regions of length 6 compares
        // only the first quadruple.
        if(i3>=regions.length){
          return true;
        }else{
          int i4=regions[point2];
          int i5=regions[point2+1];
          // For {10, 20, 50, 60} the width and height are both 40. Area (10,20)-(50,60) is copied
          // into a 40×40 pooled bitmap at (0,0).
          int i6=regions[point2+2]-i4;
          int i7=regions[i3]-i5;
          point2+=4;
          if(i6>0&&i7>0){
            Bitmap pool=obtainBitmap(bitmapPoolA,i2,i6,i7,expected.getConfig());
            Bitmap pool2=obtainBitmap(bitmapPoolB,i2,i6,i7,expected.getConfig());
            // The counter advances only for compared regions, so pool slot n holds the nth
            // non-empty region and is reused across calls while its size still matches.
            i2++;
            srcRect.set(i4,i5,i4+i6,i5+i7);
            dstRect.set(0,0,i6,i7);
            copyBitmap(expected,pool);
            copyBitmap(actual,pool2);
            if(!pool.sameAs(pool2)){
              return false;
            }
          }
        }
       }
   }

    /**
     * Returns the stored lastResult only when all of these hold: a snapshot exists, liquid is set,
     * frameId is exactly one past the recorded frame, and no argument source is closed. In
     * addition, the second argument must be the object stored as lastBackdrop, the fourth the one
     * stored as lastSource, flag must match, and the backdrop pixels must equal the snapshot. On a
     * match it advances this.frameId so consecutive frames can keep reusing; otherwise it returns
     * null.
     */
    public final CaptureStatus reuseLastResult(long frameId, BackdropSource backdrop, BackdropSource source, BackdropSource snapshotSource, boolean flag, boolean liquid){
      Bitmap snapshot=snapshotBitmap;
      if(hasSnapshot&&snapshot!=null&&snapshotSource!=null&&liquid&&frameId==this.frameId+1L&&!backdrop.isClosed&&!source.isClosed&&!snapshotSource.isClosed&&lastBackdrop==source&&lastSource==snapshotSource&&lastFlag==flag){
        Bitmap bitmap=backdrop.sourceBitmap;
        // With flag set, the previous frame must have drawn glass and the cached copy must still
        // fit this backdrop size and source.
        if(flag){
          if(!lastLiquid){
            return null;
          }
          int width=bitmap.getWidth();
          int height=bitmap.getHeight();
          Bitmap current=backdropBitmap;
          if(current==null||current.isRecycled()||current.getWidth()!=width||current.getHeight()!=height||backdropSource!=source||source.isClosed){
            return null;
          }
        }
        if(bitmap.sameAs(snapshot)){
          this.frameId=frameId;
          return lastResult;
        }
      }
      return null;
    }
   
    /**
     * Returns FAILED if either source is closed and NO_GLASS_VISIBLE when visible is false,
     * leaving the backdrop untouched. Otherwise both branches draw and return SUPPRESSED.
     * glassVisible is cleared first so any early return records that no glass was drawn.
     */
    public final CaptureStatus drawGlass(BackdropSource backdrop, BackdropSource source, Path path, boolean visible){
       Paint paint=glassPaint;
      glassVisible=false;
      if(backdrop.isClosed||source.isClosed){
         return CaptureStatus.FAILED;
      }
      if(!visible){
        return CaptureStatus.NO_GLASS_VISIBLE;
      }
      Bitmap backdrop2=backdrop.sourceBitmap;
      // clipRect spans the whole backdrop bitmap and bounds the fallback draw.
      clipRect.set(0,0,backdrop2.getWidth(),backdrop2.getHeight());Canvas canvas=backdropCanvas;canvas.setBitmap(backdrop2);
      try{
      if(prepareBackdrop(source,backdrop2.getWidth(),backdrop2.getHeight())){
     paint.setAlpha(255);
     canvas.drawPath(path,paint);
     glassVisible=true;
      }else{
         source.drawInto(canvas,path,clipRect);
      }return CaptureStatus.SUPPRESSED;
      }finally{
         // Detaches the canvas even on failure so it does not keep the backdrop bitmap attached.
         canvas.setBitmap(null);
      }
     }
    
    /**
     * lastLiquid copies glassVisible from the latest drawGlass, so this must run after it. A
     * FAILED status, a missing snapshot bitmap, a null source or liquid being false all block
     * reuse on the next frame.
     */
    public final void updateState(long frameId,BackdropSource backdrop,BackdropSource source,boolean flag,CaptureStatus captureStatus,boolean liquid){
      hasSnapshot=snapshotBitmap!=null&&source!=null&&liquid&&captureStatus!=CaptureStatus.FAILED;
      this.frameId=frameId;
      lastBackdrop=backdrop;
      lastSource=source;
      lastFlag=flag;
      lastLiquid=glassVisible;
      lastResult=captureStatus;
   }
      
/**
 * Reuses the bitmap at index i when it is exactly i2×i3. Otherwise it creates one (ARGB_8888 when
 * config is null) and replaces slot i, or appends it. The append lands at i only when i equals the
 * size, which compareRegions keeps by filling slots in order.
 */
public static Bitmap obtainBitmap(ArrayList e,int i,int i2,int i3,Bitmap.Config config){
  Bitmap bitmap=(Bitmap)CollectionUtils.getOrNull(e,i);
  if(bitmap==null||bitmap.getWidth()!=i2||bitmap.getHeight()!=i3){
    bitmap=Bitmap.createBitmap(i2,i3,config==null?Bitmap.Config.ARGB_8888:config);
    if(i<e.size()){
      e.set(i,bitmap);
    }else{
      e.add(bitmap);
    }
  }
  return bitmap;
}
     /**
      * New pool lists release the old scratch bitmaps. frameId and lastResult are left as they
      * are.
      */
     public final void reset(){
    hasSnapshot=false;
    lastBackdrop=null;
    lastSource=null;
    snapshotBitmap=null;
    bitmapPoolA=new ArrayList();
    bitmapPoolB=new ArrayList();
    glassPaint.setShader((Shader)null);
    backdropSource=null;
    backdropBitmap=null;
   }
   
}
