/*
 * Reads article HTML in two ways: one regex scan collects the src of each img tag, and a chain of
 * removals turns the content into a short plain-text share summary. Both methods are static and
 * stateless. They share only the precompiled patterns.
 */
package cn.com.syrevan.electricityheadline.utils;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads an article's HTML content: the image URLs it shows and a short plain-text summary for
 * sharing.
 */
public class ContentParser {

    /** Longest summary handed to the share sheet, in characters. */
    private static final int SHARE_CONTENT_LENGTH = 60;

    /**
     * Group 1 is the quoted src value, in single or double quotes. The lazy [^>]*? keeps the match
     * inside one tag, and the required white space before "src" keeps attributes such as data-src
     * from matching.
     */
    private static final Pattern IMG_SRC = Pattern.compile("<img[^>]*?\\ssrc\\s*=\\s*['\"]([^'\"]+)['\"]",
            Pattern.CASE_INSENSITIVE);
    private static final Pattern TAG = Pattern.compile("<[^>]*>");
    /**
     * Matches inline image placeholders of the form 【$img3】 that the content carries beside its
     * tags.
     */
    private static final Pattern IMG_MARKER = Pattern.compile("【\\$img\\d+】");

    private ContentParser() {
    }

    /**
     * The src of every img tag in the HTML, in document order; an empty list for null or no
     * images.
     */
    public static ArrayList<String> extractImageUrls(String html) {
        ArrayList<String> urls = new ArrayList<>();
        if (TextUtils.isEmpty(html)) {
            return urls;
        }
        Matcher m = IMG_SRC.matcher(html);
        while (m.find()) {
            // A src of only blanks trims to "" and is dropped, so the list never holds empty
            // entries.
            String url = m.group(1).trim();
            if (!url.isEmpty()) {
                urls.add(url);
            }
        }
        return urls;
    }

    /**
     * The content as plain text (tags, image markers, entities and runs of white space removed),
     * cut to 60 characters; the title when the content has no text.
     */
    public static String buildShareContent(String content, String title) {
        String text = content == null ? "" : content;
        text = IMG_MARKER.matcher(text).replaceAll("");
        text = TAG.matcher(text).replaceAll("");
        // &amp; is replaced last, so "&amp;lt;" ends as the text "&lt;". Replacing it first would
        // turn "&amp;lt;" into "&lt;" and then into "<".
        text = text.replace("&nbsp;", " ").replace("&lt;", "<").replace("&gt;", ">")
                .replace("&quot;", "\"").replace("&amp;", "&");
        // This runs after the entity step, so the spaces that &nbsp; produced are folded too. For
        // example "<p>a</p>\n<p>b</p>" becomes "a\nb" and then "a b".
        text = text.replaceAll("\\s+", " ").trim();
        if (text.isEmpty()) {
            return title == null ? "" : title.trim();
        }
        // The length counts UTF-16 chars. A 75-char text keeps its first 60, and a 40-char text is
        // returned whole.
        return text.length() > SHARE_CONTENT_LENGTH ? text.substring(0, SHARE_CONTENT_LENGTH) : text;
    }
}
