/*
 * Holds one page of a list response: page size, total count, page index and page total, with the
 * page's entries as ListBean objects, each of which can carry a UserBean. All three classes only
 * store values. Every setter keeps its argument as given and every getter returns the stored
 * field, so no range, null or consistency check happens here, and nothing ties Count or PageTotal
 * to the size of List.
 */
package cn.com.syrevan.environment.model.bean.item2;

import java.util.List;

public class AddressNewsItem {

    private int PageSize;
    private int Count;
    private int Pageindex;
    private int PageTotal;
    /**
     * The field is named List like the imported type; Java keeps type names and variable names
     * apart, so List<ListBean> here and in the accessors still means java.util.List.
     */
    private List<ListBean> List;

    public int getPageSize() {
        return PageSize;
    }

    public void setPageSize(int PageSize) {
        this.PageSize = PageSize;
    }

    public int getCount() {
        return Count;
    }

    public void setCount(int Count) {
        this.Count = Count;
    }

    public int getPageindex() {
        return Pageindex;
    }

    public void setPageindex(int Pageindex) {
        this.Pageindex = Pageindex;
    }

    public int getPageTotal() {
        return PageTotal;
    }

    public void setPageTotal(int PageTotal) {
        this.PageTotal = PageTotal;
    }

    /**
     * Returns the stored list itself rather than a copy, so changes made through it are seen by
     * this object; it is null unless set.
     */
    public List<ListBean> getList() {
        return List;
    }

    public void setList(List<ListBean> List) {
        this.List = List;
    }

    /**
     * One entry of the page: ids, text fields, display settings and a nested UserBean, all stored
     * without conversion.
     */
    public static class ListBean {

        private int Id;
        private String title;
        private String source;
        private String indate;
        private String headImg;
        private UserBean User;
        private int tid;
        private int newType;
        private int showTempate;
        /**
         * Read through isIsAd and written through setIsAd, which under the JavaBeans naming rules
         * exposes a property called isAd rather than ad.
         */
        private boolean isAd;
        private String URL;
        private int Comment;

        public int getId() {
            return Id;
        }

        public void setId(int Id) {
            this.Id = Id;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
        }

        public String getIndate() {
            return indate;
        }

        public void setIndate(String indate) {
            this.indate = indate;
        }

        public String getHeadImg() {
            return headImg;
        }

        public void setHeadImg(String headImg) {
            this.headImg = headImg;
        }

        public int getTid() {
            return tid;
        }

        public void setTid(int tid) {
            this.tid = tid;
        }

        public UserBean getUser() {
            return User;
        }

        public void setUser(UserBean User) {
            this.User = User;
        }

        public int getNewType() {
            return newType;
        }

        public void setNewType(int newType) {
            this.newType = newType;
        }

        public int getShowTempate() {
            return showTempate;
        }

        public void setShowTempate(int showTempate) {
            this.showTempate = showTempate;
        }

        public boolean isIsAd() {
            return isAd;
        }

        public void setIsAd(boolean IsAd) {
            this.isAd = IsAd;
        }

        public String getURL() {
            return URL;
        }

        public void setURL(String URL) {
            this.URL = URL;
        }

        public int getComment() {
            return Comment;
        }

        public void setComment(int Comment) {
            this.Comment = Comment;
        }

        /**
         * Nested user record for an entry. IsVip is kept as an int, not a boolean, so it can hold
         * any int value, and this class gives none of them a meaning.
         */
        public static class UserBean {

            private int Id;
            private String Nickname;
            /**
             * Separate from the outer ListBean's headImg; each class stores its own value.
             */
            private String HeadImg;
            private int UserType;
            private int IsVip;
            private String Introduce;

            public int getId() {
                return Id;
            }

            public void setId(int Id) {
                this.Id = Id;
            }

            public String getNickname() {
                return Nickname;
            }

            public void setNickname(String Nickname) {
                this.Nickname = Nickname;
            }

            public String getHeadImg() {
                return HeadImg;
            }

            public void setHeadImg(String HeadImg) {
                this.HeadImg = HeadImg;
            }

            public int getUserType() {
                return UserType;
            }

            public void setUserType(int UserType) {
                this.UserType = UserType;
            }

            public int getIsVip() {
                return IsVip;
            }

            public void setIsVip(int IsVip) {
                this.IsVip = IsVip;
            }

            public String getIntroduce() {
                return Introduce;
            }

            public void setIntroduce(String Introduce) {
                this.Introduce = Introduce;
            }
        }
    }
}
