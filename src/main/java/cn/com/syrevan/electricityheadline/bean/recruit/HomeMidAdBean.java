/*
 * Three parallel lists of AdsBean, where a tile's index picks its slot: 0 is enterprise, 1
 * industry selection and 2 interview evaluation. The nested class is Serializable as well, which
 * the whole bean needs before it can be serialised into a Bundle or Intent.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;
import java.util.List;

/**
 * The three middle tiles of the recruit home (GetAdHomeData/HomeTabsAds): three groups of ads,
 * one shown per refresh. Each group holds at least three ads, for the enterprise, industry
 * selection and interview evaluation tiles, in that order.
 */
public class HomeMidAdBean implements Serializable {

    /**
     * The field names are capitalised to match the answer's keys, because mapping goes by field
     * name.
     */
    private List<AdsBean> Ads1;
    private List<AdsBean> Ads2;
    private List<AdsBean> Ads3;

    public List<AdsBean> getAds1() {
        return Ads1;
    }

    public List<AdsBean> getAds2() {
        return Ads2;
    }

    public List<AdsBean> getAds3() {
        return Ads3;
    }

    /**
     * One tile: AdsType 1 opens AdsUrl in the web view (shared with the share title, description
     * and logo); any other type opens the tile's job list.
     */
    public static class AdsBean implements Serializable {

        private int AdsType;
        private String AdsUrl;
        /**
         * The tile's picture, kept apart from AdsUrl, which only a type-1 tile opens.
         */
        private String AdsImageUrl;
        /**
         * The three share fields are read as sent, and nothing here checks them against AdsType.
         */
        private String ShareTitle;
        private String ShareDesc;
        private String ShareLogo;

        public int getAdsType() {
            return AdsType;
        }

        public String getAdsUrl() {
            return AdsUrl;
        }

        public String getAdsImageUrl() {
            return AdsImageUrl;
        }

        public String getShareTitle() {
            return ShareTitle;
        }

        public String getShareDesc() {
            return ShareDesc;
        }

        public String getShareLogo() {
            return ShareLogo;
        }
    }
}
