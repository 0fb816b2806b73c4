package cn.cyranor.sample.ui.app.ui;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.base.imageloader.GlideUtil;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.constant.Constant;
import cn.cyranor.library.http.ExceptionUtils;
import cn.cyranor.library.http.ObserverResponseListener;
import cn.cyranor.library.http.ProgressObserver;
import cn.cyranor.library.http.RetrofitWrapper;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.sample.R;
import cn.cyranor.sample.api.RequestAPI;
import cn.cyranor.sample.ui.app.StartLiveRoomService;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;
import cn.cyranor.sample.ui.app.beans.UploadFileBean;

import com.blankj.utilcode.util.GsonUtils;
import com.blankj.utilcode.util.SPUtils;
import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.compress.CompressImageUtil;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * 创建直播间：名称、封面（上传）、开播时间、商品 → saveRoom → 开播提醒服务
 */
public class CreateLiveRoomActivity extends BaseActivity {
    public static final int REQUEST_CODE_COVER = 100;
    public static final int REQUEST_CODE_GOODS = 101;

    private EditText etRoomName;
    private ImageView ivCover;
    private TextView tvStartTime;
    private TextView tvGoods;

    private String coverUrl = "";
    /* 开播时间，秒；0 = 未选 */
    private long startTime;
    /* 逗号连接的商品ID */
    private String goodsIds = "";

    @Override
    public int getContentView() {
        return R.layout.activity_create_live_room;
    }

    @Override
    public void initView() {
        // 没有 _ViewBinding 类，自己找控件
        etRoomName = findViewById(R.id.et_room_name);
        ivCover = findViewById(R.id.iv_cover);
        tvStartTime = findViewById(R.id.tv_start_time);
        tvGoods = findViewById(R.id.tv_goods);
        ivCover.setOnClickListener(v -> {
            ImagePicker.getInstance().setMultiMode(false);
            startActivityForResult(new Intent(this, ImageGridActivity.class), REQUEST_CODE_COVER);
        });
        tvStartTime.setOnClickListener(v -> pickStartTime());
        tvGoods.setOnClickListener(v ->
                startActivityForResult(new Intent(this, SelectShopActivity.class), REQUEST_CODE_GOODS));
        findViewById(R.id.btn_submit).setOnClickListener(v -> submit());
    }

    @Override
    public void initData() {
        initToolbar((Toolbar) findViewById(R.id.toolbar), "创建直播间");
    }

    /**
     * 先选日期再选时间
     */
    private void pickStartTime() {
        Calendar c = Calendar.getInstance();
        new DatePickerDialog(this, (dp, y, m, d) -> {
            c.set(y, m, d);
            new TimePickerDialog(this, (tp, h, min) -> {
                c.set(Calendar.HOUR_OF_DAY, h);
                c.set(Calendar.MINUTE, min);
                c.set(Calendar.SECOND, 0);
                startTime = c.getTimeInMillis() / 1000;
                tvStartTime.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(c.getTime()));
            }, c.get(Calendar.HOUR_OF_DAY), c.get(Calendar.MINUTE), true).show();
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (data == null) {
            return;
        }
        if (requestCode == REQUEST_CODE_COVER && resultCode == ImagePicker.RESULT_CODE_ITEMS) {
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null && images.size() > 0) {
                resetImage(images.get(0).path);
            }
        } else if (requestCode == REQUEST_CODE_GOODS && resultCode == Activity.RESULT_OK) {
            goodsIds = data.getStringExtra("extID");
            if (goodsIds == null) {
                goodsIds = "";
            }
            int n = goodsIds.isEmpty() ? 0 : goodsIds.split(",").length;
            tvGoods.setText("已选" + n + "件商品");
        }
    }

    /**
     * 压缩后上传（同 WebCommonFragment）
     */
    private void resetImage(String uploadSrc) {
        CompressConfig config = new CompressConfig.Builder()
                .setMaxSize(2 * 1024 * 1024)
                .setMaxPixel(1024)
                .create();
        new CompressImageUtil(this, config).compress(uploadSrc, new CompressImageUtil.CompressListener() {
            @Override
            public void onCompressSuccess(String images) {
                requestUploadFile(new File(images));
            }

            @Override
            public void onCompressFailed(String images, String msg) {
                requestUploadFile(new File(images));
            }
        });
    }

    private void requestUploadFile(File file) {
        List<MultipartBody.Part> parts = Collections.singletonList(MultipartBody.Part.createFormData("file",
                file.getName(), RequestBody.create(MediaType.parse("image/jpeg"), file)));
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestUploadFile(parts)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(mContext, true, true, new ObserverResponseListener<UploadFileBean>() {
                    @Override
                    public void onNext(UploadFileBean bean) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            coverUrl = bean.getData().getUrl();
                            GlideUtil.loadImage(mContext, coverUrl, ivCover);
                        } else {
                            SnackBarUtils.showSnackBar(CreateLiveRoomActivity.this, bean.getMsg(), 0xFFF44336);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }

    private void submit() {
        String roomName = etRoomName.getText().toString().trim();
        if (roomName.isEmpty()) {
            SnackBarUtils.showSnackBar(this, "请填写直播间名称");
            return;
        }
        if (TextUtils.isEmpty(coverUrl)) {
            SnackBarUtils.showSnackBar(this, "请选择直播间封面");
            return;
        }
        if (startTime == 0) {
            SnackBarUtils.showSnackBar(this, "请选择开播时间");
            return;
        }
        if (goodsIds.isEmpty()) {
            SnackBarUtils.showSnackBar(this, "请选择直播商品");
            return;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("user_id", SPUtils.getInstance().getString(Constant.SP_ID, ""));
        map.put("owner_name", SPUtils.getInstance().getString(Constant.SP_NAME, ""));
        map.put("owner_avatar", SPUtils.getInstance().getString(Constant.SP_AVATAR, ""));
        map.put("room_name", roomName);
        map.put("cover_url", coverUrl);
        map.put("start_time", startTime);
        map.put("goods_ids", goodsIds);
        RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class)
                .requestCreateLiveRoom(map)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(mContext, true, true, new ObserverResponseListener<CreateRoomBean>() {
                    @Override
                    public void onNext(CreateRoomBean bean) {
                        if (bean.getCode() == 1 && bean.getData() != null) {
                            // 开播提醒：到 start_time 时发事件 19
                            StartLiveRoomService.start(mContext);
                            StartLiveRoomService.startTime(mContext, GsonUtils.toJson(bean));
                            finish();
                        } else {
                            SnackBarUtils.showSnackBar(CreateLiveRoomActivity.this, bean.getMsg(), 0xFFF44336);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ExceptionUtils.handleException(e);
                    }
                }));
    }
}
