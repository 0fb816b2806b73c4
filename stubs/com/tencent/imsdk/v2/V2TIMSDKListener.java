// Stand-in for Tencent IM SDK (V2TIMSDKListener): connection events; override the ones you need.
package com.tencent.imsdk.v2;

public abstract class V2TIMSDKListener {
    public void onConnecting() {
    }

    public void onConnectSuccess() {
    }

    public void onConnectFailed(int code, String error) {
    }
}
