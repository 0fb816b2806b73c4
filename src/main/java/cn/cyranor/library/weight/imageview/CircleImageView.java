/*
 * ImageView that clips its normal drawing to the largest circle centred in the view, reusing one
 * Path per instance.
 */
package cn.cyranor.library.weight.imageview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/* 圆形 ImageView：绘制时裁成圆 */
public class CircleImageView extends AppCompatImageView {

    private final Path path = new Path();

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float w = getWidth();
        float h = getHeight();
        // Rebuilt on every draw so size changes are picked up; a 200x100 view, for example, clips
        // to a circle of radius 50 at (100, 50).
        path.reset();
        path.addCircle(w / 2, h / 2, Math.min(w, h) / 2, Path.Direction.CW);
        // save/restore confines the clip to the image drawing, so later canvas use is unaffected.
        canvas.save();
        canvas.clipPath(path);
        super.onDraw(canvas);
        canvas.restore();
    }
}
