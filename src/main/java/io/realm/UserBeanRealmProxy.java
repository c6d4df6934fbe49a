/*
 * Maps the UserBean model onto a Realm table named class_UserBean with seven columns: headImg,
 * introduce and nickname as strings, id, isVip and userType as integers, and isFollows as a
 * boolean. ColumnInfo holds each column's index, and validateTable fills it in from the on-disk
 * table. The instance getters and setters read and write the bound row through those indices via
 * proxyState, so e_ must set that state up before any accessor runs. Static helpers create the
 * schema, check an existing table, build objects from a JSONObject or a JsonReader stream, copy
 * objects in, insert rows through native Table calls and make detached copies. Each helper handles
 * the same seven fields in the same order, and the Map caches they take are keyed by source
 * object, so a source met twice maps to one result.
 */
package io.realm;

import android.annotation.TargetApi;
import android.util.JsonReader;
import android.util.JsonToken;

import cn.com.syrevan.electricityheadline.bean.UserBean;

import io.realm.exceptions.RealmMigrationNeededException;
import io.realm.internal.SharedRealm;
import io.realm.internal.Table;
import io.realm.internal.c;
import io.realm.internal.o;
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

/**
 * Subclasses UserBean so that every field getter and setter is routed to a table row instead of
 * the plain Java fields; the static methods work on UserBean instances in general and only cast
 * them to bj to reach the realmGet$ and realmSet$ accessors.
 */
