/*
 * Value type pairing a package name with a duration in milliseconds. equals and hashCode use both
 * fields and need packageName to be non-null, while toString prints null as text.
 */
package unnamed;

public final class StartingTask {
    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (!(obj instanceof StartingTask)) {
                return false;
            }
            StartingTask startingTask = (StartingTask) obj;
            if (!this.packageName.equals(startingTask.packageName) || this.durationMs != startingTask.durationMs) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.durationMs) + (this.packageName.hashCode() * 31);
    }

    @Override
    public final String toString() {
        return "StartingTask(packageName=" + this.packageName + ", durationMs=" + this.durationMs + ")";
    }

    public String packageName;
    public long durationMs;
}
