/*
 * Plain mutable holder with public fields and no logic; unassigned fields keep Java defaults of
 * false, 0 and null.
 */
package unnamed;

public final class SettingsHolder {
    public boolean active;
    public boolean visible;
    public int level;
    public ConfigData config;
}
