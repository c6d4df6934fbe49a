/*
 * Wraps one static Realm instance in static helpers. getRealm opens the default instance lazily,
 * and release closes it. The query aliases all end in findAll. Writes go through
 * executeTransaction and run synchronously, except clear, which runs in the background. The
 * channel list is serialized with Gson to one string in ChannelRealmBean and parsed back by
 * getChannels. Realm instances are confined to the thread that opened them, so callers must stay
 * on that thread, and results are unreadable after release.
 */
package cn.com.syrevan.electricityheadline.utils;

import cn.com.syrevan.electricityheadline.bean.ChannelBean;
import cn.com.syrevan.electricityheadline.bean.ChannelRealmBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import io.realm.Realm;
import io.realm.RealmModel;
import io.realm.RealmResults;

/**
 * The app's local store: news lists, recruit caches, search history and the channel list, kept in
 * Realm through one shared Realm instance on the main thread. Writes run in a transaction each.
 * The query methods return live results.
 */
public class ChannelStore {

    /**
     * Null until the first getRealm and again after release; every method shares it.
     */
    private static Realm realm;

    private ChannelStore() {
    }

    /** The shared instance, opened on first use and again after release(). */
    public static Realm getRealm() {
        if (realm == null) {
            // The default instance needs Realm to be set up with a default configuration before
            // this first call.
            realm = Realm.getDefaultInstance();
        }
        return realm;
    }

    /** Closes the shared instance; results obtained from it can no longer be read. */
    public static void release() {
        if (realm != null) {
            realm.close();
            // Resetting to null lets the next getRealm open a fresh instance.
            realm = null;
        }
    }

    public static void executeTransaction(Realm.Transaction transaction) {
        // Realm commits the transaction when execute returns normally, and cancels it and rethrows
        // when execute throws.
        getRealm().executeTransaction(transaction);
    }

    public static <T extends RealmModel> RealmResults<T> findAll(Class<T> clazz) {
        return getRealm().where(clazz).findAll();
    }

    /** Every stored object of the class whose field equals the value. */
    public static <T extends RealmModel> RealmResults<T> findAll(Class<T> clazz, String field, String value) {
        return getRealm().where(clazz).equalTo(field, value).findAll();
    }

    /**
     * findByField, query and queryEqualTo all return the same results as the three-argument
     * findAll.
     */
    public static <T extends RealmModel> RealmResults<T> findByField(Class<T> clazz, String field, String value) {
        return findAll(clazz, field, value);
    }

    public static <T extends RealmModel> RealmResults<T> query(Class<T> clazz, String field, String value) {
        return findAll(clazz, field, value);
    }

    public static <T extends RealmModel> RealmResults<T> queryEqualTo(Class<T> clazz, String field, String value) {
        return findAll(clazz, field, value);
    }

    public static <T extends RealmModel> RealmResults<T> queryAll(Class<T> clazz) {
        // Same results as the one-argument findAll.
        return findAll(clazz);
    }

    /** Stores the object; one with the same primary key as a stored one replaces its values. */
    public static void save(final RealmModel object) {
        if (object == null) {
            return;
        }
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // insertOrUpdate copies the object into Realm without returning a managed copy;
                // the passed object stays unmanaged.
                realm.insertOrUpdate(object);
            }
        });
    }

    /** Stores every object of the list, as save does; a null or empty list stores nothing. */
    public static void saveAll(final Collection<? extends RealmModel> objects) {
        if (objects == null || objects.isEmpty()) {
            return;
        }
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.insertOrUpdate(objects);
            }
        });
    }

    public static void deleteAll(final Class<? extends RealmModel> clazz) {
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // Removes every stored row of that class.
                realm.delete(clazz);
            }
        });
    }

    /** Deletes the objects the results hold now; null deletes nothing. */
    public static void deleteAll(final RealmResults<?> results) {
        if (results == null) {
            return;
        }
        executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                // deleteAllFromRealm must run inside a write transaction, hence the wrapper. The
                // results must come from this same instance and thread.
                results.deleteAllFromRealm();
            }
        });
    }

    /** Empties the whole store in the background; the callbacks come back on this thread. */
    public static void clear(Realm.Transaction.OnSuccess onSuccess, Realm.Transaction.OnError onError) {
        // The async transaction runs on a background thread with its own Realm, and the callbacks
        // need a Looper thread to come back to. deleteAll removes every object of every class.
        getRealm().executeTransactionAsync(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {
                realm.deleteAll();
            }
        }, onSuccess, onError);
    }

    /**
     * Stores the whole channel list as one JSON string in the single ChannelRealmBean row (id 0),
     * replacing the list stored before.
     */
    public static void saveChannels(List<ChannelBean> channels) {
        ChannelRealmBean bean = new ChannelRealmBean();
        // The whole list becomes one string, and a null list is written as "null". getChannels
        // then parses that back to null and returns an empty list.
        bean.setChannelGson(new Gson().toJson(channels));
        save(bean);
    }

    /** The stored channel list, or an empty list when none is stored. */
    public static ArrayList<ChannelBean> getChannels() {
        // Only the first row is read.
        ChannelRealmBean bean = getRealm().where(ChannelRealmBean.class).findFirst();
        ArrayList<ChannelBean> channels = null;
        if (bean != null && bean.getChannelGson() != null) {
            // The anonymous TypeToken subclass keeps the generic type ArrayList<ChannelBean>, so
            // Gson builds ChannelBean elements rather than maps.
            channels = new Gson().fromJson(bean.getChannelGson(), new TypeToken<ArrayList<ChannelBean>>() {
            }.getType());
        }
        // Never returns null, whether the row is missing or the JSON parses to null.
        return channels == null ? new ArrayList<ChannelBean>() : channels;
    }
}
