/*
 * Drives two video flows end to end under Robolectric. In the first, a clip picked from the media
 * store goes through the cutter and the editor, gets a cover and background music, and is
 * published until the server holds its content. In the second, a clip returned by the camera
 * capture intent is copied and passed on to the cutter and the editor. Each screen is built by
 * hand from the intent the previous one started, and an activity result is handed back to the
 * editor explicitly. The publish step needs the cover preference, which is written by the cover
 * screen, and the music result delivered to the editor first.
 */
package com.tencent.qcloud.xiaoshipin;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.ProgressDialog;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.qcloud.xiaoshipin.localPic.UploadVideoAndImageActivity;
import com.tencent.qcloud.xiaoshipin.localPic.fragment.PublicVideoActivity;
import com.tencent.qcloud.xiaoshipin.localPic.fragment.VideoFragment;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentMediaIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.utils.Consts;
import com.tencent.qcloud.xiaoshipin.utils.SharedPreUtils;
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoCutterActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.TCVideoEditerActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.MusicListActivityActivity;
import com.tencent.qcloud.xiaoshipin.videoeditor.bgm.fragment.MusicItem;
import com.tencent.qcloud.xiaoshipin.videorecord.TCVideoRecordActivity;
import com.wangtian.xyhqshortvideo.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

/** Publishing a picked video through the editor, and recording one. */
public class PublishVideoTest extends AppTestCase {

