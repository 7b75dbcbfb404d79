/*
 * A Serializable holder for a string code, which defaults to "0", and a data object carrying one
 * text value. Both fields start filled, so getData returns a non-null object until setData
 * replaces it.
 */
package com.tencent.qcloud.xiaoshipin;

import java.io.Serializable;

public class InputInfoBean implements Serializable {
    private String code="0";
    private InputInnerClass data = new InputInnerClass();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public InputInnerClass getData() {
        return data;
    }

    public void setData(InputInnerClass data) {
        this.data = data;
    }

    /**
     * This is a non-static inner class, so each instance keeps a reference to the InputInfoBean
     * that created it, and that object is serialized along with it.
     */
    public class InputInnerClass implements Serializable {
        private String text;

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }
    }
}
