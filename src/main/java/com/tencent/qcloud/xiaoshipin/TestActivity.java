package com.tencent.qcloud.xiaoshipin;

import android.text.TextUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.tencent.qcloud.xiaoshipin.base.BaseActivity;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.wangtian.xyhqshortvideo.R;

/**
 * 启动页：填写网页地址后打开网页
 */
public class TestActivity extends BaseActivity {

    @BindView(R.id.url_ed)
    EditText mUrlEd;
    @BindView(R.id.sure_btn)
    Button mSureBtn;

    @Override
    protected int getContentView() {
        return R.layout.activity_test;
    }

    @Override
    protected void initView() {
        mUrlEd.setText(Consts.mWebUrl);
    }

    @Override
    protected void initData() {
    }

    /**
     * 保存地址（下次启动生效）并打开网页
     */
    @OnClick(R.id.sure_btn)
    public void sureAction() {
        String url = mUrlEd.getText().toString().trim();
        if (TextUtils.isEmpty(url)) {
            Toast.makeText(this, "请输入网址", Toast.LENGTH_SHORT).show();
            return;
        }
        SharedPreUtils.getInstance().setString(Consts.mWebUrlSet, url);
        CommonWebViewActivity.start(this, url);
    }
}
