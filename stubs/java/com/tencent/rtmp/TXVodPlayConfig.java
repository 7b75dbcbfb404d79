/** Stand-in for the Tencent video SDK's VOD player settings (SDK not on this machine): there is no player cache to configure. */
package com.tencent.rtmp;

public class TXVodPlayConfig {
    public void setCacheFolderPath(String path) {
    }

    public void setMaxCacheItems(int count) {
    }
}
