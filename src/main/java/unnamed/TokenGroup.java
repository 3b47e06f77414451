package unnamed;

import java.util.List;

import kotlinx.serialization.MissingFieldException;

/**
 * Required fields were missing while decoding the type with serialName.
 */
public final class TokenGroup extends MissingFieldException {
    public final String serialName;

    public TokenGroup(String message, Throwable cause, List missingFields, String serialName) {
        super(missingFields, message, cause);
        this.serialName = serialName;
    }
}
