/** Stand-in for the Advanced Luban image compressor (not served): result of compressing one file. */
package me.shaohui.advancedluban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
