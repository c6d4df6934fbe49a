/*
 * Maps the ItemsBean model onto a table named class_ItemsBean with twenty columns, keyed by the
 * long field tid. The nested ItemsBeanColumnInfo holds one column index per field. A proxy
 * instance reads and writes its bound row through those indexes and through a ProxyState that e_()
 * fills from the context returned by BaseRealm.i_3.get(). Static helpers build the schema, check
 * an existing table against it, and move data in from JSON, from other ItemsBean objects, or
 * straight into native rows. Each of those helpers delegates the user link to UserBeanRealmProxy,
 * and the copy and insert paths thread a cache map through nested calls so each source object is
 * handled once per call.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import cn.com.syrevan.electricityheadline.bean.ItemsBean;
import cn.com.syrevan.electricityheadline.bean.UserBean;

import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.ColumnInfo;
import io.realm.internal.RealmObjectProxy;
import io.realm.internal.Row;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.log.RealmLog;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemsBeanRealmProxy extends ItemsBean
        implements RealmObjectProxy, ItemsBeanRealmProxyInterface {

    // Column indices of the ItemsBean table, resolved by field name.
    static final class ItemsBeanColumnInfo extends ColumnInfo
            implements Cloneable {

        /**
         * These twenty index fields line up one-to-one with FIELD_NAMES and with the fields added
         * in createObjectSchema. The getters and setters pass them straight to the row, so an
         * index filled from the wrong field name would silently route values into another column.
         */
        public long isReadIndex;
        public long loadDateIndex;
        public long descriptionStringIndex;
        public long idIndex;
        public long titleIndex;
        public long sourceIndex;
        public long indateIndex;
        public long headImgIndex;
        public long tidIndex;
        public long userIndex;
        public long newTypeIndex;
        public long showTempateIndex;
        public long isAdIndex;
        public long urlIndex;
        public long commentIndex;
        public long jumpTypeIndex;
        public long imageListIndex;
        public long typeIndex;
        public long tagIndex;
        public long htmlIndex;

        /**
         * Both b() and clone() route through copy(), so either way the caller gets an instance
         * cast to ItemsBeanColumnInfo rather than the base ColumnInfo type.
         */
        @Override
        public ColumnInfo b() {
            return copy();
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            return copy();
        }

        /**
         * For each field the constructor calls this.a(path, table, "ItemsBean", fieldName) and
         * stores the result twice: in the matching index field and in indicesMap under the field
         * name. validateTable builds one of these right after counting the columns. The map's
         * initial capacity of 20 rounds up to a 32-bucket HashMap with a resize threshold of 24,
         * so the twenty puts never trigger a resize.
         */
        ItemsBeanColumnInfo(String path, Table table) {
            final Map<String, Long> indicesMap = new HashMap<>(20);
            this.isReadIndex = this.a(path, table, "ItemsBean", "isRead");
            indicesMap.put("isRead", this.isReadIndex);
            this.loadDateIndex = this.a(path, table, "ItemsBean", "loadDate");
            indicesMap.put("loadDate", this.loadDateIndex);
            this.descriptionStringIndex = this.a(path, table, "ItemsBean", "descriptionString");
            indicesMap.put("descriptionString", this.descriptionStringIndex);
            this.idIndex = this.a(path, table, "ItemsBean", "id");
            indicesMap.put("id", this.idIndex);
            this.titleIndex = this.a(path, table, "ItemsBean", "title");
            indicesMap.put("title", this.titleIndex);
            this.sourceIndex = this.a(path, table, "ItemsBean", "source");
            indicesMap.put("source", this.sourceIndex);
            this.indateIndex = this.a(path, table, "ItemsBean", "indate");
            indicesMap.put("indate", this.indateIndex);
            this.headImgIndex = this.a(path, table, "ItemsBean", "headImg");
            indicesMap.put("headImg", this.headImgIndex);
            this.tidIndex = this.a(path, table, "ItemsBean", "tid");
            indicesMap.put("tid", this.tidIndex);
            this.userIndex = this.a(path, table, "ItemsBean", "user");
            indicesMap.put("user", this.userIndex);
            this.newTypeIndex = this.a(path, table, "ItemsBean", "newType");
            indicesMap.put("newType", this.newTypeIndex);
            this.showTempateIndex = this.a(path, table, "ItemsBean", "showTempate");
            indicesMap.put("showTempate", this.showTempateIndex);
            this.isAdIndex = this.a(path, table, "ItemsBean", "isAd");
            indicesMap.put("isAd", this.isAdIndex);
            this.urlIndex = this.a(path, table, "ItemsBean", "url");
            indicesMap.put("url", this.urlIndex);
            this.commentIndex = this.a(path, table, "ItemsBean", "comment");
            indicesMap.put("comment", this.commentIndex);
            this.jumpTypeIndex = this.a(path, table, "ItemsBean", "jumpType");
            indicesMap.put("jumpType", this.jumpTypeIndex);
            this.imageListIndex = this.a(path, table, "ItemsBean", "imageList");
            indicesMap.put("imageList", this.imageListIndex);
            this.typeIndex = this.a(path, table, "ItemsBean", "type");
            indicesMap.put("type", this.typeIndex);
            this.tagIndex = this.a(path, table, "ItemsBean", "tag");
            indicesMap.put("tag", this.tagIndex);
            this.htmlIndex = this.a(path, table, "ItemsBean", "html");
            indicesMap.put("html", this.htmlIndex);

            // The map is handed over only after all twenty pairs are in it. Adding a model field
            // therefore needs both an index assignment and a put placed before this call, or
            // this.a(indicesMap) sees an incomplete set.
            this.a(indicesMap);
        }

        /**
         * Copies every index from src field by field and then passes src.c() to this.a, so
         * afterwards this instance carries the same indexes as src. The argument must be an
         * ItemsBeanColumnInfo or the cast throws ClassCastException before anything is copied.
         */
        @Override
        public final void a(ColumnInfo src) {
            final ItemsBeanColumnInfo srcCasted = (ItemsBeanColumnInfo) src;
            this.isReadIndex = srcCasted.isReadIndex;
            this.loadDateIndex = srcCasted.loadDateIndex;
            this.descriptionStringIndex = srcCasted.descriptionStringIndex;
            this.idIndex = srcCasted.idIndex;
            this.titleIndex = srcCasted.titleIndex;
            this.sourceIndex = srcCasted.sourceIndex;
            this.indateIndex = srcCasted.indateIndex;
            this.headImgIndex = srcCasted.headImgIndex;
            this.tidIndex = srcCasted.tidIndex;
            this.userIndex = srcCasted.userIndex;
            this.newTypeIndex = srcCasted.newTypeIndex;
            this.showTempateIndex = srcCasted.showTempateIndex;
            this.isAdIndex = srcCasted.isAdIndex;
            this.urlIndex = srcCasted.urlIndex;
            this.commentIndex = srcCasted.commentIndex;
            this.jumpTypeIndex = srcCasted.jumpTypeIndex;
            this.imageListIndex = srcCasted.imageListIndex;
            this.typeIndex = srcCasted.typeIndex;
            this.tagIndex = srcCasted.tagIndex;
            this.htmlIndex = srcCasted.htmlIndex;

            this.a(srcCasted.c());
        }

        /**
         * The explicit super prefix matters: b() above is overridden to call copy(), so calling
         * plain b() here would make the two methods call each other until the stack overflows.
         */
        public final ItemsBeanColumnInfo copy() {
            return (ItemsBeanColumnInfo) super.b();
        }
    }

    /**
     * Both fields are assigned together in e_(). The getters and setters dereference them without
     * null checks, so they rely on e_() having run first on this instance.
     */
    private ItemsBeanColumnInfo columnInfo;
    private ProxyState<ItemsBean> proxyState;
    /**
     * Built once in the static block and wrapped with Collections.unmodifiableList, so
     * getFieldNames() can return the same instance to every caller, and any add or remove through
     * it throws UnsupportedOperationException. The order matches the ItemsBeanColumnInfo
     * constructor and createObjectSchema.
     */
    private static final List<String> FIELD_NAMES;
    static {
        List<String> fieldNames = new ArrayList<>();
        fieldNames.add("isRead");
        fieldNames.add("loadDate");
        fieldNames.add("descriptionString");
        fieldNames.add("id");
        fieldNames.add("title");
        fieldNames.add("source");
        fieldNames.add("indate");
        fieldNames.add("headImg");
        fieldNames.add("tid");
        fieldNames.add("user");
        fieldNames.add("newType");
        fieldNames.add("showTempate");
        fieldNames.add("isAd");
        fieldNames.add("url");
        fieldNames.add("comment");
        fieldNames.add("jumpType");
        fieldNames.add("imageList");
        fieldNames.add("type");
        fieldNames.add("tag");
        fieldNames.add("html");
        FIELD_NAMES = Collections.unmodifiableList(fieldNames);
    }

    ItemsBeanRealmProxy() {
        proxyState.g();
    }

    // Binds this proxy to the realm, row and column info of the current object context.
    @Override
    public void e_() {
        // Once proxyState exists, later calls return immediately and keep the original binding,
        // even if the context has since been refilled for another row.
        if (proxyState != null) {
            return;
        }

        // Reads the same BaseRealm.i_3.get() lookup on which createOrUpdateFromJson and
        // copyOrUpdate call objectContext.a(...) before creating a proxy and objectContext.f()
        // afterwards. The context's c() supplies the column info, and its a(), b(), d() and e()
        // values are each passed into the new ProxyState in that order.
        final BaseRealm.b_2 context = (BaseRealm.b_2) BaseRealm.i_3.get();
        this.columnInfo = (ItemsBeanColumnInfo) context.c();
        this.proxyState = new ProxyState<ItemsBean>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    /**
     * Every getter calls proxyState.a().j() before touching the row, so j() runs ahead of each
     * read. Boolean columns are read with g(index), using the index stored in columnInfo.
     */
    @Override
    public boolean realmGet$isRead() {
        proxyState.a().j();
        return proxyState.b().g(columnInfo.isReadIndex);
    }

    /**
     * Setters branch on proxyState.f(). When it is true, nothing is written unless proxyState.c()
     * is also true, and the write goes through the row's b() with the row's c() and a trailing
     * true. Otherwise j() runs first and the value is written directly on the row with a(index,
     * value). The other scalar setters below follow the same two-way pattern.
     */
    @Override
    public void realmSet$isRead(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.isReadIndex, row.c(), value, true);

        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.isReadIndex, value);
        }
    }

    /**
     * String columns are read with k(index). createObjectSchema gives these fields a false last
     * flag, unlike the primitive fields, and the matching setter accepts null, so callers should
     * be ready for a null result.
     */
    @Override
    public String realmGet$loadDate() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.loadDateIndex);
    }

    /**
     * Null and non-null strings take different calls in both branches: the three-argument a(index,
     * row, true) or c(index) for null, and the value-carrying overload otherwise. This keeps a
     * null from ever reaching the string overload.
     */
    @Override
    public void realmSet$loadDate(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.loadDateIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.loadDateIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.loadDateIndex);
            } else {
                proxyState.b().a(columnInfo.loadDateIndex, value);
            }
        }
    }

    @Override
    public String realmGet$descriptionString() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.descriptionStringIndex);
    }

    /**
     * createOrUpdateFromJson and createFromJsonReader call this with null when the JSON holds an
     * explicit null for descriptionString, which lands in the null branches here instead of
     * throwing.
     */
    @Override
    public void realmSet$descriptionString(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.descriptionStringIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.descriptionStringIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.descriptionStringIndex);
            } else {
                proxyState.b().a(columnInfo.descriptionStringIndex, value);
            }
        }
    }

    /**
     * id is an ordinary long column read with f(index), separate from the tid primary key. Unlike
     * realmSet$tid, realmSet$id stays writable after the object exists, so update() can overwrite
     * it.
     */
    @Override
    public long realmGet$id() {
        proxyState.a().j();
        return proxyState.b().f(columnInfo.idIndex);
    }

    @Override
    public void realmSet$id(long value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.idIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.idIndex, value);
        }
    }

    @Override
    public String realmGet$title() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.titleIndex);
    }

    /**
     * A title write follows the same null split as loadDate. In the f() branch a false
     * proxyState.c() drops the value without any error, so callers cannot rely on the write having
     * happened.
     */
    @Override
    public void realmSet$title(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.titleIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.titleIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.titleIndex);
            } else {
                proxyState.b().a(columnInfo.titleIndex, value);
            }
        }
    }

    @Override
    public String realmGet$source() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.sourceIndex);
    }

    @Override
    public void realmSet$source(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.sourceIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.sourceIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.sourceIndex);
            } else {
                proxyState.b().a(columnInfo.sourceIndex, value);
            }
        }
    }

    /**
     * indate is kept as a String column, so any date format inside it is neither parsed nor
     * checked here.
     */
    @Override
    public String realmGet$indate() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.indateIndex);
    }

    @Override
    public void realmSet$indate(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.indateIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.indateIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.indateIndex);
            } else {
                proxyState.b().a(columnInfo.indateIndex, value);
            }
        }
    }

    @Override
    public String realmGet$headImg() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.headImgIndex);
    }

    @Override
    public void realmSet$headImg(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.headImgIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.headImgIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.headImgIndex);
            } else {
                proxyState.b().a(columnInfo.headImgIndex, value);
            }
        }
    }

    /**
     * Reads the primary-key column. This is the value that createOrUpdateFromJson, copyOrUpdate,
     * insert and insertOrUpdate search for when looking for an existing row.
     */
    @Override
    public long realmGet$tid() {
        proxyState.a().j();
        return proxyState.b().f(columnInfo.tidIndex);
    }

    /**
     * A bound object's tid cannot be rewritten. With proxyState.f() true the call returns
     * silently; otherwise j() runs and a RealmException is thrown. That is why copy and update
     * skip tid and pass it at creation instead, and why createDetachedCopy and
     * createFromJsonReader only set it on a plain new ItemsBean.
     */
    @Override
    public void realmSet$tid(long value) {
        if (proxyState.f()) {
            // Primary Key
            return;
        } else {
            proxyState.a().j();
            throw new RealmException("Primary key field 'tid' cannot be changed after object was created.");
        }
    }

    /**
     * When proxyState.b().a(userIndex) is true the getter returns null without resolving anything.
     * Otherwise the index from m(userIndex) is passed to proxyState.a().a(...) together with
     * UserBean.class, false and an empty field list, and that result is returned.
     */
    @Override
    public UserBean realmGet$user() {
        proxyState.a().j();
        if (proxyState.b().a(columnInfo.userIndex)) {
            return null;
        }
        return proxyState.a().a(UserBean.class, proxyState.b().m(columnInfo.userIndex), false, Collections.<String>emptyList());
    }

    /**
     * The link setter adds checks to the usual two-way pattern. With f() and c() true, the write
     * is skipped when proxyState.d() contains "user", and an unmanaged value is first passed
     * through the realm's a(value). The resulting object must pass RealmObject.isValid and share
     * the same proxyState.a() reference, or IllegalArgumentException is thrown.
     */
    @Override
    public void realmSet$user(UserBean value) {
        if (proxyState.f()) {
            if (proxyState.c()) {
                if (proxyState.d().contains("user")) {
                    return;
                }
                UserBean proxyObject = value;
                if (value != null && !RealmObject.isManaged(value)) {
                    proxyObject = ((Realm) proxyState.a()).a(value);
                }

                final Row row = proxyState.b();
                if (proxyObject == null) {
                    // A null value goes to row.o(userIndex) instead of a row-index write.
                    row.o(columnInfo.userIndex);
                } else {
                    if (!RealmObject.isValid(proxyObject))
                        throw new IllegalArgumentException("'value' is not a valid managed object.");
                    if (((RealmObjectProxy)proxyObject).f_().a() != proxyState.a())
                        throw new IllegalArgumentException("'value' belongs to a different Realm.");
                    // The value written is the linked object's own row index, read through its
                    // f_().b().c().
                    row.b().b(columnInfo.userIndex, row.c(), ((RealmObjectProxy)proxyObject).f_().b().c(), true);
                }
            }
        } else {
            // In this branch an unmanaged UserBean is not converted. It is rejected with
            // IllegalArgumentException along with invalid ones, which is why copy and update hand
            // over the result of UserBeanRealmProxy.copyOrUpdate instead of the raw source object.
            proxyState.a().j();
            if (value == null) {
                proxyState.b().o(columnInfo.userIndex);
                return;
            }
            if (!RealmObject.isManaged(value) || !RealmObject.isValid(value))
                throw new IllegalArgumentException("'value' is not a valid managed object.");
            // Realms are compared by reference with !=. This is unlike copyOrUpdate and insert,
            // which compare the n() strings with equals.
            if (((RealmObjectProxy)value).f_().a() != proxyState.a())
                throw new IllegalArgumentException("'value' belongs to a different Realm.");
            proxyState.b().b(columnInfo.userIndex, ((RealmObjectProxy)value).f_().b().c());
        }
    }

    /**
     * int fields are read from a long column and narrowed with an (int) cast, which keeps only the
     * low 32 bits. A stored 4294967297 would read back as 1; values written through the int
     * setters round-trip unchanged.
     */
    @Override
    public int realmGet$newType() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.newTypeIndex);
    }

    @Override
    public void realmSet$newType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.newTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.newTypeIndex, value);
        }
    }

    @Override
    public int realmGet$showTempate() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.showTempateIndex);
    }

    /**
     * Writes an int into the same long column that realmGet$showTempate narrows back, so any int
     * value survives the round trip.
     */
    @Override
    public void realmSet$showTempate(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.showTempateIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.showTempateIndex, value);
        }
    }

    /**
     * Read like isRead. The schema gives this field a true last flag, and validateTable rejects
     * the column when table.b(isAdIndex) is true.
     */
    @Override
    public boolean realmGet$isAd() {
        proxyState.a().j();
        return proxyState.b().g(columnInfo.isAdIndex);
    }

    @Override
    public void realmSet$isAd(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.isAdIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.isAdIndex, value);
        }
    }

    @Override
    public String realmGet$url() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.urlIndex);
    }

    /**
     * url is stored as plain text. An empty string and null stay distinct values, because only
     * null takes the null-specific calls.
     */
    @Override
    public void realmSet$url(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.urlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.urlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.urlIndex);
            } else {
                proxyState.b().a(columnInfo.urlIndex, value);
            }
        }
    }

    /**
     * comment holds an int, not text; the getter narrows the stored long with (int) like the other
     * int fields.
     */
    @Override
    public int realmGet$comment() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.commentIndex);
    }

    @Override
    public void realmSet$comment(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.commentIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.commentIndex, value);
        }
    }

    @Override
    public int realmGet$jumpType() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.jumpTypeIndex);
    }

    @Override
    public void realmSet$jumpType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.jumpTypeIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.jumpTypeIndex, value);
        }
    }

    /**
     * imageList is a single String column rather than a linked list. Any structure inside the
     * string is left entirely to the code that reads it.
     */
    @Override
    public String realmGet$imageList() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.imageListIndex);
    }

    @Override
    public void realmSet$imageList(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.imageListIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.imageListIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.imageListIndex);
            } else {
                proxyState.b().a(columnInfo.imageListIndex, value);
            }
        }
    }

    @Override
    public int realmGet$type() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.typeIndex);
    }

    /**
     * type is written without any range check, so every int value is accepted in both branches.
     */
    @Override
    public void realmSet$type(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            row.b().a(columnInfo.typeIndex, row.c(), value, true);
        } else {
            proxyState.a().j();
            proxyState.b().a(columnInfo.typeIndex, value);
        }
    }

    @Override
    public String realmGet$tag() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.tagIndex);
    }

    /**
     * tag uses the same nullable-string handling; copy, update and createDetachedCopy carry a null
     * tag across unchanged.
     */
    @Override
    public void realmSet$tag(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.tagIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.tagIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.tagIndex);
            } else {
                proxyState.b().a(columnInfo.tagIndex, value);
            }
        }
    }

    @Override
    public String realmGet$html() {
        proxyState.a().j();
        return proxyState.b().k(columnInfo.htmlIndex);
    }

    /**
     * html is the last of the twenty fields and follows the loadDate pattern; insert skips it when
     * null, while insertOrUpdate writes an explicit null.
     */
    @Override
    public void realmSet$html(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) { return; }
            Row row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.htmlIndex, row.c(), true);
            } else {
                row.b().a(columnInfo.htmlIndex, row.c(), value, true);
            }
        } else {
            proxyState.a().j();
            if (value == null) {
                proxyState.b().c(columnInfo.htmlIndex);
            } else {
                proxyState.b().a(columnInfo.htmlIndex, value);
            }
        }
    }

    /**
     * When realmSchema.d("ItemsBean") is false, a new object schema is made with b("ItemsBean")
     * and all twenty fields are added in FIELD_NAMES order. Otherwise the existing
     * realmSchema.a("ItemsBean") is returned untouched, so repeated calls never add fields twice.
     * The flags are false, false for every field but tid, which gets true, true; the last flag is
     * true for boolean and integer fields and false for Strings.
     */
    public static RealmObjectSchema createObjectSchema(RealmSchema realmSchema) {
        RealmObjectSchema realmObjectSchema;
        if (!realmSchema.d("ItemsBean")) {
            realmObjectSchema = realmSchema.b("ItemsBean");
            realmObjectSchema.b("isRead", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.b("loadDate", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("descriptionString", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("title", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("source", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("indate", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("headImg", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("tid", RealmFieldType.INTEGER, true, true, true);
            // UserBean must be in the schema before the "user" field is added, because
            // realmSchema.a("UserBean") is passed as the link target. UserBeanRealmProxy.initTable
            // runs only when d("UserBean") is false.
            if (!realmSchema.d("UserBean")) {
                UserBeanRealmProxy.initTable(realmSchema);
            }
            realmObjectSchema.b("user", RealmFieldType.OBJECT, realmSchema.a("UserBean"));
            realmObjectSchema.b("newType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("showTempate", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("isAd", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.b("url", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("comment", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("jumpType", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("imageList", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("type", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("tag", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("html", RealmFieldType.STRING, false, false, false);
            return realmObjectSchema;
        }
        return realmSchema.a("ItemsBean");
    }

    /**
     * Checks run in a fixed order: table presence, column count, primary key, then each field's
     * presence, type and null rule, with the first failure throwing. For example, 19 columns
     * throws at once. 21 columns with allowExtraColumns true passes a message to RealmLog.b and
     * continues; with it false, 21 columns throws.
     */
    public static ItemsBeanColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_ItemsBean")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'ItemsBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_ItemsBean");
        final long columnCount = table.g();
        if (columnCount != 20) {
            if (columnCount < 20) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 20 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 20 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 20 but was " + columnCount);
            }
        }
        // Collects every column's name from table.e(i) and type from table.f(i), extra columns
        // included, so the field checks below find columns by name regardless of their position.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.e(i), table.f(i));
        }

        // Built before the primary-key checks because the comparison just below needs
        // columnInfo.tidIndex.
        final ItemsBeanColumnInfo columnInfo = new ItemsBeanColumnInfo(sharedRealm.i(), table);

        // Throws when table.l() is false. When table.k() differs from columnInfo.tidIndex, the
        // message names the column found at table.k() by way of table.e.
        if (!table.l()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary key not defined for field 'tid' in existing Realm file. @PrimaryKey was added.");
        }
        if (table.k() != columnInfo.tidIndex) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key annotation definition was changed, from field " + table.e(table.k()) + " to field tid");
        }
        // Each field is checked in three steps: the name must be in columnTypes, its type must
        // match, and then table.b(index) is tested. For boolean, long and int fields
        // table.b(index) must be false, while for String fields it must be true.
        if (!columnTypes.containsKey("isRead")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isRead' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isRead") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isRead' in existing Realm file.");
        }
        if (table.b(columnInfo.isReadIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isRead' does support null values in the existing Realm file. Use corresponding boxed type for field 'isRead' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("loadDate")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'loadDate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("loadDate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'loadDate' in existing Realm file.");
        }
        if (!table.b(columnInfo.loadDateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'loadDate' is required. Either set @Required to field 'loadDate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("descriptionString")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'descriptionString' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("descriptionString") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'descriptionString' in existing Realm file.");
        }
        if (!table.b(columnInfo.descriptionStringIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'descriptionString' is required. Either set @Required to field 'descriptionString' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'id' in existing Realm file.");
        }
        if (table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("title")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'title' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("title") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'title' in existing Realm file.");
        }
        if (!table.b(columnInfo.titleIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'title' is required. Either set @Required to field 'title' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("source")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'source' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("source") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'source' in existing Realm file.");
        }
        if (!table.b(columnInfo.sourceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'source' is required. Either set @Required to field 'source' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("indate")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'indate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("indate") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'indate' in existing Realm file.");
        }
        if (!table.b(columnInfo.indateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'indate' is required. Either set @Required to field 'indate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("headImg")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headImg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("headImg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'headImg' in existing Realm file.");
        }
        if (!table.b(columnInfo.headImgIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headImg' is required. Either set @Required to field 'headImg' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tid")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'tid' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tid") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'long' for field 'tid' in existing Realm file.");
        }
        // tid breaks the pattern: it throws IllegalStateException, not
        // RealmMigrationNeededException, and only when table.b(tidIndex) is true and
        // table.F(tidIndex) is not -1.
        if (table.b(columnInfo.tidIndex) && table.F(columnInfo.tidIndex) != -1) {
            throw new IllegalStateException("Cannot migrate an object with null value in field 'tid'. Either maintain the same type for primary key field 'tid', or remove the object with null value before migration.");
        }
        // The tid column must also pass table.q. The column is looked up again by name through
        // table.a("tid") rather than through columnInfo.tidIndex.
        if (!table.q(table.a("tid"))) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Index not defined for field 'tid' in existing Realm file. Either set @Index or migrate using io.realm.internal.Table.removeSearchIndex().");
        }
        if (!columnTypes.containsKey("user")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'user' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // The link field needs three things: the OBJECT type, the class_UserBean table, and
        // table.j(userIndex).a(userTable) holding. If the last one fails, the message shows p() of
        // both tables.
        if (columnTypes.get("user") != RealmFieldType.OBJECT) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'UserBean' for field 'user'");
        }
        if (!sharedRealm.a("class_UserBean")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing class 'class_UserBean' for field 'user'");
        }
        Table userTable = sharedRealm.b("class_UserBean");
        if (!table.j(columnInfo.userIndex).a(userTable)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid RealmObject for field 'user': '" + table.j(columnInfo.userIndex).p() + "' expected - was '" + userTable.p() + "'");
        }
        if (!columnTypes.containsKey("newType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'newType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("newType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'newType' in existing Realm file.");
        }
        if (table.b(columnInfo.newTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'newType' does support null values in the existing Realm file. Use corresponding boxed type for field 'newType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("showTempate")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'showTempate' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("showTempate") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'showTempate' in existing Realm file.");
        }
        if (table.b(columnInfo.showTempateIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'showTempate' does support null values in the existing Realm file. Use corresponding boxed type for field 'showTempate' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isAd")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isAd' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isAd") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isAd' in existing Realm file.");
        }
        if (table.b(columnInfo.isAdIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isAd' does support null values in the existing Realm file. Use corresponding boxed type for field 'isAd' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("url")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'url' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("url") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'url' in existing Realm file.");
        }
        if (!table.b(columnInfo.urlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'url' is required. Either set @Required to field 'url' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("comment")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'comment' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("comment") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'comment' in existing Realm file.");
        }
        if (table.b(columnInfo.commentIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'comment' does support null values in the existing Realm file. Use corresponding boxed type for field 'comment' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("jumpType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'jumpType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("jumpType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'jumpType' in existing Realm file.");
        }
        if (table.b(columnInfo.jumpTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'jumpType' does support null values in the existing Realm file. Use corresponding boxed type for field 'jumpType' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("imageList")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'imageList' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("imageList") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'imageList' in existing Realm file.");
        }
        if (!table.b(columnInfo.imageListIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'imageList' is required. Either set @Required to field 'imageList' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("type")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'type' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("type") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'type' in existing Realm file.");
        }
        if (table.b(columnInfo.typeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'type' does support null values in the existing Realm file. Use corresponding boxed type for field 'type' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("tag")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'tag' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("tag") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'tag' in existing Realm file.");
        }
        if (!table.b(columnInfo.tagIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'tag' is required. Either set @Required to field 'tag' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("html")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'html' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("html") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'html' in existing Realm file.");
        }
        if (!table.b(columnInfo.htmlIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'html' is required. Either set @Required to field 'html' or migrate using RealmObjectSchema.setNullable().");
        }

        // Reached only when every check has passed. Because each failure throws immediately,
        // fields after the first failing one are never examined.
        return columnInfo;
    }

    /**
     * Returns the same class_ItemsBean name that validateTable passes to sharedRealm.a and
     * sharedRealm.b.
     */
    public static String getTableName() {
        return "class_ItemsBean";
    }

    /**
     * Returns the shared unmodifiable list, not a copy, so every caller sees the same instance.
     */
    public static List<String> getFieldNames() {
        return FIELD_NAMES;
    }

    /**
     * Uses an existing row when update is true and a row with the JSON's tid is found; otherwise
     * it creates the object through realm.a. Then it applies each JSON key that is present, in the
     * order the fields are declared, and returns the object.
     */
    @SuppressWarnings("cast")
    public static ItemsBean createOrUpdateFromJson(Realm realm, JSONObject json, boolean update)
            throws JSONException {
        // Capacity 1 is enough because "user" is the only name ever added here.
        final List<String> excludeFields = new ArrayList<String>(1);
        ItemsBean obj = null;
        if (update) {
            Table table = realm.d(ItemsBean.class);
            final long pkColumnIndex = table.k();
            long rowIndex = -1L;
            // JSONObject.isNull is also true for a missing key, so without tid the lookup is
            // skipped. For example, update true with {"title":"x"} leaves rowIndex at -1, falls
            // through to the create path, and throws there for the missing tid.
            if (!json.isNull("tid")) {
                rowIndex = table.n(pkColumnIndex, json.getLong("tid"));
            }
            // The proxy is constructed between objectContext.a(...) and objectContext.f(). The
            // finally block makes sure f() runs even when construction throws.
            if (rowIndex != -1L) {
                final BaseRealm.b_2 objectContext = (BaseRealm.b_2) BaseRealm.i_3.get();
                try {
                    objectContext.a(realm, table.k(rowIndex), realm.h_3.d(ItemsBean.class), false, Collections.<String>emptyList());
                    obj = new ItemsBeanRealmProxy();
                } finally {
                    objectContext.f();
                }
            }
        }
        // obj is still null here both when update is false and when no row matched the tid.
        if (obj == null) {
            if (json.has("user")) {
                excludeFields.add("user");
            }
            if (json.has("tid")) {
                // An explicit "tid": null hands null to realm.a as the key value. Otherwise
                // JSONObject.getLong reads the value, and it also accepts a numeric string such as
                // "42".
                if (json.isNull("tid")) {
                    obj = (ItemsBeanRealmProxy) realm.a(ItemsBean.class, null, true, excludeFields);
                } else {
                    obj = (ItemsBeanRealmProxy) realm.a(ItemsBean.class, json.getLong("tid"), true, excludeFields);
                }
            } else {
                throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tid'.");
            }
        }
        // Keys missing from the JSON are left untouched. In update mode this keeps the stored
        // values of absent fields and overwrites only the keys that are present.
        final ItemsBeanRealmProxyInterface objProxy = (ItemsBeanRealmProxyInterface) obj;
        // Non-nullable fields throw IllegalArgumentException on an explicit JSON null instead of
        // writing a default value.
        if (json.has("isRead")) {
            if (json.isNull("isRead")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isRead' to null.");
            } else {
                objProxy.realmSet$isRead((boolean) json.getBoolean("isRead"));
            }
        }
        if (json.has("loadDate")) {
            if (json.isNull("loadDate")) {
                objProxy.realmSet$loadDate(null);
            } else {
                objProxy.realmSet$loadDate((String) json.getString("loadDate"));
            }
        }
        if (json.has("descriptionString")) {
            if (json.isNull("descriptionString")) {
                objProxy.realmSet$descriptionString(null);
            } else {
                objProxy.realmSet$descriptionString((String) json.getString("descriptionString"));
            }
        }
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                objProxy.realmSet$id((long) json.getLong("id"));
            }
        }
        if (json.has("title")) {
            if (json.isNull("title")) {
                objProxy.realmSet$title(null);
            } else {
                objProxy.realmSet$title((String) json.getString("title"));
            }
        }
        if (json.has("source")) {
            if (json.isNull("source")) {
                objProxy.realmSet$source(null);
            } else {
                objProxy.realmSet$source((String) json.getString("source"));
            }
        }
        if (json.has("indate")) {
            if (json.isNull("indate")) {
                objProxy.realmSet$indate(null);
            } else {
                objProxy.realmSet$indate((String) json.getString("indate"));
            }
        }
        if (json.has("headImg")) {
            if (json.isNull("headImg")) {
                objProxy.realmSet$headImg(null);
            } else {
                objProxy.realmSet$headImg((String) json.getString("headImg"));
            }
        }
        // A nested user object goes to UserBeanRealmProxy.createOrUpdateUsingJsonObject with the
        // same update flag, and the result is linked through realmSet$user. An explicit null
        // clears the link.
        if (json.has("user")) {
            if (json.isNull("user")) {
                objProxy.realmSet$user(null);
            } else {
                UserBean userObj = UserBeanRealmProxy.createOrUpdateUsingJsonObject(realm, json.getJSONObject("user"), update);
                objProxy.realmSet$user(userObj);
            }
        }
        // A null here throws after the string fields and the user link above have already been set
        // on obj, so the object keeps those writes.
        if (json.has("newType")) {
            if (json.isNull("newType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'newType' to null.");
            } else {
                objProxy.realmSet$newType((int) json.getInt("newType"));
            }
        }
        if (json.has("showTempate")) {
            if (json.isNull("showTempate")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'showTempate' to null.");
            } else {
                objProxy.realmSet$showTempate((int) json.getInt("showTempate"));
            }
        }
        if (json.has("isAd")) {
            if (json.isNull("isAd")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isAd' to null.");
            } else {
                objProxy.realmSet$isAd((boolean) json.getBoolean("isAd"));
            }
        }
        if (json.has("url")) {
            if (json.isNull("url")) {
                objProxy.realmSet$url(null);
            } else {
                objProxy.realmSet$url((String) json.getString("url"));
            }
        }
        if (json.has("comment")) {
            if (json.isNull("comment")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
            } else {
                objProxy.realmSet$comment((int) json.getInt("comment"));
            }
        }
        if (json.has("jumpType")) {
            if (json.isNull("jumpType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'jumpType' to null.");
            } else {
                objProxy.realmSet$jumpType((int) json.getInt("jumpType"));
            }
        }
        if (json.has("imageList")) {
            if (json.isNull("imageList")) {
                objProxy.realmSet$imageList(null);
            } else {
                objProxy.realmSet$imageList((String) json.getString("imageList"));
            }
        }
        if (json.has("type")) {
            if (json.isNull("type")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
            } else {
                objProxy.realmSet$type((int) json.getInt("type"));
            }
        }
        if (json.has("tag")) {
            if (json.isNull("tag")) {
                objProxy.realmSet$tag(null);
            } else {
                objProxy.realmSet$tag((String) json.getString("tag"));
            }
        }
        if (json.has("html")) {
            if (json.isNull("html")) {
                objProxy.realmSet$html(null);
            } else {
                objProxy.realmSet$html((String) json.getString("html"));
            }
        }
        return obj;
    }

    /**
     * Parses a stream into a new plain ItemsBean and passes it to realm.a only after the whole
     * object and its tid have been read. Unlike createOrUpdateFromJson, it never searches for an
     * existing row.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static ItemsBean createFromJsonReader(Realm realm, JsonReader reader) throws IOException {
        ItemsBean obj = new ItemsBean();
        final ItemsBeanRealmProxyInterface objProxy = (ItemsBeanRealmProxyInterface) obj;
        reader.beginObject();
        boolean jsonHasPrimaryKey = false;
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("isRead")) {
                // skipValue consumes the null token before the throw or the null write, so the
                // reader is positioned past the value either way.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isRead' to null.");
                } else {
                    objProxy.realmSet$isRead((boolean) reader.nextBoolean());
                }
            } else if (name.equals("loadDate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$loadDate(null);
                } else {
                    objProxy.realmSet$loadDate((String) reader.nextString());
                }
            } else if (name.equals("descriptionString")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$descriptionString(null);
                } else {
                    objProxy.realmSet$descriptionString((String) reader.nextString());
                }
            } else if (name.equals("id")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((long) reader.nextLong());
                }
            } else if (name.equals("title")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$title(null);
                } else {
                    objProxy.realmSet$title((String) reader.nextString());
                }
            } else if (name.equals("source")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$source(null);
                } else {
                    objProxy.realmSet$source((String) reader.nextString());
                }
            } else if (name.equals("indate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$indate(null);
                } else {
                    objProxy.realmSet$indate((String) reader.nextString());
                }
            } else if (name.equals("headImg")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$headImg(null);
                } else {
                    objProxy.realmSet$headImg((String) reader.nextString());
                }
            } else if (name.equals("tid")) {
                // A null tid throws here. The JSONObject path instead passes "tid": null on as a
                // null key.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'tid' to null.");
                } else {
                    objProxy.realmSet$tid((long) reader.nextLong());
                }
                // Set only after a non-null tid has been read, because the null case throws first.
                jsonHasPrimaryKey = true;
            } else if (name.equals("user")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$user(null);
                } else {
                    // The nested object is read from the same reader by
                    // UserBeanRealmProxy.createUsingJsonStream, so that method must consume
                    // exactly the user value for the loop to continue at the next name.
                    UserBean userObj = UserBeanRealmProxy.createUsingJsonStream(realm, reader);
                    objProxy.realmSet$user(userObj);
                }
            } else if (name.equals("newType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'newType' to null.");
                } else {
                    objProxy.realmSet$newType((int) reader.nextInt());
                }
            } else if (name.equals("showTempate")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'showTempate' to null.");
                } else {
                    objProxy.realmSet$showTempate((int) reader.nextInt());
                }
            } else if (name.equals("isAd")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isAd' to null.");
                } else {
                    objProxy.realmSet$isAd((boolean) reader.nextBoolean());
                }
            } else if (name.equals("url")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$url(null);
                } else {
                    objProxy.realmSet$url((String) reader.nextString());
                }
            } else if (name.equals("comment")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'comment' to null.");
                } else {
                    objProxy.realmSet$comment((int) reader.nextInt());
                }
            } else if (name.equals("jumpType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'jumpType' to null.");
                } else {
                    objProxy.realmSet$jumpType((int) reader.nextInt());
                }
            } else if (name.equals("imageList")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$imageList(null);
                } else {
                    objProxy.realmSet$imageList((String) reader.nextString());
                }
            } else if (name.equals("type")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'type' to null.");
                } else {
                    objProxy.realmSet$type((int) reader.nextInt());
                }
            } else if (name.equals("tag")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$tag(null);
                } else {
                    objProxy.realmSet$tag((String) reader.nextString());
                }
            } else if (name.equals("html")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$html(null);
                } else {
                    objProxy.realmSet$html((String) reader.nextString());
                }
            } else {
                // Unknown names are skipped along with their whole value, nested objects and
                // arrays included, so extra keys never cause an error.
                reader.skipValue();
            }
        }
        reader.endObject();
        // Checked after endObject. For example, {"title":"x"} is read to its closing brace and
        // only then throws for the missing tid.
        if (!jsonHasPrimaryKey) {
            throw new IllegalArgumentException("JSON object doesn't have the primary key field 'tid'.");
        }
        return realm.a(obj);
    }

    /**
     * Decides between returning the object as it is, returning a cached copy, updating an existing
     * row that has the same tid, or making a new copy. update only selects the update branch when
     * a row with that tid already exists.
     */
    public static ItemsBean copyOrUpdate(Realm realm, ItemsBean object, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f_().a() != null) {
                BaseRealm otherRealm = realmObjectProxy.f_().a();
                // A proxy whose realm has a different e value than this realm is refused with
                // IllegalArgumentException before anything is written.
                if (otherRealm.e != realm.e) {
                    throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
                }
            }
        }
        if (object instanceof RealmObjectProxy) {
            RealmObjectProxy realmObjectProxy = (RealmObjectProxy) object;
            if (realmObjectProxy.f_().a() != null) {
                BaseRealm otherRealm = realmObjectProxy.f_().a();
                // A proxy whose realm reports an equal n() is returned as it is, with no copy and
                // no cache entry.
                if (otherRealm.n().equals(realm.n())) {
                    return object;
                }
            }
        }
        final BaseRealm.b_2 objectContext = (BaseRealm.b_2) BaseRealm.i_3.get();
        // A cache hit returns the object already produced for this source in the same call, so a
        // source reached twice through links is written only once.
        RealmObjectProxy cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (ItemsBean) cachedRealmObject;
        }
        ItemsBeanRealmProxy realmObjectCopy = null;
        boolean canUpdate = update;
        if (canUpdate) {
            Table table = realm.d(ItemsBean.class);
            final long pkColumnIndex = table.k();
            // The tid is read from the source object, which may be a plain ItemsBean or a proxy of
            // another realm.
            long rowIndex = table.n(pkColumnIndex, ((ItemsBeanRealmProxyInterface) object).realmGet$tid());
            if (rowIndex != -1L) {
                try {
                    objectContext.a(realm, table.k(rowIndex), realm.h_3.d(ItemsBean.class), false, Collections.<String> emptyList());
                    realmObjectCopy = new ItemsBeanRealmProxy();
                    // The source is cached against the bound proxy before update() runs, so nested
                    // copyOrUpdate calls sharing this cache find it.
                    cache.put(object, (RealmObjectProxy) realmObjectCopy);
                } finally {
                    objectContext.f();
                }
            } else {
                // No matching row turns this into a plain copy, but the original update flag is
                // still passed to copy so the nested user copy honours it.
                canUpdate = false;
            }
        }

        if (canUpdate) {
            return update(realm, realmObjectCopy, object, cache);
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Creates the object with its tid through realm.a and then copies every other field from
     * newObject, reusing cached results for the user link.
     */
    public static ItemsBean copy(Realm realm, ItemsBean newObject, boolean update, Map<RealmModel, RealmObjectProxy> cache) {
        RealmObjectProxy cachedRealmObject = cache.get(newObject);
        if (cachedRealmObject != null) {
            return (ItemsBean) cachedRealmObject;
        } else {
            ItemsBean realmObject = realm.a(ItemsBean.class, ((ItemsBeanRealmProxyInterface) newObject).realmGet$tid(), false, Collections.<String> emptyList());
            // Registered before any field or link is copied, so a later lookup of newObject in the
            // same cache returns this object rather than making a second one. tid is absent from
            // the field list because it was passed at creation.
            cache.put(newObject, (RealmObjectProxy) realmObject);
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$isRead(((ItemsBeanRealmProxyInterface) newObject).realmGet$isRead());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$loadDate(((ItemsBeanRealmProxyInterface) newObject).realmGet$loadDate());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$descriptionString(((ItemsBeanRealmProxyInterface) newObject).realmGet$descriptionString());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$id(((ItemsBeanRealmProxyInterface) newObject).realmGet$id());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$title(((ItemsBeanRealmProxyInterface) newObject).realmGet$title());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$source(((ItemsBeanRealmProxyInterface) newObject).realmGet$source());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$indate(((ItemsBeanRealmProxyInterface) newObject).realmGet$indate());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$headImg(((ItemsBeanRealmProxyInterface) newObject).realmGet$headImg());

            // The user link reuses a cached copy when one exists; otherwise
            // UserBeanRealmProxy.copyOrUpdate runs with the same update flag and cache, and null
            // clears the link.
            UserBean userObj = ((ItemsBeanRealmProxyInterface) newObject).realmGet$user();
            if (userObj != null) {
                UserBean cachetwoObj = (UserBean) cache.get(userObj);
                if (cachetwoObj != null) {
                    ((ItemsBeanRealmProxyInterface) realmObject).realmSet$user(cachetwoObj);
                } else {
                    ((ItemsBeanRealmProxyInterface) realmObject).realmSet$user(UserBeanRealmProxy.copyOrUpdate(realm, (UserBean) userObj, update, cache));
                }
            } else {
                ((ItemsBeanRealmProxyInterface) realmObject).realmSet$user(null);
            }
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$newType(((ItemsBeanRealmProxyInterface) newObject).realmGet$newType());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$showTempate(((ItemsBeanRealmProxyInterface) newObject).realmGet$showTempate());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$isAd(((ItemsBeanRealmProxyInterface) newObject).realmGet$isAd());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$url(((ItemsBeanRealmProxyInterface) newObject).realmGet$url());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$comment(((ItemsBeanRealmProxyInterface) newObject).realmGet$comment());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$jumpType(((ItemsBeanRealmProxyInterface) newObject).realmGet$jumpType());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$imageList(((ItemsBeanRealmProxyInterface) newObject).realmGet$imageList());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$type(((ItemsBeanRealmProxyInterface) newObject).realmGet$type());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$tag(((ItemsBeanRealmProxyInterface) newObject).realmGet$tag());
            ((ItemsBeanRealmProxyInterface) realmObject).realmSet$html(((ItemsBeanRealmProxyInterface) newObject).realmGet$html());
            return realmObject;
        }
    }

    /**
     * Writes one object straight into native columns and returns its row index. An object already
     * bound to a realm whose n() equals this realm's skips all writes and returns its own row
     * index.
     */
    public static long insert(Realm realm, ItemsBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f_().a() != null && ((RealmObjectProxy)object).f_().a().n().equals(realm.n())) {
            return ((RealmObjectProxy)object).f_().b().c();
        }
        Table table = realm.d(ItemsBean.class);
        long tableNativePtr = table.b();
        ItemsBeanColumnInfo columnInfo = (ItemsBeanColumnInfo) realm.h_3.d(ItemsBean.class);
        long pkColumnIndex = table.k();
        long rowIndex = -1L;
        Object primaryKeyValue = ((ItemsBeanRealmProxyInterface) object).realmGet$tid();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$tid());
        }
        // With no matching tid, table.a(tid, false) supplies the new row index. With a match,
        // primaryKeyValue is passed to Table.b and no new row is created.
        if (rowIndex == -1L) {
            rowIndex = table.a(((ItemsBeanRealmProxyInterface)object).realmGet$tid(), false);
        } else {
            Table.b(primaryKeyValue);
        }
        // The row index is cached before the user link is followed, so a nested insert meeting
        // this object again reuses the row.
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isRead(), false);
        String realmGet$loadDate = ((ItemsBeanRealmProxyInterface)object).realmGet$loadDate();
        // Null strings are not written at all. insertOrUpdate instead calls nativeSetNull for
        // them.
        if (realmGet$loadDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loadDateIndex, rowIndex, realmGet$loadDate, false);
        }
        String realmGet$descriptionString = ((ItemsBeanRealmProxyInterface)object).realmGet$descriptionString();
        if (realmGet$descriptionString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, realmGet$descriptionString, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$title = ((ItemsBeanRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        }
        String realmGet$source = ((ItemsBeanRealmProxyInterface)object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        }
        String realmGet$indate = ((ItemsBeanRealmProxyInterface)object).realmGet$indate();
        if (realmGet$indate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.indateIndex, rowIndex, realmGet$indate, false);
        }
        String realmGet$headImg = ((ItemsBeanRealmProxyInterface)object).realmGet$headImg();
        if (realmGet$headImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
        }

        // The linked user's row index comes from the cache or from UserBeanRealmProxy.insert, and
        // is then written with nativeSetLink. A null user writes nothing to the link column.
        UserBean userObj = ((ItemsBeanRealmProxyInterface)object).realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            if (cacheuser == null) {
                cacheuser = UserBeanRealmProxy.insert(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.newTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$newType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.showTempateIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$showTempate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAdIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isAd(), false);
        String realmGet$url = ((ItemsBeanRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.commentIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$comment(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.jumpTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$jumpType(), false);
        String realmGet$imageList = ((ItemsBeanRealmProxyInterface)object).realmGet$imageList();
        if (realmGet$imageList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageListIndex, rowIndex, realmGet$imageList, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$type(), false);
        String realmGet$tag = ((ItemsBeanRealmProxyInterface)object).realmGet$tag();
        if (realmGet$tag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$tag, false);
        }
        String realmGet$html = ((ItemsBeanRealmProxyInterface)object).realmGet$html();
        if (realmGet$html != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.htmlIndex, rowIndex, realmGet$html, false);
        }
        return rowIndex;
    }

    /**
     * Table, native pointer, column info and primary-key column are looked up once for the whole
     * iterator. Objects already in the cache are skipped, and same-realm proxies only record their
     * existing row index.
     */
    public static void insert(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.d(ItemsBean.class);
        long tableNativePtr = table.b();
        ItemsBeanColumnInfo columnInfo = (ItemsBeanColumnInfo) realm.h_3.d(ItemsBean.class);
        long pkColumnIndex = table.k();
        ItemsBean object = null;
        while (objects.hasNext()) {
            object = (ItemsBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f_().a() != null && ((RealmObjectProxy)object).f_().a().n().equals(realm.n())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).f_().b().c()));
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((ItemsBeanRealmProxyInterface) object).realmGet$tid();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$tid());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.a(((ItemsBeanRealmProxyInterface)object).realmGet$tid(), false);
                } else {
                    Table.b(primaryKeyValue);
                }
                cache.put(object, Long.valueOf(rowIndex));
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isRead(), false);
                String realmGet$loadDate = ((ItemsBeanRealmProxyInterface)object).realmGet$loadDate();
                if (realmGet$loadDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.loadDateIndex, rowIndex, realmGet$loadDate, false);
                }
                String realmGet$descriptionString = ((ItemsBeanRealmProxyInterface)object).realmGet$descriptionString();
                if (realmGet$descriptionString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, realmGet$descriptionString, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$title = ((ItemsBeanRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                }
                String realmGet$source = ((ItemsBeanRealmProxyInterface)object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
                }
                String realmGet$indate = ((ItemsBeanRealmProxyInterface)object).realmGet$indate();
                if (realmGet$indate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.indateIndex, rowIndex, realmGet$indate, false);
                }
                String realmGet$headImg = ((ItemsBeanRealmProxyInterface)object).realmGet$headImg();
                if (realmGet$headImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
                }

                UserBean userObj = ((ItemsBeanRealmProxyInterface)object).realmGet$user();
                if (userObj != null) {
                    Long cacheuser = cache.get(userObj);
                    if (cacheuser == null) {
                        cacheuser = UserBeanRealmProxy.insert(realm, userObj, cache);
                    }
                    // In this bulk path the link is written with table.b(userIndex, rowIndex,
                    // cacheuser, false) rather than the Table.nativeSetLink call used by the
                    // single insert.
                    table.b(columnInfo.userIndex, rowIndex, cacheuser, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.newTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$newType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.showTempateIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$showTempate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAdIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isAd(), false);
                String realmGet$url = ((ItemsBeanRealmProxyInterface)object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.commentIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$comment(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.jumpTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$jumpType(), false);
                String realmGet$imageList = ((ItemsBeanRealmProxyInterface)object).realmGet$imageList();
                if (realmGet$imageList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageListIndex, rowIndex, realmGet$imageList, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$type(), false);
                String realmGet$tag = ((ItemsBeanRealmProxyInterface)object).realmGet$tag();
                if (realmGet$tag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$tag, false);
                }
                String realmGet$html = ((ItemsBeanRealmProxyInterface)object).realmGet$html();
                if (realmGet$html != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.htmlIndex, rowIndex, realmGet$html, false);
                }
            }
        }
    }

    /**
     * Like insert, but a row found by tid is simply reused, without the Table.b call, and every
     * column is written. Null strings become nativeSetNull and a null user becomes
     * nativeNullifyLink, so stored values never outlive the source.
     */
    public static long insertOrUpdate(Realm realm, ItemsBean object, Map<RealmModel, Long> cache) {
        if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f_().a() != null && ((RealmObjectProxy)object).f_().a().n().equals(realm.n())) {
            return ((RealmObjectProxy)object).f_().b().c();
        }
        Table table = realm.d(ItemsBean.class);
        long tableNativePtr = table.b();
        ItemsBeanColumnInfo columnInfo = (ItemsBeanColumnInfo) realm.h_3.d(ItemsBean.class);
        long pkColumnIndex = table.k();
        long rowIndex = -1L;
        Object primaryKeyValue = ((ItemsBeanRealmProxyInterface) object).realmGet$tid();
        if (primaryKeyValue != null) {
            rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$tid());
        }
        if (rowIndex == -1L) {
            rowIndex = table.a(((ItemsBeanRealmProxyInterface)object).realmGet$tid(), false);
        }
        cache.put(object, Long.valueOf(rowIndex));
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isRead(), false);
        String realmGet$loadDate = ((ItemsBeanRealmProxyInterface)object).realmGet$loadDate();
        if (realmGet$loadDate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.loadDateIndex, rowIndex, realmGet$loadDate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.loadDateIndex, rowIndex, false);
        }
        String realmGet$descriptionString = ((ItemsBeanRealmProxyInterface)object).realmGet$descriptionString();
        if (realmGet$descriptionString != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, realmGet$descriptionString, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$id(), false);
        String realmGet$title = ((ItemsBeanRealmProxyInterface)object).realmGet$title();
        if (realmGet$title != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
        }
        String realmGet$source = ((ItemsBeanRealmProxyInterface)object).realmGet$source();
        if (realmGet$source != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
        }
        String realmGet$indate = ((ItemsBeanRealmProxyInterface)object).realmGet$indate();
        if (realmGet$indate != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.indateIndex, rowIndex, realmGet$indate, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.indateIndex, rowIndex, false);
        }
        String realmGet$headImg = ((ItemsBeanRealmProxyInterface)object).realmGet$headImg();
        if (realmGet$headImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.headImgIndex, rowIndex, false);
        }

        UserBean userObj = ((ItemsBeanRealmProxyInterface)object).realmGet$user();
        if (userObj != null) {
            Long cacheuser = cache.get(userObj);
            if (cacheuser == null) {
                // Nested users go through UserBeanRealmProxy.insertOrUpdate, so the linked row is
                // also created or updated by its own primary key.
                cacheuser = UserBeanRealmProxy.insertOrUpdate(realm, userObj, cache);
            }
            Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
        } else {
            // Clears any link left from an earlier write of this row when the source has no user.
            Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.newTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$newType(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.showTempateIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$showTempate(), false);
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isAdIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isAd(), false);
        String realmGet$url = ((ItemsBeanRealmProxyInterface)object).realmGet$url();
        if (realmGet$url != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.commentIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$comment(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.jumpTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$jumpType(), false);
        String realmGet$imageList = ((ItemsBeanRealmProxyInterface)object).realmGet$imageList();
        if (realmGet$imageList != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.imageListIndex, rowIndex, realmGet$imageList, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.imageListIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$type(), false);
        String realmGet$tag = ((ItemsBeanRealmProxyInterface)object).realmGet$tag();
        if (realmGet$tag != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$tag, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.tagIndex, rowIndex, false);
        }
        String realmGet$html = ((ItemsBeanRealmProxyInterface)object).realmGet$html();
        if (realmGet$html != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.htmlIndex, rowIndex, realmGet$html, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.htmlIndex, rowIndex, false);
        }
        return rowIndex;
    }

    /**
     * Bulk form of insertOrUpdate: the lookups are done once for the iterator, cached objects are
     * skipped, and same-realm proxies record their row index without any write.
     */
    public static void insertOrUpdate(Realm realm, Iterator<? extends RealmModel> objects, Map<RealmModel, Long> cache) {
        Table table = realm.d(ItemsBean.class);
        long tableNativePtr = table.b();
        ItemsBeanColumnInfo columnInfo = (ItemsBeanColumnInfo) realm.h_3.d(ItemsBean.class);
        long pkColumnIndex = table.k();
        ItemsBean object = null;
        while (objects.hasNext()) {
            object = (ItemsBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof RealmObjectProxy && ((RealmObjectProxy)object).f_().a() != null && ((RealmObjectProxy)object).f_().a().n().equals(realm.n())) {
                    cache.put(object, Long.valueOf(((RealmObjectProxy)object).f_().b().c()));
                    continue;
                }
                long rowIndex = -1L;
                Object primaryKeyValue = ((ItemsBeanRealmProxyInterface) object).realmGet$tid();
                if (primaryKeyValue != null) {
                    rowIndex = Table.nativeFindFirstInt(tableNativePtr, pkColumnIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$tid());
                }
                if (rowIndex == -1L) {
                    rowIndex = table.a(((ItemsBeanRealmProxyInterface)object).realmGet$tid(), false);
                }
                cache.put(object, Long.valueOf(rowIndex));
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isReadIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isRead(), false);
                String realmGet$loadDate = ((ItemsBeanRealmProxyInterface)object).realmGet$loadDate();
                if (realmGet$loadDate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.loadDateIndex, rowIndex, realmGet$loadDate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.loadDateIndex, rowIndex, false);
                }
                String realmGet$descriptionString = ((ItemsBeanRealmProxyInterface)object).realmGet$descriptionString();
                if (realmGet$descriptionString != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, realmGet$descriptionString, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.descriptionStringIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$id(), false);
                String realmGet$title = ((ItemsBeanRealmProxyInterface)object).realmGet$title();
                if (realmGet$title != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.titleIndex, rowIndex, realmGet$title, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.titleIndex, rowIndex, false);
                }
                String realmGet$source = ((ItemsBeanRealmProxyInterface)object).realmGet$source();
                if (realmGet$source != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.sourceIndex, rowIndex, realmGet$source, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.sourceIndex, rowIndex, false);
                }
                String realmGet$indate = ((ItemsBeanRealmProxyInterface)object).realmGet$indate();
                if (realmGet$indate != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.indateIndex, rowIndex, realmGet$indate, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.indateIndex, rowIndex, false);
                }
                String realmGet$headImg = ((ItemsBeanRealmProxyInterface)object).realmGet$headImg();
                if (realmGet$headImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headImgIndex, rowIndex, false);
                }

                UserBean userObj = ((ItemsBeanRealmProxyInterface)object).realmGet$user();
                if (userObj != null) {
                    Long cacheuser = cache.get(userObj);
                    if (cacheuser == null) {
                        cacheuser = UserBeanRealmProxy.insertOrUpdate(realm, userObj, cache);
                    }
                    Table.nativeSetLink(tableNativePtr, columnInfo.userIndex, rowIndex, cacheuser, false);
                } else {
                    Table.nativeNullifyLink(tableNativePtr, columnInfo.userIndex, rowIndex);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.newTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$newType(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.showTempateIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$showTempate(), false);
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isAdIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$isAd(), false);
                String realmGet$url = ((ItemsBeanRealmProxyInterface)object).realmGet$url();
                if (realmGet$url != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.urlIndex, rowIndex, realmGet$url, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.urlIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.commentIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$comment(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.jumpTypeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$jumpType(), false);
                String realmGet$imageList = ((ItemsBeanRealmProxyInterface)object).realmGet$imageList();
                if (realmGet$imageList != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.imageListIndex, rowIndex, realmGet$imageList, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.imageListIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.typeIndex, rowIndex, ((ItemsBeanRealmProxyInterface)object).realmGet$type(), false);
                String realmGet$tag = ((ItemsBeanRealmProxyInterface)object).realmGet$tag();
                if (realmGet$tag != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.tagIndex, rowIndex, realmGet$tag, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.tagIndex, rowIndex, false);
                }
                String realmGet$html = ((ItemsBeanRealmProxyInterface)object).realmGet$html();
                if (realmGet$html != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.htmlIndex, rowIndex, realmGet$html, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.htmlIndex, rowIndex, false);
                }
            }
        }
    }

    /**
     * Builds a plain ItemsBean copy, following the user link only while the depth stays within
     * maxDepth. For example, with maxDepth 0 the item is copied at depth 0. The user call then
     * gets depth 1, which is greater than 0, returns null, and leaves the copy without a user.
     */
    public static ItemsBean createDetachedCopy(ItemsBean realmObject, int currentDepth, int maxDepth, Map<RealmModel, RealmObjectProxy.a_2<RealmModel>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        RealmObjectProxy.a_2<RealmModel> cachedObject = cache.get(realmObject);
        ItemsBean unmanagedObject;
        if (cachedObject != null) {
            // A cached copy is returned as it is when currentDepth is at least cachedObject.a.
            // When the object is now reached at a shallower depth, the same copy is reused with
            // cachedObject.a lowered and refilled, so its links can reach further.
            if (currentDepth >= cachedObject.a) {
                return (ItemsBean) cachedObject.b;
            }
            unmanagedObject = (ItemsBean) cachedObject.b;
            cachedObject.a = currentDepth;
        } else {
            unmanagedObject = new ItemsBean();
            // The entry is created from the current depth and the new copy before the fields are
            // filled, so a link cycle back to this object finds it in the cache.
            cache.put(realmObject, new RealmObjectProxy.a_2<RealmModel>(currentDepth, unmanagedObject));
        }
        ItemsBeanRealmProxyInterface unmanagedCopy = (ItemsBeanRealmProxyInterface) unmanagedObject;
        ItemsBeanRealmProxyInterface realmSource = (ItemsBeanRealmProxyInterface) realmObject;
        unmanagedCopy.realmSet$isRead(realmSource.realmGet$isRead());
        unmanagedCopy.realmSet$loadDate(realmSource.realmGet$loadDate());
        unmanagedCopy.realmSet$descriptionString(realmSource.realmGet$descriptionString());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$title(realmSource.realmGet$title());
        unmanagedCopy.realmSet$source(realmSource.realmGet$source());
        unmanagedCopy.realmSet$indate(realmSource.realmGet$indate());
        unmanagedCopy.realmSet$headImg(realmSource.realmGet$headImg());
        unmanagedCopy.realmSet$tid(realmSource.realmGet$tid());
        // The link is copied one level deeper with the same cache, so shared users map to a single
        // detached copy.
        unmanagedCopy.realmSet$user(UserBeanRealmProxy.createDetachedCopy(realmSource.realmGet$user(), currentDepth + 1, maxDepth, cache));
        unmanagedCopy.realmSet$newType(realmSource.realmGet$newType());
        unmanagedCopy.realmSet$showTempate(realmSource.realmGet$showTempate());
        unmanagedCopy.realmSet$isAd(realmSource.realmGet$isAd());
        unmanagedCopy.realmSet$url(realmSource.realmGet$url());
        unmanagedCopy.realmSet$comment(realmSource.realmGet$comment());
        unmanagedCopy.realmSet$jumpType(realmSource.realmGet$jumpType());
        unmanagedCopy.realmSet$imageList(realmSource.realmGet$imageList());
        unmanagedCopy.realmSet$type(realmSource.realmGet$type());
        unmanagedCopy.realmSet$tag(realmSource.realmGet$tag());
        unmanagedCopy.realmSet$html(realmSource.realmGet$html());
        return unmanagedObject;
    }

    /**
     * Overwrites every field of realmObject except tid with the values from newObject and returns
     * realmObject itself. tid is skipped because the target row was found by that very key.
     */
    static ItemsBean update(Realm realm, ItemsBean realmObject, ItemsBean newObject, Map<RealmModel, RealmObjectProxy> cache) {
        ItemsBeanRealmProxyInterface realmObjectTarget = (ItemsBeanRealmProxyInterface) realmObject;
        ItemsBeanRealmProxyInterface realmObjectSource = (ItemsBeanRealmProxyInterface) newObject;
        realmObjectTarget.realmSet$isRead(realmObjectSource.realmGet$isRead());
        realmObjectTarget.realmSet$loadDate(realmObjectSource.realmGet$loadDate());
        realmObjectTarget.realmSet$descriptionString(realmObjectSource.realmGet$descriptionString());
        realmObjectTarget.realmSet$id(realmObjectSource.realmGet$id());
        realmObjectTarget.realmSet$title(realmObjectSource.realmGet$title());
        realmObjectTarget.realmSet$source(realmObjectSource.realmGet$source());
        realmObjectTarget.realmSet$indate(realmObjectSource.realmGet$indate());
        realmObjectTarget.realmSet$headImg(realmObjectSource.realmGet$headImg());

        UserBean userObj = realmObjectSource.realmGet$user();
        if (userObj != null) {
            UserBean cacheuser = (UserBean) cache.get(userObj);
            if (cacheuser != null) {
                realmObjectTarget.realmSet$user(cacheuser);
            } else {
                // An uncached user is copied with update forced to true, whatever flag the outer
                // caller used.
                realmObjectTarget.realmSet$user(UserBeanRealmProxy.copyOrUpdate(realm, (UserBean) userObj, true, cache));
            }
        } else {
            realmObjectTarget.realmSet$user(null);
        }
        realmObjectTarget.realmSet$newType(realmObjectSource.realmGet$newType());
        realmObjectTarget.realmSet$showTempate(realmObjectSource.realmGet$showTempate());
        realmObjectTarget.realmSet$isAd(realmObjectSource.realmGet$isAd());
        realmObjectTarget.realmSet$url(realmObjectSource.realmGet$url());
        realmObjectTarget.realmSet$comment(realmObjectSource.realmGet$comment());
        realmObjectTarget.realmSet$jumpType(realmObjectSource.realmGet$jumpType());
        realmObjectTarget.realmSet$imageList(realmObjectSource.realmGet$imageList());
        realmObjectTarget.realmSet$type(realmObjectSource.realmGet$type());
        realmObjectTarget.realmSet$tag(realmObjectSource.realmGet$tag());
        realmObjectTarget.realmSet$html(realmObjectSource.realmGet$html());
        return realmObject;
    }

    /**
     * Exposes the binding that copyOrUpdate and insert read from other objects to compare realms
     * and fetch row indexes.
     */
    @Override
    public ProxyState<?> f_() {
        return proxyState;
    }

    /**
     * Combines realmName, tableName and the row index with the 17 and 31 scheme, folding the long
     * index into an int with xor of its high and low halves. For example, with both strings null
     * and rowIndex 5 the result is 31 × 17 = 527, then 31 × 527 = 16337, then 16337 + 5 = 16342.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().n();
        String tableName = proxyState.b().b().p();
        long rowIndex = proxyState.b().c();

        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
