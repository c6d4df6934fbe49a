/*
 * Holds fixed fallback values: an intro text, two titles and three web page addresses. All are
 * public static final strings, so callers read them directly without creating an instance.
 */
package cn.com.syrevan.environment.model.api.elec;

/**
 * 功能：默认填充可能为空的数据
 * 用户协议，头条内容
 */
public class DefaultContent {
    public static final String text = "示例资讯平台创立于1999年12月，一直专注于电力领域，为电力行业人士提供最新最全的行业资讯、政策解读、技术交流、人才招聘和电子商务等服务。-----来自示例资讯平台";
    public static final String title = "示例资讯平台";
    public static final String recruit_title = "光伏招聘";
    public static final String user_agreement_url = "http://mobileapi.demo-news.example/hbrules.html";
    public static final String url = "http://www.demo-news.example/";
    public static final String recruit_url = "http://wechat.demo-news.example/ClassManage/GetHotJobByClassID?ClassID=12";
}
