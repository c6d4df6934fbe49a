// Stand-in for the app's servers: the community circle (gfq) endpoints of the backend stand-in.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * The circle endpoints (gfq.home.ui.api.ApiUrls: api/Gfq/...), the circle's image upload and
 * api/Follows/GetFollowsMe, seeded from the seed key "gfq": channels, users (circle
 * members, added to the shared accounts at start), posts (channelId, userId or author = index into
 * users, title, content HTML, imageList, indate, clicks, pointpraises = praises from before the
 * seed) and comments (postId, userId or author, content, indate). Type ids: 1003 a post, 1004 a
 * comment or reply (a reply is a comment on the same post quoting "//@name:text"). Lists page by
 * pageindex (10 a page); page 1 keeps the order under a new cachekey that later pages send back,
 * and the last page answers an empty cachekey. Follows go to MineRoutes; a post counts as
 * collected while it is in both this area's set and the user's MineRoutes collection list (which
 * api/Collection/BulkDels with type 1003 trims).
 */
public class GfqRoutes {

    static final int TYPE_POST = 1003;
    static final int TYPE_COMMENT = 1004;
    private static final int PAGE_SIZE = 10;
    private static final Map<State, GfqRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<State, GfqRoutes>());

    private final State state;
    private final Backend backend;
    private final List<JsonObject> channels = new ArrayList<>();
    private final Map<Long, JsonObject> posts = new LinkedHashMap<>();
    private final Map<Long, JsonObject> comments = new LinkedHashMap<>();
    /** Praisers (user ids) per post and per comment. */
    private final Map<Long, Set<Long>> postPraises = new HashMap<>();
    private final Map<Long, Set<Long>> commentPraises = new HashMap<>();
    private final Map<Long, Set<Long>> collected = new HashMap<>();
    private final Map<String, List<Long>> snapshots = new HashMap<>();
    private long nextPostId = 5100;
    private long nextCommentId = 61000;
    private int nextUpload = 1;
    private int nextKey = 1;

    private GfqRoutes(Backend backend, State state) {
        this.backend = backend;
        this.state = state;
        JsonObject seed = state.seed.has("gfq") ? state.seed.getAsJsonObject("gfq") : new JsonObject();
        List<Long> userIds = new ArrayList<>();
        for (JsonObject user : objects(seed, "users")) {
            JsonObject existing = state.userByMobile(str(user, "mobile"));
            userIds.add(num(existing != null ? existing : state.addUser(user), "id"));
        }
        channels.addAll(objects(seed, "channels"));
        for (JsonObject post : objects(seed, "posts")) {
            posts.put(num(post, "id"), withUser(post, userIds));
        }
        for (JsonObject comment : objects(seed, "comments")) {
            comments.put(num(comment, "id"), withUser(comment, userIds));
        }
    }

    /** The circle state of a running stand-in. */
    public static GfqRoutes of(Backend backend) {
        return INSTANCES.get(backend.getState());
    }

    /**
     * The posts (GFQHomeDataBean fields: id, user, title, content, answers, clicks, collections,
     * comments, pointpraises, indate, imageList, plus channelId), newest first; for other areas
     * (the community search).
     */
    public static List<JsonObject> posts(State state) {
        GfqRoutes gfq = INSTANCES.get(state);
        List<JsonObject> list = new ArrayList<>();
        if (gfq != null) {
            synchronized (gfq) {
                for (long id : gfq.sorted(null, 0, 0)) {
                    list.add(gfq.postBean(id, 0));
                }
            }
        }
        return list;
    }

    // ---- what tests read ----

    /** A post as stored (plus its counts), or null when there is none (deleted). */
    public synchronized JsonObject post(long id) {
        return posts.containsKey(id) ? postBean(id, 0) : null;
    }

    /** The comments under a post as stored, newest first. */
    public synchronized List<JsonObject> comments(long postId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject comment : comments.values()) {
            if (num(comment, "postId") == postId) {
                list.add(0, comment.deepCopy());
            }
        }
        return list;
    }

    /** The ids of the user's posts, newest first. */
    public synchronized List<Long> postsOf(long userId) {
        return sorted(null, userId, 0);
    }

    public synchronized boolean isCollected(long userId, long postId) {
        MineRoutes mine = MineRoutes.of(backend);
        return set(collected, userId).contains(postId) && mine != null && mine.collections(userId).contains(postId);
    }

    // ---- routes ----

    static void register(Backend backend, final State state) {
        final GfqRoutes gfq = new GfqRoutes(backend, state);
        INSTANCES.put(state, gfq);
        backend.route("api/Gfq/ChannelList", request -> gfq.channelList());
        backend.route("api/Gfq/HomeList", request -> gfq.homeList(request));
        backend.route("api/Gfq/Detail", request -> gfq.detail(request));
        backend.route("api/Gfq/Comments", request -> gfq.commentPage(request));
        backend.route("api/Gfq/Praise", request -> gfq.praise(request));
        backend.route("api/Gfq/PraiseCheck", request -> gfq.collectCheck(request));
        backend.route("api/Gfq/Collect", request -> gfq.collect(request, true));
        backend.route("api/Gfq/Uncollect", request -> gfq.collect(request, false));
        backend.route("api/Gfq/Follow", request -> gfq.follow(request, true));
        backend.route("api/Gfq/Unfollow", request -> gfq.follow(request, false));
        backend.route("api/Gfq/AddFollow", request -> gfq.follow(request, true));
        backend.route("api/Gfq/CancelFollow", request -> gfq.follow(request, false));
        backend.route("api/Gfq/Publish", request -> gfq.publish(request));
        backend.route("api/Gfq/UploadImage", request -> gfq.upload(request));
        backend.route("api/Gfq/UserList", request -> gfq.userList(request));
        backend.route("api/Gfq/CollectionList", request -> gfq.collectionList(request));
        backend.route("api/Gfq/MyPublishList", request -> gfq.myPublishList(request));
        backend.route("api/Gfq/DeletePublish", request -> gfq.deletePublish(request));
        backend.route("api/Gfq/MyReplyList", request -> gfq.myReplyList(request));
        backend.route("api/Gfq/UserHomeInfo", request -> gfq.userHomeInfo(request));
        backend.route("api/Gfq/UserActivities", request -> gfq.activities(request));
        backend.route("api/Follows/GetFollowsMe", request -> gfq.fans(request));
    }

    // ---- the work ----

    private synchronized Reply channelList() {
        JsonArray list = new JsonArray();
        for (JsonObject channel : channels) {
            list.add(channel.deepCopy());
        }
        return Reply.news(list);
    }

    /** A channel's posts: order 0 newest, 1 hottest (clicks + 3 per praise + 5 per answer). */
    private synchronized Reply homeList(Request request) {
        String channel = request.param("channel").trim();
        if (channel(channel) == null) {
            return Reply.newsError(404, "频道不存在", null);
        }
        int order = request.intParam("order", 0);
        long viewer = viewerId(request);
        return Reply.news(page("home", request, sorted(channel, 0, order), id -> postBean(id, viewer)));
    }

    private synchronized Reply detail(Request request) {
        JsonObject post = posts.get(idParam(request, "id"));
        if (post == null) {
            return Reply.newsError(404, "内容不存在或已删除", null);
        }
        post.addProperty("clicks", num(post, "clicks") + 1);
        JsonObject bean = postBean(num(post, "id"), viewerId(request));
        bean.addProperty("answers", num(bean, "comments"));
        return Reply.news(bean);
    }

    private synchronized Reply commentPage(Request request) {
        long postId = idParam(request, "id");
        if (!posts.containsKey(postId)) {
            return Reply.newsError(404, "内容不存在或已删除", null);
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject comment : comments.values()) {
            if (num(comment, "postId") == postId) {
                ids.add(0, num(comment, "id"));
            }
        }
        long viewer = viewerId(request);
        return Reply.news(page("comments", request, ids, id -> commentBean(comments.get(id), viewer)));
    }

    private synchronized Reply praise(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.newsError(401, "请先登录", false);
        }
        long userId = num(viewer, "id");
        long objId = idParam(request, "objId");
        int typeId = request.intParam("typeId", 0);
        JsonObject target = typeId == TYPE_POST ? posts.get(objId) : typeId == TYPE_COMMENT ? comments.get(objId) : null;
        if (target == null) {
            return Reply.newsError(404, "内容不存在或已删除", false);
        }
        if (request.intParam("isPraise", 1) != 1) {
            return Reply.newsError(400, "不支持的操作", false);
        }
        if (!set(typeId == TYPE_POST ? postPraises : commentPraises, objId).add(userId)) {
            return Reply.newsError(400, "您已经赞过了", false);
        }
        MineRoutes mine = MineRoutes.of(backend);
        if (typeId == TYPE_POST && mine != null && num(target, "userId") != userId) {
            mine.praiseReceived(num(target, "userId"), userId, TYPE_POST, objId, str(target, "title"));
        }
        return Reply.news(true);
    }

    private synchronized Reply collectCheck(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.newsError(401, "请先登录", false);
        }
        return Reply.news(isCollected(num(viewer, "id"), idParam(request, "newsid")));
    }

    /** The app reads no body here, only success: a refusal is an HTTP error. */
    private synchronized Reply collect(Request request, boolean add) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.httpError(401, "请先登录");
        }
        long postId = idParam(request, "newsid");
        if (request.intParam("type", TYPE_POST) != TYPE_POST || !posts.containsKey(postId)) {
            return Reply.httpError(404, "内容不存在或已删除");
        }
        long userId = num(viewer, "id");
        MineRoutes mine = MineRoutes.of(backend);
        if (add) {
            set(collected, userId).add(postId);
            if (mine != null) {
                mine.collect(userId, postId);
            }
        } else {
            set(collected, userId).remove(postId);
        }
        return Reply.news(true);
    }

    private synchronized Reply follow(Request request, boolean add) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.newsError(401, "请先登录", false);
        }
        long userId = num(viewer, "id");
        long target = idParam(request, "userid");
        MineRoutes mine = MineRoutes.of(backend);
        if (person(target) == null || mine == null) {
            return Reply.newsError(404, "用户不存在", false);
        }
        if (target == userId) {
            return Reply.newsError(400, "不能关注自己", false);
        }
        if (add) {
            mine.follow(userId, target);
        } else {
            mine.unfollow(userId, target);
        }
        return Reply.news(true);
    }

    /** A post (typeId 1003: channelId, title, body) or a comment (1004: objectId, body); imageList optional. */
    private synchronized Reply publish(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.newsError(401, "请先登录", null);
        }
        if (!str(viewer, "mobile").matches("1\\d{10}") || AccountRoutes.NO_MOBILE.equals(str(viewer, "mobile"))) {
            return Reply.newsError(403, "请先绑定手机号", null);
        }
        String body = request.param("body").trim();
        String imageList = request.param("imageList").trim();
        int typeId = request.intParam("typeId", 0);
        JsonObject item = new JsonObject();
        item.addProperty("userId", num(viewer, "id"));
        item.addProperty("indate", now());
        if (typeId == TYPE_POST) {
            String title = request.param("title").trim();
            if (title.isEmpty()) {
                return Reply.newsError(400, "请填写标题", null);
            }
            if (body.isEmpty()) {
                return Reply.newsError(400, "请填写内容", null);
            }
            if (channel(request.param("channelId").trim()) == null) {
                return Reply.newsError(400, "请选择频道", null);
            }
            item.addProperty("id", ++nextPostId);
            item.addProperty("channelId", request.param("channelId").trim());
            item.addProperty("title", title);
            item.addProperty("content", html(body, imageList));
            item.addProperty("imageList", imageList);
            item.addProperty("clicks", 0);
            item.addProperty("pointpraises", 0);
            posts.put(nextPostId, item);
            return Reply.news(nextPostId);
        }
        if (typeId == TYPE_COMMENT) {
            long postId = idParam(request, "objectId");
            if (!posts.containsKey(postId)) {
                return Reply.newsError(404, "内容不存在或已删除", null);
            }
            if (body.isEmpty()) {
                return Reply.newsError(400, "请填写内容", null);
            }
            item.addProperty("id", ++nextCommentId);
            item.addProperty("postId", postId);
            item.addProperty("content", escape(body));
            item.addProperty("imageList", imageList);
            comments.put(nextCommentId, item);
            return Reply.news(nextCommentId);
        }
        return Reply.newsError(400, "参数错误", null);
    }

    /** One image per request (any file part); the reply's data is the upload bean {url, title, original}. */
    private synchronized Reply upload(Request request) {
        if (state.userByToken(request.vtoken()) == null) {
            return Reply.newsError(401, "请先登录", null);
        }
        if (request.files().isEmpty() || request.files().values().iterator().next().content.length == 0) {
            return Reply.newsError(400, "请选择图片", null);
        }
        String name = "upload_" + (nextUpload++) + ".jpg";
        JsonObject bean = new JsonObject();
        bean.addProperty("url", "http://" + request.header("Host") + "/img/upload/" + name);
        bean.addProperty("title", request.files().values().iterator().next().filename);
        bean.addProperty("original", name);
        return Reply.news(bean);
    }

    private synchronized Reply userList(Request request) {
        long userId = idParam(request, "userid");
        if (person(userId) == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        long viewer = viewerId(request);
        return Reply.news(page("user" + userId, request, sorted(null, userId, 0), id -> postBean(id, viewer)));
    }

    private synchronized Reply collectionList(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.newsError(401, "请先登录", null);
        }
        long userId = num(viewer, "id");
        MineRoutes mine = MineRoutes.of(backend);
        List<Long> ids = new ArrayList<>();
        for (long id : mine == null ? new ArrayList<Long>() : mine.collections(userId)) {
            if (posts.containsKey(id) && set(collected, userId).contains(id)) {
                ids.add(id);
            }
        }
        int size = Math.max(1, request.intParam("pagesize", PAGE_SIZE));
        int index = Math.max(1, request.intParam("pageindex", 1));
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < ids.size() && i < index * size; i++) {
            list.add(postBean(ids.get(i), userId));
        }
        return Reply.news(pageBean(list, "", index, size, ids.size()));
    }

    /** The app parses these lists without a null check: a refusal is an HTTP error. */
    private synchronized Reply myPublishList(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.httpError(401, "请先登录");
        }
        long userId = num(viewer, "id");
        return Reply.news(page("mine" + userId, request, sorted(null, userId, 0), id -> postBean(id, userId)));
    }

    private synchronized Reply deletePublish(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.httpError(401, "请先登录");
        }
        JsonObject post = posts.get(idParam(request, "id"));
        if (post == null) {
            return Reply.httpError(404, "内容不存在或已删除");
        }
        if (num(post, "userId") != num(viewer, "id")) {
            return Reply.httpError(403, "只能删除自己发布的内容");
        }
        posts.remove(num(post, "id"));
        return Reply.news(true);
    }

    /** Comments by others under the user's posts, and replies quoting the user ("//@name:"). */
    private synchronized Reply myReplyList(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        if (viewer == null) {
            return Reply.httpError(401, "请先登录");
        }
        long userId = num(viewer, "id");
        String quote = "//@" + str(viewer, "nickname") + ":";
        List<Long> ids = new ArrayList<>();
        for (JsonObject comment : comments.values()) {
            JsonObject post = posts.get(num(comment, "postId"));
            if (post != null && num(comment, "userId") != userId
                    && (num(post, "userId") == userId || str(comment, "content").contains(quote))) {
                ids.add(0, num(comment, "id"));
            }
        }
        return Reply.news(page("replies" + userId, request, ids, id -> commentBean(comments.get(id), userId)));
    }

    /** A user's home header in AccountBean fields; isFollower = the viewer follows this user. */
    private synchronized Reply userHomeInfo(Request request) {
        long userId = idParam(request, "userid");
        JsonObject person = person(userId);
        if (person == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        MineRoutes mine = MineRoutes.of(backend);
        JsonObject info = new JsonObject();
        info.addProperty("id", userId);
        for (String key : new String[]{"nickname", "headImg", "introduce"}) {
            info.addProperty(key, str(person, key));
        }
        info.addProperty("isVip", num(person, "isVip"));
        info.addProperty("userType", num(person, "userType"));
        info.addProperty("followedCount", mine == null ? 0 : mine.follows(userId).size());
        info.addProperty("followerCount", fansOf(userId).size());
        info.addProperty("isFollower", mine != null && mine.follows(viewerId(request)).contains(userId));
        return Reply.news(info);
    }

    /** A user's posts and comments as activities (UserActivitiesListBean), newest first. */
    private synchronized Reply activities(Request request) {
        final long userId = idParam(request, "userid");
        if (person(userId) == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        final Map<Long, JsonObject> rows = new HashMap<>();
        List<Long> keys = new ArrayList<>();
        for (long id : sorted(null, userId, 0)) {
            JsonObject post = posts.get(id);
            rows.put(id, activity(userId, TYPE_POST, "发布了问题：" + str(post, "title"), post, str(post, "indate")));
            keys.add(id);
        }
        for (JsonObject comment : comments.values()) {
            JsonObject post = posts.get(num(comment, "postId"));
            if (num(comment, "userId") == userId && post != null) {
                rows.put(num(comment, "id"), activity(userId, TYPE_COMMENT, "回答了：" + text(str(comment, "content")), post,
                        str(comment, "indate")));
                keys.add(num(comment, "id"));
            }
        }
        keys.sort(Comparator.comparing((Long id) -> str(rows.get(id).getAsJsonObject("reference"), "at")).reversed());
        return Reply.news(page("activities" + userId, request, keys, id -> {
            JsonObject row = rows.get(id).deepCopy();
            row.getAsJsonObject("reference").remove("at");
            return row;
        }));
    }

    /** The users who follow a user (UserFollowsBean): userid, mixid = offset cursor, pagesize. */
    private synchronized Reply fans(Request request) {
        long userId = idParam(request, "userid");
        if (person(userId) == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        MineRoutes mine = MineRoutes.of(backend);
        long viewer = viewerId(request);
        List<Long> fans = fansOf(userId);
        int start = Math.max(0, request.intParam("mixid", 0));
        int size = Math.max(1, request.intParam("pagesize", 15));
        JsonArray items = new JsonArray();
        for (int i = start; i < fans.size() && items.size() < size; i++) {
            JsonObject user = userBean(fans.get(i), viewer);
            user.addProperty("isFollowsOfMe", mine != null && mine.follows(fans.get(i)).contains(viewer));
            items.add(user);
        }
        JsonObject data = new JsonObject();
        data.addProperty("maxid", start + items.size());
        data.addProperty("count", fans.size());
        data.add("items", items);
        return Reply.news(data);
    }

    // ---- helpers ----

    private interface Row {
        JsonObject of(long id);
    }

    /** One page of ids by pageindex, kept under a cachekey from page 1 on; an empty key on the last page. */
    private JsonObject page(String prefix, Request request, List<Long> fresh, Row row) {
        int index = Math.max(1, request.intParam("pageindex", 1));
        String key = request.param("cachekey");
        List<Long> ids = index > 1 && snapshots.containsKey(key) ? snapshots.get(key) : fresh;
        if (index == 1 || !snapshots.containsKey(key)) {
            key = prefix + "-" + (nextKey++);
            snapshots.put(key, new ArrayList<>(ids));
        }
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * PAGE_SIZE; i < ids.size() && i < index * PAGE_SIZE; i++) {
            JsonObject bean = row.of(ids.get(i));
            if (bean != null) {
                list.add(bean);
            }
        }
        return pageBean(list, index * PAGE_SIZE < ids.size() ? key : "", index, PAGE_SIZE, ids.size());
    }

    private static JsonObject pageBean(JsonArray list, String cachekey, int index, int size, int count) {
        JsonObject page = new JsonObject();
        page.addProperty("pageSize", size);
        page.addProperty("cachekey", cachekey);
        page.addProperty("count", count);
        page.addProperty("pageindex", index);
        page.addProperty("pageTotal", (count + size - 1) / size);
        page.add("list", list);
        return page;
    }

    /** Post ids of a channel and/or an author (null / 0 = any), newest or (order 1) hottest first. */
    private List<Long> sorted(String channel, long userId, int order) {
        List<Long> ids = new ArrayList<>();
        for (JsonObject post : posts.values()) {
            if ((channel == null || channel.equals(str(post, "channelId"))) && (userId == 0 || num(post, "userId") == userId)) {
                ids.add(num(post, "id"));
            }
        }
        Comparator<Long> newest = Comparator.comparing((Long id) -> str(posts.get(id), "indate")).thenComparing(id -> id);
        Comparator<Long> hottest = Comparator.comparing((Long id) -> heat(id)).thenComparing(newest);
        ids.sort((order == 1 ? hottest : newest).reversed());
        return ids;
    }

    private long heat(long id) {
        JsonObject post = posts.get(id);
        return num(post, "clicks") + 3 * praises(post) + 5 * commentCount(id);
    }

    /** GFQHomeDataBean / GFQHomeDatailBean fields of a post as the viewer sees it. */
    private JsonObject postBean(long id, long viewer) {
        JsonObject post = posts.get(id);
        if (post == null) {
            return null;
        }
        JsonObject bean = new JsonObject();
        bean.addProperty("id", id);
        bean.add("user", userBean(num(post, "userId"), viewer));
        bean.addProperty("channelId", str(post, "channelId"));
        bean.addProperty("title", str(post, "title"));
        bean.addProperty("content", str(post, "content"));
        bean.addProperty("answers", String.valueOf(commentCount(id)));
        bean.addProperty("clicks", num(post, "clicks"));
        int collections = 0;
        for (Map.Entry<Long, Set<Long>> entry : collected.entrySet()) {
            if (entry.getValue().contains(id)) {
                collections++;
            }
        }
        bean.addProperty("collections", collections);
        bean.addProperty("comments", commentCount(id));
        bean.addProperty("pointpraises", praises(post));
        bean.addProperty("indate", str(post, "indate"));
        bean.addProperty("imageList", str(post, "imageList"));
        return bean;
    }

    /** GFQHomeDetailCommentBean fields of a comment: questionId = its post, title = the post's title. */
    private JsonObject commentBean(JsonObject comment, long viewer) {
        JsonObject post = posts.get(num(comment, "postId"));
        if (post == null) {
            return null;
        }
        long id = num(comment, "id");
        JsonObject bean = new JsonObject();
        bean.addProperty("questionId", num(comment, "postId"));
        bean.addProperty("id", id);
        bean.add("user", userBean(num(comment, "userId"), viewer));
        bean.addProperty("title", str(post, "title"));
        bean.addProperty("content", str(comment, "content"));
        bean.addProperty("pointpraises", num(comment, "pointpraises") + set(commentPraises, id).size());
        bean.addProperty("indate", str(comment, "indate"));
        bean.addProperty("imageList", str(comment, "imageList"));
        return bean;
    }

    private JsonObject activity(long userId, int type, String content, JsonObject post, String at) {
        JsonObject reference = new JsonObject();
        long postId = num(post, "id");
        reference.addProperty("id", postId);
        reference.addProperty("title", str(post, "title"));
        String image = str(post, "imageList").split("\\|")[0];
        reference.addProperty("headImg", image);
        reference.addProperty("activitType", String.valueOf(TYPE_POST));
        reference.addProperty("indate", str(post, "indate"));
        reference.addProperty("pointPraise", String.valueOf(praises(post)));
        reference.addProperty("clicks", String.valueOf(num(post, "clicks")));
        reference.addProperty("comment", String.valueOf(commentCount(postId)));
        reference.addProperty("at", at);
        JsonObject row = new JsonObject();
        row.addProperty("appId", 1);
        row.addProperty("markId", postId);
        row.add("user", userBean(userId, 0));
        row.addProperty("activitType", type);
        row.addProperty("content", content);
        row.add("reference", reference);
        return row;
    }

    /** UserBean fields (plus isFollows: the viewer follows this user). */
    private JsonObject userBean(long id, long viewer) {
        JsonObject person = person(id);
        MineRoutes mine = MineRoutes.of(backend);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        for (String key : new String[]{"nickname", "headImg", "introduce"}) {
            user.addProperty(key, str(person, key));
        }
        user.addProperty("isVip", num(person, "isVip"));
        user.addProperty("userType", num(person, "userType"));
        user.addProperty("isFollows", viewer != 0 && mine != null && mine.follows(viewer).contains(id));
        return user;
    }

    /** An account, or a self-media author of the mine seed; null when unknown. */
    private JsonObject person(long id) {
        JsonObject user = state.user(id);
        if (user != null) {
            return user;
        }
        for (JsonObject author : mineAuthors()) {
            if (num(author, "id") == id) {
                return author;
            }
        }
        return null;
    }

    private List<JsonObject> mineAuthors() {
        return state.seed.has("mine") ? objects(state.seed.getAsJsonObject("mine"), "authors") : new ArrayList<JsonObject>();
    }

    private List<Long> fansOf(long userId) {
        MineRoutes mine = MineRoutes.of(backend);
        List<Long> fans = new ArrayList<>();
        List<Long> candidates = new ArrayList<>();
        for (JsonObject user : state.users()) {
            candidates.add(num(user, "id"));
        }
        for (JsonObject author : mineAuthors()) {
            candidates.add(num(author, "id"));
        }
        Collections.sort(candidates);
        for (long id : candidates) {
            if (mine != null && !fans.contains(id) && mine.follows(id).contains(userId)) {
                fans.add(id);
            }
        }
        return fans;
    }

    private JsonObject channel(String id) {
        for (JsonObject channel : channels) {
            if (str(channel, "id").equals(id)) {
                return channel;
            }
        }
        return null;
    }

    private int commentCount(long postId) {
        int count = 0;
        for (JsonObject comment : comments.values()) {
            if (num(comment, "postId") == postId) {
                count++;
            }
        }
        return count;
    }

    private long praises(JsonObject post) {
        return num(post, "pointpraises") + set(postPraises, num(post, "id")).size();
    }

    private long viewerId(Request request) {
        JsonObject viewer = state.userByToken(request.vtoken());
        return viewer == null ? 0 : num(viewer, "id");
    }

    private static long idParam(Request request, String name) {
        try {
            return Long.parseLong(request.param(name).trim());
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static Set<Long> set(Map<Long, Set<Long>> sets, long key) {
        Set<Long> set = sets.get(key);
        if (set == null) {
            set = new HashSet<>();
            sets.put(key, set);
        }
        return set;
    }

    /** The typed text as HTML paragraphs, then the pictures as img tags (the detail shows them from there). */
    private static String html(String body, String imageList) {
        StringBuilder html = new StringBuilder();
        for (String line : body.split("\n")) {
            html.append("<p>").append(escape(line)).append("</p>");
        }
        for (String url : imageList.split("\\|")) {
            if (!url.trim().isEmpty()) {
                html.append("<p><img src=\"").append(escape(url.trim())).append("\"/></p>");
            }
        }
        return html.toString();
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static String text(String html) {
        return html.replaceAll("<[^>]*>", "").replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&");
    }

    /** A seed entry with "author" (index into the seed users) turned into "userId". */
    private static JsonObject withUser(JsonObject entry, List<Long> userIds) {
        if (entry.has("author")) {
            entry.addProperty("userId", userIds.get(entry.get("author").getAsInt()));
            entry.remove("author");
        }
        return entry;
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                list.add(element.getAsJsonObject().deepCopy());
            }
        }
        return list;
    }

    private static long num(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        if (value == null || value.isJsonNull()) {
            return 0;
        }
        try {
            return value.getAsLong();
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
