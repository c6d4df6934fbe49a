// Stand-in for the app's servers: the "mine" endpoints of the backend stand-in (messages and red
// dots, my comments, collections, history, follows, self-media page, business cards).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * The message-centre, follow, self-media, collection, history and business-card endpoints with
 * their state, seeded from the seed key "mine": authors
 * (self-media accounts, added to the shared accounts at start; the seed refers to them by their
 * seed id, see {@link #authorId}), articles (ItemsBean; kept in NewsRoutes' one table of articles,
 * which these lists read), per-user follows, collections and history (article ids, newest first),
 * comments the users wrote, notices (comments and praises received, with a read flag: the unread
 * ones are the red dots), and business cards with the cards each user collected. These follows and
 * collections are the only ones: other areas (news, gfq) read and change them, and record readings,
 * comments and praises, through the public methods below.
 */
public class MineRoutes {

    static final int TYPE_COMMENT = 1002;
    static final int TYPE_PRAISE = 1003;
    static final int TYPE_REPLY = 1004;
    private static final int CARD_PAGE_SIZE = 10;
    private static final Map<State, MineRoutes> INSTANCES = new WeakHashMap<>();

    private final State state;
    /** The seeded authors' ids in the shared accounts, and seed id -> account id. */
    private final List<Long> authorIds = new ArrayList<>();
    private final Map<Long, Long> seedIds = new HashMap<>();
    private final Map<Long, List<Long>> follows = new HashMap<>();
    private final Map<Long, List<Long>> collections = new HashMap<>();
    private final Map<Long, List<Long>> history = new HashMap<>();
    private final List<JsonObject> comments = new ArrayList<>();
    /** Comments ("kind" comment, typeId 1001/1002), praises ("kind" praise) and replies received. */
    private final List<JsonObject> notices = new ArrayList<>();
    private final Map<String, JsonObject> cards = new LinkedHashMap<>();
    private final Map<Long, List<String>> cardCollections = new HashMap<>();
    private long nextId = 100000;

    private MineRoutes(State state) {
        this.state = state;
        JsonObject seed = state.seed.has("mine") ? state.seed.getAsJsonObject("mine") : new JsonObject();
        for (JsonObject author : objects(seed, "authors")) {
            JsonObject account = author.deepCopy();
            account.remove("id");
            JsonObject existing = state.userByMobile(string(account, "mobile"));
            long id = (existing != null ? existing : state.addUser(account)).get("id").getAsLong();
            authorIds.add(id);
            seedIds.put(author.get("id").getAsLong(), id);
        }
        for (JsonObject article : objects(seed, "articles")) {
            NewsRoutes.of(state).addArticle(translate(article, "userId"));
        }
        readIdLists(seed, "follows", follows);
        readIdLists(seed, "collections", collections);
        readIdLists(seed, "history", history);
        for (JsonObject comment : objects(seed, "comments")) {
            comments.add(translate(comment, "userId"));
        }
        for (JsonObject notice : objects(seed, "notices")) {
            notices.add(translate(translate(notice, "userId"), "toUserId"));
        }
        for (JsonObject card : objects(seed, "cards")) {
            cards.put(card.get("id").getAsString(), translate(card, "userId"));
        }
        if (seed.has("cardCollections")) {
            for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject("cardCollections").entrySet()) {
                List<String> ids = new ArrayList<>();
                for (JsonElement id : entry.getValue().getAsJsonArray()) {
                    ids.add(id.getAsString());
                }
                cardCollections.put(real(Long.parseLong(entry.getKey())), ids);
            }
        }
    }

    /** The account id of the n-th seeded author (seed key mine.authors). */
    public synchronized long authorId(int index) {
        return authorIds.get(index);
    }

    /** The mine state of a running stand-in. */
    public static MineRoutes of(Backend backend) {
        synchronized (INSTANCES) {
            return INSTANCES.get(backend.getState());
        }
    }

    // ---- what other areas (and tests) record ----

    /** Someone commented on the user's article (typeId 1001, parentId = article) or comment (1002). */
    public synchronized void commentReceived(long toUserId, long fromUserId, int typeId, long parentId, String subject, String body) {
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", "comment");
        notice.addProperty("toUserId", toUserId);
        notice.addProperty("userId", fromUserId);
        notice.addProperty("typeId", typeId);
        notice.addProperty("parentId", parentId);
        notice.addProperty("subject", subject);
        notice.addProperty("body", body);
        addNotice(notice);
    }

    /** Someone praised the user's article (typeId 1001), comment (1002) or gfq post (1003). */
    public synchronized void praiseReceived(long toUserId, long fromUserId, int typeId, long objectId, String subject) {
        JsonObject notice = new JsonObject();
        notice.addProperty("kind", "praise");
        notice.addProperty("toUserId", toUserId);
        notice.addProperty("userId", fromUserId);
        notice.addProperty("typeId", typeId);
        notice.addProperty("objectID", objectId);
        notice.addProperty("subject", subject);
        addNotice(notice);
    }

    /** The user wrote a comment on an article. */
    public synchronized void commentWritten(long userId, long newsId, String body) {
        JsonObject comment = new JsonObject();
        comment.addProperty("id", ++nextId);
        comment.addProperty("userId", userId);
        comment.addProperty("newsId", newsId);
        comment.addProperty("body", body);
        comment.addProperty("pointPraise", 0);
        comment.addProperty("dateCreated", now());
        comments.add(comment);
    }

    public synchronized void follow(long userId, long authorId) {
        addFirst(follows, userId, authorId);
    }

    /** True when the user followed the author. */
    public synchronized boolean unfollow(long userId, long authorId) {
        return list(follows, userId).remove(authorId);
    }

    public synchronized boolean isFollowing(long userId, long authorId) {
        return list(follows, userId).contains(authorId);
    }

    public synchronized void collect(long userId, long articleId) {
        addFirst(collections, userId, articleId);
    }

    /** True when the user had collected the article. */
    public synchronized boolean uncollect(long userId, long articleId) {
        return list(collections, userId).remove(articleId);
    }

    public synchronized boolean isCollected(long userId, long articleId) {
        return list(collections, userId).contains(articleId);
    }

    public synchronized void read(long userId, long articleId) {
        addFirst(history, userId, articleId);
    }

    public synchronized List<Long> follows(long userId) {
        return new ArrayList<>(list(follows, userId));
    }

    public synchronized List<Long> collections(long userId) {
        return new ArrayList<>(list(collections, userId));
    }

    public synchronized List<Long> history(long userId) {
        return new ArrayList<>(list(history, userId));
    }

    /** The user's own card, or null. */
    public synchronized JsonObject cardOf(long userId) {
        for (JsonObject card : cards.values()) {
            if (card.get("userId").getAsLong() == userId) {
                return card;
            }
        }
        return null;
    }

    public synchronized List<String> collectedCards(long userId) {
        return new ArrayList<>(cardList(userId));
    }

    /** The unread count of a notify type (1002 comment, 1003 praise, 1004 reply) for the user. */
    public synchronized int unread(long userId, int type) {
        int count = 0;
        for (JsonObject notice : notices) {
            if (notice.get("toUserId").getAsLong() == userId && typeOf(notice) == type && !notice.get("read").getAsBoolean()) {
                count++;
            }
        }
        return count;
    }

    // ---- routes ----

    static void register(Backend backend, State state) {
        final MineRoutes mine = new MineRoutes(state);
        synchronized (INSTANCES) {
            INSTANCES.put(state, mine);
        }
        // Red dots: unread notices per type, [{count, type}] (CommonListBean<NotifyBean>).
        backend.route("api/Gfq/NotifyList", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                JsonArray list = new JsonArray();
                for (int type : new int[]{TYPE_COMMENT, TYPE_PRAISE, TYPE_REPLY}) {
                    JsonObject notify = new JsonObject();
                    notify.addProperty("count", mine.unread(userId, type));
                    notify.addProperty("type", type);
                    list.add(notify);
                }
                return Reply.news(list);
            }
        });
        Handler clear = new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                int type = request.intParam("type", 0);
                if (type != TYPE_COMMENT && type != TYPE_PRAISE && type != TYPE_REPLY) {
                    return Reply.newsError(400, "未知的消息类型", false);
                }
                mine.markRead(userId, type);
                return Reply.news(true);
            }
        };
        backend.route("api/Gfq/ClearRedDot", clear);
        backend.route("api/Gfq/CommentRedDot", clear);
        backend.route("api/Comments/GetCommnentNotice", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.noticePage(userId, "comment", request));
            }
        });
        backend.route("api/PointPraises/GetPraisesNitice", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.noticePage(userId, "praise", request));
            }
        });
        backend.route("api/Comments/GetCommnentByMe", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.myCommentPage(userId, request));
            }
        });
        backend.route("api/Collection/GetCollection", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.articlePage(mine.collections(userId), request));
            }
        });
        backend.route("api/Collection/BulkDels", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return mine.bulkDelete(mine.collections, userId, request);
            }
        });
        backend.route("api/ClickHistory/GetHistory", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.articlePage(mine.history(userId), request));
            }
        });
        backend.route("api/ClickHistory/BulkDels", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return mine.bulkDelete(mine.history, userId, request);
            }
        });
        // The users a user follows: userid (the token's user when absent), mixid cursor, pagesize.
        backend.route("api/Follows/GetFollows", new Handler() {
            @Override
            public Reply handle(Request request) {
                JsonObject me = state.userByToken(request.vtoken());
                long userId = mine.accountId(request.intParam("userid", 0));
                if (userId == 0 && me != null) {
                    userId = me.get("id").getAsLong();
                }
                if (userId == 0) {
                    return Reply.newsError(401, "请先登录", null);
                }
                return Reply.news(mine.followPage(userId, request));
            }
        });
        backend.route("api/User/VUserInfo", new Handler() {
            @Override
            public Reply handle(Request request) {
                JsonObject me = state.userByToken(request.vtoken());
                return mine.authorHead(request.intParam("userid", 0), me == null ? 0 : me.get("id").getAsLong());
            }
        });
        backend.route("api/News/GetMyNewsList", new Handler() {
            @Override
            public Reply handle(Request request) {
                return mine.authorArticles(request.intParam("userid", 0), request);
            }
        });
        backend.route("api/Cards/GetCollectionCards", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return Reply.news(mine.cardPage(userId, request));
            }
        });
        backend.route("api/Cards/AddClectionCards", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return mine.collectCard(userId, request.param("id"));
            }
        });
        backend.route("api/Cards/DelClectionCards", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return mine.deleteCollectedCard(userId, request.param("id"));
            }
        });
        backend.route("api/Cards/Add", new LoggedIn(state) {
            @Override
            Reply answer(Request request, long userId) {
                return mine.saveCard(userId, request);
            }
        });
    }

    /** A handler that refuses requests without a valid vtoken. */
    private abstract static class LoggedIn implements Handler {
        private final State state;

        LoggedIn(State state) {
            this.state = state;
        }

        @Override
        public Reply handle(Request request) {
            JsonObject user = state.userByToken(request.vtoken());
            if (user == null) {
                return Reply.newsError(401, "请先登录", null);
            }
            return answer(request, user.get("id").getAsLong());
        }

        abstract Reply answer(Request request, long userId);
    }

    // ---- the work ----

    private synchronized void markRead(long userId, int type) {
        for (JsonObject notice : notices) {
            if (notice.get("toUserId").getAsLong() == userId && typeOf(notice) == type) {
                notice.addProperty("read", true);
            }
        }
    }

    /** Comment notices as CommentBean, praise notices as PraiseBean; newest first, by maxid. */
    private synchronized JsonObject noticePage(long userId, String kind, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = notices.size() - 1; i >= 0; i--) {
            JsonObject notice = notices.get(i);
            if (notice.get("toUserId").getAsLong() == userId && kind.equals(notice.get("kind").getAsString())) {
                JsonObject row = notice.deepCopy();
                row.add("user", userBean(notice.get("userId").getAsLong(), userId));
                rows.add(row);
            }
        }
        return cursorPage(rows, request.intParam("maxid", 0), request.intParam("pagesize", 15));
    }

    private synchronized JsonObject myCommentPage(long userId, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            JsonObject comment = comments.get(i);
            if (comment.get("userId").getAsLong() == userId) {
                JsonObject row = comment.deepCopy();
                JsonObject article = article(comment.get("newsId").getAsLong());
                row.addProperty("subject", article == null ? "" : article.get("title").getAsString());
                row.addProperty("headimg", article == null || !article.has("headImg") ? "" : article.get("headImg").getAsString());
                row.addProperty("typeId", 1001);
                row.addProperty("parentId", comment.get("newsId").getAsLong());
                rows.add(row);
            }
        }
        return cursorPage(rows, request.intParam("maxid", 0), request.intParam("pagesize", 15));
    }

    private synchronized JsonObject followPage(long userId, Request request) {
        List<Long> ids = list(follows, userId);
        long mixid = request.intParam("mixid", 0);
        int size = request.intParam("pagesize", 15);
        // The cursor is the position in the follow list (1-based), newest follow first.
        JsonArray items = new JsonArray();
        int start = (int) Math.max(0, mixid);
        for (int i = start; i < ids.size() && items.size() < size; i++) {
            JsonObject user = userBean(ids.get(i), userId);
            user.addProperty("isFollows", true);
            items.add(user);
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("maxid", start + items.size());
        pager.addProperty("count", ids.size());
        pager.add("items", items);
        return pager;
    }

    private synchronized Reply authorHead(long userId, long viewerId) {
        long authorId = accountId(userId);
        JsonObject author = person(authorId);
        if (author == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        int followers = 0;
        for (List<Long> ids : follows.values()) {
            if (ids.contains(authorId)) {
                followers++;
            }
        }
        JsonObject head = new JsonObject();
        head.addProperty("headImg", string(author, "headImg"));
        head.addProperty("nickname", string(author, "nickname"));
        head.addProperty("introduce", string(author, "introduce"));
        head.addProperty("isVip", author.has("isVip") ? author.get("isVip").getAsInt() : 0);
        head.addProperty("followerCount", followers);
        head.addProperty("isFollower", list(follows, viewerId).contains(authorId));
        return Reply.news(head);
    }

    /** An author's articles by page: Pager with list and count (the total). */
    private synchronized Reply authorArticles(long userId, Request request) {
        long authorId = accountId(userId);
        if (person(authorId) == null) {
            return Reply.newsError(404, "用户不存在", null);
        }
        List<Long> ids = new ArrayList<>();
        for (JsonObject article : NewsRoutes.articles(state)) {
            if (article.has("userId") && article.get("userId").getAsLong() == authorId) {
                ids.add(article.get("id").getAsLong());
            }
        }
        JsonObject page = articlePage(ids, request);
        JsonObject pager = new JsonObject();
        pager.add("list", page.get("list"));
        pager.addProperty("count", ids.size());
        return Reply.news(pager);
    }

    /** PagerOfNewsListBean of ItemsBean: pageindex (1-based), pagesize. */
    private synchronized JsonObject articlePage(List<Long> ids, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        for (long id : ids) {
            JsonObject article = article(id);
            if (article != null) {
                rows.add(itemsBean(article));
            }
        }
        return indexPage(rows, request.intParam("pageindex", 1), request.intParam("pagesize", 15));
    }

    private synchronized Reply bulkDelete(Map<Long, List<Long>> lists, long userId, Request request) {
        List<Long> ids = new ArrayList<>();
        for (String id : request.param("ids").split(",")) {
            if (!id.trim().isEmpty()) {
                try {
                    ids.add(Long.parseLong(id.trim()));
                } catch (NumberFormatException e) {
                    return Reply.newsError(400, "参数错误", null);
                }
            }
        }
        if (ids.isEmpty()) {
            return Reply.newsError(400, "请选择要删除的内容", null);
        }
        list(lists, userId).removeAll(ids);
        return Reply.news(true);
    }

    /** The user's own card first (hasme=true), then the collected cards, 10 a page. */
    private synchronized JsonObject cardPage(long userId, Request request) {
        List<JsonObject> rows = new ArrayList<>();
        JsonObject own = cardOf(userId);
        if (own != null && Boolean.parseBoolean(request.param("hasme"))) {
            rows.add(own);
        }
        for (String id : cardList(userId)) {
            if (cards.containsKey(id)) {
                rows.add(cards.get(id));
            }
        }
        return indexPage(rows, request.intParam("pageindex", 1), CARD_PAGE_SIZE);
    }

    private synchronized Reply collectCard(long userId, String id) {
        JsonObject card = cards.get(id);
        if (card == null) {
            return Reply.newsError(404, "名片不存在", false);
        }
        if (card.get("userId").getAsLong() != userId && !cardList(userId).contains(id)) {
            cardList(userId).add(0, id);
        }
        return Reply.news(true);
    }

    private synchronized Reply deleteCollectedCard(long userId, String id) {
        return Reply.news(cardList(userId).remove(id));
    }

    /** Creates or updates the user's own card; a changed card waits for audit again (auth "1"). */
    private synchronized Reply saveCard(long userId, Request request) {
        String[][] required = {{"realName", "请输入姓名"}, {"position", "请输入职位"},
                {"companyName", "请输入公司"}, {"mobile", "请输入手机号"}};
        for (String[] field : required) {
            if (request.param(field[0]).trim().isEmpty()) {
                return Reply.newsError(400, field[1], null);
            }
        }
        if (!request.param("mobile").trim().matches("1\\d{10}")) {
            return Reply.newsError(400, "手机号格式不正确", null);
        }
        JsonObject card = cardOf(userId);
        if (card == null) {
            card = new JsonObject();
            String id = String.valueOf(++nextId);
            card.addProperty("id", id);
            card.addProperty("userId", userId);
            card.addProperty("tempate", "1");
            card.addProperty("indate", now());
            card.addProperty("html", "https://m.cards.example/card?id=" + id);
            card.addProperty("remarks", "");
            cards.put(id, card);
        }
        for (String field : new String[]{"realName", "position", "companyName", "mobile", "www", "email",
                "tex", "address", "headImg", "companyLogo"}) {
            card.addProperty(field, request.param(field).trim());
        }
        card.addProperty("auth", "1");
        return Reply.news(card);
    }

    // ---- helpers ----

    private void addNotice(JsonObject notice) {
        notice.addProperty("id", ++nextId);
        notice.addProperty("dateCreated", now());
        notice.addProperty("read", false);
        notices.add(notice);
    }

    private static int typeOf(JsonObject notice) {
        String kind = notice.get("kind").getAsString();
        return "comment".equals(kind) ? TYPE_COMMENT : "praise".equals(kind) ? TYPE_PRAISE : TYPE_REPLY;
    }

    /** An article of the one table (NewsRoutes) in the fields the lists show, with its userId. */
    private JsonObject article(long id) {
        JsonObject item = NewsRoutes.article(state, id);
        if (item == null) {
            return null;
        }
        JsonObject copy = new JsonObject();
        for (String key : new String[]{"id", "tid", "title", "source", "indate", "headImg", "imageList",
                "url", "showTempate", "jumpType", "html", "newType", "comment", "isAd", "userId"}) {
            if (item.has(key)) {
                copy.add(key, item.get(key));
            }
        }
        return copy;
    }

    private JsonObject person(long id) {
        return state.user(id);
    }

    /** An account id; a seeded author's seed id (which other areas' seeds use) is taken as its alias. */
    private long accountId(long id) {
        return state.user(id) != null ? id : real(id);
    }

    /** A seed's user id as an account id: the seeded authors' ids are mapped, others kept. */
    private long real(long seedId) {
        Long id = seedIds.get(seedId);
        return id == null ? seedId : id;
    }

    private JsonObject translate(JsonObject entry, String key) {
        if (entry.has(key)) {
            entry.addProperty(key, real(entry.get(key).getAsLong()));
        }
        return entry;
    }

    private JsonObject userBean(long id, long viewerId) {
        JsonObject person = person(id);
        JsonObject user = new JsonObject();
        user.addProperty("id", id);
        user.addProperty("nickname", person == null ? "" : string(person, "nickname"));
        user.addProperty("headImg", person == null ? "" : string(person, "headImg"));
        user.addProperty("introduce", person == null ? "" : string(person, "introduce"));
        user.addProperty("isVip", person != null && person.has("isVip") ? person.get("isVip").getAsInt() : 0);
        user.addProperty("userType", person != null && person.has("userType") ? person.get("userType").getAsInt() : 0);
        user.addProperty("isFollows", list(follows, viewerId).contains(id));
        return user;
    }

    private JsonObject itemsBean(JsonObject article) {
        JsonObject item = article.deepCopy();
        if (article.has("userId")) {
            item.remove("userId");
            item.add("user", userBean(article.get("userId").getAsLong(), 0));
        }
        return item;
    }

    /** Newest first; maxid 0 = first page, else the rows with a smaller id; maxid = the last id. */
    private static JsonObject cursorPage(List<JsonObject> rows, long maxid, int size) {
        JsonArray items = new JsonArray();
        long last = maxid;
        for (JsonObject row : rows) {
            long id = row.get("id").getAsLong();
            if ((maxid <= 0 || id < maxid) && items.size() < size) {
                items.add(row);
                last = id;
            }
        }
        JsonObject pager = new JsonObject();
        pager.addProperty("maxid", last);
        pager.addProperty("count", rows.size());
        pager.add("items", items);
        return pager;
    }

    private static JsonObject indexPage(List<JsonObject> rows, int pageIndex, int pageSize) {
        int size = Math.max(1, pageSize);
        int index = Math.max(1, pageIndex);
        JsonArray list = new JsonArray();
        for (int i = (index - 1) * size; i < rows.size() && i < index * size; i++) {
            list.add(rows.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageindex", index);
        page.addProperty("pageSize", size);
        page.addProperty("count", rows.size());
        page.addProperty("pageTotal", (rows.size() + size - 1) / size);
        page.addProperty("cachekey", "");
        page.add("list", list);
        return page;
    }

    private List<String> cardList(long userId) {
        List<String> ids = cardCollections.get(userId);
        if (ids == null) {
            ids = new ArrayList<>();
            cardCollections.put(userId, ids);
        }
        return ids;
    }

    private static List<Long> list(Map<Long, List<Long>> lists, long userId) {
        List<Long> ids = lists.get(userId);
        if (ids == null) {
            ids = new ArrayList<>();
            lists.put(userId, ids);
        }
        return ids;
    }

    private static void addFirst(Map<Long, List<Long>> lists, long userId, long id) {
        List<Long> ids = list(lists, userId);
        ids.remove(id);
        ids.add(0, id);
    }

    private void readIdLists(JsonObject seed, String key, Map<Long, List<Long>> into) {
        if (!seed.has(key)) {
            return;
        }
        for (Map.Entry<String, JsonElement> entry : seed.getAsJsonObject(key).entrySet()) {
            List<Long> ids = new ArrayList<>();
            for (JsonElement id : entry.getValue().getAsJsonArray()) {
                ids.add(real(id.getAsLong()));
            }
            into.put(real(Long.parseLong(entry.getKey())), ids);
        }
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (JsonElement element : seed.getAsJsonArray(key)) {
                JsonObject copy = element.getAsJsonObject().deepCopy();
                if (!copy.has("read") && copy.has("toUserId")) {
                    copy.addProperty("read", false);
                }
                list.add(copy);
            }
        }
        return list;
    }

    private static String string(JsonObject object, String key) {
        return object.has(key) && !object.get(key).isJsonNull() ? object.get(key).getAsString() : "";
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
