/** Stand-in for the Advanced Luban image compressor (not served): scales and re-encodes pictures into the cache folder. */
package me.shaohui.advancedluban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Compresses each listed picture on an io thread and delivers the results on the main thread,
 * writing each one to a new random-named file in a luban folder under the app cache. It halves the
 * upright size until it fits the maximum width and height, then lowers the quality from 90 in
 * steps of 10 until the output fits the maximum size.
 */
public class Luban {
    /** 只有这一档：按 setMaxSize / setMaxWidth / setMaxHeight 压 */
    public static final int CUSTOM_GEAR = 4;

    private final File mCacheDir;
    private final List<File> mFiles;
    private int mMaxSize;
    private int mMaxWidth;
    private int mMaxHeight;
    private Bitmap.CompressFormat mFormat = Bitmap.CompressFormat.JPEG;

    private Luban(Context context, List<File> files) {
        mCacheDir = new File(context.getCacheDir(), "luban");
        mFiles = files;
    }

    public static Luban compress(Context context, File file) {
        return new Luban(context, Collections.singletonList(file));
    }

    public static Luban compress(Context context, List<File> files) {
        return new Luban(context, files);
    }

    /** 最大文件大小，KB */
    public Luban setMaxSize(int kb) {
        mMaxSize = kb;
        return this;
    }

    public Luban setMaxWidth(int px) {
        mMaxWidth = px;
        return this;
    }

    public Luban setMaxHeight(int px) {
        mMaxHeight = px;
        return this;
    }

    public Luban setCompressFormat(Bitmap.CompressFormat format) {
        mFormat = format;
        return this;
    }

    /**
     * This stub ignores the gear argument and always applies the custom limits, unlike Advanced
     * Luban, where the gear selects the compression mode.
     */
    public Luban putGear(int gear) {
        return this;
    }

    public void launch(final OnCompressListener listener) {
        listener.onStart();
        compressAll().subscribe(files -> listener.onSuccess(files.get(0)), listener::onError);
    }

    public void launch(final OnMultiCompressListener listener) {
        listener.onStart();
        compressAll().subscribe(listener::onSuccess, listener::onError);
    }

    /** 在 io 线程压缩，结果回到主线程 */
    private Observable<List<File>> compressAll() {
        return Observable.fromCallable(() -> {
            List<File> out = new ArrayList<>();
            for (File file : mFiles) {
                out.add(compressOne(file));
            }
            return out;
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    private File compressOne(File src) throws IOException {
        BitmapFactory.Options o = new BitmapFactory.Options();
        o.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(src.getPath(), o);
        int degrees = new ExifInterface(src.getPath()).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
        degrees = degrees == ExifInterface.ORIENTATION_ROTATE_90 ? 90
                : degrees == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                : degrees == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
        // 转正之后的宽高才和上限比
        int w = degrees % 180 == 0 ? o.outWidth : o.outHeight;
        int h = degrees % 180 == 0 ? o.outHeight : o.outWidth;
        int sample = 1;
        while ((mMaxWidth > 0 && w / sample > mMaxWidth) || (mMaxHeight > 0 && h / sample > mMaxHeight)) {
            sample *= 2;
        }
        o.inJustDecodeBounds = false;
        o.inSampleSize = sample;
        Bitmap bmp = BitmapFactory.decodeFile(src.getPath(), o);
        if (bmp == null) {
            throw new IOException("not a picture: " + src);
        }
        if (degrees != 0) {
            Matrix m = new Matrix();
            m.postRotate(degrees);
            bmp = Bitmap.createBitmap(bmp, 0, 0, bmp.getWidth(), bmp.getHeight(), m, true);
        }
        // 质量每次降 10，直到不超过 maxSize（PNG 不看质量）
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        int quality = 90;
        bmp.compress(mFormat, quality, bytes);
        while (mMaxSize > 0 && bytes.size() > mMaxSize * 1024 && quality > 10) {
            bytes.reset();
            quality -= 10;
            bmp.compress(mFormat, quality, bytes);
        }
        bmp.recycle();
        if (!mCacheDir.mkdirs() && !mCacheDir.isDirectory()) {
            throw new IOException("cannot create " + mCacheDir);
        }
        String ext = mFormat == Bitmap.CompressFormat.PNG ? ".png" : mFormat == Bitmap.CompressFormat.JPEG ? ".jpg" : ".webp";
        File dest = new File(mCacheDir, UUID.randomUUID() + ext);
        try (FileOutputStream out = new FileOutputStream(dest)) {
            bytes.writeTo(out);
        }
        return dest;
    }
}
