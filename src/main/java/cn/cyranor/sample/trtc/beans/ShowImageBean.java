package cn.cyranor.sample.trtc.beans;

import cn.cyranor.sample.ui.web.beans.BaseBean;

/**
 * 直播间广告图：getLiveAd 的返回，data 为图片地址
 */
public class ShowImageBean extends BaseBean<String> {
}
