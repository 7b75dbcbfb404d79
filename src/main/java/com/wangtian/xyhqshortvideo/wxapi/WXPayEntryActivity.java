/*
 * Receives the payment answer that the WeChat SDK routes to this activity, turns its errCode into
 * one of three EventBus events and then closes. onCreate and onNewIntent both pass the current
 * intent to handleIntent, which calls back onResp on this handler. onReq does nothing.
 */
package com.wangtian.xyhqshortvideo.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.EventBusConsts;

import org.greenrobot.eventbus.EventBus;

/**
 * 微信支付结果页：微信把支付结果交给 应用包名.wxapi.WXPayEntryActivity，
 * 这里转成 PAY_SUCCESS / PAY_CANCEL / PAY_FAIL，由网页页面回给 JS。
 */
public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI mWxApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Has to run first, because onNewIntent uses mWxApi without a null check.
        mWxApi = WXAPIFactory.createWXAPI(this, Consts.WXAPPID, true);
        mWxApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent() in step with the intent being handled when the activity is
        // reused.
        setIntent(intent);
        mWxApi.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        // 0 posts PAY_SUCCESS, -2 posts PAY_CANCEL, and any other code, such as -1, posts
        // PAY_FAIL.
        if (resp.errCode == 0) {
            EventBus.getDefault().post(EventBusConsts.PAY_SUCCESS);
        } else if (resp.errCode == -2) {
            EventBus.getDefault().post(EventBusConsts.PAY_CANCEL);
        } else {
            EventBus.getDefault().post(EventBusConsts.PAY_FAIL);
        }
        // Finishes after every answer, so the activity lasts for one answer only.
        finish();
    }
}
