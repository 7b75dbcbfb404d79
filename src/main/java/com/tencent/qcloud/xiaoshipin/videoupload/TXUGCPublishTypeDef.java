package com.tencent.qcloud.xiaoshipin.videoupload;

/**
 * 视频发布的参数、结果和回调.
 */
public class TXUGCPublishTypeDef {

    public interface ITXVideoPublishListener {
        /**
         * 上传进度, on the main thread.
         */
        void onPublishProgress(long uploadBytes, long totalBytes);

        /**
         * 上传结束, on the main thread. retCode 0 is success.
         */
        void onPublishComplete(TXPublishResult result);
    }

    public static class TXPublishParam {
        public String signature;
        public String videoPath;
        public String coverPath;
    }

    public static class TXPublishResult {
        public int retCode;
        public String descMsg;
        public String videoURL;
        public String coverURL;
    }
}
