package cn.cyranor.sample.ui.web.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;

import cn.cyranor.sample.AppTestBase;

import com.ycbjie.ycupdatelib.UpdateFragment;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;

/** The update check: storage granted → 5 s later getNewestVersion; a newer version shows the update dialog. */
public class WebCommonActivityTest extends AppTestBase {

    @After
    public void restoreSettings() {
        backend.setSetting("version", "101");
        backend.setSetting("force", 0);
    }

    /** Starts the shell and lets the 5-s timer fire; the update dialog, once it shows. */
    private UpdateFragment updateCheck(long waitMs) throws InterruptedException {
        grantAll();
        WebCommonActivity activity = Robolectric.buildActivity(WebCommonActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        long end = System.currentTimeMillis() + waitMs;
        UpdateFragment f = null;
        while (f == null && System.currentTimeMillis() < end) {
            idle();
            Thread.sleep(20);
            f = (UpdateFragment) activity.getSupportFragmentManager().findFragmentByTag(UpdateFragment.TAG);
        }
        return f;
    }

    @Test
    public void newerVersionShowsTheUpdateDialog() throws InterruptedException {
        backend.setSetting("version", "102");
        backend.setSetting("force", 1);
        UpdateFragment f = updateCheck(10000);
        Bundle args = f.requireArguments();
        assertTrue(args.getBoolean("force"));
        assertFalse(f.isCancelable());
        assertEquals("http://127.0.0.1:8082/uploads/app-release.apk", args.getString("url"));
        assertEquals("1. 修复已知问题\n2. 优化直播体验", args.getString("desc"));
        assertTrue(f.getDialog().isShowing());

        // the same version as installed (101): no dialog (the answer comes in well within 2 s)
        backend.setSetting("version", "101");
        assertNull(updateCheck(2000));
    }
}
