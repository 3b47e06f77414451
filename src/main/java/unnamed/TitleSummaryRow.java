/*
 * Settings-style row. The left side stacks a title and an optional summary and takes the remaining
 * width; the right side holds an end-aligned value text. Text colors come from the host activity's
 * themer color scheme at construction, and sizes are converted from dp through the host activity.
 */
package unnamed;

import android.graphics.Typeface;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

public class TitleSummaryRow extends LinearLayout {
   public final TextView title;
   public final TextView summary;
   public final TextView value;

   public TitleSummaryRow(HostActivity hostActivity, String titleText, String summaryText) {
      super(hostActivity);
      TextView textView = new TextView(hostActivity);
      textView.setText(titleText);
      textView.setTextSize(16.0f);
      MaterialThemer themer = hostActivity.themer;
      textView.setTextColor(themer.getColorScheme().primaryText);
      // Weight 600 is semi-bold; this Typeface.create overload with a weight argument exists from
      // API 28.
      textView.setTypeface(Typeface.create(Typeface.DEFAULT, 600, false));
      this.title = textView;

      TextView textView2 = new TextView(hostActivity);
      textView2.setText(summaryText);
      textView2.setTextSize(13.0f);
      textView2.setTextColor(themer.getColorScheme().secondaryText);
      // 8 is View.GONE and 0 is View.VISIBLE, so a null or blank summary takes no space in the
      // column.
      textView2.setVisibility(summaryText == null || StringUtils.isBlank(summaryText) ? 8 : 0);
      int i = hostActivity.dp(3);
      textView2.setPadding(0, i, 0, 0);
      int i3 = hostActivity.dp(2);
      // Adds 2 dp of extra spacing between lines, with a multiplier of 1.
      textView2.setLineSpacing(i3, 1.0f);
      this.summary = textView2;

      TextView textView3 = new TextView(hostActivity);
      textView3.setTextSize(13.0f);
      textView3.setTextColor(themer.getColorScheme().secondaryText);
      i = hostActivity.dp(128);
      textView3.setMaxWidth(i);
      // 8388613 is Gravity.END, so the value aligns to the end side in right-to-left layouts too.
      textView3.setGravity(8388613);
      // Shows at most two lines within 128 dp, cut with an ellipsis at the end.
      textView3.setMaxLines(2);
      textView3.setEllipsize(TextUtils.TruncateAt.END);
      i = hostActivity.dp(12);
      textView3.setPadding(i, 0, 0, 0);
      this.value = textView3;

      // 0 is horizontal orientation and 16 is Gravity.CENTER_VERTICAL.
      setOrientation(0);
      setGravity(16);
      i = hostActivity.dp(64);
      setMinimumHeight(i);
      i = hostActivity.dp(18);
      int top = hostActivity.dp(14);
      int end = hostActivity.dp(16);
      int bottom = hostActivity.dp(14);
      setPaddingRelative(i, top, end, bottom);

      LinearLayout linearLayout = new LinearLayout(hostActivity);
      // 1 is vertical orientation.
      linearLayout.setOrientation(1);
      linearLayout.addView(this.title);
      linearLayout.addView(this.summary);

      // Width 0 with weight 1 lets the text column fill whatever the value view leaves; -2 is
      // WRAP_CONTENT.
      LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(0, -2, 1.0F);
      addView(linearLayout, layoutParams);
      addView(this.value, new LinearLayout.LayoutParams(-2, -2));
   }

    public final TextView getSummaryView() {
        return this.summary;
    }

    public final TextView getTitleView() {
        return this.title;
    }

    public final TextView getValueView() {
        return this.value;
    }
}