public class UserBeanRealmProxy extends UserBean
    implements bj, o {

    /**
     * Caches the column index of each of the seven UserBean fields for one table, so accessors
     * never look a column up by name; instances are copied rather than rebuilt when the same
     * indices are needed elsewhere.
     */
    static final class ColumnInfo extends c implements Cloneable {

        /**
         * Each index field is set once in the constructor, or overwritten by a(c), and read by the
         * accessors and the native insert helpers; a stale value would make them read or write the
         * wrong column.
         */
        public long headImgIndex;
        public long idIndex;
        public long introduceIndex;
        public long isFollowsIndex;
        public long isVipIndex;
        public long nicknameIndex;
        public long userTypeIndex;

        /**
         * Resolves every field name against the given table through a(path, table, "UserBean",
         * name), keeps the result in the matching field, and also records it by name in a map that
         * is handed to a(Map) at the end, so both the typed fields and the name lookup carry the
         * same numbers.
         */
        ColumnInfo(String path, Table table) {
            // Sized for exactly the seven fields put below.
            final Map<String, Long> indicesMap = new HashMap<String, Long>(7);
            this.headImgIndex = a(path, table, "UserBean", "headImg");
            indicesMap.put("headImg", this.headImgIndex);
            this.idIndex = a(path, table, "UserBean", "id");
            indicesMap.put("id", this.idIndex);
            this.introduceIndex = a(path, table, "UserBean", "introduce");
            indicesMap.put("introduce", this.introduceIndex);
            this.isFollowsIndex = a(path, table, "UserBean", "isFollows");
            indicesMap.put("isFollows", this.isFollowsIndex);
            this.isVipIndex = a(path, table, "UserBean", "isVip");
            indicesMap.put("isVip", this.isVipIndex);
            this.nicknameIndex = a(path, table, "UserBean", "nickname");
            indicesMap.put("nickname", this.nicknameIndex);
            this.userTypeIndex = a(path, table, "UserBean", "userType");
            indicesMap.put("userType", this.userTypeIndex);

            // Runs only after all seven entries are in the map, so whatever a(Map) stores is
            // complete.
            a(indicesMap);
        }

        /**
         * Both b() and clone() delegate to copyTyped, so either route yields a ColumnInfo carrying
         * the same indices.
         */
        @Override
        public final c b() {
            return copyTyped();
        }

        @Override
        public final Object clone() throws CloneNotSupportedException {
            return copyTyped();
        }

        /**
         * Overwrites all seven indices from another instance and then passes along its name map
         * through src.c(); the cast throws ClassCastException if rawSrc is any other c subclass.
         */
        @Override
        public final void a(c rawSrc) {
            final UserBeanRealmProxy.ColumnInfo src = (UserBeanRealmProxy.ColumnInfo) rawSrc;
            this.headImgIndex = src.headImgIndex;
            this.idIndex = src.idIndex;
            this.introduceIndex = src.introduceIndex;
            this.isFollowsIndex = src.isFollowsIndex;
            this.isVipIndex = src.isVipIndex;
            this.nicknameIndex = src.nicknameIndex;
            this.userTypeIndex = src.userTypeIndex;

            a(src.c());
        }

        /**
         * Casts the result of the superclass b(), which relies on that call returning an object of
         * this same runtime class.
         */
        public final ColumnInfo copyTyped() {
            return (ColumnInfo) super.b();
        }
    }

    /**
     * Lists the field names in the same order as ColumnInfo and initTable; the static block wraps
     * it as unmodifiable, so any caller that tries to change the list gets
     * UnsupportedOperationException.
     */
    private static final List<String> fieldNames;
    static {
        List<String> fieldNamesTmp = new ArrayList<String>();
        fieldNamesTmp.add("headImg");
        fieldNamesTmp.add("id");
        fieldNamesTmp.add("introduce");
        fieldNamesTmp.add("isFollows");
        fieldNamesTmp.add("isVip");
        fieldNamesTmp.add("nickname");
        fieldNamesTmp.add("userType");
        fieldNames = Collections.unmodifiableList(fieldNamesTmp);
    }

    /**
     * Set by e_ from the context's c() value; the accessors read it without a null check.
     */
    private ColumnInfo columnInfo;
    /**
     * Stays null until e_ runs; every getter and setter dereferences it, and e_ uses the null test
     * to run its setup only once.
     */
    private ac<UserBean> proxyState;

    UserBeanRealmProxy() {
        proxyState.g();
    }

    /**
     * Returns at once on a second call, so setup happens at most once per proxy. The first call
     * takes the context from io.realm.a_2.i_3.get(), casts its c() value to ColumnInfo, creates
     * proxyState around this object and hands it the context's a(), b(), d() and e() values in
     * that order.
     */
    @Override
    public void e_() {
        if (proxyState != null) {
            return;
        }
        final io.realm.a_2.b_2 context = io.realm.a_2.i_3.get();
        this.columnInfo = (ColumnInfo) context.c();
        this.proxyState = new ac<UserBean>(this);
        proxyState.a(context.a());
        proxyState.a(context.b());
        proxyState.a(context.d());
        proxyState.a(context.e());
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$headImg() {
        // Each getter first calls proxyState.a().j(), then reads its column from the row returned
        // by proxyState.b() at the cached index; string columns go through k(), integers through
        // f() and the boolean through g().
        proxyState.a().j();
        return (java.lang.String) proxyState.b().k(columnInfo.headImgIndex);
    }

    /**
     * Every setter in this class has three paths. When proxyState.f() is true and c() is false,
     * the value is dropped silently. When both are true, it is written through the row's b()
     * object at the row's c() position, with a trailing true flag. Otherwise a().j() runs first
     * and the write goes straight to proxyState.b().
     */
    @Override
    public void realmSet$headImg(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            // A null string takes the overload without a value argument, so null reaches the
            // column as its own case instead of being passed as a String.
            if (value == null) {
                row.b().a(columnInfo.headImgIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.headImgIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        // On this path, null is written with c(index) and a non-null value with a(index, value),
        // matching the null split used above.
        if (value == null) {
            proxyState.b().c(columnInfo.headImgIndex);
        } else {
            proxyState.b().a(columnInfo.headImgIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$id() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.idIndex);
    }

    /**
     * The int and boolean setters have no null branch because their Java types cannot hold null;
     * the nullable cases exist only for the three String fields.
     */
    @Override
    public void realmSet$id(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            row.b().a(columnInfo.idIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        proxyState.b().a(columnInfo.idIndex, (int) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$introduce() {
        proxyState.a().j();
        return (java.lang.String) proxyState.b().k(columnInfo.introduceIndex);
    }

    @Override
    public void realmSet$introduce(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.introduceIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.introduceIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        if (value == null) {
            proxyState.b().c(columnInfo.introduceIndex);
        } else {
            proxyState.b().a(columnInfo.introduceIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public boolean realmGet$isFollows() {
        proxyState.a().j();
        return (boolean) proxyState.b().g(columnInfo.isFollowsIndex);
    }

    @Override
    public void realmSet$isFollows(boolean value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            row.b().a(columnInfo.isFollowsIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        proxyState.b().a(columnInfo.isFollowsIndex, (boolean) value);
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$isVip() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.isVipIndex);
    }

    @Override
    public void realmSet$isVip(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            row.b().a(columnInfo.isVipIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        proxyState.b().a(columnInfo.isVipIndex, (int) value);
    }

    @Override
    @SuppressWarnings("cast")
    public String realmGet$nickname() {
        proxyState.a().j();
        return (java.lang.String) proxyState.b().k(columnInfo.nicknameIndex);
    }

    @Override
    public void realmSet$nickname(String value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            if (value == null) {
                row.b().a(columnInfo.nicknameIndex, row.c(), true);
                return;
            }
            row.b().a(columnInfo.nicknameIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        if (value == null) {
            proxyState.b().c(columnInfo.nicknameIndex);
        } else {
            proxyState.b().a(columnInfo.nicknameIndex, value);
        }
    }

    @Override
    @SuppressWarnings("cast")
    public int realmGet$userType() {
        proxyState.a().j();
        return (int) proxyState.b().f(columnInfo.userTypeIndex);
    }

    @Override
    public void realmSet$userType(int value) {
        if (proxyState.f()) {
            if (!proxyState.c()) {
                return;
            }
            final io.realm.internal.q row = proxyState.b();
            row.b().a(columnInfo.userTypeIndex, row.c(), value, true);
            return;
        }

        proxyState.a().j();
        proxyState.b().a(columnInfo.userTypeIndex, (int) value);
    }

    /**
     * Leaves an existing UserBean schema untouched and returns it from a("UserBean"). Only when
     * d("UserBean") is false does it create the class and add all seven fields.
     */
    public static ao initTable(ar realmSchema) {
        ao realmObjectSchema;
        if(!realmSchema.d("UserBean")) {
            realmObjectSchema = realmSchema.b("UserBean");
            // The trailing boolean passed to b(...) is false for the three STRING fields and true
            // for the INTEGER and BOOLEAN ones; validateTable applies the same three-against-four
            // split when it checks table.b for each column.
            realmObjectSchema.b("headImg", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("id", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("introduce", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("isFollows", RealmFieldType.BOOLEAN, false, false, true);
            realmObjectSchema.b("isVip", RealmFieldType.INTEGER, false, false, true);
            realmObjectSchema.b("nickname", RealmFieldType.STRING, false, false, false);
            realmObjectSchema.b("userType", RealmFieldType.INTEGER, false, false, true);
        } else {
            realmObjectSchema = realmSchema.a("UserBean");
        }
        return realmObjectSchema;
    }

    /**
     * Throws RealmMigrationNeededException at the first mismatch it meets, in this order: missing
     * class, column count, primary key, then for each field its presence, its type and the table.b
     * check. On success it returns a ColumnInfo built from the on-disk column positions.
     */
    public static ColumnInfo validateTable(SharedRealm sharedRealm, boolean allowExtraColumns) {
        if (!sharedRealm.a("class_UserBean")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "The 'UserBean' class is missing from the schema for this Realm.");
        }
        Table table = sharedRealm.b("class_UserBean");
        final long columnCount = table.g();
        // Fewer than seven columns always fails. More than seven fails unless allowExtraColumns is
        // true: with 9 columns and the flag set, a warning is logged and checking goes on against
        // the seven known names.
        if (columnCount != 7) {
            if (columnCount < 7) {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is less than expected - expected 7 but was " + columnCount);
            }
            if (allowExtraColumns) {
                RealmLog.b("Field count is more than expected - expected 7 but was %1$d", columnCount);
            } else {
                throw new RealmMigrationNeededException(sharedRealm.i(), "Field count is more than expected - expected 7 but was " + columnCount);
            }
        }
        // Maps each column name to its type so that the per-field checks below can look up both
        // presence and type by name; a column left out of the seven is simply never looked at.
        Map<String, RealmFieldType> columnTypes = new HashMap<String, RealmFieldType>();
        for (long i = 0; i < columnCount; i++) {
            columnTypes.put(table.e(i), table.f(i));
        }

        // Built before the per-field checks because the table.b calls below need the resolved
        // indices.
        final ColumnInfo columnInfo = new ColumnInfo(sharedRealm.i(), table);

        // Any primary key on the table fails validation, since this schema declares none; the
        // message names the column found at table.k().
        if (table.l()) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Primary Key defined for field " + table.e(table.k()) + " was removed.");
        }
        if (!columnTypes.containsKey("headImg")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'headImg' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        // Type checks compare enum values by identity and fail on any other column type, for
        // example a headImg column stored as INTEGER.
        if (columnTypes.get("headImg") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'headImg' in existing Realm file.");
        }
        // For the String fields, the check fails when table.b(index) is false; for id, isFollows,
        // isVip and userType it fails when it is true. The messages tie this split to whether the
        // column supports null values.
        if (!table.b(columnInfo.headImgIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'headImg' is required. Either set @Required to field 'headImg' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("id")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'id' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("id") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'id' in existing Realm file.");
        }
        if (table.b(columnInfo.idIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'id' does support null values in the existing Realm file. Use corresponding boxed type for field 'id' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("introduce")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'introduce' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("introduce") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'introduce' in existing Realm file.");
        }
        if (!table.b(columnInfo.introduceIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'introduce' is required. Either set @Required to field 'introduce' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isFollows")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isFollows' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isFollows") != RealmFieldType.BOOLEAN) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'boolean' for field 'isFollows' in existing Realm file.");
        }
        if (table.b(columnInfo.isFollowsIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isFollows' does support null values in the existing Realm file. Use corresponding boxed type for field 'isFollows' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("isVip")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'isVip' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("isVip") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'isVip' in existing Realm file.");
        }
        if (table.b(columnInfo.isVipIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'isVip' does support null values in the existing Realm file. Use corresponding boxed type for field 'isVip' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("nickname")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'nickname' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("nickname") != RealmFieldType.STRING) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'String' for field 'nickname' in existing Realm file.");
        }
        if (!table.b(columnInfo.nicknameIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'nickname' is required. Either set @Required to field 'nickname' or migrate using RealmObjectSchema.setNullable().");
        }
        if (!columnTypes.containsKey("userType")) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Missing field 'userType' in existing Realm file. Either remove field or migrate using io.realm.internal.Table.addColumn().");
        }
        if (columnTypes.get("userType") != RealmFieldType.INTEGER) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Invalid type 'int' for field 'userType' in existing Realm file.");
        }
        if (table.b(columnInfo.userTypeIndex)) {
            throw new RealmMigrationNeededException(sharedRealm.i(), "Field 'userType' does support null values in the existing Realm file. Use corresponding boxed type for field 'userType' or migrate using RealmObjectSchema.setNullable().");
        }
        return columnInfo;
    }

    /**
     * Must equal the name that validateTable checks and opens, "class_UserBean".
     */
    public static String getTableName() {
        return "class_UserBean";
    }

    /**
     * Returns the same shared unmodifiable list each time.
     */
    public static List<String> getFieldNames() {
        return fieldNames;
    }

    /**
     * Creates a new object through realm.a(UserBean.class, true, excludeFields) and then applies
     * the JSON keys one field at a time. The update flag is not read here.
     */
    @SuppressWarnings("cast")
    public static UserBean createOrUpdateUsingJsonObject(ae realm, JSONObject json, boolean update)
        throws JSONException {
        // No fields are excluded, so every key present in the JSON is written.
        final List<String> excludeFields = Collections.emptyList();
        UserBean obj = realm.a(UserBean.class, true, excludeFields);
        final bj objProxy = (bj) obj;
        // A key that is missing leaves its field at whatever the new object starts with; an
        // explicit JSON null clears the three String fields.
        if (json.has("headImg")) {
            if (json.isNull("headImg")) {
                objProxy.realmSet$headImg(null);
            } else {
                objProxy.realmSet$headImg((String) json.getString("headImg"));
            }
        }
        // A JSON null on id, isFollows, isVip or userType throws IllegalArgumentException. Fields
        // handled earlier stay written, so {"headImg":"a","id":null} sets headImg and then throws.
        if (json.has("id")) {
            if (json.isNull("id")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
            } else {
                objProxy.realmSet$id((int) json.getInt("id"));
            }
        }
        if (json.has("introduce")) {
            if (json.isNull("introduce")) {
                objProxy.realmSet$introduce(null);
            } else {
                objProxy.realmSet$introduce((String) json.getString("introduce"));
            }
        }
        if (json.has("isFollows")) {
            if (json.isNull("isFollows")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isFollows' to null.");
            } else {
                objProxy.realmSet$isFollows((boolean) json.getBoolean("isFollows"));
            }
        }
        if (json.has("isVip")) {
            if (json.isNull("isVip")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'isVip' to null.");
            } else {
                objProxy.realmSet$isVip((int) json.getInt("isVip"));
            }
        }
        if (json.has("nickname")) {
            if (json.isNull("nickname")) {
                objProxy.realmSet$nickname(null);
            } else {
                objProxy.realmSet$nickname((String) json.getString("nickname"));
            }
        }
        if (json.has("userType")) {
            if (json.isNull("userType")) {
                throw new IllegalArgumentException("Trying to set non-nullable field 'userType' to null.");
            } else {
                objProxy.realmSet$userType((int) json.getInt("userType"));
            }
        }
        return obj;
    }

    /**
     * Fills a plain new UserBean from the stream and only then passes it to realm.a(obj) for its
     * result. Because every matching key calls the setter, a repeated key such as two "nickname"
     * entries leaves the last value in place.
     */
    @SuppressWarnings("cast")
    @TargetApi(11)
    public static UserBean createUsingJsonStream(ae realm, JsonReader reader)
        throws IOException {
        UserBean obj = new UserBean();
        final bj objProxy = (bj) obj;
        reader.beginObject();
        while (reader.hasNext()) {
            String name = reader.nextName();
            if (name.equals("headImg")) {
                // A null token must still be consumed with skipValue so that the reader stays
                // positioned on the next name.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$headImg(null);
                } else {
                    objProxy.realmSet$headImg((String) reader.nextString());
                }
            } else if (name.equals("id")) {
                // For primitive fields, the null token is skipped before the exception is thrown,
                // so the reader is already past the value when the caller catches it.
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'id' to null.");
                } else {
                    objProxy.realmSet$id((int) reader.nextInt());
                }
            } else if (name.equals("introduce")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$introduce(null);
                } else {
                    objProxy.realmSet$introduce((String) reader.nextString());
                }
            } else if (name.equals("isFollows")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isFollows' to null.");
                } else {
                    objProxy.realmSet$isFollows((boolean) reader.nextBoolean());
                }
            } else if (name.equals("isVip")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'isVip' to null.");
                } else {
                    objProxy.realmSet$isVip((int) reader.nextInt());
                }
            } else if (name.equals("nickname")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    objProxy.realmSet$nickname(null);
                } else {
                    objProxy.realmSet$nickname((String) reader.nextString());
                }
            } else if (name.equals("userType")) {
                if (reader.peek() == JsonToken.NULL) {
                    reader.skipValue();
                    throw new IllegalArgumentException("Trying to set non-nullable field 'userType' to null.");
                } else {
                    objProxy.realmSet$userType((int) reader.nextInt());
                }
            } else {
                // Unknown names are skipped together with their whole value, nested objects
                // included, so extra JSON fields do no harm.
                reader.skipValue();
            }
        }
        reader.endObject();
        // reader.endObject() has to run before realm.a(obj), so the stream is fully consumed even
        // though obj is complete after the loop.
        return realm.a(obj);
    }

    /**
     * Decides among three outcomes. It throws if the object is a proxy whose f_().a() value has a
     * different e than this realm. It returns the object itself if that value's n() equals
     * realm.n(). Otherwise it reuses a cached result or delegates to copy.
     */
    public static UserBean copyOrUpdate(ae realm, UserBean object, boolean update, Map<al, o> cache) {
        if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().e != realm.e) {
            throw new IllegalArgumentException("Objects which belong to Realm instances in other threads cannot be copied into this Realm instance.");
        }
        // A proxy whose f_().a() is null passes both checks and is copied like a plain object.
        if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().n().equals(realm.n())) {
            return object;
        }
        final io.realm.a_2.b_2 threadContext = io.realm.a_2.i_3.get();
        // The cache is keyed by the source object, so several references to one UserBean within a
        // single call chain end up sharing one copy.
        o cachedRealmObject = cache.get(object);
        if (cachedRealmObject != null) {
            return (UserBean) cachedRealmObject;
        } else {
            return copy(realm, object, update, cache);
        }
    }

    /**
     * Produces a new object from realm.a(UserBean.class, false, empty list) and fills it through
     * the accessor interface, reading every value from the source's getters.
     */
    public static UserBean copy(ae realm, UserBean newObject, boolean update, Map<al, o> cache) {
        o realmObjectProxy = cache.get(newObject);
        if (realmObjectProxy != null) {
            return (UserBean) realmObjectProxy;
        } else {
            UserBean realmObject = realm.a(UserBean.class, false, Collections.<String>emptyList());
            // The cache entry is stored before any field is copied, so a lookup for this same
            // source made while copying already finds the new object.
            cache.put(newObject, (o) realmObject);
            bj realmObjectSource = (bj) newObject;
            bj realmObjectCopy = (bj) realmObject;

            // Nulls read from the String getters pass straight to the setters, which handle them
            // in their own null branches.
            realmObjectCopy.realmSet$headImg(realmObjectSource.realmGet$headImg());
            realmObjectCopy.realmSet$id(realmObjectSource.realmGet$id());
            realmObjectCopy.realmSet$introduce(realmObjectSource.realmGet$introduce());
            realmObjectCopy.realmSet$isFollows(realmObjectSource.realmGet$isFollows());
            realmObjectCopy.realmSet$isVip(realmObjectSource.realmGet$isVip());
            realmObjectCopy.realmSet$nickname(realmObjectSource.realmGet$nickname());
            realmObjectCopy.realmSet$userType(realmObjectSource.realmGet$userType());
            return realmObject;
        }
    }

    /**
     * Adds exactly one new row and returns its index. The exception is a proxy whose n() matches
     * this realm, whose existing row index from f_().b().c() is returned instead, without writing
     * anything.
     */
    public static long insert(ae realm, UserBean object, Map<al, Long> cache) {
        if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().n().equals(realm.n())) {
            return ((o) object).f_().b().c();
        }
        Table table = realm.d(UserBean.class);
        long tableNativePtr = table.b();
        // The column indices come from realm.h_3.d(UserBean.class), not from the object, so the
        // same ColumnInfo serves both managed and plain sources.
        ColumnInfo columnInfo = (ColumnInfo) realm.h_3.d(UserBean.class);
        // The row index goes into the cache as soon as the row exists, before any column is
        // written.
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        // Null strings are skipped here, so the new row keeps its column default. insertOrUpdate
        // instead writes an explicit null.
        String realmGet$headImg = ((bj) object).realmGet$headImg();
        if (realmGet$headImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
        }
        // The int and boolean columns are written unconditionally because their getters cannot
        // return null.
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((bj)object).realmGet$id(), false);
        String realmGet$introduce = ((bj) object).realmGet$introduce();
        if (realmGet$introduce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introduceIndex, rowIndex, realmGet$introduce, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowsIndex, rowIndex, ((bj)object).realmGet$isFollows(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isVipIndex, rowIndex, ((bj)object).realmGet$isVip(), false);
        String realmGet$nickname = ((bj) object).realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userTypeIndex, rowIndex, ((bj)object).realmGet$userType(), false);
        return rowIndex;
    }

    /**
     * Looks up the table and ColumnInfo once for the whole batch. Objects already in the cache are
     * skipped, so a duplicate in the iterator produces only one row.
     */
    public static void insert(ae realm, Iterator<? extends al> objects, Map<al, Long> cache) {
        Table table = realm.d(UserBean.class);
        long tableNativePtr = table.b();
        ColumnInfo columnInfo = (ColumnInfo) realm.h_3.d(UserBean.class);
        UserBean object = null;
        while (objects.hasNext()) {
            object = (UserBean) objects.next();
            if(!cache.containsKey(object)) {
                // A proxy from this same realm adds no row; its existing row index is recorded in
                // the cache so later lookups still find it.
                if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().n().equals(realm.n())) {
                    cache.put(object, ((o) object).f_().b().c());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);

                String realmGet$headImg = ((bj) object).realmGet$headImg();
                if (realmGet$headImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((bj)object).realmGet$id(), false);
                String realmGet$introduce = ((bj) object).realmGet$introduce();
                if (realmGet$introduce != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.introduceIndex, rowIndex, realmGet$introduce, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowsIndex, rowIndex, ((bj)object).realmGet$isFollows(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isVipIndex, rowIndex, ((bj)object).realmGet$isVip(), false);
                String realmGet$nickname = ((bj) object).realmGet$nickname();
                if (realmGet$nickname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userTypeIndex, rowIndex, ((bj)object).realmGet$userType(), false);
            }
        }
    }

    /**
     * Differs from insert only in writing nativeSetNull for null strings. Like insert, it adds a
     * new row every time unless the same-realm check returns the existing index, and it looks up
     * no existing row by any key.
     */
    public static long insertOrUpdate(ae realm, UserBean object, Map<al, Long> cache) {
        if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().n().equals(realm.n())) {
            return ((o) object).f_().b().c();
        }
        Table table = realm.d(UserBean.class);
        long tableNativePtr = table.b();
        ColumnInfo columnInfo = (ColumnInfo) realm.h_3.d(UserBean.class);
        long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
        cache.put(object, rowIndex);

        String realmGet$headImg = ((bj) object).realmGet$headImg();
        if (realmGet$headImg != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
        } else {
            // Writing the null explicitly means the column holds null rather than whatever default
            // the fresh row would get.
            Table.nativeSetNull(tableNativePtr, columnInfo.headImgIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((bj)object).realmGet$id(), false);
        String realmGet$introduce = ((bj) object).realmGet$introduce();
        if (realmGet$introduce != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.introduceIndex, rowIndex, realmGet$introduce, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.introduceIndex, rowIndex, false);
        }
        Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowsIndex, rowIndex, ((bj)object).realmGet$isFollows(), false);
        Table.nativeSetLong(tableNativePtr, columnInfo.isVipIndex, rowIndex, ((bj)object).realmGet$isVip(), false);
        String realmGet$nickname = ((bj) object).realmGet$nickname();
        if (realmGet$nickname != null) {
            Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
        } else {
            Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
        }
        Table.nativeSetLong(tableNativePtr, columnInfo.userTypeIndex, rowIndex, ((bj)object).realmGet$userType(), false);
        return rowIndex;
    }

    /**
     * Batch form of insertOrUpdate with the same cache rules as the batch insert: cached objects
     * are skipped and same-realm proxies only record their row index.
     */
    public static void insertOrUpdate(ae realm, Iterator<? extends al> objects, Map<al, Long> cache) {
        Table table = realm.d(UserBean.class);
        long tableNativePtr = table.b();
        ColumnInfo columnInfo = (ColumnInfo) realm.h_3.d(UserBean.class);
        UserBean object = null;
        while (objects.hasNext()) {
            object = (UserBean) objects.next();
            if(!cache.containsKey(object)) {
                if (object instanceof o && ((o) object).f_().a() != null && ((o) object).f_().a().n().equals(realm.n())) {
                    cache.put(object, ((o) object).f_().b().c());
                    continue;
                }
                long rowIndex = Table.nativeAddEmptyRow(tableNativePtr, 1);
                cache.put(object, rowIndex);

                String realmGet$headImg = ((bj) object).realmGet$headImg();
                if (realmGet$headImg != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.headImgIndex, rowIndex, realmGet$headImg, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.headImgIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.idIndex, rowIndex, ((bj)object).realmGet$id(), false);
                String realmGet$introduce = ((bj) object).realmGet$introduce();
                if (realmGet$introduce != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.introduceIndex, rowIndex, realmGet$introduce, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.introduceIndex, rowIndex, false);
                }
                Table.nativeSetBoolean(tableNativePtr, columnInfo.isFollowsIndex, rowIndex, ((bj)object).realmGet$isFollows(), false);
                Table.nativeSetLong(tableNativePtr, columnInfo.isVipIndex, rowIndex, ((bj)object).realmGet$isVip(), false);
                String realmGet$nickname = ((bj) object).realmGet$nickname();
                if (realmGet$nickname != null) {
                    Table.nativeSetString(tableNativePtr, columnInfo.nicknameIndex, rowIndex, realmGet$nickname, false);
                } else {
                    Table.nativeSetNull(tableNativePtr, columnInfo.nicknameIndex, rowIndex, false);
                }
                Table.nativeSetLong(tableNativePtr, columnInfo.userTypeIndex, rowIndex, ((bj)object).realmGet$userType(), false);
            }
        }
    }

    /**
     * Returns null when currentDepth exceeds maxDepth or the source is null. With maxDepth 0, a
     * call at depth 0 copies and one at depth 1 returns null. Otherwise the seven fields are
     * copied into a plain UserBean through the accessor interface.
     */
    public static UserBean createDetachedCopy(UserBean realmObject, int currentDepth, int maxDepth, Map<al, o.a_2<al>> cache) {
        if (currentDepth > maxDepth || realmObject == null) {
            return null;
        }
        // Each cache entry pairs the depth at which a source was last copied, in a, with the copy
        // itself, in b.
        o.a_2<al> cachedObject = cache.get(realmObject);
        UserBean unmanagedObject;
        if (cachedObject != null) {
            // Reuse cached object or recreate it because it was encountered at a lower depth.
            if (currentDepth >= cachedObject.a) {
                return (UserBean) cachedObject.b;
            } else {
                unmanagedObject = (UserBean) cachedObject.b;
                cachedObject.a = currentDepth;
            }
        } else {
            unmanagedObject = new UserBean();
            // Caching before copying the fields means a source met again during this call resolves
            // to the same object.
            cache.put(realmObject, new o.a_2<al>(currentDepth, unmanagedObject));
        }
        bj unmanagedCopy = (bj) unmanagedObject;
        bj realmSource = (bj) realmObject;
        unmanagedCopy.realmSet$headImg(realmSource.realmGet$headImg());
        unmanagedCopy.realmSet$id(realmSource.realmGet$id());
        unmanagedCopy.realmSet$introduce(realmSource.realmGet$introduce());
        unmanagedCopy.realmSet$isFollows(realmSource.realmGet$isFollows());
        unmanagedCopy.realmSet$isVip(realmSource.realmGet$isVip());
        unmanagedCopy.realmSet$nickname(realmSource.realmGet$nickname());
        unmanagedCopy.realmSet$userType(realmSource.realmGet$userType());

        return unmanagedObject;
    }

    /**
     * Hands out the shared proxyState itself; it is null until e_ has run.
     */
    @Override
    public ac<?> f_() {
        return proxyState;
    }

    /**
     * Hashes the realmName, tableName and row index read from proxyState, so two proxies for the
     * same row of the same table and realm hash alike. Each part is mixed in with the 31 * result
     * step, and a null name counts as 0.
     */
    @Override
    public int hashCode() {
        String realmName = proxyState.a().n();
        String tableName = proxyState.b().b().p();
        long rowIndex = proxyState.b().c();

        // With both names null and row index 5: 17 becomes 31*17 = 527, then 31*527 = 16337, then
        // 31*16337 + 5 = 506452.
        int result = 17;
        result = 31 * result + ((realmName != null) ? realmName.hashCode() : 0);
        result = 31 * result + ((tableName != null) ? tableName.hashCode() : 0);
        // Folds the 64-bit row index into 32 bits by XOR-ing its upper half onto its lower half,
        // so rows whose indices differ only above bit 31 still hash differently.
        result = 31 * result + (int) (rowIndex ^ (rowIndex >>> 32));
        return result;
    }
}
