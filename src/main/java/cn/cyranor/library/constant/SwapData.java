package cn.cyranor.library.constant;

//页面间共用的数据（直播间 JSON 等）
public class SwapData {

    /*首页LIve信息*/
    public static          String SD_LIVE_DATA_LAST               = "";

}
