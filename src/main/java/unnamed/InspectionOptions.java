/*
 * Holds one inspected flag; the four-argument constructor stores it, ignores both strings, and
 * rejects a negative int through Errors.throwInvalidArgument.
 */
package unnamed;

public final class InspectionOptions {
    public boolean inspected;

    public InspectionOptions(String str, boolean z, int i, String str2) {
        this.inspected = z;
        if (i < 0) {
            Errors.throwInvalidArgument("inspected");
            throw null;
        }
    }

    public InspectionOptions() {
    }
}
