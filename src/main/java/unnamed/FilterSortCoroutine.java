/*
 * Coroutine body that filters a list of AppEntry items by a search query and returns them sorted.
 * An entry matches on an empty query, on its label or package name containing the query ignoring
 * case, or on its transliterated label with spaces stripped. Sorting uses either a collator-backed
 * key comparator or a chain that combines sort keys, a selected-first rule and the collator.
 * invoke builds a fresh instance through create and runs its body straight through.
 */
package unnamed;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.Unit;
import android.icu.text.Transliterator;

import java.lang.invoke.VarHandle;
import java.text.Collator;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Set;

public final class FilterSortCoroutine extends SuspendLambda implements BinaryInvoker {
   public final List items;
   public final boolean useCollator;
   public final String query;
   public final Set sortKeys;
   public final boolean includeHidden;
   public final Set hiddenSet;

   public FilterSortCoroutine(List list, boolean z, String str, Set set, boolean z2, Set set2, Continuation continuation2) {
      // Arity 2 matches invoke's two arguments, the scope and the continuation.
      super(2, continuation2);
      this.items = list;
      this.useCollator = z;
      this.query = str;
      this.sortKeys = set;
      this.includeHidden = z2;
      this.hiddenSet = set2;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      CoroutineSingletons suspendState = CoroutineSingletons.COROUTINE_SUSPENDED;
      CoreUtils.throwIfWrapped(result);
      // The body never suspends, so one call filters, sorts and returns the list; a default-locale
      // Collator is obtained on every run.
      Collator collator = Collator.getInstance(Locale.getDefault());
      List collection = this.items;
      String str = this.query;
      ArrayList arrayList = new ArrayList();
      for (Object obj9 : (Iterable) collection) {
         AppEntry appEntry = (AppEntry) obj9;
         // For example, the query "cam" keeps an entry labelled "Camera" through the
         // case-insensitive label check.
         if (StringUtils.isEmpty(str) || StringUtils.containsIgnoreCase(appEntry.label, str, true) || StringUtils.containsIgnoreCase(appEntry.packageName, str, true)) {
            arrayList.add(obj9);
         } else {
            // Also match against the transliterated label with spaces removed.
            TransliteratorHolder lock = TransliteratorHolder.LOCK;
            String str2 = appEntry.label;
            String str3;
            // The shared Transliterator from TransliteratorHolder is used only while holding its
            // lock, so concurrent runs take turns.
            synchronized (lock) {
               String transliterated = ((Transliterator) TransliteratorHolder.TRANSLITERATOR.getValue()).transliterate(str2);
               // getClass throws NullPointerException if transliterate returned null.
               transliterated.getClass();
               str3 = StringMatcher.replace(transliterated, " ", "");
            }
            if (StringUtils.containsIgnoreCase(str3, str, true)) {
               arrayList.add(obj9);
            }
         }
      }
      Comparator delegate2;
      if (this.useCollator) {
         ObjectUtils.checkNotNull(collator);
         KeyComparator keyComparator = new KeyComparator((byte) 0);
         keyComparator.source = collator;
         // Each fence orders the comparator's field writes before the object is handed on.
         VarHandle.storeStoreFence();
         delegate2 = keyComparator;
      } else {
         Set<Object> set = this.sortKeys;
         KeyComparator keyComparator1 = new KeyComparator((byte) 1);
         keyComparator1.source = set;
         VarHandle.storeStoreFence();
         SelectedFirstComparator selectedFirstComparator = new SelectedFirstComparator();
         selectedFirstComparator.delegate = keyComparator1;
         // includeHidden and hiddenSet become the selected-first settings wrapped around the
         // sort-key comparator, and SelectionComparator then pairs that with the collator.
         selectedFirstComparator.prioritizeSelected = this.includeHidden;
         selectedFirstComparator.selectedKeys = this.hiddenSet;
         VarHandle.storeStoreFence();
         ObjectUtils.checkNotNull(collator);
         SelectionComparator selectionComparator = new SelectionComparator((byte) 0);
         selectionComparator.primary = selectedFirstComparator;
         selectionComparator.collator = collator;
         VarHandle.storeStoreFence();
         delegate2 = selectionComparator;
      }
      // Only entries that passed the filter reach the sort.
      return CollectionUtils.sortList(arrayList, delegate2);
   }

   @Override
   public final Object invoke(Object obj, Object obj2) {
      CoroutineScope scope = (CoroutineScope) obj;
      return ((FilterSortCoroutine) create(scope, (Continuation) obj2)).invokeSuspend(Unit.INSTANCE);
   }

   @Override
   public final Continuation create(Object obj, Continuation continuation) {
      // The scope argument is ignored; all six captured values are copied into the new instance.
      return new FilterSortCoroutine(this.items, this.useCollator, this.query, this.sortKeys, this.includeHidden, this.hiddenSet, continuation);
   }
}
