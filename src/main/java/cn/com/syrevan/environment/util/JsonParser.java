/*
 * Reads the Status part of server JSON, and splits article text into an ordered list of
 * DetailContentModel items. In that list, type 0 holds a text run with image index -1, and type 1
 * holds an imgList entry with its index. parseDetailContent and splitDetailContent both cut the
 * text at 【$imgN】 markers but pair markers with images differently, and the methods share no
 * state.
 */
package cn.com.syrevan.environment.util;

import android.text.TextUtils;

import cn.com.syrevan.environment.model.bean.Status;
import cn.com.syrevan.environment.model.bean.item.DetailContentModel;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: json解析类
 *
 */
public class JsonParser {

    private static final String TAG = "JsonParser";

    /**
     * 解析Status
     */
    public static Status parseStatus(String json) {
        // Returns null only when the string is not valid JSON; the exception is printed and
        // swallowed.
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONObject jsonStatus = jsonObject.optJSONObject("Status");
            int code = jsonStatus.optInt("Code");
            String msg = jsonStatus.optString("Message");
            return new Status(code, msg);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 分割Json数据并保存到List里
     *
     * @return List<DetailContentModel> 待显示项列表
     */
    public static List<DetailContentModel> parseDetailContent(String content, List<String> imgList) {
        List<DetailContentModel> list = new ArrayList<>();
        //匹配【$imgX】，其中X为图片序号
        Pattern p = Pattern.compile("【\\$img(\\d+)】");

        // The number inside a marker is not used: images are taken from imgList in the order the
        // markers appear, counted by position. For "ab【$img0】cd" with imgList [u], the result is
        // text "ab", then image u at index 0, then text "cd".
        Matcher m = p.matcher(content);

        int position = 0;
        int end = 0;
        while (m.find()) {
            Logger.d(TAG, "start--->" + m.start() + "===end--->" + m.end());
            // Two adjacent markers leave empty text between them, so no text item is added and the
            // images follow each other directly.
            if (!TextUtils.isEmpty(content.substring(end, m.start()))) {
                DetailContentModel item = new DetailContentModel();
                item.setType(0);
                item.setContent(content.substring(end, m.start()));
                item.setImageViewIndex(-1);
                list.add(item);
            }
            DetailContentModel item = new DetailContentModel();
            item.setType(1);
            // imgList must have at least as many entries as the content has markers, or get throws
            // IndexOutOfBoundsException.
            item.setContent(imgList.get(position));
            item.setImageViewIndex(position);
            position++;
            list.add(item);
            Logger.d(TAG, "content-->" + content.substring(end, m.start()));
            Logger.d(TAG, "content-->" + m.group(0));
            end = m.end();
        }
        // Text after the last marker, or the whole content when no marker matched, becomes the
        // final text item.
        if (end < content.length()) {
            DetailContentModel item = new DetailContentModel();
            item.setType(0);
            item.setContent(content.substring(end));
            item.setImageViewIndex(-1);
            Logger.d(TAG, "content-->" + content.substring(end));
            list.add(item);
        }
        return list;
    }

    /**
     * Searches for 【$img0】, 【$img1】 and so on in index order, and keeps only the part after each
     * found marker for the next round. For "a【$img0】b【$img1】c" with imgList [x, y], round 0 adds a
     * and x and keeps "b【$img1】c"; round 1 adds b and y, and then c because it is the last image.
     */
    public static List<DetailContentModel> splitDetailContent(String content, List<String> imgList) {
        List<DetailContentModel> list = new ArrayList<>();
        if (imgList.size() == 0) {
            list.add(new DetailContentModel(0, content, -1));
        }
        for (int j = 0; j < imgList.size(); j++) {
            String[] arr = content.split("【\\$img" + j + "】");
            switch (arr.length) {
                case 0:
                    list.add(new DetailContentModel(1, imgList.get(j), j));
                    return list;
                // String.split drops trailing empty strings, so a marker at the very end, or a
                // marker that is absent, gives length 1. The text and the image are added, and the
                // method returns without visiting later images.
                case 1:
                    if (arr[0].trim().length() != 0) {
                        list.add(new DetailContentModel(0, arr[0], -1));
                    }
                    list.add(new DetailContentModel(1, imgList.get(j), j));
                    return list;
                case 2:
                    if (arr[0].trim().length() != 0) {
                        list.add(new DetailContentModel(0, arr[0], -1));
                    }
                    list.add(new DetailContentModel(1, imgList.get(j), j));
                    // 前面已经add DetailContentModel过了全文显示的项为arr[1]
                    if (arr[1].trim().length() != 0) {
                        if (j != imgList.size() - 1) {
                            content = arr[1];
                        } else {
                            list.add(new DetailContentModel(0, arr[1], -1));
                        }
                    }
                    break;
            }
        }
        return list;
    }
}
