/** Stand-in for the Umeng share service's image (not served): the share sheet sends text only, so the picture is not kept. */
package com.umeng.socialize.media;

import android.content.Context;

public class UMImage {
    public UMImage(Context context, int resId) {
    }
}
