/*
 * Callback pair to which ProgressObserver forwards each emitted value and any error.
 */
package cn.cyranor.library.http;

public interface ObserverResponseListener<T> {

    void onNext(T t);

    void onError(Throwable e);
}
