/*
 * Value pair of a channel handle and a manual flag. Equality compares the handle by reference (!=)
 * rather than by equals, and then compares the flag.
 */
package unnamed;

public final class ChannelRequest {
    public ChannelHandle channel;
    public boolean manual;

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof ChannelRequest)) {
            return false;
        }
        ChannelRequest channelRequest = (ChannelRequest) obj;
        if (this.channel != channelRequest.channel || this.manual != channelRequest.manual) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Handles that are identical always share a hashCode, so this stays consistent with the
        // identity check in equals. A null channel throws NullPointerException.
        return Boolean.hashCode(this.manual) + (this.channel.hashCode() * 31);
    }

    @Override
    public final String toString() {
        ChannelHandle channelHandle = this.channel;
        boolean z = this.manual;
        StringBuilder sb = new StringBuilder();
        sb.append("Request(channel=");
        sb.append(channelHandle);
        sb.append(", manual=");
        sb.append(z);
        sb.append(")");
        return sb.toString();
    }
}
