/**
 * Stand-in for the app's server (part of StubServer): every answer of the app's Retrofit service
 * (InterfaceService), computed from the state in StubData, and the seed data.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;

/**
 * Maps each API path to a handler in mRoutes, mostly as "api/" plus a name. call runs the handler
 * for a path while holding this object's lock, or throws a 404 ApiError when no handler is
 * registered for it. Handlers read the caller and the request fields through StubData helpers, and
 * they change the shared in-memory users, tokens, follows, contents, comments, music and messages.
 * Each handler returns maps or lists as its answer. seed drives these same handlers through as()
 * with a freshly built Req, then clears every login token it created, so no seeded session stays
 * valid.
 */
final class StubApi extends StubData {

    StubApi(StubServer server) {
        super(server);
        on("sendVerifyCode", r -> sms(need(r, "mobile"), false));
        on("sendForgetVerifyCode", r -> sms(need(r, "mobile"), true));
        on("regester", this::register);
        on("retrievepassword", this::retrievePassword);
        on("login", this::login);
        on("userDetailInfo", this::userDetail);
        on("discoveryFollowAdd", r -> follow(r, true));
        on("discoveryFollowDelete", r -> follow(r, false));
        on("followList", r -> userList(r, follows(who(r, "userId"), true), true));
        on("fanList", r -> userList(r, follows(who(r, "followUserId"), false), false));
        on("followMessageList", r -> userList(r, follows(me(r), false), false));
        on("matchContacts", this::matchContacts);
        on("invitSms", this::invite);
        mRoutes.put("api/discovery/shortContentList", this::contentList);
        on("sendContentAdd", this::addContent);
        on("discoveryLikeAdd", r -> mark(r, content(num(r, "targetId", 0)).likes, true, "已经赞过了"));
        on("discoveryLikeDelete", r -> mark(r, content(num(r, "targetId", 0)).likes, false, "还没有赞过"));
        on("addlikeDiscovery", r -> mark(r, content(num(r, "contentId", 0)).favorites, true, "已经收藏过了"));
        on("deletelikeDiscovery", r -> mark(r, content(num(r, "contentId", 0)).favorites, false, "还没有收藏"));
        on("addShareNum", r -> ++content(num(r, "id", 0)).forwardNum);
        on("CommentParentList", r -> {
            int id = num(r, "contentId", 0);
            return page(r, comments(c -> c.contentId == id && c.parentId == 0, false), c -> commentRow(r, c));
        });
        on("CommentChildList", r -> {
            int id = num(r, "parentCommentId", 0);
            return page(r, comments(c -> c.parentId == id, true), c -> commentRow(r, c));
        });
        on("CommentParentAdd", this::addComment);
        on("CommentChildAdd", this::addComment);
        on("likeCommentParentList", r -> likeComment(r, true));
        on("deletelikeCommentParentList", r -> likeComment(r, false));
        on("searchTopicList", this::topics);
        on("allMusicList", r -> musicList(r, false));
        on("collMusicList", r -> musicList(r, true));
        on("addMusic", r -> collect(r, true));
        on("deleteMusic", r -> collect(r, false));
        on("systemMessageList", this::systemMessages);
        on("startMessageList", r -> page(r, events(me(r), true), e -> eventRow(r, e)));
        on("CommentMessageList", r -> {
            int me = me(r);
            return page(r, comments(c -> mContents.get(c.contentId).userId == me && c.userId != me, false),
                    c -> commentRow(r, c));
        });
        on("MessageDetailList", r -> page(r, events(me(r), false), e -> eventRow(r, e)));
        on("uploadFiles", this::uploadFiles);
        on("getTecentSignature", this::signature);
        on("uploadVideo", this::uploadVideo);
        on("playErrorLog", this::playError);
    }

    private void on(String name, Route route) {
        mRoutes.put("api/" + name, route);
    }

    synchronized Object call(String path, Req r) {
        Route route = mRoutes.get(path);
        if (route == null) {
            throw new ApiError(404, "没有这个接口: " + path);
        }
        return route.run(r);
    }

