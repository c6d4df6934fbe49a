// Stand-in for the app's servers: news endpoints of the backend stand-in (channels, feed, article,
// comments and praise, collection, follow, ads, hot keywords, search, city list).
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * News endpoints (follows and collections are kept only by MineRoutes,
 * which these handlers read and change, and which is told of each reading and comment made here) over the seed keys channels, items (articles: ItemsBean fields plus
 * channelid, content, imgs, keys, city, author = index into newsAuthors; the one table of articles,
 * which also holds MineRoutes' seed articles), newsAuthors (self-media accounts, added to the shared
 * accounts at start), newsComments, newsPraises, newsAds (place top /
 * feed / detail), hotKeywords and cities; the community search reads the circle's posts
 * (GfqRoutes). Tests reach this state through {@link #of(State)}.
 */
public class NewsRoutes {

    private static final Map<State, NewsRoutes> INSTANCES = Collections.synchronizedMap(new WeakHashMap<State, NewsRoutes>());

    private final State state;
    private Backend backend;
    private final List<JsonObject> channels = new ArrayList<>();
    /** Every article of the stand-in; read without the lock by other areas (see articles(State)). */
    private final List<JsonObject> articles = new CopyOnWriteArrayList<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final List<JsonObject> ads = new ArrayList<>();
    private final List<String> hotKeywords = new ArrayList<>();
    private final List<String> cities = new ArrayList<>();
    private final List<Long> authorIds = new ArrayList<>();
    /** Votes: {userId, typeId, objId, isPraise, seq}. */
    private final List<long[]> praises = new ArrayList<>();
    private final Map<Long, Integer> adShows = new HashMap<>();
    private long seq = 1;

    /** The news state of a running stand-in. */
    public static NewsRoutes of(State state) {
        return INSTANCES.get(state);
    }

    static void register(Backend backend, State state) {
        final NewsRoutes news = new NewsRoutes(state);
        news.backend = backend;
        INSTANCES.put(state, news);
        news.routes(backend);
    }

    private NewsRoutes(State state) {
        this.state = state;
        JsonObject seed = state.seed;
        for (JsonObject author : objects(seed, "newsAuthors")) {
            JsonObject existing = state.userByMobile(str(author, "mobile"));
            authorIds.add(num(existing != null ? existing : state.addUser(author), "id"));
        }
        channels.addAll(objects(seed, "channels"));
        for (JsonObject item : objects(seed, "items")) {
            articles.add(withUser(item));
        }
        for (JsonObject comment : objects(seed, "newsComments")) {
            comment = withUser(comment);
            comment.addProperty("pointPraise", 0);
            comment.addProperty("childCount", 0);
            comments.add(comment);
        }
        for (JsonObject comment : comments) {
            if (num(comment, "typeId") == 1002) {
                bump(comment(num(comment, "parentId")), "childCount");
            }
        }
        for (JsonObject praise : objects(seed, "newsPraises")) {
            praise = withUser(praise);
            vote(num(praise, "userId"), (int) num(praise, "typeId"), num(praise, "objId"), 1);
        }
        ads.addAll(objects(seed, "newsAds"));
        for (JsonObject o : objects(seed, "hotKeywords", true)) {
            hotKeywords.add(o.get("v").getAsString());
        }
        for (JsonObject o : objects(seed, "cities", true)) {
            cities.add(o.get("v").getAsString());
        }
        for (JsonObject comment : comments) {
            seq = Math.max(seq, num(comment, "id") + 1);
        }
    }

    /**
     * The one table of articles as kept (userId for the author), newest first; for other areas
     * (collections, reading history, author pages), which read it without this area's lock.
     */
    static List<JsonObject> articles(State state) {
        NewsRoutes news = INSTANCES.get(state);
        return news == null ? new ArrayList<JsonObject>() : byTidDesc(news.articles);
    }

    /** An article of the one table by its id, or null; for other areas, without this area's lock. */
    static JsonObject article(State state, long id) {
        NewsRoutes news = INSTANCES.get(state);
        return news == null ? null : news.article(id);
    }

    /** Adds another area's seed article (MineRoutes') to the one table. */
    void addArticle(JsonObject article) {
        articles.add(article);
    }

    // ---- what tests look at ----

    /**
     * The id of the n-th seeded self-media author in the shared accounts (filled once in the
     * constructor, so read without the lock).
     */
    public long authorId(int index) {
        return authorIds.get(index);
    }

    /** Adds an article to a channel as the newest one and returns its id. */
    public synchronized long addArticle(int channelId, String title) {
        long id = 0;
        for (JsonObject article : articles) {
            id = Math.max(id, num(article, "id"));
        }
        id++;
        JsonObject article = new JsonObject();
        article.addProperty("id", id);
        article.addProperty("tid", id);
        article.addProperty("channelid", channelId);
        article.addProperty("title", title);
        article.addProperty("source", "中国环境报");
        article.addProperty("indate", now());
        article.addProperty("content", "<p>" + title + "</p>");
        articles.add(article);
        return id;
    }

    /** Asked of MineRoutes, which keeps the collections. */
    public boolean isCollected(long userId, long newsId) {
        return mine().isCollected(userId, newsId);
    }

    /** Asked of MineRoutes, which keeps the follows. */
    public boolean isFollowing(long userId, long followedId) {
        return mine().isFollowing(userId, followedId);
    }

    /** The comments (typeId 1001) of an article or the replies (1002) of a comment, newest first. */
    public synchronized List<JsonObject> comments(long parentId, int typeId) {
        List<JsonObject> result = new ArrayList<>();
        for (JsonObject comment : comments) {
            if (num(comment, "parentId") == parentId && num(comment, "typeId") == typeId) {
                result.add(comment.deepCopy());
            }
        }
        Collections.reverse(result);
        return result;
    }

    /** How many praises (isPraise 1) an article (1001) or comment (1002) has. */
    public synchronized int praiseCount(int typeId, long objId) {
        int count = 0;
        for (long[] praise : praises) {
            if (praise[1] == typeId && praise[2] == objId && praise[3] == 1) {
                count++;
            }
        }
        return count;
    }

    /** How often the ad was reported as shown (api/Ad/ShowAdsLog). */
    public synchronized int adShows(long adId) {
        Integer count = adShows.get(adId);
        return count == null ? 0 : count;
    }

    // ---- endpoints ----

    private void routes(Backend backend) {
        backend.route("api/News/GetAllChannel", new Handler() {
            @Override
            public Reply handle(Request request) {
                return getAllChannel();
            }
        });
        backend.route("api/News/HotKeywords", new Handler() {
            @Override
            public Reply handle(Request request) {
                return hotKeywords(request);
            }
        });
        backend.route("api/News/GetNewsList", new Handler() {
            @Override
            public Reply handle(Request request) {
                return newsList(request);
            }
        });
        backend.route("api/News/AddressNews", new Handler() {
            @Override
            public Reply handle(Request request) {
                return addressNews(request);
            }
        });
        backend.route("api/News/GetNewsDetailV2", new Handler() {
            @Override
            public Reply handle(Request request) {
                return newsDetail(request);
            }
        });
        backend.route("api/News/SearchNews", new Handler() {
            @Override
            public Reply handle(Request request) {
                return searchNews(request);
            }
        });
        backend.route("api/user/SearchUser", new Handler() {
            @Override
            public Reply handle(Request request) {
                return searchUser(request);
            }
        });
        backend.route("api/Gfq/Search", new Handler() {
            @Override
            public Reply handle(Request request) {
                return searchGfq(request);
            }
        });
        backend.route("api/Areas/GetAreas", new Handler() {
            @Override
            public Reply handle(Request request) {
                return areas();
            }
        });
        backend.route("api/ad/ChannelTopAds", new Handler() {
            @Override
            public Reply handle(Request request) {
                return channelAds(request, "top");
            }
        });
        backend.route("api/Ad/ChannelAds", new Handler() {
            @Override
            public Reply handle(Request request) {
                return channelAds(request, "feed");
            }
        });
        backend.route("api/Ad/ShowAdsLog", new Handler() {
            @Override
            public Reply handle(Request request) {
                return showAdsLog(request);
            }
        });
        backend.route("api/Ad/NewsDetilsAd", new Handler() {
            @Override
            public Reply handle(Request request) {
                return detailAd(request);
            }
        });
        backend.route("api/Comments/GetAticleCommnent", new Handler() {
            @Override
            public Reply handle(Request request) {
                return commentPage(request, request.param("aticleid"), 1001);
            }
        });
        backend.route("api/Comments/GetCommnentList", new Handler() {
            @Override
            public Reply handle(Request request) {
                return commentPage(request, request.param("id"), 1002);
            }
        });
        backend.route("api/Comments/GetCommnentDetail", new Handler() {
            @Override
            public Reply handle(Request request) {
                return commentDetail(request);
            }
        });
        backend.route("api/Comments/AddCommnent", new Handler() {
            @Override
            public Reply handle(Request request) {
                return addComment(request);
            }
        });
        backend.route("api/PointPraises/Add", new Handler() {
            @Override
            public Reply handle(Request request) {
                return addPraise(request);
            }
        });
        backend.route("api/PointPraises/GetCommentPraises", new Handler() {
            @Override
            public Reply handle(Request request) {
                return commentPraises(request);
            }
        });
        backend.route("api/Follows/AddFollows", new Handler() {
            @Override
            public Reply handle(Request request) {
                return follow(request, true);
            }
        });
        backend.route("api/Follows/DelFollows", new Handler() {
            @Override
            public Reply handle(Request request) {
                return follow(request, false);
            }
        });
        backend.route("api/Collection/ExistCollection", new Handler() {
            @Override
            public Reply handle(Request request) {
                return collection(request, 0);
            }
        });
        backend.route("api/Collection/AddCollection", new Handler() {
            @Override
            public Reply handle(Request request) {
                return collection(request, 1);
            }
        });
        backend.route("api/Collection/DelCollection", new Handler() {
            @Override
            public Reply handle(Request request) {
                return collection(request, -1);
            }
        });
    }

    private synchronized Reply getAllChannel() {
        List<JsonObject> list = new ArrayList<>(channels);
        Collections.sort(list, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "orderid"), num(b, "orderid"));
            }
        });
        return Reply.news(list);
    }

    private synchronized Reply hotKeywords(Request request) {
        int top = request.intParam("top", 10);
        return Reply.news(new ArrayList<>(hotKeywords.subList(0, Math.max(0, Math.min(top, hotKeywords.size())))));
    }

    /** Refresh (isUp 2): the newest page, replacing what the client holds; load more (1): older than minid. */
    private synchronized Reply newsList(Request request) {
        if (request.param("channelid").isEmpty()) {
            return Reply.newsError(400, "缺少频道参数", null);
        }
        long channelId = request.intParam("channelid", 0);
        int isUp = request.intParam("isUp", 2);
        long minId = request.intParam("minid", 0);
        int size = request.intParam("pagesize", 15);
        JsonObject viewer = viewer(request);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : byTidDesc(articles)) {
            if (num(article, "channelid") == channelId && (isUp != 1 || minId <= 0 || num(article, "tid") < minId)) {
                list.add(article);
            }
        }
        List<JsonObject> page = list.subList(0, Math.min(size, list.size()));
        JsonObject pager = pager(isUp == 1 ? 0 : 1);
        pager.addProperty("isUp", isUp);
        JsonArray items = new JsonArray();
        for (JsonObject article : page) {
            items.add(item(article, viewer));
            pager.addProperty("maxid", Math.max(num(pager, "maxid"), num(article, "tid")));
        }
        pager.addProperty("minid", page.isEmpty() ? 0 : num(page.get(page.size() - 1), "tid"));
        pager.add("items", items);
        return Reply.news(pager);
    }

    /** Local news: articles about the city (keyword; "本地", the channel's own name, is 北京), by page index. */
    private synchronized Reply addressNews(Request request) {
        String city = request.param("keyword").trim();
        if (city.isEmpty()) {
            return Reply.newsError(400, "请选择城市", null);
        }
        city = "本地".equals(city) ? "北京" : city;
        int index = Math.max(1, request.intParam("pageindex", 1));
        int size = request.intParam("pagesize", 15);
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject article : byTidDesc(articles)) {
            if (city.equals(str(article, "city")) || str(article, "title").contains(city)) {
                list.add(article);
            }
        }
        JsonObject pager = pager(index == 1 ? 1 : 0);
        pager.addProperty("count", list.size());
        pager.add("list", items(page(list, index, size), viewer(request)));
        return Reply.news(pager);
    }

    private synchronized Reply newsDetail(Request request) {
        JsonObject article = article(request.intParam("id", 0));
        if (article == null) {
            return Reply.newsError(404, "文章不存在或已删除", null);
        }
        JsonObject viewer = viewer(request);
        long newsId = num(article, "id");
        bump(article, "clicks");
        if (viewer != null && mine() != null) {
            mine().read(num(viewer, "id"), newsId);
        }
        JsonObject detail = new JsonObject();
        for (String key : new String[]{"id", "title", "source", "indate", "clicks", "content", "imgs", "keys",
                "sourceUrl", "sourceTitle", "editorName"}) {
            if (article.has(key)) {
                detail.add(key, article.get(key));
            }
        }
        if (!detail.has("content")) {
            detail.addProperty("content", "");
        }
        if (!detail.has("imgs")) {
            detail.add("imgs", new JsonArray());
        }
        if (!detail.has("keys")) {
            detail.add("keys", new JsonArray());
        }
        detail.addProperty("html", shareUrl(newsId));
        detail.addProperty("comment", comments(newsId, 1001).size());
        detail.addProperty("pointPraise", praiseCount(1001, newsId));
        detail.addProperty("ispointpraise", viewer == null ? -1 : myVote(num(viewer, "id"), 1001, newsId));
        if (article.has("userId")) {
            detail.add("user", userBean(num(article, "userId"), viewer));
            detail.addProperty("isFollows", viewer != null && isFollowing(num(viewer, "id"), num(article, "userId")));
        }
        JsonArray related = new JsonArray();
        for (JsonObject other : byTidDesc(articles)) {
            if (num(other, "id") != newsId && related.size() < 5 && sharesKey(article, other)) {
                JsonObject bean = new JsonObject();
                for (String key : new String[]{"id", "tid", "title", "source", "indate", "showTempate"}) {
                    bean.add(key, other.has(key) ? other.get(key) : new JsonPrimitive(0));
                }
                bean.addProperty("comment", comments(num(other, "id"), 1001).size());
                bean.addProperty("newType", 0);
                related.add(bean);
            }
        }
        detail.add("keysRelatedNews", related);
        return Reply.news(detail);
    }

    /** Articles whose title, text or keyword tags hold the keyword, newest first, by page index. */
    private synchronized Reply searchNews(Request request) {
        String keyword = request.param("keyword").trim();
        if (keyword.isEmpty()) {
            return Reply.newsError(400, "请输入搜索关键字", null);
        }
        int index = Math.max(1, request.intParam("pageindex", 1));
        int size = Math.max(1, request.intParam("pagesize", 15));
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject article : byTidDesc(articles)) {
            if (num(article, "channelid") != 1003 && (str(article, "title").contains(keyword)
                    || str(article, "content").contains(keyword) || hasKey(article, keyword))) {
                found.add(article);
            }
        }
        JsonObject data = new JsonObject();
        data.add("list", items(page(found, index, size), viewer(request)));
        data.addProperty("pageTotal", (found.size() + size - 1) / size);
        return Reply.news(data);
    }

    /** Accounts whose nickname holds the keyword, by id after the maxid cursor, 15 a page. */
    private synchronized Reply searchUser(Request request) {
        String keyword = request.param("keyword").trim();
        if (keyword.isEmpty()) {
            return Reply.newsError(400, "请输入搜索关键字", null);
        }
        long maxId = request.intParam("maxid", 0);
        JsonObject viewer = viewer(request);
        List<JsonObject> users = state.users();
        Collections.sort(users, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(a, "id"), num(b, "id"));
            }
        });
        JsonArray items = new JsonArray();
        JsonObject pager = pager(0);
        pager.addProperty("maxid", maxId);
        for (JsonObject user : users) {
            if (items.size() < 15 && num(user, "id") > maxId && str(user, "nickname").contains(keyword)) {
                items.add(userBean(num(user, "id"), viewer));
                pager.addProperty("maxid", num(user, "id"));
            }
        }
        pager.add("items", items);
        return Reply.news(pager);
    }

    /** Circle posts whose title or text holds the keyword, 10 a page; cachekey "" after the last page. */
    private Reply searchGfq(Request request) {
        String keyword = request.param("keyword").trim();
        if (keyword.isEmpty()) {
            return Reply.newsError(400, "请输入搜索关键字", null);
        }
        int index = Math.max(1, request.intParam("pageindex", 1));
        int size = 10;
        List<JsonObject> found = new ArrayList<>();
        for (JsonObject post : GfqRoutes.posts(state)) {
            if (str(post, "title").contains(keyword) || str(post, "content").replaceAll("<[^>]*>", "").contains(keyword)) {
                found.add(post);
            }
        }
        int pageTotal = (found.size() + size - 1) / size;
        JsonArray list = new JsonArray();
        for (JsonObject post : page(found, index, size)) {
            list.add(post);
        }
        JsonObject data = new JsonObject();
        data.addProperty("pageSize", size);
        data.addProperty("cachekey", index < pageTotal ? "gfq-search-" + keyword : "");
        data.addProperty("count", found.size());
        data.addProperty("pageindex", index);
        data.addProperty("pageTotal", pageTotal);
        data.add("list", list);
        return Reply.news(data);
    }

    private synchronized Reply areas() {
        JsonArray list = new JsonArray();
        for (String city : cities) {
            JsonObject bean = new JsonObject();
            bean.addProperty("city", city);
            list.add(bean);
        }
        return Reply.news(list);
    }

    /** Top banner ads (a list) or in-feed ads (a pager) of a channel. */
    private synchronized Reply channelAds(Request request, String place) {
        long channelId = request.intParam("channelid", 0);
        JsonArray list = new JsonArray();
        for (JsonObject ad : ads) {
            if (place.equals(str(ad, "place")) && num(ad, "channelid") == channelId) {
                list.add(adItem(ad));
            }
        }
        if ("top".equals(place)) {
            return Reply.news(list);
        }
        JsonObject pager = pager(0);
        pager.add("items", list);
        return Reply.news(pager);
    }

    private synchronized Reply showAdsLog(Request request) {
        long id = request.intParam("id", 0);
        for (JsonObject ad : ads) {
            if (num(ad, "id") == id) {
                adShows.put(id, adShows(id) + 1);
                return Reply.news(true);
            }
        }
        return Reply.newsError(404, "广告不存在", false);
    }

    private synchronized Reply detailAd(Request request) {
        if (article(request.intParam("newsid", 0)) == null) {
            return Reply.newsError(404, "文章不存在或已删除", null);
        }
        for (JsonObject ad : ads) {
            if ("detail".equals(str(ad, "place"))) {
                return Reply.news(adItem(ad));
            }
        }
        return Reply.news(null);
    }

    /** Comments of an article (1001) or replies of a comment (1002), newest first, below the maxid cursor. */
    private synchronized Reply commentPage(Request request, String parent, int typeId) {
        long parentId;
        try {
            parentId = Long.parseLong(parent.trim());
        } catch (NumberFormatException e) {
            return Reply.newsError(400, "参数错误", null);
        }
        if (typeId == 1001 ? article(parentId) == null : comment(parentId) == null) {
            return Reply.newsError(404, typeId == 1001 ? "文章不存在或已删除" : "评论不存在或已删除", null);
        }
        long maxId = request.intParam("maxid", 0);
        int size = request.intParam("pagesize", 15);
        JsonObject viewer = viewer(request);
        JsonArray items = new JsonArray();
        JsonObject pager = pager(0);
        pager.addProperty("maxid", maxId);
        for (JsonObject comment : comments(parentId, typeId)) {
            if (items.size() < size && (maxId <= 0 || num(comment, "id") < maxId)) {
                items.add(commentBean(comment, viewer));
                pager.addProperty("maxid", num(comment, "id"));
            }
        }
        pager.add("items", items);
        return Reply.news(pager);
    }

    private synchronized Reply commentDetail(Request request) {
        JsonObject comment = comment(request.intParam("id", 0));
        if (comment == null) {
            return Reply.newsError(404, "评论不存在或已删除", null);
        }
        return Reply.news(commentBean(comment, viewer(request)));
    }

    private synchronized Reply addComment(Request request) {
        JsonObject viewer = viewer(request);
        if (viewer == null) {
            return notLoggedIn(null);
        }
        String body = request.param("Body").trim();
        if (body.isEmpty()) {
            return Reply.newsError(400, "评论内容不能为空", null);
        }
        if (body.length() > 1000) {
            return Reply.newsError(400, "评论内容过长", null);
        }
        long parentId = request.intParam("ObjectId", 0);
        int typeId = request.intParam("TypeId", 0);
        JsonObject parent = typeId == 1001 ? article(parentId) : typeId == 1002 ? comment(parentId) : null;
        if (parent == null) {
            return Reply.newsError(404, typeId == 1002 ? "评论不存在或已删除" : "文章不存在或已删除", null);
        }
        JsonObject comment = new JsonObject();
        comment.addProperty("id", seq++);
        comment.addProperty("typeId", typeId);
        comment.addProperty("parentId", parentId);
        comment.addProperty("userId", num(viewer, "id"));
        comment.addProperty("body", body);
        comment.addProperty("dateCreated", now());
        comment.addProperty("pointPraise", 0);
        comment.addProperty("childCount", 0);
        comments.add(comment);
        if (typeId == 1002) {
            bump(parent, "childCount");
        }
        JsonObject bean = commentBean(comment, viewer);
        if (mine() != null) {
            long me = num(viewer, "id");
            if (typeId == 1001) {
                mine().commentWritten(me, parentId, body);
            }
            if (parent.has("userId") && num(parent, "userId") != me) {
                mine().commentReceived(num(parent, "userId"), me, typeId, parentId, str(bean, "subject"), body);
            }
        }
        return Reply.news(bean);
    }

    /** A vote on an article (1001: praise 1 or trample 0) or a praise on a comment (1002); one per user. */
    private synchronized Reply addPraise(Request request) {
        JsonObject viewer = viewer(request);
        if (viewer == null) {
            return notLoggedIn(false);
        }
        long objId = request.intParam("ObjId", 0);
        int typeId = request.intParam("TypeId", 0);
        int isPraise = request.intParam("IsPraise", 1);
        JsonObject target = typeId == 1001 ? article(objId) : typeId == 1002 ? comment(objId) : null;
        if (target == null) {
            return Reply.newsError(404, "内容不存在或已删除", false);
        }
        if (myVote(num(viewer, "id"), typeId, objId) >= 0) {
            return Reply.news(200, isPraise == 1 ? "您已经赞过了" : "您已经表过态了", "", false);
        }
        vote(num(viewer, "id"), typeId, objId, isPraise);
        if (isPraise == 1 && mine() != null && target.has("userId") && num(target, "userId") != num(viewer, "id")) {
            String subject = typeId == 1001 ? str(target, "title") : str(commentBean(target, viewer), "subject");
            mine().praiseReceived(num(target, "userId"), num(viewer, "id"), typeId, objId, subject);
        }
        return Reply.news(true);
    }

    /** The users who praised a comment, latest first, below the maxid cursor. */
    private synchronized Reply commentPraises(Request request) {
        long objId = request.intParam("objid", 0);
        if (comment(objId) == null) {
            return Reply.newsError(404, "评论不存在或已删除", null);
        }
        long maxId = request.intParam("maxid", 0);
        int size = request.intParam("pagesize", 15);
        JsonObject viewer = viewer(request);
        JsonArray items = new JsonArray();
        JsonObject pager = pager(0);
        pager.addProperty("maxid", maxId);
        for (int i = praises.size() - 1; i >= 0; i--) {
            long[] praise = praises.get(i);
            if (praise[1] == 1002 && praise[2] == objId && praise[3] == 1 && items.size() < size
                    && (maxId <= 0 || praise[4] < maxId)) {
                items.add(userBean(praise[0], viewer));
                pager.addProperty("maxid", praise[4]);
            }
        }
        pager.add("items", items);
        return Reply.news(pager);
    }

    private synchronized Reply follow(Request request, boolean add) {
        JsonObject viewer = viewer(request);
        if (viewer == null) {
            return notLoggedIn(false);
        }
        long userId = request.intParam("userid", 0);
        if (state.user(userId) == null) {
            return Reply.newsError(404, "用户不存在", false);
        }
        long viewerId = num(viewer, "id");
        if (add) {
            if (!mine().isFollowing(viewerId, userId)) {
                mine().follow(viewerId, userId);
            }
            return Reply.news(true);
        }
        return Reply.news(mine().unfollow(viewerId, userId));
    }

    /** check 0 = is it collected, 1 = collect, -1 = remove; data true when done (or collected). */
    private synchronized Reply collection(Request request, int action) {
        JsonObject viewer = viewer(request);
        if (viewer == null) {
            return notLoggedIn(false);
        }
        long newsId = request.intParam("newsid", 0);
        if (article(newsId) == null) {
            return Reply.newsError(404, "文章不存在或已删除", false);
        }
        long viewerId = num(viewer, "id");
        if (action == 0) {
            return Reply.news(mine().isCollected(viewerId, newsId));
        }
        if (action > 0) {
            if (!mine().isCollected(viewerId, newsId)) {
                mine().collect(viewerId, newsId);
            }
            return Reply.news(true);
        }
        return Reply.news(mine().uncollect(viewerId, newsId));
    }

    // ---- helpers (called with the lock held) ----

    /** The "mine" area's records: the one store of follows and collections (also history, notices). */
    private MineRoutes mine() {
        return backend == null ? null : MineRoutes.of(backend);
    }

    private JsonObject viewer(Request request) {
        return state.userByToken(request.vtoken());
    }

    private static Reply notLoggedIn(Object data) {
        return Reply.newsError(401, "请先登录", data);
    }

    private JsonObject article(long id) {
        for (JsonObject article : articles) {
            if (num(article, "id") == id) {
                return article;
            }
        }
        return null;
    }

    private JsonObject comment(long id) {
        for (JsonObject comment : comments) {
            if (num(comment, "id") == id) {
                return comment;
            }
        }
        return null;
    }

    /** An article in the fields of the app's ItemsBean. */
    private JsonObject item(JsonObject article, JsonObject viewer) {
        JsonObject item = new JsonObject();
        for (String key : new String[]{"id", "tid", "title", "source", "indate", "headImg", "imageList", "url",
                "showTempate", "jumpType"}) {
            if (article.has(key)) {
                item.add(key, article.get(key));
            }
        }
        item.addProperty("html", shareUrl(num(article, "id")));
        item.addProperty("newType", 0);
        item.addProperty("comment", comments(num(article, "id"), 1001).size());
        if (article.has("userId")) {
            item.add("user", userBean(num(article, "userId"), viewer));
        }
        return item;
    }

    private JsonArray items(List<JsonObject> articles, JsonObject viewer) {
        JsonArray items = new JsonArray();
        for (JsonObject article : articles) {
            items.add(item(article, viewer));
        }
        return items;
    }

    private static JsonObject adItem(JsonObject ad) {
        JsonObject item = ad.deepCopy();
        item.remove("place");
        item.remove("channelid");
        return item;
    }

    /** An account in the fields of the app's UserBean; isFollows as seen by the viewer. */
    private JsonObject userBean(long userId, JsonObject viewer) {
        JsonObject user = state.user(userId);
        JsonObject bean = new JsonObject();
        bean.addProperty("id", userId);
        bean.addProperty("nickname", user == null ? "" : str(user, "nickname"));
        bean.addProperty("headImg", user == null ? "" : str(user, "headImg"));
        bean.addProperty("introduce", user == null ? "" : str(user, "introduce"));
        bean.addProperty("isVip", user == null ? 0 : num(user, "isVip"));
        bean.addProperty("userType", user == null ? 0 : num(user, "userType"));
        bean.addProperty("isFollows", viewer != null && isFollowing(num(viewer, "id"), userId));
        return bean;
    }

    /** A comment in the fields of the app's CommentBean; ispointpraise as seen by the viewer. */
    private JsonObject commentBean(JsonObject comment, JsonObject viewer) {
        JsonObject bean = new JsonObject();
        for (String key : new String[]{"id", "parentId", "typeId", "body", "dateCreated", "childCount"}) {
            bean.add(key, comment.get(key));
        }
        long id = num(comment, "id");
        bean.addProperty("pointPraise", praiseCount(1002, id));
        bean.addProperty("ispointpraise", viewer != null && myVote(num(viewer, "id"), 1002, id) == 1 ? 1 : 0);
        bean.add("user", userBean(num(comment, "userId"), viewer));
        JsonObject root = comment;
        if (num(comment, "typeId") == 1002) {
            JsonObject parent = comment(num(comment, "parentId"));
            bean.add("toUser", userBean(num(parent, "userId"), viewer));
            root = parent;
            while (root != null && num(root, "typeId") == 1002) {
                root = comment(num(root, "parentId"));
            }
        }
        JsonObject article = root == null ? null : article(num(root, "parentId"));
        if (article != null) {
            bean.addProperty("newsId", num(article, "id"));
            bean.addProperty("subject", str(article, "title"));
            bean.addProperty("headimg", str(article, "headImg"));
        }
        return bean;
    }

    /** The user's vote on the object: 1 praise, 0 trample, -1 none. */
    private int myVote(long userId, int typeId, long objId) {
        for (long[] praise : praises) {
            if (praise[0] == userId && praise[1] == typeId && praise[2] == objId) {
                return (int) praise[3];
            }
        }
        return -1;
    }

    private void vote(long userId, int typeId, long objId, int isPraise) {
        praises.add(new long[]{userId, typeId, objId, isPraise, seq++});
    }

    private static boolean sharesKey(JsonObject a, JsonObject b) {
        if (!a.has("keys")) {
            return false;
        }
        for (JsonElement key : a.getAsJsonArray("keys")) {
            if (hasKey(b, key.getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static boolean hasKey(JsonObject article, String keyword) {
        if (article.has("keys")) {
            for (JsonElement key : article.getAsJsonArray("keys")) {
                if (key.getAsString().equals(keyword)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static String shareUrl(long newsId) {
        return "https://www.news.example/html/1/" + newsId + ".html";
    }

    private static JsonObject pager(int reset) {
        JsonObject pager = new JsonObject();
        pager.addProperty("cachekey", "");
        pager.addProperty("maxid", 0);
        pager.addProperty("minid", 0);
        pager.addProperty("isUp", 0);
        pager.addProperty("reset", reset);
        pager.addProperty("count", 0);
        return pager;
    }

    private static <T> List<T> page(List<T> list, int index, int size) {
        int from = Math.min(list.size(), (index - 1) * size);
        return list.subList(from, Math.min(list.size(), from + size));
    }

    private static List<JsonObject> byTidDesc(List<JsonObject> list) {
        List<JsonObject> sorted = new ArrayList<>(list);
        Collections.sort(sorted, new Comparator<JsonObject>() {
            @Override
            public int compare(JsonObject a, JsonObject b) {
                return Long.compare(num(b, "tid"), num(a, "tid"));
            }
        });
        return sorted;
    }

    /** A seed entry with "author" (index into newsAuthors) turned into "userId". */
    private JsonObject withUser(JsonObject entry) {
        JsonObject copy = entry.deepCopy();
        if (copy.has("author")) {
            copy.addProperty("userId", authorIds.get(copy.get("author").getAsInt()));
            copy.remove("author");
        }
        return copy;
    }

    private static void bump(JsonObject object, String key) {
        if (object != null) {
            object.addProperty(key, num(object, key) + 1);
        }
    }

    private static List<JsonObject> objects(JsonObject seed, String key) {
        return objects(seed, key, false);
    }

    /** The seed array's entries; with wrap, plain values come as {"v": value}. */
    private static List<JsonObject> objects(JsonObject seed, String key, boolean wrap) {
        List<JsonObject> list = new ArrayList<>();
        if (seed.has(key)) {
            for (Iterator<JsonElement> it = seed.getAsJsonArray(key).iterator(); it.hasNext(); ) {
                JsonElement element = it.next();
                if (wrap) {
                    JsonObject o = new JsonObject();
                    o.add("v", element);
                    list.add(o);
                } else {
                    list.add(element.getAsJsonObject().deepCopy());
                }
            }
        }
        return list;
    }

    private static long num(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? 0 : value.getAsLong();
    }

    private static String str(JsonObject object, String key) {
        JsonElement value = object == null ? null : object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }
}
