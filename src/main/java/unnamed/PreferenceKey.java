/*
 * Pairs a name with a default value; equals and hashCode use only the name, so two keys with the
 * same name but different defaults are equal.
 */
package unnamed;

public final class PreferenceKey {
  public String name;
  public Object defaultValue;

  @Override
  public final boolean equals(Object obj) {
    return obj instanceof PreferenceKey && this.name.equals(((PreferenceKey) obj).name);
  }

  @Override
  public final int hashCode() {
    return this.name.hashCode();
  }

  @Override
  public final String toString() {
    return "PreferenceKey(name=\'" + this.name + "\', default=" + this.defaultValue + ")";
  }
}
