package unnamed;

import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

/** Reads and writes the stored appearance (ActivationState) as skin preferences, schema version 9. */
public final class SkinPreferenceCodec {
    public static final int VERSION = 9;
    public static final Set knownKeys = new LinkedHashSet<>(Arrays.asList("schema_version", "selected_skin",
            "last_known_good_skin", "pending_skin", "liquid_renderer_version", "activation_attempt_id"));

    /** The stored values of a state; a null value removes its key. */
    public static Map encode(ActivationState state) {
        LinkedHashMap values = new LinkedHashMap();
        values.put("schema_version", VERSION);
        values.put("selected_skin", state.mode.name());
        values.put("last_known_good_skin", state.kind.name());
        values.put("pending_skin", state.content != null ? state.content.name() : null);
        values.put("liquid_renderer_version", state.version);
        values.put("activation_attempt_id", state.attemptId);
        return values;
    }

    /**
     * An empty store asks for the defaults to be written; a value of the wrong type or an unknown
     * skin gives the defaults with TYPE_MISMATCH.
     */
    public static SkinDecodeResult decode(Map values) {
        if (values.isEmpty()) {
            return new SkinDecodeResult(ActivationState.DEFAULT, true, ConfigIssue.MISSING);
        }
        try {
            Object version = values.get("liquid_renderer_version");
            ActivationState state = new ActivationState(skin(values.get("selected_skin")),
                    skin(values.get("last_known_good_skin")),
                    values.get("pending_skin") != null ? skin(values.get("pending_skin")) : null,
                    version != null ? (Integer) version : 0, (String) values.get("activation_attempt_id"));
            return new SkinDecodeResult(state, false, null);
        } catch (ClassCastException | IllegalArgumentException | NullPointerException e) {
            return new SkinDecodeResult(ActivationState.DEFAULT, true, ConfigIssue.TYPE_MISMATCH);
        }
    }

    private static FontEntry skin(Object name) {
        return FontEntry.valueOf((String) name);
    }
}
