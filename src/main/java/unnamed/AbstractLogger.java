package unnamed;

/**
 * Marks a binding whose failures are logged (WindowInsetsHandler writes them to the "DemoLogger"
 * tag when one is present).
 */
public abstract class AbstractLogger {
}
