/*
 * Holds the result of resolving one member reference in final fields that the constructor sets
 * once: the outcome kind, the options used, the descriptors found and a message.
 */
package unnamed;

import java.util.List;

/** What a resolution reports: the reference's descriptor, match mode, outcome and members found. */
public final class ResolutionReport {
    public final String descriptor;
    public final int matchMode;
    public final ResolutionKind kind;
    public final InspectionOptions options;
    public final List descriptors;
    public final String message;

    public ResolutionReport(String descriptor, int matchMode, ResolutionKind kind, InspectionOptions options, List descriptors, String message) {
        this.descriptor = descriptor;
        this.matchMode = matchMode;
        this.kind = kind;
        this.options = options;
        // Keeps the caller's list reference itself, so later changes to that list show here.
        this.descriptors = descriptors;
        this.message = message;
    }
}
