/** Stand-in for the Boxing media picker's crop option (not served): where the cropped picture goes. */
package com.bilibili.boxing.model.config;

import android.net.Uri;

import java.io.Serializable;

public class BoxingCropOption implements Serializable {
    private final String mDestUri;

    public BoxingCropOption(Uri destUri) {
        mDestUri = destUri.toString();
    }

    public Uri getDestination() {
        return Uri.parse(mDestUri);
    }
}
