/*
 * Plain record carried between components through Java serialization rather than Parcelable; each
 * getter and setter pair reads or writes one underscore-prefixed field with no validation or
 * conversion.
 */
package cn.com.syrevan.electricityheadline.bean;

import java.io.Serializable;

public class GfChannelBean implements Serializable{

    public int get_id() {
        return _id;
    }

    public void set_id(int _id) {
        this._id = _id;
    }

    private int _id;

    public String get_title() {
        return _title;
    }

    public void set_title(String _title) {
        this._title = _title;
    }

    private String _title;

    /**
     * _istop, _orderid, _type, _markid and _vcount are unconstrained ints that start at 0; no code
     * here interprets them.
     */
    public int get_istop() {
        return _istop;
    }

    public void set_istop(int _istop) {
        this._istop = _istop;
    }

    private int _istop;

    public int get_orderid() {
        return _orderid;
    }

    public void set_orderid(int _orderid) {
        this._orderid = _orderid;
    }

    private int _orderid;

    public int get_type() {
        return _type;
    }

    public void set_type(int _type) {
        this._type = _type;
    }

    private int _type;

    public String get_talbename() {
        return _talbename;
    }

    public void set_talbename(String _talbename) {
        this._talbename = _talbename;
    }

    private String _talbename;

    public int get_markid() {
        return _markid;
    }

    public void set_markid(int _markid) {
        this._markid = _markid;
    }

    private int _markid;

    public String get_description() {
        return _description;
    }

    public void set_description(String _description) {
        this._description = _description;
    }

    private String _description;

    public int get_vcount() {
        return _vcount;
    }

    public void set_vcount(int _vcount) {
        this._vcount = _vcount;
    }

    private int _vcount;

    public String get_headimg() {
        return _headimg;
    }

    public void set_headimg(String _headimg) {
        this._headimg = _headimg;
    }

    private String _headimg;

    /**
     * Starts true for each newly constructed bean, unlike the other fields, which start at null or
     * 0; a deserialized bean gets back whatever value was stored.
     */
    private boolean enable = true;

    public boolean isEnable() {
        return enable;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }
}
