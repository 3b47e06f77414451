package unnamed;

import java.util.List;

/**
 * A member lookup's result: its outcome and members (HookMembers as found, BindingHandle bindings
 * once committed to a scope), with the inspection options and message, and the report of a
 * committed result.
 */
public final class LookupResult {
    public final Object status;
    public final List members;
    public final Object options;
    public final Object message;
    public final ResolutionReport report;

    public LookupResult(ResolutionKind status, List members, InspectionOptions options, String message) {
        this.status = status;
        this.members = members;
        this.options = options;
        this.message = message;
        this.report = null;
    }

    public LookupResult(ResolutionKind status, List members, ResolutionReport report) {
        this.status = status;
        this.members = members;
        this.options = report.options;
        this.message = report.message;
        this.report = report;
    }
}
