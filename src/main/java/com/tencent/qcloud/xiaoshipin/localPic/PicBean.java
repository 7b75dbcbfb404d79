/*
 * Wraps one picked media item, or, when the empty flag is set, the picture grid's add-picture
 * slot, which holds no media.
 */
package com.tencent.qcloud.xiaoshipin.localPic;

import com.bilibili.boxing.model.entity.BaseMedia;

import java.io.Serializable;

public class PicBean implements Serializable{
    private BaseMedia mBaseMedia;
    /**
     * True only for the placeholder slot, whose media stays null, so code that collects files must
     * skip such beans.
     */
    private boolean isEmpty;

    public BaseMedia getBaseMedia() {
        return mBaseMedia;
    }

    public void setBaseMedia(BaseMedia baseMedia) {
        mBaseMedia = baseMedia;
    }

    public boolean isEmpty() {
        return isEmpty;
    }

    public void setEmpty(boolean empty) {
        isEmpty = empty;
    }
}
