/*
 * Shared helpers for presenters: two wrappers that run a network Observable on the io scheduler
 * and deliver on the Android main thread, and Realm helpers that each open the default Realm, run
 * one transaction and close it. doResponseRequest also turns a raw Retrofit Response into a
 * ResponseBean that holds the status code, a display message and the body. The Realm writes cancel
 * their transaction on any RuntimeException and return false, while clear swallows the failure
 * without reporting it.
 */
package org.beltavio.wanmenuni.presenter;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.Realm;
import io.realm.RealmObject;
import io.realm.RealmResults;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.beltavio.wanmenuni.bean.network.ResponseBean;

import retrofit2.Response;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class BasePresenter {

    protected <T> Observable<T> doRequest(Observable<T> t) {
        // throttleWithTimeout passes an item on only when no newer one follows within one second,
        // so a burst of items collapses to the last one.
        return t.throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io());
    }

    /**
     * The map step comes after observeOn, so the Response-to-ResponseBean conversion below runs on
     * the main thread.
     */
    protected <T> Observable<ResponseBean<T>> doResponseRequest(Observable<Response<T>> t) {
        return t
                .throttleWithTimeout(1, TimeUnit.SECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .unsubscribeOn(Schedulers.io())
                .map(new Func1<Response<T>, ResponseBean<T>>() {
                    @Override
                    public ResponseBean<T> call(Response<T> response) {
                        String errorstring = "";
                        //仅当服务器发生错误的时候，才有errorbody
                        int code = response.code();
                        // Codes of 500 and above get a fixed maintenance message, and 400 to 499
                        // read their message from the error body. Any other code, such as 200 or
                        // 304, leaves the message empty.
                        if (code >= 500) {
                            errorstring = "服务器正在维护，请稍等片刻";
                        } else if (code >= 400 && code < 500) {


                            try {
                                // The cast expects the error body to parse as a JSON object; the
                                // key "message" is tried before "msg".
                                JsonObject jsonObject = (JsonObject) new JsonParser().parse(response.errorBody().string());
                                if (jsonObject.has("message")) {
                                    // JsonElement.toString keeps JSON quoting, so a string value
                                    // arrives wrapped in double quotes, which the check below
                                    // strips: "\"Bad token\"" becomes "Bad token".
                                    errorstring = jsonObject.get("message").toString();
                                } else if (jsonObject.has("msg")) {
                                    errorstring = jsonObject.get("msg").toString();
                                } else {
                                    errorstring = " 分析错误信息失败..";
                                }
                                //去除String的头尾的非法字符 ( 英文引号)
                                if (errorstring.length() > 1 && errorstring.startsWith("\"") && errorstring.endsWith("\"")) {
                                    errorstring = errorstring.substring(1, errorstring.length() - 1);
                                }

                            } catch (IOException e) {
                                // If the error body cannot be read, the same maintenance message
                                // as a 5xx code is used.
                                e.printStackTrace();
                                errorstring = "服务器正在维护，请稍等片刻";
                            }
                        }

                        ResponseBean<T> result = new ResponseBean<>();
                        result.setCode(code);
                        result.setMessage(errorstring);
                        // Retrofit gives a null body for non-2xx responses, so callers must check
                        // the code before using the body.
                        result.setBody(response.body());

                        return result;
                    }
                });
    }

    protected <T extends RealmObject> boolean save2db(List<T> datalist) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        boolean result = true;
        try {
            // copyToRealmOrUpdate inserts new objects and overwrites stored ones that have the
            // same primary key.
            realm.copyToRealmOrUpdate(datalist);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            // Cancelling rolls back every change made in this transaction, so a failure leaves the
            // stored data as it was.
            realm.cancelTransaction();
            result = false;
        }
        realm.close();
        return result;
    }

    protected <T extends RealmObject> boolean save2db(T bean) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        boolean result = true;
        try {
            realm.copyToRealmOrUpdate(bean);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            result = false;
        }
        realm.close();
        return result;

    }

    protected <T extends RealmObject> boolean save2dbWithoutUpdate(List<T> datalist) {
        Realm realm = Realm.getDefaultInstance();
        realm.beginTransaction();
        boolean result = true;
        try {
            // copyToRealm inserts without matching primary keys, so an object whose key already
            // exists throws and the whole batch is rolled back.
            realm.copyToRealm(datalist);
            realm.commitTransaction();
        } catch (RuntimeException e) {
            realm.cancelTransaction();
            result = false;
        }
        realm.close();
        return result;

    }

    protected <T extends RealmObject> void clear(Class<T> clazz) {
        Realm real = Realm.getDefaultInstance();
        real.beginTransaction();
        try {
            // Deletes every stored object of the given class; on failure the transaction is rolled
            // back and the caller is not told.
            real.delete(clazz);
            real.commitTransaction();
        } catch (RuntimeException e) {
            real.cancelTransaction();
        }
        real.close();
    }

    protected <T extends RealmObject> List<T> realmResult2List(RealmResults<T> realmResults) {
        // Returns null, not an empty list, when the results are null or empty, so callers need a
        // null check. The items are Realm-managed objects and can only be used while their Realm
        // is open.
        List<T> list = null;
        if (realmResults != null && realmResults.size() > 0) {
            list = new ArrayList<>(realmResults.size());
            for (T model : realmResults) {
                list.add(model);
            }
        }
        return list;
    }
}
