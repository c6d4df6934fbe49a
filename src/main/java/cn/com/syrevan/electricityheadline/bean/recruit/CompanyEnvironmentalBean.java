/*
 * Holds one company environment image entry: its id, the owning company id, image source, title,
 * link and add time, all as strings with plain getters and setters. It implements Serializable,
 * which serializing a CompanyDetailsBean with a non-empty list of these requires.
 */
package cn.com.syrevan.electricityheadline.bean.recruit;

import java.io.Serializable;

public class CompanyEnvironmentalBean implements Serializable{

    private String ID;
    private String CompanyID;
    private String ImgSrc;
    private String ImgTitle;
    private String ImgURL;
    /**
     * Unparsed text, never converted to a date here.
     */
    private String AddTime;

    public String getID() {
        return ID;
    }

    public void setID(String ID) {
        this.ID = ID;
    }

    public String getCompanyID() {
        return CompanyID;
    }

    public void setCompanyID(String CompanyID) {
        this.CompanyID = CompanyID;
    }

    public String getImgSrc() {
        return ImgSrc;
    }

    public void setImgSrc(String ImgSrc) {
        this.ImgSrc = ImgSrc;
    }

    public String getImgTitle() {
        return ImgTitle;
    }

    public void setImgTitle(String ImgTitle) {
        this.ImgTitle = ImgTitle;
    }

    public String getImgURL() {
        return ImgURL;
    }

    public void setImgURL(String ImgURL) {
        this.ImgURL = ImgURL;
    }

    public String getAddTime() {
        return AddTime;
    }

    public void setAddTime(String AddTime) {
        this.AddTime = AddTime;
    }
}
