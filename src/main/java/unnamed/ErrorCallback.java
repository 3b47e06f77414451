/*
 * Callback with a success signal and an error signal carrying a numeric code and message.
 */
package unnamed;

public interface ErrorCallback {

    void onSuccess();

    void onError(int code, Object message);
}
