package cn.cyranor.library.constant;

//存储KEY 常量
public class SwapData {

    /*首页LIve信息*/
    public static          String SD_LIVE_DATA_LAST               = "SD_LIVE_DATA_LAST";

}
