package unnamed;

import java.util.Comparator;
import java.util.Set;

// Helper class to handle the selected-first sorting...
public final class SelectedFirstComparator implements Comparator {
  public Set selectedKeys;
  public boolean prioritizeSelected;
  public KeyComparator delegate;

  @Override
  public final int compare(Object o1, Object o2) {
    Set selected = this.selectedKeys;
    boolean isSelected = this.prioritizeSelected;
    KeyComparator comparator = this.delegate;

    // The delegate's order always wins; selection only breaks its ties.
    int result = comparator.compare(o1, o2);
    if (result != 0) {
      // If they are different, no need to proceed
      return result;
    }

    // Otherwise, they are the same sort weight, so we apply
    // the selected checker
    AppEntry entryB = (AppEntry) o2;
    // Selection counts only when prioritizeSelected is set; otherwise ties compare as 0.
    boolean selectedB = isSelected && selected.contains(entryB.packageName);
    AppEntry entryA = (AppEntry) o1;
    boolean selectedA = isSelected && selected.contains(entryA.packageName);
    // Arguments are swapped so a selected entry sorts before an unselected one.
    return Boolean.compare(selectedB, selectedA);
  }
}
