/*
 * A value object that records two restart flags. The second flag is a nullable Boolean, so null is
 * a third state, distinct from true and false, in both equality and hashing.
 */
package unnamed;

public final class PendingRestarts {
  public boolean systemUi;
  public Boolean android;

  @Override
public final boolean equals(final Object other) {
      if (this == other) {
          return true;
      }

      if (!(other instanceof PendingRestarts)) {
          return false;
      }

      PendingRestarts state = (PendingRestarts) other;
      if (systemUi != state.systemUi) {
          return false;
      }
      // Objects.equals treats two nulls as equal, and treats null as unequal to either Boolean
      // value.
      if (!java.util.Objects.equals(android, state.android)) {
          return false;
      }

      return true;
  }

  @Override
public final int hashCode() {
      int result = Boolean.hashCode(systemUi);
      // A null flag hashes to 0, which keeps the hash consistent with the equality rule.
      result = 31 * result + (android == null ? 0 : android.hashCode());
      return result;
  }

  @Override
public final String toString() {
      return "RestartState(systemUI=" + systemUi + ", android=" + android + ")";
  }
}
