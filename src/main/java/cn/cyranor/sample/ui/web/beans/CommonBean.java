package cn.cyranor.sample.ui.web.beans;

/**
 * 通用返回，data 的类型由接口决定
 */
public class CommonBean extends BaseBean<Object> {
}
