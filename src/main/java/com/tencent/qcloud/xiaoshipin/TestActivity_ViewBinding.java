/*
 * Attaches the URL input and the confirm button of TestActivity's layout to its fields, and routes
 * button clicks to sureAction. The button view is kept in view2131231316 so that unbind can detach
 * its listener after nulling both fields. A second unbind throws, because the first one clears
 * target.
 */
package com.tencent.qcloud.xiaoshipin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.wangtian.xyhqshortvideo.R;

public class TestActivity_ViewBinding<T extends TestActivity> implements Unbinder {
    protected T target;

    private View view2131231316;

    @UiThread
    public TestActivity_ViewBinding(final T target, View source) {
        this.target = target;

        target.mUrlEd = Utils.findRequiredViewAsType(source, R.id.url_ed, "field 'mUrlEd'", EditText.class);
        View view;
        view = Utils.findRequiredView(source, R.id.sure_btn, "field 'mSureBtn' and method 'sureAction'");
        target.mSureBtn = Utils.castView(view, R.id.sure_btn, "field 'mSureBtn'", Button.class);
        view2131231316 = view;
        // The debouncing listener lets only the first of several rapid taps reach sureAction.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.sureAction();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.mUrlEd = null;
        target.mSureBtn = null;

        // Detaching the listener breaks the button's reference to the captured activity, so the
        // activity can be collected after unbind.
        view2131231316.setOnClickListener(null);
        view2131231316 = null;

        this.target = null;
    }
}
