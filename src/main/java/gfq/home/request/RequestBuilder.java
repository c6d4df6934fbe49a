/*
 * Mutable holder whose setters each return this, so a request can be put together in one chained
 * expression and read back through the getters. Nothing is validated, and any field left unset
 * stays null.
 */
package gfq.home.request;

import java.util.Map;

/**
 * One gfq request: url, tag and params, sent with gfq.home.utils.http.HttpClient.get/post.
 */
public class RequestBuilder {
    private String url;
    private Object tag;
    private Map<String, String> params;

    public RequestBuilder setUrl(String url) {
        this.url = url;
        return this;
    }

    public RequestBuilder setTag(Object tag) {
        this.tag = tag;
        return this;
    }

    /**
     * The map is stored as passed, not copied, so later changes made to it by the caller are seen
     * here.
     */
    public RequestBuilder setParams(Map<String, String> params) {
        this.params = params;
        return this;
    }

    public String getUrl() {
        return url;
    }

    public Object getTag() {
        return tag;
    }

    public Map<String, String> getParams() {
        return params;
    }
}
