package unnamed;

import java.util.List;

/**
 * Combines List with IntArrayBase and adds no members of its own.
 */
public abstract interface ObservableList
  extends List, IntArrayBase
{}
