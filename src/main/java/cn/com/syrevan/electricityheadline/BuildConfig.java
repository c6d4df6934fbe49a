package cn.com.syrevan.electricityheadline;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "cn.com.syrevan.environment";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "XiaoMi";
  public static final int VERSION_CODE = 210;
  public static final String VERSION_NAME = "2.1.0";
  public static final String API_HOST = "https://api.newsapp.example/";
  public static final boolean LOG = false;
}
