/*
 * Fills in the create-live form the way a user would and checks the room saved on the test
 * backend. The cover goes through the image picker's result, the start time through a date dialog
 * followed by a time dialog, and the goods through the selection screen's extID result. Submit
 * then saves the room, starts the reminder service and finishes. SP_ID supplies the owner id.
 */
package cn.cyranor.sample.ui.app.ui;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.EditText;
import android.widget.ImageView;

import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;
import cn.cyranor.sample.ui.app.StartLiveRoomService;

import com.blankj.utilcode.util.SPUtils;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** CreateLiveRoomActivity (server side): name, cover upload, start time, goods → saveRoom → reminder service, finish. */
public class CreateLiveRoomActivityTest extends AppTestBase {

    @Test
    public void createsTheRoomOnTheBackend() throws Exception {
        SPUtils.getInstance().put("SP_ID", "3021");
        CreateLiveRoomActivity activity = Robolectric.buildActivity(CreateLiveRoomActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(activity);
        ((EditText) activity.findViewById(R.id.et_room_name)).setText("周末好物");

        ImageView cover = activity.findViewById(R.id.iv_cover);
        cover.performClick();
        // The cover tap opens the image grid; its result is supplied below with a real JPEG file
        // so the cover can decode and upload it.
        Intent pick = shadow.getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), pick.getComponent().getClassName());
        ImageItem item = new ImageItem();
        item.path = new File(app().getCacheDir(), "cover.jpg").getPath();
        try (FileOutputStream out = new FileOutputStream(item.path)) {
            Bitmap.createBitmap(64, 48, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ArrayList<ImageItem> items = new ArrayList<>();
        items.add(item);
        // The chosen items travel under extra_result_items. Waiting for the drawable makes sure
        // the cover is set before submit.
        shadow.receiveResult(pick, 1004, new Intent().putExtra("extra_result_items", items));
        idleUntil(() -> cover.getDrawable() != null);

        activity.findViewById(R.id.tv_start_time).performClick();
        idle();
        // Confirming the date dialog opens the time dialog, so idle runs before the latest dialog
        // is read again.
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2030, 0, 15);
        date.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick();
        idle();
        TimePickerDialog time = (TimePickerDialog) ShadowDialog.getLatestDialog();
        time.updateTime(20, 30);
        time.getButton(TimePickerDialog.BUTTON_POSITIVE).performClick();

        activity.findViewById(R.id.tv_goods).performClick();
        // The goods screen answers with the selected ids as a comma-separated extID string.
        shadow.receiveResult(shadow.getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("extID", "1,3"));

        // The size before submit is the index where the new room will appear in the backend's
        // list.
        int before = backend.rooms().size();
        activity.findViewById(R.id.btn_submit).performClick();
        idleUntil(activity::isFinishing);
        assertEquals(before + 1, backend.rooms().size());
        Map<String, Object> room = backend.rooms().get(before);
        // The calendar is rebuilt from the fields picked in the dialogs, in the default time zone.
        // Milliseconds left over from now are dropped by the division by 1000.
        Calendar c = Calendar.getInstance();
        c.set(2030, 0, 15, 20, 30, 0);
        assertEquals("周末好物", room.get("room_name"));
        assertEquals("3021", room.get("owner_id"));
        assertEquals(c.getTimeInMillis() / 1000, room.get("start_time"));
        assertEquals("1,3", room.get("goods_ids"));
        // The cover URL points into the backend's uploads, which shows the picked file was
        // uploaded before the room was saved.
        assertTrue(((String) room.get("cover_url")).startsWith(backend.baseUrl() + "uploads/"));
        assertEquals(StartLiveRoomService.class.getName(),
                shadowOf(app()).getNextStartedService().getComponent().getClassName());
    }
}
