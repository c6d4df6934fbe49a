/*
 * Holds one click record as four strings: a click id, a channel name and two channel click
 * locations. Each setter returns the same object so calls can be chained, and toString prints all
 * four fields.
 */
package gfq.home.entity;

public class CenusuBean {
    private String clickId;
    private String channelName;
    private String channelAllClickLocation;
    private String channelOneClickLocation;

    public String getClickId() {
        return clickId;
    }

    /**
     * Setters return this, so a record can be built in one expression, e.g. new
     * CenusuBean().setClickId(a).setChannelName(b). No value is validated, and null is stored as
     * given.
     */
    public CenusuBean setClickId(String clickId) {
        this.clickId = clickId;
        return this;
    }

    public String getChannelName() {
        return channelName;
    }

    public CenusuBean setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public String getChannelAllClickLocation() {
        return channelAllClickLocation;
    }

    public CenusuBean setChannelAllClickLocation(String channelAllClickLocation) {
        this.channelAllClickLocation = channelAllClickLocation;
        return this;
    }

    public String getChannelOneClickLocation() {
        return channelOneClickLocation;
    }

    public CenusuBean setChannelOneClickLocation(String channelOneClickLocation) {
        this.channelOneClickLocation = channelOneClickLocation;
        return this;
    }

    @Override
    public String toString() {
        // A null field is concatenated as the text null, so an unset clickId prints as
        // clickId='null'.
        return "CenusuBean{" +
                "clickId='" + clickId + '\'' +
                ", channelName='" + channelName + '\'' +
                ", channelAllClickLocation='" + channelAllClickLocation + '\'' +
                ", channelOneClickLocation='" + channelOneClickLocation + '\'' +
                '}';
    }
}
