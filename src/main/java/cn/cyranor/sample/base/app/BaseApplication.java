/*
 * Application entry point that configures process-wide third-party components when the app process
 * starts, then boots optional module applications by reflection. onCreate runs the steps in a
 * fixed order after the library base class's own setup: Umeng analytics and sharing, image-picker
 * defaults, global dialog styling, then the modules. Each step writes singletons or static
 * settings that later screens read, so none of them returns state to this class.
 */
package cn.cyranor.sample.base.app;

import cn.cyranor.library.base.app.IComponentApplication;
import cn.cyranor.library.base.app.LibApplication;
import cn.cyranor.library.base.imageloader.GlideImageLoader;
import cn.cyranor.library.utils.LogUtil;

import com.kongzue.dialog.util.DialogSettings;
import com.kongzue.dialog.v3.Notification;
import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.view.CropImageView;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class BaseApplication extends LibApplication {

    /**
     * Fully qualified class names, loaded reflectively in modulesApplicationInit; each entry needs
     * a public no-arg constructor and must implement IComponentApplication to be initialised.
     */
    private static final String[] MODULES_LIST = {
            "cn.cyranor.sample.trtc.AmrDemoApplication",//直播demo
    };

    @Override
    public void onCreate() {
        LogUtil.v("Application===>onCreate");
        super.onCreate();
        initUmeng();
        this.initImagePicker();
        initDatas();
        // Runs last, so every module sees the picker and dialog settings already applied.
        modulesApplicationInit();
    }
    private void modulesApplicationInit() {
        // An entry that fails to load or construct has its stack trace printed and is skipped, and
        // the loop moves on to the next one; an object that does not implement
        // IComponentApplication is skipped silently.
        for(String module : MODULES_LIST) {
            try {
                Class<?> clazz = Class.forName(module);
                Object target = clazz.newInstance();
                if(target instanceof IComponentApplication) {
                    ((IComponentApplication)target).init(LibApplication.getInstance());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 图片选项框配置
     */
    private void initImagePicker() {
        ImagePicker imagePicker = ImagePicker.getInstance();
        imagePicker.setImageLoader(new GlideImageLoader());   //设置图片加载器
        imagePicker.setShowCamera(true);  //显示拍照按钮
        imagePicker.setCrop(true);        //允许裁剪（单选才有效）
        imagePicker.setSaveRectangle(true); //是否按矩形区域保存
        imagePicker.setSelectLimit(9);    //选中数量限制
        imagePicker.setStyle(CropImageView.Style.RECTANGLE);  //裁剪框的形状
        // Focus frame and output size are both 800, so a saved crop is 800x800 pixels, the same
        // size as the on-screen frame, with no rescaling.
        imagePicker.setFocusWidth(800);   //裁剪框的宽度。单位像素（圆形自动取宽高最小值）
        imagePicker.setFocusHeight(800);  //裁剪框的高度。单位像素（圆形自动取宽高最小值）
        imagePicker.setOutPutX(800);//保存文件的宽度。单位像素
        imagePicker.setOutPutY(800);//保存文件的高度。单位像素
    }


    /**
     * 友盟分享
     */
    private void initUmeng() {
        //日志开关
        UMConfigure.setLogEnabled(true);
        // 在使用 SDK 各组件之前初始化 context 信息，传入 ApplicationContext
        UMConfigure.preInit(this, "YOUR_UMENG_APP_KEY", "Umeng");
        //初始化 SDK
        UMConfigure.init(this, "YOUR_UMENG_APP_KEY", "Umeng", 1, "");
        PlatformConfig.setWeixin("YOUR_WX_APP_ID", "YOUR_WX_APP_SECRET");
        // On Android, a FileProvider authority must match a provider declared in the app manifest,
        // or the share module cannot hand files to the other app.
        PlatformConfig.setWXFileProvider("com.aimoer.shop.fileprovider_Amr");
    }

    /**
     * Public, unlike the other init helpers, and it only assigns static DialogSettings fields, so
     * calling it again reapplies the same values.
     */
    public void initDatas() {
        DialogSettings.init();
        DialogSettings.checkRenderscriptSupport(this);
        DialogSettings.DEBUGMODE = true;//若开启调试模式将会捕捉异常输出详细log
        DialogSettings.isUseBlur = true;//解决多窗口模糊背景重叠过暗问题
        DialogSettings.autoShowInputKeyboard = true;//自动弹出软键盘
        Notification.mode = Notification.Mode.FLOATING_WINDOW;
        DialogSettings.style = DialogSettings.STYLE.STYLE_MIUI;//全局提示框样式
        DialogSettings.theme = DialogSettings.THEME.LIGHT;//白色
    }


}
