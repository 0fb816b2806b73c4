// Stand-in for Umeng socialize's ShareAction: hands the content to Android's share sheet
// (ACTION_SEND in a chooser) and reports start, then result (error if nothing can take it).
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;
import com.umeng.socialize.media.UMWeb;

public class ShareAction {

    private final Activity activity;
    private final StringBuilder text = new StringBuilder();
    private String subject;
    private SHARE_MEDIA platform = SHARE_MEDIA.WEIXIN;
    private UMShareListener listener;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    public ShareAction withText(String t) {
        if (subject == null) subject = t;
        return append(t);
    }

    public ShareAction withMedia(UMWeb web) {
        subject = web.getTitle();
        return append(web.getTitle()).append(web.getDescription()).append(web.toUrl());
    }

    public ShareAction withMedia(UMImage image) {
        return append(image.toUrl());
    }

    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener listener) {
        this.listener = listener;
        return this;
    }

    public void share() {
        if (listener != null) listener.onStart(platform);
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (subject != null) send.putExtra(Intent.EXTRA_SUBJECT, subject);
        try {
            // Every platform goes through Android's share chooser here, and onResult fires as soon
            // as the chooser starts; Umeng shares straight to the set platform and reports the
            // result only when that share ends.
            activity.startActivity(Intent.createChooser(send, subject));
        } catch (ActivityNotFoundException e) {
            if (listener != null) listener.onError(platform, e);
            return;
        }
        if (listener != null) listener.onResult(platform);
    }

    private ShareAction append(String s) {
        if (s != null && !s.isEmpty()) {
            if (text.length() > 0) text.append('\n');
            text.append(s);
        }
        return this;
    }
}
