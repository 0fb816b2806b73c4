/*
 * Drives the goods picker. The list fills from the backend, a keyword search narrows it, taps tick
 * rows, and submit returns the ticked ids as the result. Cancel, and a screen opened with no
 * active network, are each checked on a fresh activity.
 */
package cn.cyranor.sample.ui.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;

import org.junit.Test;
import org.robolectric.Robolectric;

/** SelectShopActivity: goods from getGoodsList, tap ticks, submit returns "extID"; cancel; offline snackbar. */
public class SelectShopActivityTest extends AppTestBase {

    @Test
    public void ticksGoodsAndReturnsTheirIds() {
        SelectShopActivity activity = Robolectric.buildActivity(SelectShopActivity.class, new Intent()).setup().get();
        RecyclerView list = activity.findViewById(R.id.rv_list);
        // The unfiltered list holds six goods on the test backend.
        idleUntil(() -> list.getAdapter().getItemCount() == 6);
        ((EditText) activity.findViewById(R.id.et_key)).setText("纯棉 ");
        // requestShopList reloads with the typed keyword, which on this backend leaves two goods.
        activity.requestShopList();
        // Also waits for both rows to be attached, since the taps go to the child views.
        idleUntil(() -> list.getAdapter().getItemCount() == 2 && list.getChildCount() == 2);
        list.getChildAt(0).performClick();
        list.getChildAt(1).performClick();
        idle();
        ImageView tick = list.getChildAt(1).findViewById(R.id.iv_select);
        // The tick is checked through the resource its drawable was created from.
        assertEquals(R.mipmap.ic_select_ok, shadowOf(tick.getDrawable()).getCreatedFromResId());
        activity.findViewById(R.id.tv_submit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // The ids of both ticked rows come back joined by a comma, and the result is OK.
        assertEquals("1,5", shadowOf(activity).getResultIntent().getStringExtra("extID"));
        assertTrue(activity.isFinishing());

        SelectShopActivity cancelled = Robolectric.buildActivity(SelectShopActivity.class).setup().get();
        cancelled.findViewById(R.id.tv_cancel).performClick();
        assertTrue(cancelled.isFinishing());

        // With no active network the screen shows the offline snackbar; its layout is the text's
        // grandparent, whose background is 0xFFF44336.
        shadowOf(app().getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        SelectShopActivity offline = Robolectric.buildActivity(SelectShopActivity.class).setup().get();
        idle();
        TextView text = offline.findViewById(com.google.android.material.R.id.snackbar_text);
        assertEquals(app().getString(R.string.net_work_offline), text.getText().toString());
        View bar = (View) text.getParent().getParent();
        assertEquals(0xFFF44336, ((ColorDrawable) bar.getBackground()).getColor());
    }
}
