/*
 * Root table for this module. loadInto maps each group name to the class whose own loadInto fills
 * in that group's routes.
 */
package com.alibaba.android.arouter.routes;

import com.alibaba.android.arouter.facade.template.IRouteGroup;
import com.alibaba.android.arouter.facade.template.IRouteRoot;

import java.util.Map;

public class ARouter$$Root$$app implements IRouteRoot {
  @Override
  public void loadInto(Map<String, Class<? extends IRouteGroup>> routes) {
    // The value is the class, not an instance. The key matches the first segment of the path
    // registered by that class.
    routes.put("ModuleX_Common_WebView", ARouter$$Group$$ModuleX_Common_WebView.class);
  }
}
