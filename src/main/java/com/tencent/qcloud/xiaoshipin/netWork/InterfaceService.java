/*
 * Retrofit service definition; NetWorkUtils builds it on its shared OkHttpClient, so calls through
 * that service get the offline check and token header. Each method returns an RxJava 1 Observable
 * that sends nothing until subscribed. Map, list and bean bodies become JSON through Gson, while
 * the MultipartBody, being a RequestBody, passes through Retrofit's built-in converter unchanged.
 * The declared element type of each Observable is what the reply's data is converted into, so a
 * bean type must match the server's data fields.
 */
package com.tencent.qcloud.xiaoshipin.netWork;

import com.tencent.qcloud.xiaoshipin.followAndFan.CommomFormData;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ChildCommentResponseBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ContentListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.FileUpdateVoModel;
import com.tencent.qcloud.xiaoshipin.netWorkBean.LoginBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MessageDetailApiResultList;
import com.tencent.qcloud.xiaoshipin.netWorkBean.MusicListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ParentCommentRequestBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ParentCommentResponseBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SendContentBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.ShortContentIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.StartListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.SystemListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TencentSignatureBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicListBean;
import com.tencent.qcloud.xiaoshipin.netWorkBean.TopicSearchIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserDetailInfo;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserFollowResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserLikeIO;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserListReponse;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserTbookApiResult;
import com.tencent.qcloud.xiaoshipin.netWorkBean.UserVoModel;
import com.tencent.qcloud.xiaoshipin.netWorkBean.VerifyCodeVoModel;
import com.tencent.qcloud.xiaoshipin.netWorkBean.searchMusicBean;

import java.util.HashMap;
import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.http.Body;
import retrofit2.http.POST;
import retrofit2.http.Url;
import rx.Observable;

/**
 * 接口定义：每个方法 foo 都是 POST "api/foo"，JSON 请求体；返回 {code, data, msg} 中的 data
 * （由 NetWorkUtils 拆出）。例外：contentList 的路径由调用方给出，uploadFiles 为 multipart（多个 "file"）。
 */
public interface InterfaceService {

    // 登录注册
    @POST("api/login")
    Observable<LoginBean> login(@Body HashMap<String, String> param);

    /**
     * The annotation's path, not the method name, decides the URL, so it must keep the server's
     * exact spelling.
     */
    @POST("api/regester")
    Observable<UserVoModel> regester(@Body HashMap<String, String> param);

    /**
     * Replies with a UserVoModel, the same data type as regester.
     */
    @POST("api/retrievepassword")
    Observable<UserVoModel> retrievepassword(@Body HashMap<String, String> param);

    /**
     * This and sendForgetVerifyCode share body and reply types and differ only in path.
     */
    @POST("api/sendVerifyCode")
    Observable<VerifyCodeVoModel> sendVerifyCode(@Body HashMap<String, String> param);

    @POST("api/sendForgetVerifyCode")
    Observable<VerifyCodeVoModel> sendForgetVerifyCode(@Body HashMap<String, String> param);

    // 动态列表与发布
    @POST
    Observable<ContentListBean> contentList(@Url String path, @Body SendContentBean body);

    /**
     * An Object reply makes Gson build generic maps and lists from data, so callers mainly learn
     * success from onNext or failure from onError.
     */
    @POST("api/sendContentAdd")
    Observable<Object> sendContentAdd(@Body ShortContentIO body);

    @POST("api/searchTopicList")
    Observable<TopicListBean> searchTopicList(@Body TopicSearchIO body);

    @POST("api/getTecentSignature")
    Observable<TencentSignatureBean> getTecentSignature();

    /** 多个 "file" 部分的 multipart 请求体 */
    @POST("api/uploadFiles")
    Observable<FileUpdateVoModel> uploadFiles(@Body MultipartBody body);

    @POST("api/addShareNum")
    Observable<Object> addShareNum(@Body HashMap<String, String> param);

    // 点赞、收藏、关注
    @POST("api/discoveryLikeAdd")
    Observable<Object> discoveryLikeAdd(@Body HashMap<String, String> param);

    /**
     * Removal has its own path rather than being a toggle on discoveryLikeAdd.
     */
    @POST("api/discoveryLikeDelete")
    Observable<Object> discoveryLikeDelete(@Body HashMap<String, String> param);

