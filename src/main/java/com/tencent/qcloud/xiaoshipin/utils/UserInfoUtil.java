/*
 * Keeps the logged-in user's token, login name and profile in memory as a lazily created
 * singleton, loaded from SharedPreUtils when first used. Loading or setting a profile calls the
 * app's XGinit with the user's uuid. Clearing wipes both the stored keys and memory, then calls
 * unRegestXG. The setters write nothing to SharedPreUtils.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tencent.qcloud.xiaoshipin.TCApplication;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserVoModel;

public class UserInfoUtil {
    private String mUserToken;
    private String mUserLoginName;
    private UserVoModel mUserVoModel;

    private UserInfoUtil() {
        loadInfo();
    }

    public void loadInfo() {
        String userJson = SharedPreUtils.getInstance().getString(Consts.USER_ALL_INFO, "");
        // When no profile JSON is stored, mUserVoModel keeps whatever value it had, so a repeat
        // call never sets it back to null; only clearUserInfo does.
        if (!TextUtils.isEmpty(userJson)) {
            Gson gson = new GsonBuilder().create();
            mUserVoModel = gson.fromJson(userJson, UserVoModel.class);
            //注册信鸽推送
            TCApplication.instance.XGinit(String.valueOf(mUserVoModel.getUuid()));
        }
        mUserToken = SharedPreUtils.getInstance().getString(Consts.USER_TOKEN, "");
        mUserLoginName = SharedPreUtils.getInstance().getString(Consts.USER_LOGIN_NAME, "");
    }

    public String getUserLoginName() {
        return mUserLoginName;
    }

    public void setUserLoginName(String userLoginName) {
        mUserLoginName = userLoginName;
    }

    /**
     * The holder class is loaded only on the first getInstance call, so the constructor and its
     * storage read run at that point, and only once.
     */
    private static class UserInfoUtilHolder {
        private static UserInfoUtil sInstance = new UserInfoUtil();
    }

    public static UserInfoUtil getInstance() {
        return UserInfoUtilHolder.sInstance;
    }

    public String getUserToken() {
        return mUserToken;
    }

    public void setUserToken(String userToken) {
        mUserToken = userToken;
    }

    public UserVoModel getUserVoModel() {
        return mUserVoModel;
    }

    /**
     * A null argument throws NullPointerException at getUuid after the field has already been set
     * to null.
     */
    public void setUserVoModel(UserVoModel userVoModel) {
        mUserVoModel = userVoModel;
        //保存成功后注册信鸽推送
        TCApplication.instance.XGinit(String.valueOf(mUserVoModel.getUuid()));
    }

    public void clearUserInfo() {
        SharedPreUtils.getInstance().setString(Consts.USER_ALL_INFO, "");
        SharedPreUtils.getInstance().setString(Consts.USER_TOKEN, "");
        SharedPreUtils.getInstance().setString(Consts.USER_LOGIN_NAME, "");
        mUserToken = "";
        mUserLoginName = "";
        mUserVoModel = null;
        TCApplication.instance.unRegestXG();
    }
}
