/*
 * Drives the launch flow in Robolectric. A SplashActivity hands off to SplashADActivity after one
 * second of main-looper time. The ad screen is then built from that started intent and checked
 * three ways: its countdown text, the swap from the layout's picture to a downloaded bitmap, and
 * finishing once the countdown runs out. A second ad screen, built without the intent, checks that
 * tapping the title finishes it at once.
 */
package cn.cyranor.sample.ui.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

/** Splash → ad screen (ad image from getAppStartLogo, 3-s countdown, finish at the end or on tap). */
public class SplashActivityTest extends AppTestBase {

    @Test
    public void splashHandsOnToTheAdWhichCountsDown() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // The main looper stays paused, so the splash's posted hand-off only runs once looper time
        // is advanced here.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertTrue(splash.isFinishing());
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertEquals(SplashADActivity.class.getName(), next.getComponent().getClassName());

        SplashADActivity ad = Robolectric.buildActivity(SplashADActivity.class, next).setup().get();
        ImageView image = ad.findViewById(R.id.iv_splash_ad);
        TextView title = ad.findViewById(R.id.tv_title);
        idle();
        String first = title.getText().toString();
        // Either 3 or 2 is accepted, so the check holds whether or not one tick has already
        // passed. The later check counts down from whichever value was read.
        assertTrue(first, first.matches("[23]s 后进入"));
        // the layout's picture (a resource) gives way to the server's logo
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable
                && shadowOf(image.getDrawable()).getCreatedFromResId() != R.mipmap.img_splash_top);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // One second later the number drops by one: for a first reading of "3s 后进入", '3' - '1'
        // gives 2, so "2s 后进入" is expected.
        assertEquals((first.charAt(0) - '1') + "s 后进入", title.getText().toString());
        assertFalse(ad.isFinishing());
        // The remaining two seconds use up the countdown, which finishes the ad screen.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertTrue(ad.isFinishing());

        SplashADActivity tapped = Robolectric.buildActivity(SplashADActivity.class).setup().get();
        tapped.findViewById(R.id.tv_title).performClick();
        assertTrue(tapped.isFinishing());
    }
}
