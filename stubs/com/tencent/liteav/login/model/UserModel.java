// Stand-in for Tencent TRTC demo login UserModel: the signed-in user (Gson-saved by ProfileManager).
package com.tencent.liteav.login.model;

public class UserModel {
    public String userId;
    public String userSig;
    public String userName;
    public String userAvatar;
    public String phone;
}
