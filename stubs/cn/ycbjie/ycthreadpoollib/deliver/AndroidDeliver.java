// Stand-in for the YCThreadPool library's AndroidDeliver: an Executor posting to the main Looper.
package cn.ycbjie.ycthreadpoollib.deliver;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class AndroidDeliver implements Executor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void execute(Runnable runnable) {
        handler.post(runnable);
    }
}
