/*
 * Wraps an upload result as a list of FilesBean entries, each exposing only a url string through
 * its getter.
 */
package com.tencent.qcloud.xiaoshipin.netWorkBean;

import java.util.List;

/**
 * 文件上传结果
 */
public class FileUpdateVoModel {
    private List<FilesBean> files;

    public List<FilesBean> getFiles() {
        return files;
    }

    public static class FilesBean {
        private String url;

        public String getUrl() {
            return url;
        }
    }
}
