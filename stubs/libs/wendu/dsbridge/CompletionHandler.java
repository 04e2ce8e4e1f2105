// Stand-in for DSBridge's CompletionHandler: the page's callback of an asynchronous JavaScript call.
package wendu.dsbridge;

public interface CompletionHandler<T> {

    /** Returns the value to the page's callback, which is then removed. */
    void complete(T retValue);
}
