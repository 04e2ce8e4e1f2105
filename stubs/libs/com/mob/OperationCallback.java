// Stand-in for MobSDK's OperationCallback (sharing/sign-in service base): the reply to an operation.
package com.mob;

public interface OperationCallback<T> {
    void onComplete(T data);
}
