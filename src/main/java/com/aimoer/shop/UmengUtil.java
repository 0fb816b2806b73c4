package com.aimoer.shop;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

/**
 * 友盟分享与微信登录
 */
public class UmengUtil {

    /**
     * 分享网页链接到微信
     */
    public static void shareUrl(Activity activity, String webUrl, String thumbUrl, String title,
                                String description, UMShareListener listener) {
        UMWeb web = new UMWeb(webUrl);
        web.setTitle(title);
        web.setThumb(new UMImage(activity, thumbUrl));
        web.setDescription(description);
        new ShareAction(activity)
                .withMedia(web)
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .share();
    }

    /**
     * 分享图片到微信
     */
    public static void shareImage(Activity activity, String imageUrl, String title, UMShareListener listener) {
        new ShareAction(activity)
                .withText(title)
                .withMedia(new UMImage(activity, imageUrl))
                .setPlatform(SHARE_MEDIA.WEIXIN)
                .setCallback(listener)
                .share();
    }

    /**
     * 微信授权登录，结果里有 profile_image_url、screen_name、openid、unionid
     */
    public static void loginForWeChat(Activity activity, UMAuthListener listener) {
        UMShareAPI.get(activity).getPlatformInfo(activity, SHARE_MEDIA.WEIXIN, listener);
    }
}
