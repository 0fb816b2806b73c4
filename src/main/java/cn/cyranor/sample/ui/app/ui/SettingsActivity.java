/*
 * Settings screen whose clicks all arrive at onViewClicked. One item asks to clear the image
 * cache, another shows a placeholder snackbar, and both the exit and change buttons open the same
 * logout confirmation. Each action runs behind a CustomDialogFragment confirm dialog, and only its
 * OK listener does the work. Logging out clears shared preferences, resets the login flags,
 * navigates to the login route, posts a logout event and finishes this activity. A call dialog is
 * also built, gated on a CALL_PHONE permission request.
 */
package cn.cyranor.sample.ui.app.ui;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import butterknife.BindView;
import butterknife.OnClick;

import cn.cyranor.library.arouter.ARouterUtils;
import cn.cyranor.library.base.config.AppConfig;
import cn.cyranor.library.base.mvp.BaseActivity;
import cn.cyranor.library.eventbus.EventBusUtils;
import cn.cyranor.library.utils.DataCleanManager;
import cn.cyranor.library.utils.FileUtils;
import cn.cyranor.library.utils.SnackBarUtils;
import cn.cyranor.library.weight.imageview.CircleImageView;
import cn.cyranor.sample.R;

import com.allen.library.SuperTextView;
import com.baixiaohu.permission.imp.OnPermissionsResult;
import com.blankj.utilcode.util.SPUtils;
import com.pedaily.yc.ycdialoglib.dialogFragment.CustomDialogFragment;

import java.util.List;

public class SettingsActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.iv_avator)
    CircleImageView ivAvator;
    @BindView(R.id.item_1)
    SuperTextView item1;
    @BindView(R.id.item_2)
    SuperTextView item2;
    @BindView(R.id.bindDevice_stv)
    SuperTextView bindDeviceStv;



    @Override
    public int getContentView() {
        return R.layout.activity_settings;
    }

    @Override
    public void initView() {
        ARouterUtils.injectActivity(SettingsActivity.this);
    }

    @Override
    public void initData() {
        initToolbar(toolbar,"设置");
    }

    @OnClick({R.id.item_1, R.id.item_2, R.id.btn_exit,R.id.btn_change,R.id.bindDevice_stv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.item_1:
                clean();
                break;
            case R.id.item_2:
                SnackBarUtils.showSnackBar(this,"功能研发中",0xFF4CAF50);
                break;
            case R.id.btn_exit:
                exit();
                break;
            // The change button reuses the exit flow, so switching account also goes through the
            // logout confirmation and full logout.
            case R.id.btn_change:
                exit();
                break;
        }
    }

    /**
     * ----------逻辑处理---------
     */

    /**
     * 退出账号
     */
    private void exit(){
        // Cancel or a tap outside only dismisses the dialog; exitHandler runs solely from the OK
        // listener.
        CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("提示")
                .setContent("是否立即退出当前账号？")
                .setDimAmount(0.2f)
                .setTag("dialog")
                .setCancelOutside(true)
                .setCancelContent("取消")
                .setOkContent("确定")
                .setCancelListener(v -> CustomDialogFragment.dismissDialogFragment())
                .setOkListener(v -> {
                    // exitHandler runs first and ends by finishing the activity; the shared dialog
                    // is dismissed afterwards.
                    exitHandler();
                    CustomDialogFragment.dismissDialogFragment();
                })
                .show();
    }

    /**
     * 退出处理
     */
    private void exitHandler(){

        // 清除缓存
        SPUtils.getInstance().clear();
        // 重置配置
        AppConfig.INSTANCE.setLogin(false);
        // Both login flags are reset after preferences are wiped, so no stored login state remains
        // for the next screen.
        AppConfig.INSTANCE.setLoginAndUserInfo(false);
        // 跳转到登录页
        ARouterUtils.navigationGroup("/ROUTER_MAIN/MainActivity", "GROUP_ROUTER_COMMON_LOGIN");
        // 登出
        EventBusUtils.sendMessageEvent(3, "ok");

        // Finishing comes last, after the login route is started and the logout event is posted,
        // so this screen leaves the back stack.
        finish();
    }

    /**
     * 拨打电话
     * @param tel   电话
     */
    private void displayPhoneDialog(String tel){
        // The call dialog is built only in onAllow. onNoAllow and onForbid are empty, so a denied
        // or blocked CALL_PHONE permission ends with nothing shown.
        requestPermission(new OnPermissionsResult() {
            @Override
            public void onAllow(List<String> permissionList) {
                CustomDialogFragment.create(getSupportFragmentManager())
                        .setTitle("拨打电话")
                        .setContent("是否立即拨打客服热线？")
                        .setDimAmount(0.2f)
                        .setTag("dialog")
                        .setCancelOutside(true)
                        .setCancelContent("取消")
                        .setOkContent("确定")
                        .setCancelListener(v -> CustomDialogFragment.dismissDialogFragment())
                        .setOkListener(v -> {
                            // The number is put straight into a tel: URI, e.g. "123" becomes
                            // "tel:123".
                            Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" +tel));
                            // The permission is checked again right before ACTION_CALL. If it is
                            // no longer granted, the OK tap returns early and the dialog stays
                            // open.
                            if (ActivityCompat.checkSelfPermission(mContext, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                                return;
                            }
                            startActivity(intent);
                            CustomDialogFragment.dismissDialogFragment();
                        })
                        .show();
            }
            @Override
            public void onNoAllow(List<String> permissionList) {

            }
            @Override
            public void onForbid(List<String> permissionList) {

            }
        },Manifest.permission.CALL_PHONE);
    }

    /**
     * 清除本地存在的缓存
     */
    private void clean(){
        CustomDialogFragment.create(getSupportFragmentManager())
                .setTitle("提示")
                .setContent("是否立即清除缓存？")
                .setDimAmount(0.2f)
                .setTag("dialog")
                .setCancelOutside(true)
                .setCancelContent("取消")
                .setOkContent("确定")
                .setCancelListener(v -> CustomDialogFragment.dismissDialogFragment())
                .setOkListener(v -> {
                    // Unlike the exit flow, the dialog is dismissed before the work starts.
                    CustomDialogFragment.dismissDialogFragment();
                    // Only image-type cache files are passed to the delete call. The item's right
                    // text is then set to "0B" directly instead of being measured again.
                    DataCleanManager.deleteFilesByDirectory(FileUtils.getCacheFiles(mContext, FileUtils.FileType.IMAGE));
                    item1.setRightString("0B");
                })
                .show();
    }

}
