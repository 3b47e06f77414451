package unnamed;

import java.util.List;

import kotlinx.serialization.SerializationException;

/**
 * Required fields were missing while decoding the type with serialName (the role of kotlinx's
 * MissingFieldException, which is final).
 */
public final class TokenGroup extends SerializationException {
    public final List missingFields;
    public final String serialName;

    public TokenGroup(String message, Throwable cause, List missingFields, String serialName) {
        super(message, cause);
        this.missingFields = missingFields;
        this.serialName = serialName;
    }
}
