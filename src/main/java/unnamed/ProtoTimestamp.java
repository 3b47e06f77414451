/*
 * Converts a seconds-plus-nanos pair into an Instant. It throws when the seconds alone fall
 * outside Instant's range, and clamps when the nanosecond carry pushes the sum past it.
 */
package unnamed;

public final class ProtoTimestamp implements TimestampLike {
    public long seconds;
    public int nanos;

    @Override
    public final Instant toInstant() {
        long epochSeconds = this.seconds;
        if (epochSeconds < Instant.MIN.seconds || epochSeconds > Instant.MAX.seconds) {
            throw new DateTimeException("The parsed date is outside the range representable by Instant (Unix epoch second " + this.seconds + ")");
        }
        long nanoAdjustment = this.nanos;
        // Floor division of the nanosecond adjustment into whole seconds
        long divFloor = nanoAdjustment / 1000000000L;
        // The signs differ only when nanos is negative; a non-exact quotient is then lowered by
        // one, so nanos -1 gives divFloor -1.
        if ((nanoAdjustment ^ 1000000000L) < 0L && divFloor * 1000000000L != nanoAdjustment) {
            divFloor += -1L;
        }
        long totalSeconds = epochSeconds + divFloor;
        if ((epochSeconds ^ totalSeconds) < 0L && (divFloor ^ epochSeconds) >= 0L) {
            // The addition overflowed: clamp to the nearest bound
            if (epochSeconds > 0L) {
                return Instant.MAX;
            }
            return Instant.MIN;
        }
        // Sums beyond these fixed bounds clamp to MIN or MAX instead of throwing.
        if (totalSeconds < -31557014167219200L) {
            return Instant.MIN;
        }
        if (totalSeconds > 31556889864403199L) {
            return Instant.MAX;
        }
        // Floor modulo keeps the nanosecond part non-negative
        long nanoRemainder = nanoAdjustment % 1000000000L;
        // A negative remainder gains one second of nanos, so seconds 10 with nanos -1 becomes 9
        // seconds and 999999999 nanos.
        return new Instant(totalSeconds, (int) (nanoRemainder + (((nanoRemainder ^ 1000000000L) & (-nanoRemainder | nanoRemainder)) >> 63 & 1000000000L)));
    }
}
