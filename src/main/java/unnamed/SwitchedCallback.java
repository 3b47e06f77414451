/*
 * Single Transform that picks one of fourteen callback bodies by the kind byte, with any unlisted
 * kind taking the last one. Each body casts captured and extra to the two objects it needs and p0
 * to its argument. The casts fail with ClassCastException when the fields don't match the kind.
 * The bodies cancel a posted task, thank a license entry and open its URL, decide splash-window
 * behaviour in a hook, save a slider value, set up a class search, fade two views, and theme a
 * dialog view. Others save scroll or flag state into a Bundle, open an activity target, retint
 * controls, or switch settings pages. The last delivers queued frame work. Every body except the
 * dialog one returns Unit.INSTANCE.
 */
package unnamed;

import kotlin.math.MathKt;
import kotlin.Unit;
import android.app.Dialog;
import android.content.res.ColorStateList;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.JaltaTix.xposedmodule.R;

import java.lang.invoke.VarHandle;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import org.luckypray.dexkit.query.FindClass;

public final class SwitchedCallback implements Transform {
   public final byte kind;
   public Object captured;
   public Object extra;
   public SwitchedCallback(byte kind){
      this.kind=kind;
   }
   @Override
   public final Object invoke(Object p0){
      switch(this.kind){
         case 0:{
            final MainThreadHandler g=(MainThreadHandler)this.captured;
            final DispatchTask3 w=(DispatchTask3)this.extra;
            // Removes all pending posts of this task from the handler, so it will not run unless
            // posted again.
            g.handler.removeCallbacks(w);
            return Unit.INSTANCE;
         }
         case 1:{
            final SettingsBuilder r=(SettingsBuilder)this.captured;
            final LicenseEntry s=(LicenseEntry)this.extra;
            HostActivity host=r.host;
            // The toast is the thanks_to string formatted with the entry name, shown before the
            // entry's URL is opened.
            QueueNodeBase.showToastOnMain(host,r.getString(R.string.thanks_to,new Object[]{s.name}));
            r.openUrl(s.url);
            return Unit.INSTANCE;
         }
         case 2:{
            final ModuleService t=(ModuleService)this.captured;
            final HookRegistry u=(HookRegistry)this.extra;
            final HookChainState state=(HookChainState)p0;
            Object thisObject=state.chain.getThisObject();
            // The package name is read by reflection from the hooked object's packageName field.
            String s=(String)ReflectUtil.getFieldValue(thisObject,"packageName");
            boolean disable=(Boolean)RemoteSettings.getValue(SplashPreferenceKeys.disableSplashScreen);
            // Logging happens only while the settings hub is initialized and last updated no more
            // than 86,400,000 ms (24 hours) ago.
            if(SettingsHub.initialized&&System.currentTimeMillis()-SettingsHub.lastUpdateTime<=86400000L){
               SettingsHub.logMessage(4,"JaltaTix","[Android] showStartingWindow():"+(disable?"":" not")+" disable "+s+" splash screen",null);
            }
            if(disable){
               // With disableSplashScreen on, the hook result is set to null and none of the force
               // checks run.
               state.setResult(null);
            }else{
               // && binds tighter than ||, so force holds when forceEnableSplashScreen is on. It
               // also holds when forceShowSplashScreen is on, the package is listed, and either
               // reduceSplashScreen is off or t returns TRUE for the hooked object. With
               // forceEnable off, forceShow on, the package listed, reduce on and t null, force is
               // false.
               boolean force=(Boolean)RemoteSettings.getValue(SplashPreferenceKeys.forceEnableSplashScreen)
                  ||(Boolean)RemoteSettings.getValue(SplashPreferenceKeys.forceShowSplashScreen)
                  &&CollectionUtils.contains((Iterable)RemoteSettings.getValue(PrefKeys.forceShowSplashList),s)
                  &&(!(Boolean)RemoteSettings.getValue(SplashPreferenceKeys.reduceSplashScreen)
                  ||(t!=null&&ObjectUtils.areEqual(t.invoke(state.chain.getThisObject()),Boolean.TRUE)));
               // Sub-hook 3 is set to FALSE only when u has no executable and force holds.
               if(u.executable==null&&force){
                  state.createSubHook(3).set(Boolean.FALSE);
                  if(SettingsHub.initialized&&System.currentTimeMillis()-SettingsHub.lastUpdateTime<=86400000L){
                     SettingsHub.logMessage(4,"JaltaTix",ObjectUtils.concatThreeStrings("[Android] showStartingWindow(): force processRunning=false for ",s," (inlined type decision)"),null);
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 3:{
            final SettingsBuilder v=(SettingsBuilder)this.captured;
            final Slider w=(Slider)this.extra;
            Integer integer=(Integer)p0;
            // A null value or a failed save changes nothing. Only after a successful save is the
            // slider updated, with false passed, and the builder's actions run.
            if(integer!=null&&v.saveValue(DevSettingsKeys.devIconRoundCorner,integer)){
               w.applyValue(integer.intValue(),false);
               v.runActions();
            }
            return Unit.INSTANCE;
         }
         case 4:{
            final String[] packages=(String[])this.captured;
            final Transform matcher=(Transform)this.extra;
            FindClass findClass=(FindClass)p0;
            // An empty array leaves the search scope as it was. Otherwise a copy is passed as the
            // package list.
            if(packages.length!=0){
               findClass.searchPackages(Arrays.copyOf(packages,packages.length));
            }
            org.luckypray.dexkit.query.matchers.ClassMatcher classMatcher=new org.luckypray.dexkit.query.matchers.ClassMatcher();
            // The caller's matcher fills a fresh ClassMatcher before it is attached to the query.
            matcher.invoke(classMatcher);
            findClass.matcher(classMatcher);
            return Unit.INSTANCE;
         }
         case 5:{
            final View k=(View)this.captured;
            final View l=(View)this.extra;
            float floatValue=(Float)p0;
            if(k!=null){
               k.setAlpha(floatValue);
            }
            if(l!=null){
               // k takes the raw value as alpha. For l, the clamped value is mapped from [0.995,
               // 1] onto [0, 1], then one minus its smoothstep 3t²−2t³ becomes the alpha. A value
               // of 0.9975 gives t≈0.5 and alpha 0.5, any value up to 0.995 gives 1, and 1 gives
               // 0.
               float floatValue2=NumberUtils.coerceIn((NumberUtils.coerceIn(floatValue,0.0f,1.0f)-0.995f)/0.004999995f,0.0f,1.0f);
               l.setAlpha(1.0f-(3.0f-2.0f*floatValue2)*(floatValue2*floatValue2));
            }
            return Unit.INSTANCE;
         }
         case 6:{
            final DialogHost presenter=(DialogHost)this.captured;
            final Dialog dialog=(Dialog)this.extra;
            View view=(View)p0;
            MaterialThemer themer=presenter.themer;
            TaskDispatcher dispatcher=new TaskDispatcher((byte)8);
            dispatcher.target=dialog;
            dispatcher.container=presenter;
            // The fence keeps the writes of target and container ordered before the dispatcher is
            // handed to renderInto.
            VarHandle.storeStoreFence();
            return themer.renderInto(view,dispatcher);
         }
         case 7:{
            final String key=(String)this.captured;
            final TouchScrollView scrollView=(TouchScrollView)this.extra;
            Bundle bundle=(Bundle)p0;
            // Stores the view's current vertical scroll offset under the captured key.
            bundle.putInt(key,scrollView.getScrollY());
            return Unit.INSTANCE;
         }
         case 8:{
            final SettingsBuilder m=(SettingsBuilder)this.captured;
            final ActivityTarget n=(ActivityTarget)this.extra;
            TitleSummaryRow row=(TitleSummaryRow)p0;
            HostActivity host=m.host;
            host.openTarget(n,row,row.getTitleView());
            return Unit.INSTANCE;
         }
         case 9:{
            final String key=(String)this.captured;
            final BooleanBox box=(BooleanBox)this.extra;
            Bundle bundle=(Bundle)p0;
            bundle.putBoolean(key,box.value);
            return Unit.INSTANCE;
         }
         case 10:{
            final SegmentedControl c=(SegmentedControl)this.captured;
            final ColorScheme d=(ColorScheme)this.extra;
            float floatValue=(Float)p0;
            int n=d.shade;
            ColorScheme e=c.style;
            ColorStateList[] array=c.tintColors;
            // A disabled control ignores progress updates entirely.
            if(c.disabled)
               return Unit.INSTANCE;
            // Progress is clamped and quantized to steps of 1/32, so 0.5 gives key 16. A repeat of
            // the last key returns early, so small changes within one step cost nothing.
            int roundFloatToInt=MathKt.roundToInt(NumberUtils.coerceIn(floatValue,0.0f,1.0f)*32.0f);
            if(roundFloatToInt==c.lastTintKey)
               return Unit.INSTANCE;
            c.lastTintKey=roundFloatToInt;
            float n2=roundFloatToInt/32.0f;
            int adjustColorContrast=ColorBlend.adjustColorContrast(e.primary,n2,0.6f);
            int adjustColorContrast2=ColorBlend.adjustColorContrast(e.secondary,n2,0.3f);
            // Tint slot i takes fraction i/32 between the primary colour and the secondary colour,
            // each contrast-adjusted by n2 (by 0.6 and 0.3).
            for(int i=0,length=array.length;i<length;++i){
               array[i]=ColorStateList.valueOf(ColorUtils.interpolate(i/32.0f,adjustColorContrast,adjustColorContrast2));
            }
            int[] segmentTints=c.segmentTints;
            ArrayUtils.fill(segmentTints,-1);
            PrismState prism=c.prism;
            if(prism!=null){
               // The prism takes the last slot's default colour. Its fill uses that colour only
               // when it has no shaderHolder, and the control is then redrawn.
               ColorStateList colorStateList=array[array.length-1];
               int defaultColor=colorStateList.getDefaultColor();
               prism.tint=defaultColor;
               prism.fillPaint.setColor(prism.shaderHolder==null?defaultColor:-1);
               prism.strokePaint.setColor(defaultColor);
               c.invalidate();
            }
            // Shadow alpha is 0.55 × n2 × 255 rounded, so n2 = 0.5 gives 70. Key 0 clears the
            // shadow; any other key sets a radius of 3 × density.
            int g=MathKt.roundToInt(0.55f*n2*255.0f);
            int color=ColorUtils.withAlpha(n,g);
            Iterator iterator=c.labels.iterator();
            while(iterator.hasNext()){
               TextView textView=(TextView)iterator.next();
               if(roundFloatToInt==0){
                  textView.setShadowLayer(0.0f,0.0f,0.0f,0);
               }else{
                  float n3=3.0f;
                  float density=c.density;
                  textView.setShadowLayer(n3*density,0.0f,0.0f,color);
               }
            }
            // State is applied once, after every tint and shadow has been updated.
            c.applyState(false);
            return Unit.INSTANCE;
         }
         case 11:{
            final ColorScheme v=(ColorScheme)this.captured;
            final LinearLayout w=(LinearLayout)this.extra;
            final float floatValue=(Float)p0;
            final int n=v.foreground;
            // Text colour and image tint use the same contrast-adjusted foreground. Children that
            // are null, or neither TextView nor ImageView, are skipped.
            final int adjustColorContrast=ColorBlend.adjustColorContrast(n,floatValue,0.6F);
            final ColorStateList valueOf=ColorStateList.valueOf(ColorBlend.adjustColorContrast(n,floatValue,0.6F));
            final int childCount=w.getChildCount();
            for(int i=0;i<childCount;i++){
               final View child=w.getChildAt(i);
               Objects.checkIndex(0,3);
               if(child!=null){
                  if(child instanceof TextView){
                     ((TextView)child).setTextColor(adjustColorContrast);
                  }
                  else if(child instanceof ImageView){
                     ((ImageView)child).setImageTintList(valueOf);
                  }
               }
            }
            return Unit.INSTANCE;
         }
         case 12:{
            final HostActivity activity=(HostActivity)this.captured;
            final SegmentedControl control=(SegmentedControl)this.extra;
            final int page=(Integer)p0;
            activity.onPageChanged(page);
            final kotlinx.coroutines.flow.MutableStateFlow holder=activity.getViewModel().pageState;
            final List settingsPageOrder=PageRegistry.pages;
            // The page index selects from PageRegistry.pages, so an index outside that list throws
            // here before any view changes.
            holder.setValue(settingsPageOrder.get(page));
            final View[] pageViews=activity.frames.toArray(new View[0]);
            // elementOrNull returns null for an old index with no frame, so nothing is hidden in
            // that case.
            final View previous=(View)ArrayUtils.elementOrNull(activity.page,pageViews);
            if(previous!=null){
               previous.setVisibility(View.GONE);
            }
            // The new index is stored before the control and refresh run, so both see the new
            // page.
            activity.page=page;
            control.setSelectedPage(page);
            activity.refresh();
            final String string=activity.getString(((SectionGroup)settingsPageOrder.get(page)).titleRes);
            final TextView titleView=activity.titleView;
            if(titleView!=null){
               titleView.setText(string);
            }
            return Unit.INSTANCE;
         }
         default:{
            final FrameScheduler x1=(FrameScheduler)this.captured;
            final Object y=this.extra;
            x1.owner.invoke();
            // isScheduling means the callback fired while a frame was still being requested, which
            // is rejected.
            if(x1.isScheduling){
               Errors.throwIllegalState("UiFrameDriver must not invoke a requested callback synchronously");
               return null;
            }
            // Only the token of the current request, while ACTIVE, triggers delivery. A stale
            // callback falls through to Unit.
            if(x1.pendingToken==y&&x1.state==ScheduleState.ACTIVE){
               x1.pendingToken=null;
               x1.frameCallback=null;
               kotlin.jvm.functions.Function0 clock=x1.clock;
               // isClosing blocks re-entry. It is set before delivery and cleared in finally.
               if(x1.isClosing){
                  Errors.throwIllegalState("Nested frame delivery is not supported");
                  return null;
               }
               x1.isClosing=true;
               // Pending work moves into the delivery fields, and fresh pending containers are
               // created, so work added during delivery waits for the next frame.
               LinkedHashMap map=x1.keyedEntries=x1.pendingKeys;
               x1.retryQueue=x1.pendingQueue;
               Iterable iterable=map.keySet();
               ArrayList arrayList=new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable,10));
               Iterator iterator=iterable.iterator();
               while(iterator.hasNext()){
                  arrayList.add(iterator.next());
               }
               // Keys already in activeQueue keep that order and new keys follow in insertion
               // order. Active [B, A, X] with pending {A, C, B} gives orderQueue [B, A, C].
               List keys=CollectionUtils.toList(new LinkedHashSet(arrayList));
               ArrayList arrayList2=new ArrayList();
               Iterator iterator2=x1.activeQueue.iterator();
               while(iterator2.hasNext()){
                  Object next=iterator2.next();
                  if(keys.contains(next)){
                     arrayList2.add(next);
                  }
               }
               ArrayList arrayList3=new ArrayList();
               Iterator iterator3=keys.iterator();
               while(iterator3.hasNext()){
                  Object next2=iterator3.next();
                  if(!arrayList2.contains(next2)){
                     arrayList3.add(next2);
                  }
               }
               ArrayList merged=CollectionUtils.plus(arrayList2,arrayList3);
               x1.orderQueue=new ArrayDeque(merged);
               x1.activeQueue.clear();
               x1.pendingKeys=new LinkedHashMap();
               x1.pendingQueue=new ArrayDeque();
               long start=((Number)clock.invoke()).longValue();
               int delivered=0;
               try{
                  // Deliver until the scheduler leaves ACTIVE, 64 entries ran or the time budget is spent.
                  while(x1.state==ScheduleState.ACTIVE&&delivered<64&&((Number)clock.invoke()).longValue()-start<2000000L){
                     Map entries=x1.keyedEntries;
                     boolean empty=entries.isEmpty();
                     ArrayDeque queue=x1.retryQueue;
                     boolean empty1=queue.isEmpty();
                     if(empty&&empty1){
                        break;
                     }
                     // Keyed work runs when the retry queue is empty or it is the keyed turn.
                     // keyedTurn flips to the opposite of what ran, so with both non-empty, keyed
                     // work runs on every other pass.
                     boolean keyed=!empty&&(empty1||x1.keyedTurn);
                     x1.keyedTurn=!keyed;
                     if(keyed){
                        x1.runKeyed();
                        delivered++;
                        continue;
                     }
                     if(x1.retryQueue.getFirst()==null){
                        throw null;
                     }
                     throw new ClassCastException();
                  }
               }finally{
                  // While ACTIVE or PAUSED, undelivered keys are merged back: keys queued during
                  // delivery join the leftovers, and the result becomes pendingKeys. activeQueue
                  // is rebuilt in orderQueue order with new keys last, and retryQueue with
                  // pendingQueue appended becomes pendingQueue. In other states the leftover work
                  // is dropped.
                  ScheduleState b2=x1.state;
                  if(b2==ScheduleState.ACTIVE||b2==ScheduleState.PAUSED){
                     LinkedHashMap entries=x1.keyedEntries;
                     Iterator iterator4=x1.pendingKeys.entrySet().iterator();
                     while(iterator4.hasNext()){
                        Map.Entry next4=(Map.Entry)iterator4.next();
                        Object key=next4.getKey();
                        Object value=next4.getValue();
                        if(value==null){
                           entries.put(key,null);
                        }else{
                           Errors.throwClassCast();
                           return null;
                        }
                     }
                     x1.pendingKeys=entries;
                     Iterable iterable2=entries.keySet();
                     ArrayList arrayList4=new ArrayList(CollectionUtils.collectionSizeOrDefault(iterable2,10));
                     Iterator iterator5=iterable2.iterator();
                     while(iterator5.hasNext()){
                        arrayList4.add(iterator5.next());
                     }
                     List keys2=CollectionUtils.toList(new LinkedHashSet(arrayList4));
                     ArrayDeque arrayDeque2=x1.orderQueue;
                     ArrayList arrayList5=new ArrayList();
                     Iterator iterator6=arrayDeque2.iterator();
                     while(iterator6.hasNext()){
                        Object next6=iterator6.next();
                        if(keys2.contains(next6)){
                           arrayList5.add(next6);
                        }
                     }
                     ArrayList arrayList6=new ArrayList();
                     Iterator iterator7=keys2.iterator();
                     while(iterator7.hasNext()){
                        Object next7=iterator7.next();
                        if(!arrayList5.contains(next7)){
                           arrayList6.add(next7);
                        }
                     }
                     ArrayList merged2=CollectionUtils.plus(arrayList5,arrayList6);
                     x1.activeQueue=new ArrayDeque(merged2);
                     ArrayDeque arrayDeque3=x1.retryQueue;
                     arrayDeque3.addAll(x1.pendingQueue);
                     x1.pendingQueue=arrayDeque3;
                  }
                  // The cleanup and the next scheduleFrame run on every exit, including when
                  // delivery throws.
                  x1.keyedEntries=null;
                  x1.retryQueue=null;
                  x1.orderQueue=null;
                  x1.isClosing=false;
                  x1.scheduleFrame();
               }
            }
            return Unit.INSTANCE;
         }
      }
   }
}