    // pick -> cutter -> editor (thumbnails, cover, music) -> PublicVideoActivity -> PicIntentService -> the video content on the server
    @Test
    public void pickedVideoPublishedWithCoverAndMusic() throws Exception {
        // Logs in first so the published content can later be looked up under this user.
        LoginBean me = login("13800000003");
        Application app = RuntimeEnvironment.getApplication();
        File video = new File(app.getExternalFilesDir(null), "clip.mp4");
        // The clip bytes are kept so the uploaded media can be compared byte for byte at the end.
        byte[] clip = "a picked clip".getBytes("UTF-8");
        Files.write(video.toPath(), clip);
        // The shadow retriever reports nothing for a path unless told, and 6000 ms is what the
        // publish screen later shows as "00:06" (6000 / 1000 = 6 seconds).
        ShadowMediaMetadataRetriever.addMetadata(video.getPath(), MediaMetadataRetriever.METADATA_KEY_DURATION, "6000");
        // Makes the media store answer with this clip's path, so the picker checked below lists
        // exactly one video.
        provide(MediaStore.AUTHORITY, new Object[]{video.getPath()});

        UploadVideoAndImageActivity upload = Robolectric.buildActivity(UploadVideoAndImageActivity.class).setup().get();
        // Runs the work posted during setup, such as fragment transactions, before the fragment
        // list is read.
        shadowOf(getMainLooper()).idle();
        Fragment videoPage = upload.getSupportFragmentManager().getFragments().get(0);
        assertTrue(videoPage instanceof VideoFragment);
        // The grid is the first child of the fragment_rv container, not the container itself.
        GridView picker = (GridView) ((ViewGroup) videoPage.getView().findViewById(R.id.fragment_rv)).getChildAt(0);
        waitUntil("video listed", () -> picker.getCount() == 1);
        // Clicking position 0 with no view must finish the upload screen and start the cutter.
        picker.performItemClick(null, 0, 0);
        assertTrue(upload.isFinishing());
        // Only create() is run because the cutter is expected to finish at once after starting the
        // editor.
        TCVideoCutterActivity cutter = Robolectric.buildActivity(TCVideoCutterActivity.class,
                shadowOf(app).getNextStartedActivity()).create().get();
        assertTrue(cutter.isFinishing());
        TCVideoEditerActivity editor = next(TCVideoEditerActivity.class);
        RecyclerView thumbnails = editor.findViewById(R.id.cover_rv);
        // The editor must produce 10 cover thumbnails before its buttons are exercised.
        waitUntil("thumbnails", () -> thumbnails.getAdapter().getItemCount() == 10);
        editor.findViewById(R.id.common_right_tv).performClick();
        // Pressing next before any cover is chosen is refused with a toast asking for a cover
        // first.
        assertEquals("请先选择封面", ShadowToast.getTextOfLatestToast());

        editor.findViewById(R.id.cover_ll).performClick();
        CoverActivity cover = next(CoverActivity.class);
        RecyclerView covers = cover.findViewById(R.id.cover_rv);
        waitUntil("cover thumbnails", () -> covers.getAdapter().getItemCount() == 2);
        // Without a measure and layout pass the RecyclerView has no child views, so getChildAt(0)
        // would return null; 600 by 600 exactly gives room for the two items.
        covers.measure(View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        covers.layout(0, 0, 600, 600);
        String saved = new File(cover.getIntent().getStringExtra("path")).getAbsolutePath();
        // Builds the path the cover is written to: external storage, "/txrtmp/", the video path
        // without its extension, then thumbnail.jpg; for "/d/clip.mp4" that is
        // ".../txrtmp//d/clip/thumbnail.jpg". A directory made under that name makes the write
        // fail.
        File blocked = new File(Environment.getExternalStorageDirectory() + "/txrtmp/" + saved.substring(0, saved.lastIndexOf(".")), "thumbnail.jpg");
        assertTrue(blocked.mkdirs());
        covers.getChildAt(0).performClick();
        // A failed write must show the retry toast, keep the cover screen open and leave the cover
        // preference empty.
        waitUntil("retry toast for a cover that cannot be written", () -> "提取封面失败 请重试".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(cover.isFinishing());
        assertEquals("", SharedPreUtils.getInstance().getString(Consts.VIEDO_COVER_IMAGE, ""));
        // Removing the blocking directory lets the second click write the cover and finish the
        // screen.
        assertTrue(blocked.delete());
        covers.getChildAt(0).performClick();
        waitUntil("cover saved", cover::isFinishing);
        // The "extracting picture" progress dialog must be dismissed once the cover is saved.
        ProgressDialog loading = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertEquals("提取图片中", shadowOf(loading).getMessage().toString());
        assertFalse("提取图片中 still showing", loading.isShowing());
        String coverPath = SharedPreUtils.getInstance().getString(Consts.VIEDO_COVER_IMAGE, "");
        // The stored cover path must point to a non-empty file, which is later compared with the
        // uploaded cover.
        assertTrue(new File(coverPath).length() > 0);

        editor.findViewById(R.id.bgm_tv).performClick();
        // The request intent is kept so the music screen's result can be delivered back for the
        // same request.
        ShadowActivity.IntentForResult bgm = shadowOf(editor).getNextStartedActivityForResult();
        MusicListActivityActivity music = Robolectric.buildActivity(MusicListActivityActivity.class, bgm.intent).setup().get();
        ListView tracks = music.findViewById(R.id.music_list);
        waitUntil("tracks", () -> tracks.getAdapter().getCount() > 0);
        // The first track is remembered so its name and music id can be checked in the editor and
        // on the server.
        MusicItem track = (MusicItem) tracks.getAdapter().getItem(0);
        tracks.performItemClick(null, 0, 0);
        // The music screen finishes only after the chosen track is downloaded.
        waitUntil("track downloaded", music::isFinishing);
        // Results are not routed between activities built separately, so the music screen's code
        // and intent are given to the editor here.
        shadowOf(editor).receiveResult(bgm.intent, shadowOf(music).getResultCode(), shadowOf(music).getResultIntent());
        assertEquals(track.getName(), ((TextView) editor.findViewById(R.id.bgm_tv)).getText().toString());

        editor.findViewById(R.id.common_right_tv).performClick();
        PublicVideoActivity publish = next(PublicVideoActivity.class);
        assertEquals("00:06", ((TextView) publish.findViewById(R.id.duration_tv)).getText().toString());
        // The nano time makes the text unique, so looking up content by text finds only this run's
        // post.
        String text = "视频发布 " + System.nanoTime();
        ((EditText) publish.findViewById(R.id.content_et)).setText(text);
        publish.findViewById(R.id.public_send_tv).performClick();
        // The publish click starts a service; running it performs the upload.
        PublishTest.runService(shadowOf(app).getNextStartedService());
        waitUntil("video content on the server", () -> PublishTest.content(me, text) != null);
        ContentIO posted = PublishTest.content(me, text);
        // The server keeps the chosen track's music id as a string.
        assertEquals(String.valueOf(track.getMusicId()), posted.getMusicId());
        ContentMediaIO media = posted.getMediaList().get(0);
        // The first media entry must have type 2, and its media and cover URLs must serve exactly
        // the bytes written locally.
        assertEquals(2, media.getMediaType());
        assertArrayEquals(clip, read(media.getMediaUrl()));
        assertArrayEquals(Files.readAllBytes(new File(coverPath).toPath()), read(media.getCoverUrl()));
    }

    /**
     * Downloads the whole body of a URL into a byte array.
     */
    private static byte[] read(String url) throws Exception {
        try (InputStream in = new URL(url).openStream()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            // Copies in 8192-byte chunks until read returns -1 at the end of the stream.
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    // the recorder starts the capture intent; the recorded Uri is copied and handed to the cutter and the editor; cancel just closes
    @Test
    public void recordedVideoGoesToTheEditor() throws Exception {
        // Setting up the recorder starts the capture intent for a result at once.
        TCVideoRecordActivity recorder = Robolectric.buildActivity(TCVideoRecordActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(recorder).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, capture.intent.getAction());
        Uri recorded = Uri.parse("content://media/external/video/media/7");
        byte[] clip = "a recorded clip".getBytes("UTF-8");
        // The recorded Uri is served from an in-memory stream, so the copy made by the app can be
        // checked against these bytes.
        shadowOf(recorder.getContentResolver()).registerInputStream(recorded, new ByteArrayInputStream(clip));
        // Delivers a successful capture carrying the recorded Uri as its data.
        shadowOf(recorder).receiveResult(capture.intent, Activity.RESULT_OK, new Intent().setData(recorded));
        // The copy can finish after the result is delivered, so the test polls until the recorder
        // finishes.
        waitUntil("recording handed on", recorder::isFinishing);
        Intent cut = shadowOf(recorder).getNextStartedActivity();
        // The cutter receives a local file path whose contents must equal the recorded bytes.
        String path = cut.getStringExtra("key_video_editer_path");
        assertArrayEquals(clip, Files.readAllBytes(new File(path).toPath()));

        // The duration has to be registered for the copied path before the cutter is created,
        // because the cutter passes it on to the editor as "duration" (4000 ms).
        ShadowMediaMetadataRetriever.addMetadata(path, MediaMetadataRetriever.METADATA_KEY_DURATION, "4000");
        Robolectric.buildActivity(TCVideoCutterActivity.class, cut).create();
        Intent edit = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(TCVideoEditerActivity.class.getName(), edit.getComponent().getClassName());
        assertEquals(path, edit.getStringExtra("path"));
        assertEquals(4000L, edit.getLongExtra("duration", 0));

        // A second recorder, cancelled, must finish; the first activity it started is still the
        // capture intent.
        TCVideoRecordActivity cancelled = Robolectric.buildActivity(TCVideoRecordActivity.class).setup().get();
        shadowOf(cancelled).receiveResult(shadowOf(cancelled).getNextStartedActivityForResult().intent, Activity.RESULT_CANCELED, null);
        assertTrue(cancelled.isFinishing());
        assertEquals(MediaStore.ACTION_VIDEO_CAPTURE, shadowOf(cancelled).getNextStartedActivity().getAction());
    }
}
