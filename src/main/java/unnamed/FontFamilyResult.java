package unnamed;

import java.util.List;

/** The fonts a provider returned for each query, or providerNotFound when it could not be found. */
public final class FontFamilyResult {
    public boolean providerNotFound;
    public List results;
}
