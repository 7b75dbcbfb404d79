/*
 * Starts a WeChat Pay request. It creates and registers a WeChat API object with the model's app
 * id, copies the order fields into a PayReq, and sends it.
 */
package com.tencent.qcloud.xiaoshipin.utils;

import android.util.Log;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.xiaoshipin.TCApplication;
import com.tencent.qcloud.xiaoshipin.js.jsBean.WxPayVoModel;

public class PayUtils {

    public static void WxPay(WxPayVoModel model) {
        IWXAPI mWxApi;
        mWxApi = WXAPIFactory.createWXAPI(TCApplication.getContext(), model.getAppid(), true);
        mWxApi.registerApp(model.getAppid());
        PayReq request = new PayReq();
        request.appId = Consts.WXAPPID;
        request.partnerId = model.getPartnerid();//商户号
        request.prepayId = model.getPrepayid();//预付款ID
        request.nonceStr = model.getNoncestr();//随机字符串
        request.timeStamp = model.getTimestamp();//时间戳
        request.packageValue = model.getPackageX();
        request.sign = model.getSign();//签名
        // Only hands the request to the WeChat API; neither the return value nor the payment
        // outcome is read here, so the log line does not mean the payment went through.
        mWxApi.sendReq(request);
        Log.d("wx", "发起微信支付申请");
    }
}
