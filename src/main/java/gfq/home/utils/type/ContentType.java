/*
 * Each constant holds a server typeId read through the static getTypeId; FOLLOW and FOLLOWED both
 * hold 0, so the id alone cannot tell them apart.
 */
package gfq.home.utils.type;

/**
 * Kinds of circle content. ANSWER (a post, 1003) and COMMENT (a comment or reply, 1004) carry the
 * typeId the server takes for praise, collect and publish; FOLLOW and FOLLOWED are no server type
 * (code 0) and serve as row payloads for the author's follow state.
 */
public enum ContentType {
    ANSWER(1003),
    COMMENT(1004),
    FOLLOW(0),
    FOLLOWED(0);

    private final int typeId;

    ContentType(int typeId) {
        this.typeId = typeId;
    }

    public static int getTypeId(ContentType type) {
        return type.typeId;
    }
}
