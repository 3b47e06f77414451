package unnamed;

/** A date or time outside the representable range (kotlinx-datetime DateTimeArithmeticException). */
public class DateTimeException extends RuntimeException {
    public DateTimeException(String message) {
        super(message);
    }
}
