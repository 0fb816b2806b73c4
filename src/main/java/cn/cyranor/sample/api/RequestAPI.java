/*
 * Declares the Retrofit service for the shop's live-room backend. Each method maps to one endpoint
 * path relative to the client's base URL. Retrofit builds the HTTP call and returns an RxJava
 * Observable that emits the parsed response bean once subscribed.
 */
package cn.cyranor.sample.api;

import cn.cyranor.sample.trtc.beans.LiveDzBean;
import cn.cyranor.sample.trtc.beans.ShowImageBean;
import cn.cyranor.sample.ui.app.beans.CreateRoomBean;
import cn.cyranor.sample.ui.app.beans.LiveShopBean;
import cn.cyranor.sample.ui.app.beans.SelectShopBean;
import cn.cyranor.sample.ui.app.beans.UpdateBean;
import cn.cyranor.sample.ui.app.beans.UploadFileBean;
import cn.cyranor.sample.ui.web.beans.CommonBean;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.QueryMap;

public interface RequestAPI {
    @POST("addons/shopro/live/updateLive")
    Observable<CommonBean> requestLiveRoomAddImage(@Body Map<String, Object> request);

    @POST("addons/shopro/live/getLiveAd")
    Observable<ShowImageBean> requestLiveRoomAddImageShow(@Body Map<String, Object> request);

    @POST("addons/shopro/live/getHistory")
    Observable<LiveDzBean> requestLiveDzGet(@Body Map<String, Object> request);

    @POST("addons/shopro/live/setLike")
    Observable<CommonBean> requestLiveDz(@Body Map<String, Object> request);

    /**
     * 获取更新版本信息
     */
    @GET("addons/shopro/version/getNewestVersion")
    Observable<UpdateBean> requestUpdateApp();

    /**
     * 创建房间
     */
    @POST("addons/shopro/live/saveRoom")
    Observable<CreateRoomBean> requestCreateLiveRoom(@Body Map<String, Object> request);

    /**
     * 关闭直播间
     */
    @POST("addons/shopro/live/setStatus")
    Observable<CommonBean> requestDestroyLiveRoom(@Body Map<String, Object> request);

    /**
     * 直播商品列表
     */
    @GET("addons/shopro/live/getLiveGoodsList")
    Observable<LiveShopBean> requestLiveShop(@QueryMap Map<String, Object> params);

    /**
     * 可选商品列表
     */
    @GET("addons/shopro/live/getGoodsList")
    Observable<SelectShopBean> requestShopList(@QueryMap Map<String, Object> params);


    /**
     * 直播间协议
     */
    @GET("addons/shopro/live/getLiveAgreement")
    Observable<CommonBean> requestLiveAgreement();

    /**
     * Takes no parameters and parses into the shared CommonBean type, as the agreement, room-close
     * and rich-text calls also do.
     */
    @GET("addons/shopro/index/getAppStartLogo")
    Observable<CommonBean> requestAD();

    /**
     * Multipart request: each MultipartBody.Part in the list becomes one part of the form body, so
     * callers must build each part's field name, filename and media type themselves.
     */
    @Multipart
    @POST("addons/shopro/index/upload")
    Observable<UploadFileBean> requestUploadFile(@Part List<MultipartBody.Part> file);



    //得到富文本
    @POST("addons/shopro/user/getRichText")
    Observable<CommonBean> requestRichText(@Body Map<String, Object> request);


}
