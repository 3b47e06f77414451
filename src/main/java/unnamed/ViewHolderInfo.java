/*
 * Mutable pair of a view and its index.
 */
package unnamed;

import android.view.View;

public final class ViewHolderInfo
{
  public View view;
  public int index;
  
  public ViewHolderInfo() {}
}
