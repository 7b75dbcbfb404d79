/**
 * Stand-in for the app's server (part of StubServer): its in-memory state and the helpers that
 * the answers in StubApi share (request values, login, paging, URLs).
 */
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;
import java.util.function.Predicate;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Req;

class StubData {

    interface Route {
        Object run(Req r);
    }

    static class User {
        int id;
        String uuid, mobile, password, nickname, headimgurl;
        long time;
    }

    static class Follow {
        int userId, followUserId;   // userId follows followUserId
        long time;
    }

    static class Content {
        int id, userId, topicId, matchId, forwardNum;
        String text, position, musicId;
        List<Map<String, Object>> medias = new ArrayList<>();
        Map<Integer, Long> likes = new LinkedHashMap<>(), favorites = new LinkedHashMap<>();
    }

    static class Comment {
        int id, contentId, userId, parentId;
        String text;
        Set<Integer> likes = new HashSet<>();
        long time;
    }

    static class Music {
        int id;
        String name, author, picUrl, musicUrl;
        Map<Integer, Integer> collectors = new LinkedHashMap<>();  // userId -> collect id
    }

    static class Contact {
        int id, ownerId;
        String name, mobile;
        boolean invited;
    }

    final StubServer mServer;
    final Map<String, Route> mRoutes = new HashMap<>();
    final SecureRandom mRandom = new SecureRandom();
    int mSeq;

    final Map<Integer, User> mUsers = new LinkedHashMap<>();
    final Map<String, Integer> mTokens = new HashMap<>();
    final Map<String, String> mCodes = new HashMap<>();
    final List<Follow> mFollows = new ArrayList<>();
    final Map<Integer, Content> mContents = new LinkedHashMap<>();
    final Map<Integer, Comment> mComments = new LinkedHashMap<>();
    final Map<Integer, String> mTopics = new LinkedHashMap<>();
    final Map<Integer, Music> mMusic = new LinkedHashMap<>();
    final List<Object[]> mSystemMessages = new ArrayList<>();   // {toUserId, text, time}
    final Map<Integer, Contact> mContacts = new LinkedHashMap<>();
    final Set<String> mSignatures = new HashSet<>();
    final List<JsonObject> mPlayErrors = new ArrayList<>();

    StubData(StubServer server) {
        mServer = server;
    }

    synchronized int nextId() {
        return ++mSeq;
    }

    static ApiError err(String msg) {
        return new ApiError(1, msg);
    }

    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    /** A request value, looked up in formData first, then at the top of the body; null if absent. */
    static String arg(Req r, String key) {
        JsonElement form = r.body.get("formData");
        JsonElement e = form != null && form.isJsonObject() && form.getAsJsonObject().has(key)
                ? form.getAsJsonObject().get(key) : r.body.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString().trim();
    }

    static String need(Req r, String key) {
        String v = arg(r, key);
        if (v == null || v.isEmpty()) {
            throw err("缺少参数 " + key);
        }
        return v;
    }

    static int num(Req r, String key, int def) {
        String v = arg(r, key);
        try {
            return v == null || v.isEmpty() ? def : Integer.parseInt(v);
        } catch (NumberFormatException e) {
            throw err("参数 " + key + " 不是数字");
        }
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(t));
    }

    /** Stored URLs are relative to the server when they are its own; answers make them absolute for the asking host. */
    static String abs(Req r, String url) {
        return url == null || url.isEmpty() || url.contains("://") || r.base == null ? url : r.base + url;
    }

    static String rel(Req r, String url) {
        return url != null && r.base != null && url.startsWith(r.base) ? url.substring(r.base.length()) : url;
    }

    /** The user id given under key, else the logged-in user's. */
    int who(Req r, String key) {
        int id = num(r, key, 0);
        return id != 0 ? user(id).id : me(r);
    }

    /** The logged-in user's id (login required). */
    int me(Req r) {
        Integer id = r.token == null ? null : mTokens.get(r.token);
        if (id == null) {
            throw new ApiError(401, "请先登录");
        }
        return id;
    }

    /** The logged-in user's id, or 0 when nobody is logged in. */
    int viewer(Req r) {
        Integer id = r.token == null ? null : mTokens.get(r.token);
        return id == null ? 0 : id;
    }

    User user(int id) {
        User u = mUsers.get(id);
        if (u == null) {
            throw err("用户不存在");
        }
        return u;
    }

    User byMobile(String mobile) {
        for (User u : mUsers.values()) {
            if (u.mobile.equals(mobile)) {
                return u;
            }
        }
        return null;
    }

    Content content(int id) {
        Content c = mContents.get(id);
        if (c == null) {
            throw err("动态不存在");
        }
        return c;
    }

    /** Page N (0-based) of the items, as pageData asks: {list, currentPage N+1, pageCount, total}. */
    static <T> Map<String, Object> page(Req r, List<T> items, Function<T, Object> row) {
        JsonElement pd = r.body.get("pageData");
        JsonObject p = pd != null && pd.isJsonObject() ? pd.getAsJsonObject() : new JsonObject();
        int n = p.has("currentPage") ? Math.max(0, p.get("currentPage").getAsInt()) : 0;
        int size = p.has("pageSize") && p.get("pageSize").getAsInt() > 0 ? p.get("pageSize").getAsInt() : 10;
        List<Object> list = new ArrayList<>();
        for (int i = n * size; i < Math.min(items.size(), (n + 1) * size); i++) {
            list.add(row.apply(items.get(i)));
        }
        return map("list", list, "currentPage", n + 1, "pageCount", (items.size() + size - 1) / size, "total", items.size());
    }

    boolean isFollowing(int a, int b) {
        for (Follow f : mFollows) {
            if (f.userId == a && f.followUserId == b) {
                return true;
            }
        }
        return false;
    }

    /** The viewer's follow state toward another user: "" not following, "0" following, "1" mutual. */
    String mutual(int viewer, int other) {
        return !isFollowing(viewer, other) ? "" : isFollowing(other, viewer) ? "1" : "0";
    }

    /** The follows made by the user (outgoing) or received by the user, newest first. */
    List<Follow> follows(int userId, boolean outgoing) {
        List<Follow> list = new ArrayList<>();
        for (Follow f : mFollows) {
            if ((outgoing ? f.userId : f.followUserId) == userId) {
                list.add(0, f);
            }
        }
        return list;
    }

    /** The comments that pass the filter, newest first (or oldest first). */
    List<Comment> comments(Predicate<Comment> filter, boolean oldestFirst) {
        List<Comment> list = new ArrayList<>();
        for (Comment c : mComments.values()) {
            if (filter.test(c)) {
                list.add(oldestFirst ? list.size() : 0, c);
            }
        }
        return list;
    }
}
