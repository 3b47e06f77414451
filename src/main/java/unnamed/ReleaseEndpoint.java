/*
 * Named URL pair. Both timeouts are fixed at 8000 ms and are not stored as fields; they appear
 * only in hashCode and toString.
 */
package unnamed;

public final class ReleaseEndpoint {
    public String name;
    public String url;

    public ReleaseEndpoint(String name, String url) {
        this.name = name;
        this.url = url;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ReleaseEndpoint)) {
            return false;
        }
        ReleaseEndpoint releaseEndpoint = (ReleaseEndpoint) obj;
        // name and url must be non-null on this side, or equals throws NullPointerException.
        if (!this.name.equals(releaseEndpoint.name) || !this.url.equals(releaseEndpoint.url)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Chains name and url by 31, then mixes in the constant 8000 twice, matching the two
        // timeouts that toString prints. Equal names and urls therefore always give equal hashes.
        return Integer.hashCode(8000) + ObjectUtils.hashIntCombine(8000, (this.url.hashCode() + (this.name.hashCode() * 31)) * 31, 31);
    }

    @Override
    public final String toString() {
        String str = this.name;
        String str2 = this.url;
        StringBuilder sb = new StringBuilder("ReleaseEndpoint(name=");
        sb.append(str);
        sb.append(", url=");
        sb.append(str2);
        sb.append(", connectTimeoutMs=8000, readTimeoutMs=8000)");
        return sb.toString();
    }
}