    /** Seed data, made through the same answers as real calls where there is one. */
    void seed() {
        String[] names = {"小鱼", "阿木", "糖糖"};
        String[] tokens = new String[names.length];
        int[] ids = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            String mobile = "1380000000" + (i + 1);
            as(null, "sendVerifyCode", "mobile", mobile);
            as(null, "regester", "mobile", mobile, "code", mCodes.get(mobile), "password", "123456", "confirmPassword", "123456");
            tokens[i] = (String) ((Map<?, ?>) as(null, "login", "username", mobile, "password", "123456")).get("token");
            ids[i] = byMobile(mobile).id;
            byMobile(mobile).nickname = names[i];
        }
        for (String t : new String[]{"旅行", "美食", "萌宠", "运动", "音乐", "舞蹈", "摄影", "读书", "游戏", "手工", "健身", "街拍"}) {
            mTopics.put(nextId(), t);
        }
        String[][] tracks = {{"清晨", "小乐队"}, {"夏夜", "阿木"}, {"远方", "无名氏"}};
        for (int i = 0; i < tracks.length; i++) {
            Music m = new Music();
            m.id = nextId();
            m.name = tracks[i][0];
            m.author = tracks[i][1];
            m.picUrl = mServer.store("png", "image/png", StubMedia.png(64, 64, 0x884488 + 0x303000 * i));
            m.musicUrl = mServer.store("wav", "audio/wav", StubMedia.wav(2000));
            mMusic.put(m.id, m);
        }
        Integer[] topics = mTopics.keySet().toArray(new Integer[0]);
        Integer[] music = mMusic.keySet().toArray(new Integer[0]);
        String[] texts = {"周末去海边走走", "今天的晚饭", "家里的猫又胖了"};
        int[][] yuv = {{81, 90, 240}, {145, 54, 34}, {41, 240, 110}};
        int[] videos = new int[names.length];
        for (int i = 0; i < names.length; i++) {
            Map<String, Object> video = map("mediaType", 2,
                    "mediaUrl", mServer.store("mp4", "video/mp4", StubMedia.mp4(4, yuv[i][0], yuv[i][1], yuv[i][2])),
                    "coverUrl", mServer.store("png", "image/png", StubMedia.png(90, 160, 0xcc3333 >> (8 * i))));
            videos[i] = (int) ((Map<?, ?>) as(tokens[i], "sendContentAdd", "content", texts[i], "topicId", topics[i],
                    "musicId", String.valueOf(music[i]), "position", i == 0 ? "海边小镇" : null, "medias", Arrays.asList(video))).get("contentId");
            List<Object> pictures = new ArrayList<>();
            for (int k = 0; k < 2; k++) {
                pictures.add(map("mediaType", 1, "mediaUrl", mServer.store("png", "image/png", StubMedia.png(180, 320, 0x55aa77 + 0x402010 * (i + k)))));
            }
            as(tokens[i], "sendContentAdd", "content", texts[i] + "（图）", "topicId", topics[(i + 1) % topics.length], "medias", pictures);
        }
        as(tokens[0], "discoveryFollowAdd", "followUserId", ids[1]);
        as(tokens[1], "discoveryFollowAdd", "followUserId", ids[0]);
        as(tokens[2], "discoveryFollowAdd", "followUserId", ids[0]);
        as(tokens[1], "discoveryLikeAdd", "targetId", videos[0]);
        as(tokens[2], "addlikeDiscovery", "contentId", videos[0]);
        as(tokens[0], "addMusic", "musicId", music[0]);
        Object comment = ((Map<?, ?>) as(tokens[1], "CommentParentAdd", "contentId", videos[0], "comment", "好美的海！")).get("commentId");
        as(tokens[0], "CommentChildAdd", "contentId", videos[0], "parentCommentId", comment, "comment", "谢谢～");
        mTokens.clear();
    }

    private Object as(String token, String name, Object... kv) {
        Req r = new Req();
        r.token = token;
        r.body = new Gson().toJsonTree(map(kv)).getAsJsonObject();
        return call("api/" + name, r);
    }

    // ---------- users ----------

    private Object sms(String mobile, boolean forget) {
        if ((byMobile(mobile) == null) == forget) {
            throw err(forget ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format("%06d", mRandom.nextInt(1000000));
        mCodes.put(mobile, code);
        StubServer.LAST_CODES.put(mobile, code);
        System.out.println("SMS to " + mobile + ": " + code);
        return map("mobile", mobile);
    }

    private void checkCodeAndPassword(Req r, String mobile) {
        if (!need(r, "code").equals(mCodes.get(mobile))) {
            throw err("验证码错误");
        }
        String password = need(r, "password");
        if (!password.equals(arg(r, "confirmPassword"))) {
            throw err("两次输入的密码不一致");
        }
        mCodes.remove(mobile);
    }

    private Object register(Req r) {
        String mobile = need(r, "mobile");
        if (byMobile(mobile) != null) {
            throw err("该手机号已注册");
        }
        checkCodeAndPassword(r, mobile);
        User u = new User();
        u.id = nextId();
        u.uuid = UUID.randomUUID().toString();
        u.mobile = mobile;
        u.password = arg(r, "password");
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        u.headimgurl = mServer.store("png", "image/png", StubMedia.png(64, 64, 0x3366cc + u.id * 0x2f1b07 & 0xffffff));
        u.time = System.currentTimeMillis();
        mUsers.put(u.id, u);
        mSystemMessages.add(new Object[]{u.id, "欢迎加入！快去发布你的第一条动态吧。", u.time});
        return userRow(r, u);
    }

    private Object retrievePassword(Req r) {
        User u = byMobile(need(r, "mobile"));
        if (u == null) {
            throw err("该手机号未注册");
        }
        checkCodeAndPassword(r, u.mobile);
        u.password = arg(r, "password");
        mTokens.values().removeIf(id -> id == u.id);
        return userRow(r, u);
    }

    private Object login(Req r) {
        User u = byMobile(need(r, "username"));
        if (u == null) {
            throw err("该手机号未注册");
        }
        if (!u.password.equals(arg(r, "password"))) {
            throw err("密码错误");
        }
        String token = UUID.randomUUID().toString().replace("-", "");
        mTokens.put(token, u.id);
        return map("token", token, "loginName", u.mobile, "userIntroResult", userRow(r, u));
    }

    private Map<String, Object> userRow(Req r, User u) {
        return map("id", u.id, "uuid", u.uuid, "mobile", u.mobile, "nickname", u.nickname,
                "headimgurl", abs(r, u.headimgurl));
    }

    private Object userDetail(Req r) {
        User u = user(who(r, "id"));
        Map<String, Object> m = userRow(r, u);
        m.remove("mobile");
        m.put("followNum", follows(u.id, true).size());
        m.put("fansNum", follows(u.id, false).size());
        m.put("isMutual", mutual(viewer(r), u.id));
        return m;
    }

    // ---------- follows and contacts ----------

    private Object follow(Req r, boolean add) {
        int me = me(r);
        int other = user(num(r, "followUserId", 0)).id;
        if (other == me) {
            throw err("不能关注自己");
        }
        if (add && !isFollowing(me, other)) {
            Follow f = new Follow();
            f.userId = me;
            f.followUserId = other;
            f.time = System.currentTimeMillis();
            mFollows.add(f);
        } else if (!add) {
            mFollows.removeIf(f -> f.userId == me && f.followUserId == other);
        }
        return map("isMutual", mutual(me, other));
    }

    /** Rows of follow records; each row shows the other person (the followed one, or the follower). */
    private Object userList(Req r, List<Follow> follows, boolean outgoing) {
        int viewer = viewer(r);
        return page(r, follows, f -> {
            User o = mUsers.get(outgoing ? f.followUserId : f.userId);
            return map("userId", f.userId, "followUserId", f.followUserId, "userType", 0,
                    "nickname", o.nickname, "headimgurl", abs(r, o.headimgurl), "createTime", time(f.time),
                    "fansNum", follows(o.id, false).size(), "isMutual", mutual(viewer, o.id));
        });
    }

    private Object matchContacts(Req r) {
        int me = me(r);
        List<Object> rows = new ArrayList<>();
        JsonElement list = r.body.get("list");
        for (JsonElement e : list == null ? new ArrayList<JsonElement>() : list.getAsJsonArray()) {
            JsonObject o = e.getAsJsonObject();
            String mobile = o.has("mobile") ? o.get("mobile").getAsString().replaceAll("[^0-9]", "").replaceFirst("^86(?=1\\d{10}$)", "") : "";
            if (mobile.isEmpty()) {
                continue;
            }
            Contact c = null;
            for (Contact k : mContacts.values()) {
                if (k.ownerId == me && k.mobile.equals(mobile)) {
                    c = k;
                }
            }
            if (c == null) {
                c = new Contact();
                c.id = nextId();
                c.ownerId = me;
                c.mobile = mobile;
                mContacts.put(c.id, c);
            }
            c.name = o.has("name") ? o.get("name").getAsString() : mobile;
            User u = byMobile(mobile);
            rows.add(map("id", c.id, "name", c.name, "mobile", c.mobile, "userId", u == null ? "" : String.valueOf(u.id),
                    "userType", 0, "isMutual", u == null ? "" : mutual(me, u.id), "hasInvite", c.invited ? "1" : "0"));
        }
        return rows;
    }

    private Object invite(Req r) {
        int me = me(r);
        Contact c = mContacts.get(num(r, "id", 0));
        if (c == null || c.ownerId != me) {
            throw err("联系人不存在");
        }
        c.invited = true;
        System.out.println("SMS to " + c.mobile + ": " + user(me).nickname + " 邀请你一起来玩短视频");
        return map("hasInvite", "1");
    }

    // ---------- contents ----------

    private Object contentList(Req r) {
        int viewer = viewer(r);
        List<Content> list = new ArrayList<>();
        for (Content c : mContents.values()) {
            if (!c.medias.isEmpty() && match(r, "contentId", c.id) && match(r, "userId", c.userId)
                    && match(r, "topicId", c.topicId) && match(r, "matchId", c.matchId)) {
                list.add(0, c);
            }
        }
        return page(r, list, c -> contentRow(r, c, viewer));
    }

    private static boolean match(Req r, String key, int value) {
        String v = arg(r, key);
        return v == null || v.isEmpty() || v.equals(String.valueOf(value));
    }

    private Map<String, Object> contentRow(Req r, Content c, int viewer) {
        User u = mUsers.get(c.userId);
        List<Object> medias = new ArrayList<>();
        for (Map<String, Object> m : c.medias) {
            Map<String, Object> o = new LinkedHashMap<>(m);
            o.put("mediaUrl", abs(r, (String) m.get("mediaUrl")));
            o.put("coverUrl", abs(r, (String) m.get("coverUrl")));
            medias.add(o);
        }
        Map<String, Object> first = c.medias.isEmpty() ? map() : c.medias.get(0);
        Object cover = first.get("coverUrl") != null ? first.get("coverUrl") : first.get("mediaUrl");
        return map("contentId", c.id, "content", c.text, "userId", c.userId, "userType", 0,
                "nickname", u.nickname, "headimgurl", abs(r, u.headimgurl), "topicId", c.topicId,
                "topicName", mTopics.get(c.topicId), "position", c.position, "isMutual", mutual(viewer, c.userId),
                "userKikeId", c.likes.containsKey(viewer) ? String.valueOf(viewer) : "", "likeNum", c.likes.size(),
                "userFavoriteId", c.favorites.containsKey(viewer) ? String.valueOf(viewer) : "",
                "favoriteNum", c.favorites.size(), "commentNum", comments(x -> x.contentId == c.id, false).size(),
                "forwardNum", c.forwardNum, "coverUrl", abs(r, (String) cover),
                "musicId", c.musicId == null ? "" : c.musicId, "status", 0, "mediaList", medias);
    }

    private Object addContent(Req r) {
        Content c = new Content();
        c.userId = me(r);
        c.text = arg(r, "content");
        c.topicId = num(r, "topicId", 0);
        if (c.topicId != 0 && !mTopics.containsKey(c.topicId)) {
            throw err("话题不存在");
        }
        c.musicId = arg(r, "musicId");
        if (c.musicId != null && !c.musicId.isEmpty() && !mMusic.containsKey(num(r, "musicId", 0))) {
            throw err("音乐不存在");
        }
        c.matchId = num(r, "matchId", 0);
        c.position = arg(r, "position");
        JsonElement medias = r.body.get("medias");
        for (JsonElement e : medias == null || !medias.isJsonArray() ? new ArrayList<JsonElement>() : medias.getAsJsonArray()) {
            JsonObject m = e.getAsJsonObject();
            String url = m.has("mediaUrl") && !m.get("mediaUrl").isJsonNull() ? m.get("mediaUrl").getAsString() : "";
            if (url.isEmpty()) {
                throw err("媒体地址为空");
            }
            c.medias.add(map("contentMediaId", nextId(), "coverUrl", m.has("coverUrl") && !m.get("coverUrl").isJsonNull()
                    ? rel(r, m.get("coverUrl").getAsString()) : null,
                    "mediaType", m.has("mediaType") ? m.get("mediaType").getAsInt() : 1, "mediaUrl", rel(r, url)));
        }
        if ((c.text == null || c.text.isEmpty()) && c.medias.isEmpty()) {
            throw err("请输入内容");
        }
        c.id = nextId();
        mContents.put(c.id, c);
        return map("contentId", c.id);
    }

    /** Adds or removes the user's mark (like, favourite) and answers the new count. */
    private Object mark(Req r, Map<Integer, Long> marks, boolean add, String msg) {
        int me = me(r);
        if (marks.containsKey(me) == add) {
            throw err(msg);
        }
        if (add) {
            marks.put(me, System.currentTimeMillis());
        } else {
            marks.remove(me);
        }
        return marks.size();
    }

    // ---------- comments ----------

    private Object commentRow(Req r, Comment c) {
        User u = mUsers.get(c.userId);
        int viewer = viewer(r);
        return map("commentId", c.id, "contentId", c.contentId, "parentCommentId", c.parentId,
                "nickname", u.nickname, "headimgurl", abs(r, u.headimgurl), "comment", c.text,
                "likeNum", c.likes.size(), "likeId", c.likes.contains(viewer) ? String.valueOf(viewer) : "",
                "commentTime", time(c.time), "repleyNum", comments(x -> x.parentId == c.id, false).size());
    }

    private Object addComment(Req r) {
        Comment c = new Comment();
        c.userId = me(r);
        c.text = need(r, "comment");
        c.parentId = num(r, "parentCommentId", 0);
        if (c.parentId != 0) {
            Comment parent = mComments.get(c.parentId);
            if (parent == null) {
                throw err("评论不存在");
            }
            c.parentId = parent.parentId == 0 ? parent.id : parent.parentId;
            c.contentId = parent.contentId;
        } else {
            c.contentId = content(num(r, "contentId", 0)).id;
        }
        c.id = nextId();
        c.time = System.currentTimeMillis();
        mComments.put(c.id, c);
        return map("commentId", c.id);
    }

    private Object likeComment(Req r, boolean add) {
        int me = me(r);
        Comment c = mComments.get(num(r, "targetId", 0));
        if (c == null) {
            throw err("评论不存在");
        }
        if (c.likes.contains(me) == add) {
            throw err(add ? "已经赞过了" : "还没有赞过");
        }
        if (add) {
            c.likes.add(me);
        } else {
            c.likes.remove(me);
        }
        return String.valueOf(me);
    }

    // ---------- topics and music ----------

    private Object topics(Req r) {
        String name = arg(r, "topicName");
        List<Integer> ids = new ArrayList<>();
        Map<Integer, Integer> hot = new HashMap<>();
        for (Map.Entry<Integer, String> t : mTopics.entrySet()) {
            if (name == null || t.getValue().contains(name)) {
                ids.add(t.getKey());
                int n = 0;
                for (Content c : mContents.values()) {
                    n += c.topicId == t.getKey() ? 1 : 0;
                }
                hot.put(t.getKey(), n);
            }
        }
        ids.sort(Comparator.comparing(hot::get).reversed());
        return page(r, ids, id -> map("topicId", id, "topicName", mTopics.get(id), "hot", hot.get(id)));
    }

    private Object musicList(Req r, boolean collected) {
        int viewer = viewer(r);
        int owner = collected ? who(r, "userId") : viewer;
        String name = arg(r, "name");
        List<Music> list = new ArrayList<>();
        for (Music m : mMusic.values()) {
            if ((!collected || m.collectors.containsKey(owner))
                    && (name == null || m.name.contains(name) || m.author.contains(name))) {
                list.add(m);
            }
        }
        if (collected) {
            list.sort(Comparator.comparing((Music m) -> m.collectors.get(owner)).reversed());
        }
        return page(r, list, m -> map("musicId", m.id, "userMusicId", m.collectors.containsKey(viewer)
                        ? String.valueOf(m.collectors.get(viewer)) : "", "name", m.name, "author", m.author,
                "picUrl", abs(r, m.picUrl), "musicUrl", abs(r, m.musicUrl)));
    }

    private Object collect(Req r, boolean add) {
        int me = me(r);
        Music m = mMusic.get(num(r, "musicId", 0));
        if (m == null) {
            throw err("音乐不存在");
        }
        if (add && !m.collectors.containsKey(me)) {
            m.collectors.put(me, nextId());
        } else if (!add && m.collectors.remove(me) == null) {
            throw err("还没有收藏这首音乐");
        }
        return map("userMusicId", add ? String.valueOf(m.collectors.get(me)) : "");
    }

    // ---------- messages ----------

    private Object systemMessages(Req r) {
        int me = me(r);
        List<Object[]> list = new ArrayList<>();
        for (Object[] m : mSystemMessages) {
            if ((int) m[0] == me) {
                list.add(0, m);
            }
        }
        return page(r, list, m -> map("content", m[1], "messageTime", time((long) m[2])));
    }

    /**
     * What others did to the user, newest first: likes on their contents, and unless likesOnly,
     * follows, comments on their contents and system messages. Each: {time, userId or 0, text, content or null}.
     */
    private List<Object[]> events(int me, boolean likesOnly) {
        List<Object[]> list = new ArrayList<>();
        for (Content c : mContents.values()) {
            for (Map.Entry<Integer, Long> like : c.likes.entrySet()) {
                if (c.userId == me && like.getKey() != me) {
                    list.add(new Object[]{like.getValue(), like.getKey(), "赞了你的动态", c});
                }
            }
        }
        if (!likesOnly) {
            for (Follow f : follows(me, false)) {
                list.add(new Object[]{f.time, f.userId, "关注了你", null});
            }
            for (Comment c : mComments.values()) {
                Content content = mContents.get(c.contentId);
                if (content.userId == me && c.userId != me) {
                    list.add(new Object[]{c.time, c.userId, "评论了你的动态：" + c.text, content});
                }
            }
            for (Object[] m : mSystemMessages) {
                if ((int) m[0] == me) {
                    list.add(new Object[]{m[2], 0, m[1], null});
                }
            }
        }
        list.sort(Comparator.comparing((Object[] e) -> (Long) e[0]).reversed());
        return list;
    }

    /** A message row; a video shows its cover as the picture. */
    private Object eventRow(Req r, Object[] e) {
        User u = mUsers.get((int) e[1]);
        List<Object> media = new ArrayList<>();
        for (Map<String, Object> m : e[3] == null ? new ArrayList<Map<String, Object>>() : ((Content) e[3]).medias) {
            Object url = m.get("coverUrl") != null ? m.get("coverUrl") : m.get("mediaUrl");
            media.add(map("mediaUrl", abs(r, (String) url), "mediaType", m.get("mediaType")));
        }
        return map("nickname", u == null ? "系统消息" : u.nickname, "headimgurl", u == null ? "" : abs(r, u.headimgurl),
                "content", e[2], "messageTime", time((long) e[0]), "mediaList", media);
    }

    // ---------- files ----------

    private static String type(String ext, String given) {
        switch (ext) {
            case "png": return "image/png";
            case "jpg": case "jpeg": return "image/jpeg";
            case "gif": return "image/gif";
            case "webp": return "image/webp";
            case "mp4": return "video/mp4";
            case "wav": return "audio/wav";
            case "mp3": return "audio/mpeg";
            default: return given != null ? given : "application/octet-stream";
        }
    }

    private String keep(Part p) {
        String n = p.filename == null ? "" : p.filename;
        String ext = n.contains(".") ? n.substring(n.lastIndexOf('.') + 1).toLowerCase().replaceAll("[^a-z0-9]", "") : "";
        return mServer.store(ext, type(ext, p.contentType), p.data);
    }

    private Object uploadFiles(Req r) {
        me(r);
        List<Object> files = new ArrayList<>();
        for (Part p : r.parts) {
            if ("file".equals(p.name)) {
                files.add(map("url", abs(r, keep(p))));
            }
        }
        if (files.isEmpty()) {
            throw err("没有收到文件");
        }
        return map("files", files);
    }

    private Object signature(Req r) {
        me(r);
        byte[] b = new byte[16];
        mRandom.nextBytes(b);
        StringBuilder s = new StringBuilder();
        for (byte x : b) {
            s.append(String.format("%02x", x));
        }
        mSignatures.add(s.toString());
        return map("signature", s.toString());
    }

    private Object uploadVideo(Req r) {
        Part sig = r.part("signature");
        if (sig == null || !mSignatures.contains(new String(sig.data, java.nio.charset.StandardCharsets.UTF_8).trim())) {
            throw new ApiError(403, "上传签名无效");
        }
        Part video = r.part("video");
        if (video == null) {
            throw err("没有收到视频");
        }
        Part cover = r.part("cover");
        return map("videoURL", abs(r, keep(video)), "coverURL", cover == null ? "" : abs(r, keep(cover)));
    }

    private Object playError(Req r) {
        mPlayErrors.add(r.body);
        System.out.println("play error: " + r.body);
        return mPlayErrors.size();
    }
}
