package unnamed;

import java.util.AbstractCollection;
import java.util.Collection;

public abstract class CollectionUtils3
  extends ListUtils2
{
  /**
   * A Collection goes through a single addAll; any other iterable is added element by element.
   */
  public static final void addAllTo(Iterable source, AbstractCollection target) {
    if ((source instanceof Collection)) {
      target.addAll((Collection)source);
      return;
    }
    
    for (Object obj : source) {
      target.add(obj);
    }
  }
}
