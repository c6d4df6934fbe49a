/*
 * Holds static string constants and nothing else. Each gfq constant is BASE followed directly by
 * an endpoint name. USER_ARTICLES, USER_FOLLOWS and USER_FOLLOWS_ME are instead full URLs on the
 * news and follows paths of the same host. BASE is a private static final literal, so every
 * concatenation below is a compile-time constant, and the compiler copies its value into each
 * class that uses it. As a result, a change to BASE or to any endpoint name takes effect only in
 * classes recompiled together with this one.
 */
package gfq.home.ui.api;

/**
 * The gfq (circle) endpoints and the message-centre endpoints kept with them. Screens match a
 * response to its request by comparing the URL with these constants, so each one is distinct.
 * The host is one of the news API hosts; http.HttpClient.resolve points it at the backend setting.
 */
public class ApiUrls {
    /**
     * The trailing slash is the only separator between the prefix and each name appended below.
     * For example, HOME_LIST is this prefix followed directly by HomeList, and removing the slash
     * would run the two together. The three full URLs at the end spell out the host again instead
     * of deriving it from this prefix. Moving the host therefore means editing those three as well
     * as this one.
     */
    private static final String BASE = "https://api.newsapp.example/api/Gfq/";

    /** Posts of a channel: pageindex, channel, order (0 newest, 1 hottest), cachekey. */
    public static final String HOME_LIST = BASE + "HomeList";
    /** The gfq channels. */
    public static final String CHANNEL_LIST = BASE + "ChannelList";
    /** One post: id. */
    public static final String DETAIL = BASE + "Detail";
    /** Answers/comments under a post: id, pageindex, cachekey. */
    public static final String COMMENTS = BASE + "Comments";
    /** Praise a post or comment: objId, typeId, isPraise. */
    public static final String PRAISE = BASE + "Praise";
    /** Whether the user collected a post: newsid, type (answers a Boolean). */
    public static final String PRAISE_CHECK = BASE + "PraiseCheck";
    /** Collect a post: newsid, type. */
    public static final String COLLECT = BASE + "Collect";
    /** Uncollect a post: newsid, type. */
    public static final String UNCOLLECT = BASE + "Uncollect";
    /** Follow the author (detail screen): userid. */
    public static final String FOLLOW = BASE + "Follow";
    /** Unfollow the author (detail screen): userid. */
    public static final String UNFOLLOW = BASE + "Unfollow";
    /** New post (channelId, typeId, title, body, imageList) or comment/reply (objectId, typeId, body, imageList). */
    public static final String PUBLISH = BASE + "Publish";
    /** Image upload for posts and business cards (one file per request). */
    public static final String UPLOAD_IMAGE = BASE + "UploadImage";
    /** Search posts: pageindex, keyword, cachekey. */
    public static final String GFQ_SEARCH = BASE + "Search";
    /** A user's posts: userid, pageindex, cachekey. */
    public static final String GFQ_LIST = BASE + "UserList";
    /** The posts the user collected: pageindex, pagesize. */
    public static final String COLLECTION_GFQ_LIST = BASE + "CollectionList";
    /** The user's own posts: pageindex, cachekey. */
    public static final String MY_PUBLISH_LIST = BASE + "MyPublishList";
    /** Delete one of the user's posts: id. */
    public static final String DELETE_PUBLISH = BASE + "DeletePublish";
    /** The user's replies: pageindex, cachekey. */
    public static final String MY_REPLY_LIST = BASE + "MyReplyList";
    /** A user's home header (AccountBean): userid. */
    public static final String USER_HOME_INFO = BASE + "UserHomeInfo";
    /** Follow a user (user home): userid. */
    public static final String ADD_FOLLOW = BASE + "AddFollow";
    /** Unfollow a user (user home): userid. */
    public static final String CANCEL_FOLLOW = BASE + "CancelFollow";
    /** Unread counts per type for the red dots: [{count, type}]. */
    public static final String NOTIFY_LIST = BASE + "NotifyList";
    /** Clear a red dot: type (1003 praise, 1004 reply). */
    public static final String CLEAR_RED_DOT = BASE + "ClearRedDot";
    /** Clear the comment red dot: type=1002. */
    public static final String COMMENT_RED_DOT = BASE + "CommentRedDot";
    /** A user's activity feed (user home, 动态 tab): userid, pageindex, cachekey. */
    public static final String USER_ACTIVITIES = BASE + "UserActivities";
    /** A user's articles (user home, 文章 tab): userid, pageindex, pagesize. */
    public static final String USER_ARTICLES = "https://api.newsapp.example/api/News/GetMyNewsList";
    /** The users a user follows: userid, mixid (cursor, 0 first), pagesize. */
    public static final String USER_FOLLOWS = "https://api.newsapp.example/api/Follows/GetFollows";
    /** The users who follow a user: userid, mixid (cursor, 0 first), pagesize. */
    public static final String USER_FOLLOWS_ME = "https://api.newsapp.example/api/Follows/GetFollowsMe";
}
