/*
 * Tests TCHelper.login4TC against ProfileManager's saved login. The answers list collects every
 * callback outcome in order, so one list assertion checks a whole sequence of calls. restart
 * clears only the in-memory login flag, so the next call acts as after a process restart with the
 * saved user and token still stored.
 */
package cn.cyranor.sample.trtc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.blankj.utilcode.util.SPUtils;
import com.tencent.liteav.login.model.ProfileManager;

import org.junit.Test;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** TCHelper.login4TC, and its fallback when the saved token is stale. */
public class TCHelperTest extends LiveTestBase {
    private final List<String> answers = new ArrayList<>();
    private final TCHelper.ActionCallback callback = new TCHelper.ActionCallback() {
        public void onSuccess() { answers.add("ok"); }
        public void onFailed(int code, String msg) { answers.add(code + " " + msg); }
    };

    /** A new process: the login is saved, but not signed in. */
    private static void restart() {
        // Sets the private isLogin field and leaves the stored user id and token as they are.
        ReflectionHelpers.setField(ProfileManager.getInstance(), "isLogin", false);
    }

    @Test
    public void restoresSavedLoginElseUsesSpIdElseFails() {
        // With no SP_ID and no saved login the first call fails with -1; the second logs in as u27
        // from SP_ID and starts AmrCallService.
        SPUtils.getInstance().remove("SP_ID");
        TCHelper.login4TC(app(), callback);
        SPUtils.getInstance().put("SP_ID", "u27");
        TCHelper.login4TC(app(), callback);
        assertEquals("u27", ProfileManager.getInstance().getUserId());
        assertEquals(AmrCallService.class.getName(), shadowOf(app()).getNextStartedService().getComponent().getClassName());

        String token = ProfileManager.getInstance().getToken();
        restart();
        // After the restart the saved login wins over the new SP_ID, so the user stays u27 with
        // the same token.
        SPUtils.getInstance().put("SP_ID", "other27");
        TCHelper.login4TC(app(), callback);
        assertEquals(Arrays.asList("-1 用户未登录", "ok", "ok"), answers);
        assertEquals("u27", ProfileManager.getInstance().getUserId());
        assertEquals(token, ProfileManager.getInstance().getToken());
    }

    @Test
    public void staleSavedTokenFallsBackToAFreshLogin() {
        SPUtils.getInstance().put("SP_ID", "u27b");
        TCHelper.login4TC(app(), callback);
        // the login server no longer knows the saved token
        SPUtils.getInstance("live_profile").put("token", "stale", true);
        restart();
        // The stale token is written straight into the live_profile store. The call still answers
        // ok because it falls back to a fresh login, which replaces the token.
        TCHelper.login4TC(app(), callback);
        assertEquals(Arrays.asList("ok", "ok"), answers);
        assertTrue(ProfileManager.getInstance().isLogin());
        assertEquals("u27b", ProfileManager.getInstance().getUserId());
        assertNotEquals("stale", ProfileManager.getInstance().getToken());
    }
}
