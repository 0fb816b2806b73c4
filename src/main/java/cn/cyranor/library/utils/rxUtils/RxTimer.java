/*
 * Shared singleton that runs a callback once, after a delay, on the Android main thread through an
 * RxJava timer.
 */
package cn.cyranor.library.utils.rxUtils;

import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

/* 延时在主线程执行 */
public class RxTimer {

    private static final RxTimer INSTANCE = new RxTimer();

    public static RxTimer getInstance() {
        return INSTANCE;
    }

    public void timer(long milliseconds, RxAction action) {
        // The timer emits the single value 0, which reaches the action as number.
        Observable.timer(milliseconds, TimeUnit.MILLISECONDS, AndroidSchedulers.mainThread())
                .subscribe(action::action);
    }

    public interface RxAction {
        void action(long number);
    }
}
