// Stand-in for DSBridge's CompletionHandler (not served by any registry).
package wendu.dsbridge;

public interface CompletionHandler<T> {
    void complete(T retValue);

    void complete();

    void setProgressData(T value);
}
