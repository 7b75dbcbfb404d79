/** Stand-in for the Boxing media picker's picture picker fragment (not served). */
package com.bilibili.boxing_impl.ui;

import com.bilibili.boxing.AbsBoxingViewFragment;

public class BoxingPicFragment extends AbsBoxingViewFragment {

    /** multi: 可以选多张 */
    public static BoxingPicFragment newInstance(boolean multi) {
        return withMulti(new BoxingPicFragment(), multi);
    }

    @Override
    public boolean isVideo() {
        return false;
    }
}
