/*
 * Immutable value pairing a tab type with an edit state. Both are plain ints, so the constructor
 * accepts any number and receivers compare it against these constants.
 */
package gfq.home.event;

/**
 * Posted by MyCollectActivity when its edit button switches edit mode on or off for one tab of
 * the collection screen (articles or posts).
 */
public class CollectEditEvent {
    public static final int TYPE_ARTICLE = 1;
    public static final int TYPE_GFQ = 2;

    public static final int EDIT_ON = 1;
    public static final int EDIT_OFF = 0;

    /**
     * Fixed at construction; the event has no setters.
     */
    private final int type;
    private final int editState;

    public CollectEditEvent(int type, int editState) {
        this.type = type;
        this.editState = editState;
    }

    /** TYPE_ARTICLE or TYPE_GFQ: the tab the event is meant for. */
    public int getType() {
        return type;
    }

    /** EDIT_ON or EDIT_OFF. */
    public int getEditState() {
        return editState;
    }
}
