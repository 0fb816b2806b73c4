/*
 * Opens PhotoActivity with a local JPEG path in the extUrl extra and waits for the image view to
 * receive a bitmap.
 */
package cn.cyranor.sample.ui.app.ui;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.Robolectric;

/** PhotoActivity shows the image named by "extUrl". */
public class PhotoActivityTest extends AppTestBase {

    @Test
    public void showsTheImageOfExtUrl() throws Exception {
        File file = new File(app().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        Intent intent = new Intent(app(), PhotoActivity.class).putExtra("extUrl", file.getPath());
        PhotoActivity activity = Robolectric.buildActivity(PhotoActivity.class, intent).setup().get();
        ImageView image = activity.findViewById(R.id.iv_splash);
        idleUntil(() -> image.getDrawable() instanceof BitmapDrawable);
        Bitmap shown = ((BitmapDrawable) image.getDrawable()).getBitmap();
        // Cross products are compared instead of sizes, so the check still holds if the loader
        // scales the 40 by 30 image. Any 4:3 bitmap, such as 80 by 60, gives 40 times 60 = 30
        // times 80 = 2400.
        assertEquals(40 * shown.getHeight(), 30 * shown.getWidth());
    }
}