    @POST("api/addlikeDiscovery")
    Observable<Object> addlikeDiscovery(@Body HashMap<String, String> param);

    /**
     * Undo route for addlikeDiscovery, kept apart from the discoveryLike pair above.
     */
    @POST("api/deletelikeDiscovery")
    Observable<Object> deletelikeDiscovery(@Body HashMap<String, String> param);

    /**
     * The only follow or like call here whose reply is a bean, UserFollowResult.
     */
    @POST("api/discoveryFollowAdd")
    Observable<UserFollowResult> discoveryFollowAdd(@Body HashMap<String, String> param);

    @POST("api/discoveryFollowDelete")
    Observable<Object> discoveryFollowDelete(@Body HashMap<String, String> param);

    // 评论
    @POST("api/CommentParentList")
    Observable<ParentCommentResponseBean> CommentParentList(@Body ParentCommentRequestBean body);

    /**
     * Takes the same request bean as CommentParentList but returns ChildCommentResponseBean.
     */
    @POST("api/CommentChildList")
    Observable<ChildCommentResponseBean> CommentChildList(@Body ParentCommentRequestBean body);

    /**
     * Parent and child comment adds both send a string map and return Object.
     */
    @POST("api/CommentParentAdd")
    Observable<Object> CommentParentAdd(@Body HashMap<String, String> param);

    @POST("api/CommentChildAdd")
    Observable<Object> CommentChildAdd(@Body HashMap<String, String> param);

    /**
     * A String reply takes the converter's String branch: a primitive data gives its text, an
     * object its JSON, and missing data gives "{}".
     */
    @POST("api/likeCommentParentList")
    Observable<String> likeCommentParentList(@Body UserLikeIO body);

    /**
     * Same UserLikeIO body as the like call, but the reply is Object rather than String.
     */
    @POST("api/deletelikeCommentParentList")
    Observable<Object> deletelikeCommentParentList(@Body UserLikeIO body);

    // 音乐
    @POST("api/allMusicList")
    Observable<MusicListBean> allMusicList(@Body searchMusicBean body);

    /**
     * Same body and reply types as allMusicList; only the path differs.
     */
    @POST("api/collMusicList")
    Observable<MusicListBean> collMusicList(@Body searchMusicBean body);

    @POST("api/addMusic")
    Observable<Object> addMusic(@Body HashMap<String, String> param);

    /**
     * Counterpart of addMusic; both take a string map and return Object.
     */
    @POST("api/deleteMusic")
    Observable<Object> deleteMusic(@Body HashMap<String, String> param);

    // 用户、关注、粉丝、通讯录
    @POST("api/userDetailInfo")
    Observable<UserDetailInfo> userDetailInfo(@Body HashMap<String, String> param);

    @POST("api/followList")
    Observable<UserListReponse> followList(@Body CommomFormData body);

    /**
     * Shares CommomFormData and UserListReponse with followList.
     */
    @POST("api/fanList")
    Observable<UserListReponse> fanList(@Body CommomFormData body);

    /** 通讯录：[{name, mobile}] */
    @POST("api/matchContacts")
    Observable<List<UserTbookApiResult>> matchContacts(@Body List<HashMap<String, String>> contacts);

    @POST("api/invitSms")
    Observable<Object> invitSms(@Body HashMap<String, String> param);

    // 消息
    @POST("api/systemMessageList")
    Observable<SystemListBean> systemMessageList(@Body CommomFormData body);

    @POST("api/startMessageList")
    Observable<StartListBean> startMessageList(@Body CommomFormData body);

    /**
     * Reuses UserListReponse, the reply type of the follow and fan lists.
     */
    @POST("api/followMessageList")
    Observable<UserListReponse> followMessageList(@Body CommomFormData body);

    /**
     * Returns ParentCommentResponseBean, the type CommentParentList uses.
     */
    @POST("api/CommentMessageList")
    Observable<ParentCommentResponseBean> CommentMessageList(@Body CommomFormData body);

    @POST("api/MessageDetailList")
    Observable<MessageDetailApiResultList> MessageDetailList(@Body CommomFormData body);
}
