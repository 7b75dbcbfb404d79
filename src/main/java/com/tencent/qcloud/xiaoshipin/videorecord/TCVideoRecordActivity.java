/*
 * Launches the system video-capture intent once. When a clip comes back, it copies the clip's
 * content URI into a timestamped mp4 under the app's external movies directory on a background
 * thread. It then opens TCVideoCutterActivity with the copy's path. A missing camera app, a
 * cancel, a failed copy and a success all end with this activity closing.
 */
package com.tencent.qcloud.xiaoshipin.videorecord;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoCutterActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 拍摄视频: records with the device's camera app, copies the clip into the app's movie folder and
 * hands it on to the editor through TCVideoCutterActivity.
 */
public class TCVideoRecordActivity extends Activity {
    private static final int REQUEST_RECORD = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Launches only on first creation. After a recreation the capture already in progress
        // still delivers its result, so launching again would open a second camera.
        if (savedInstanceState == null) {
            try {
                startActivityForResult(new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_RECORD);
            } catch (ActivityNotFoundException e) {
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancel, a different request code, or a result without a URI all close the screen
        // without any message.
        if (requestCode != REQUEST_RECORD || resultCode != RESULT_OK || data == null || data.getData() == null) {
            finish();
            return;
        }
        final Uri uri = data.getData();
        // The millisecond timestamp keeps successive recordings from overwriting each other's
        // files.
        final File file = new File(getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_" + System.currentTimeMillis() + ".mp4");
        // 拷贝可能较慢, 放到子线程
        new Thread(new Runnable() {
            @Override
            public void run() {
                final boolean copied = copy(uri, file);
                // Moves back to the main thread for the toast, the start of the next activity and
                // finish().
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (copied) {
                            Intent intent = new Intent(TCVideoRecordActivity.this, TCVideoCutterActivity.class);
                            intent.putExtra("key_video_editer_path", file.getAbsolutePath());
                            startActivity(intent);
                        } else {
                            Toast.makeText(TCVideoRecordActivity.this, "保存视频失败", Toast.LENGTH_SHORT).show();
                        }
                        finish();
                    }
                });
            }
        }).start();
    }

    /**
     * Streams the clip in 64 KiB chunks. try-with-resources closes both streams on every path, and
     * any IOException makes this return false, so the caller shows the failure toast.
     */
    private boolean copy(Uri uri, File file) {
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[64 * 1024];
            int read;
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
