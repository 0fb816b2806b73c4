package cn.cyranor.sample.api;

import static org.junit.Assert.*;

import cn.cyranor.library.api.ApiUrlConf;
import cn.cyranor.library.http.*;
import cn.cyranor.sample.AppTestBase;
import cn.cyranor.sample.ui.app.beans.*;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.*;
import java.util.concurrent.atomic.AtomicReference;

import okhttp3.*;
import org.junit.Test;

/** Every RequestAPI call answers through RetrofitWrapper and ProgressObserver, as the app calls them. */
public class RequestAPITest extends AppTestBase {
    private final RequestAPI api = RetrofitWrapper.getInstanceService(ApiUrlConf.URL_BASE, RequestAPI.class);

    @SuppressWarnings("unchecked")
    private static <T> T answer(Observable<T> call) {
        AtomicReference<Object> got = new AtomicReference<>();
        call.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ProgressObserver<>(app(), false, true, new ObserverResponseListener<T>() {
                    public void onNext(T t) { got.set(t); }
                    public void onError(Throwable e) { got.set(e); }
                }));
        idleUntil(() -> got.get() != null);
        if (got.get() instanceof Throwable) throw new AssertionError(got.get());
        return (T) got.get();
    }

    @Test
    public void liveRoomCalls() {
        RequestBody jpeg = RequestBody.create(MediaType.parse("image/jpeg"), new byte[]{1, 2, 3});
        String url = answer(api.requestUploadFile(Collections.singletonList(
                MultipartBody.Part.createFormData("file", "ad.jpg", jpeg)))).getData().getUrl();
        assertTrue(url.startsWith(ApiUrlConf.URL_BASE + "uploads/"));

        Map<String, Object> room = new HashMap<>();
        room.put("room_name", "r7");
        room.put("start_time", 1900000000L);
        room.put("goods_ids", "2,4");
        CreateRoomBean.DataBean created = answer(api.requestCreateLiveRoom(room)).getData();
        assertEquals("r7", created.getRoom_name());
        Map<String, Object> live = new HashMap<>();
        live.put("live_id", created.getId());
        List<LiveShopBean.DataBean> goods = answer(api.requestLiveShop(live)).getData();
        assertEquals(2, goods.size());
        assertEquals(4, goods.get(1).getId());
        assertEquals(1, answer(api.requestLiveDz(live)).getCode());
        assertEquals(1, answer(api.requestLiveDzGet(live)).getData().getLike_num());
        live.put("image", url);
        assertEquals(1, answer(api.requestLiveRoomAddImage(live)).getCode());
        assertEquals(url, answer(api.requestLiveRoomAddImageShow(live)).getData());
        live.put("status", 3);
        assertEquals(1, answer(api.requestDestroyLiveRoom(live)).getCode());
        assertEquals(3, backend.rooms().get(created.getId() - 1).get("room_status"));
    }

    @Test
    public void appCalls() {
        assertEquals("101", answer(api.requestUpdateApp()).getData().getVersion());
        assertEquals("uploads/start_logo.png", answer(api.requestAD()).getData());
        assertTrue(answer(api.requestLiveAgreement()).getData().toString().startsWith("直播协议"));
        assertTrue(answer(api.requestRichText(Collections.singletonMap("type", 1))).getData().toString().startsWith("用户协议"));
        List<SelectShopBean.DataBean> goods = answer(api.requestShopList(Collections.singletonMap("title", "耳机"))).getData();
        assertEquals(1, goods.size());
        assertEquals(4, goods.get(0).getId());
    }
}
