/*
 * A read-only notice filled from the answer. The pair of typeId and objectID identifies the
 * praised item, and user names who praised it.
 */
package cn.com.syrevan.electricityheadline.bean;

/**
 * One "someone praised your content" notice. typeId tells what was praised (1001 article, 1002
 * comment, 1003 circle post) and objectID which one. Field names are the wire keys.
 */
public class PraiseBean {

    /**
     * A long rather than an int, so ids beyond the int range are kept whole.
     */
    private long objectID;
    private int typeId;
    private String subject;
    /**
     * Kept as the server's string and never parsed here.
     */
    private String dateCreated;
    private UserBean user;

    public long getObjectID() {
        return objectID;
    }

    public int getTypeId() {
        return typeId;
    }

    public String getSubject() {
        return subject;
    }

    public String getDateCreated() {
        return dateCreated;
    }

    /** The user who praised. */
    public UserBean getUser() {
        return user;
    }
}
