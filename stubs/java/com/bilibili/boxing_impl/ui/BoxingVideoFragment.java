/** Stand-in for the Boxing media picker's video picker fragment (not served). */
package com.bilibili.boxing_impl.ui;

import com.bilibili.boxing.AbsBoxingViewFragment;

public class BoxingVideoFragment extends AbsBoxingViewFragment {

    /** multi: 可以选多个 */
    public static BoxingVideoFragment newInstance(boolean multi) {
        return withMulti(new BoxingVideoFragment(), multi);
    }

    @Override
    public boolean isVideo() {
        return true;
    }
}
