package unnamed;

import java.util.Objects;

/**
 * Which background mode is active, the mode to roll back to (kind), the mode still pending
 * validation (content, null when none), the renderer version it was validated with, and the id of
 * the activation attempt.
 */
public final class ActivationState {
    public static final ActivationState DEFAULT = new ActivationState(FontEntry.MATERIAL_YOU, FontEntry.MATERIAL_YOU, null, 0, null);
    public static final ActivationState EMPTY = DEFAULT;

    public final FontEntry mode;
    public final FontEntry kind;
    public final FontEntry content;
    public final int version;
    public final String attemptId;

    public ActivationState(FontEntry mode, FontEntry kind, FontEntry content, int version, String attemptId) {
        this.mode = mode;
        this.kind = kind;
        this.content = content;
        this.version = version;
        this.attemptId = attemptId;
    }

    /** An attempt id is non-blank and at most 128 characters long. */
    public static boolean isValidAttemptId(String attemptId) {
        return attemptId != null && attemptId.length() <= 128 && !attemptId.trim().isEmpty();
    }

    /** Liquid is in use and nothing is pending. */
    public boolean isActive() {
        return this.mode == FontEntry.LIQUID && this.content == null;
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof ActivationState)) {
            return false;
        }
        ActivationState other = (ActivationState) obj;
        return this.mode == other.mode && this.kind == other.kind && this.content == other.content
                && this.version == other.version && Objects.equals(this.attemptId, other.attemptId);
    }

    @Override
    public int hashCode() {
        return Objects.hash(this.mode, this.kind, this.content, this.version, this.attemptId);
    }
}
