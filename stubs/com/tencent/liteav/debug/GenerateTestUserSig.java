// Stand-in for Tencent TRTC demo GenerateTestUserSig: userSig = Base64(HMAC-SHA256(user id)) with a
// stand-in secret (not a real key); checkUserSig verifies one.
package com.tencent.liteav.debug;

import android.text.TextUtils;
import android.util.Base64;

import java.nio.charset.StandardCharsets;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class GenerateTestUserSig {
    /** Stand-in secret: only signs ids for the in-memory live cloud. */
    private static final String SECRETKEY = "stand-in-live-cloud-secret";

    public static String genTestUserSig(String userId) {
        if (TextUtils.isEmpty(userId)) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(SECRETKEY.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            return Base64.encodeToString(mac.doFinal(userId.getBytes(StandardCharsets.UTF_8)), Base64.NO_WRAP);
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean checkUserSig(String userId, String userSig) {
        return !TextUtils.isEmpty(userId) && genTestUserSig(userId).equals(userSig);
    }
}
