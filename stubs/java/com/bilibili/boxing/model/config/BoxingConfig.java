/** Stand-in for the Boxing media picker's config (not served). */
package com.bilibili.boxing.model.config;

import java.io.Serializable;

public class BoxingConfig implements Serializable {

    public enum Mode { SINGLE_IMG, MULTI_IMG, VIDEO }

    private final Mode mMode;
    private int mMaxCount = 9;
    private BoxingCropOption mCropOption;
    private int mMediaPlaceHolderRes;

    public BoxingConfig(Mode mode) {
        mMode = mode;
    }

    public BoxingConfig withMaxCount(int count) {
        mMaxCount = count;
        return this;
    }

    public BoxingConfig withCropOption(BoxingCropOption option) {
        mCropOption = option;
        return this;
    }

    public BoxingConfig withMediaPlaceHolderRes(int res) {
        mMediaPlaceHolderRes = res;
        return this;
    }

    /** 这里没有相册列表，相册占位图不用 */
    public BoxingConfig withAlbumPlaceHolderRes(int res) {
        // The resource is dropped here, while the library's own config keeps it for its album
        // list.
        return this;
    }

    public Mode getMode() {
        return mMode;
    }

    public int getMaxCount() {
        return mMaxCount;
    }

    public BoxingCropOption getCropOption() {
        return mCropOption;
    }

    public int getMediaPlaceHolderRes() {
        return mMediaPlaceHolderRes;
    }
}
