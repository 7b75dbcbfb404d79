/*
 * Shows no screen of its own. It reads the clip's length in milliseconds with
 * MediaMetadataRetriever, starts the editor with the path and that length, and closes itself.
 */
package com.tencent.qcloud.xiaoshipin.videoeditor;

import android.app.Activity;
import android.media.MediaMetadataRetriever;
import android.os.Bundle;

/**
 * Reads the duration of the picked video ("key_video_editer_path") and hands both on to the editor.
 */
public class TCVideoCutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String path = getIntent().getStringExtra("key_video_editer_path");
        // Stays 0 when the file can't be read or reports no duration, and the editor still starts
        // with that 0.
        long duration = 0;
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String value = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (value != null) {
                duration = Long.parseLong(value);
            }
            retriever.release();
        } catch (Exception e) {
            e.printStackTrace();
        }
        TCVideoEditerActivity.start(this, path, duration);
        finish();
    }
}
