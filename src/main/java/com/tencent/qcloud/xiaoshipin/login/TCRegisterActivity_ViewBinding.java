/*
 * Binds the two annotated views of TCRegisterActivity: the constructor finds send_sms_tv and
 * et_code in the source view, assigns them to the activity's package-visible fields and routes
 * clicks on the SMS view to sendSmsAction. unbind clears those fields and detaches the listener.
 */
package com.tencent.qcloud.xiaoshipin.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

/**
 * @See {@link TCRegisterActivity}
 */
public class TCRegisterActivity_ViewBinding<T extends TCRegisterActivity> implements Unbinder {
    protected T target;

    private View sendSmsTvView;

    @UiThread
    public TCRegisterActivity_ViewBinding(final T target, View source) {
        this.target = target;

        View view;
        // Throws with the given description if the layout has no send_sms_tv, so a missing view
        // fails at bind time.
        view = Utils.findRequiredView(source, R.id.send_sms_tv, "field 'mSendSmsTv' and method 'sendSmsAction'");
        target.mSendSmsTv = Utils.castView(view, R.id.send_sms_tv, "field 'mSendSmsTv'", TextView.class);
        sendSmsTvView = view;
        // Ignores a further click until the current one has been handled, which stops double-sent
        // code requests.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sendSmsAction();
            }
        });
        target.mEtCode = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'mEtCode'", EditText.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // The target is nulled at the end, so a second unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mSendSmsTv = null;
        target.mEtCode = null;

        sendSmsTvView.setOnClickListener(null);
        sendSmsTvView = null;

        this.target = null;
    }
}
