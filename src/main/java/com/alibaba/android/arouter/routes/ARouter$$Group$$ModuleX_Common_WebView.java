/*
 * Registers one route group. loadInto adds a single entry to the map it receives, linking a path
 * to the metadata for the web activity.
 */
package com.alibaba.android.arouter.routes;

import cn.cyranor.sample.ui.web.ui.WebCommonActivity;

import com.alibaba.android.arouter.facade.enums.RouteType;
import com.alibaba.android.arouter.facade.model.RouteMeta;
import com.alibaba.android.arouter.facade.template.IRouteGroup;

import java.util.Map;

public class ARouter$$Group$$ModuleX_Common_WebView implements IRouteGroup {
  @Override
  public void loadInto(Map<String, RouteMeta> atlas) {
    // The map key keeps its mixed case, while the path and group stored in the metadata are the
    // same strings lowercased.
    atlas.put("/ModuleX_Common_WebView/CommonActivity", RouteMeta.build(RouteType.ACTIVITY, WebCommonActivity.class, "/modulex_common_webview/commonactivity", "modulex_common_webview", null, -1, -2147483648));
  }
}
