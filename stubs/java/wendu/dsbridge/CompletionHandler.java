/** Stand-in for the DSBridge library (not served): hands a native result back to the page's callback. */
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T value);
}
