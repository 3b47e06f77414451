/*
 * Reruns a search after every edit of a text field by handing its captured views, items, host,
 * dialog and selection map, with the new text, to HostActivity.applySearch; only afterTextChanged
 * acts.
 */
package unnamed;

import android.app.Dialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public final class SearchTextWatcher implements TextWatcher {
   public DividerLinearLayout model;
   public ArrayList items;
   public FixedHeightScrollView adapter;
   public TextView searchField;
   public HostActivity controller;
   public Dialog dialog;
   public LinearLayout container;
   public LinkedHashMap selections;

   @Override
   public final void afterTextChanged(Editable editable) {
      DividerLinearLayout dividerLinearLayout = this.model;
      ArrayList arrayList = this.items;
      FixedHeightScrollView fixedHeightScrollView = this.adapter;
      TextView textView = this.searchField;
      HostActivity hostActivity = this.controller;
      Dialog dialog = this.dialog;
      LinearLayout linearLayout = this.container;
      LinkedHashMap linkedHashMap = this.selections;
      // A null editable becomes an empty query, so applySearch always gets a non-null string.
      String obj = editable != null ? editable.toString() : null;
      if (obj == null) {
         obj = "";
      }
      // The same objects are passed on every edit; only the query string changes.
      HostActivity.applySearch(dividerLinearLayout, arrayList, fixedHeightScrollView, textView, hostActivity, dialog, linearLayout, linkedHashMap, obj);
   }

   @Override
   public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }

   @Override
   public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
   }
}
