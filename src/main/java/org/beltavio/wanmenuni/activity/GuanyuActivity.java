/*
 * Shows the current user's third-party account bindings (wechat, qq, weibo) in a list and lets the
 * user bind or unbind each one. init seeds mList with three unbound entries, requests the server's
 * binding list, merges it into those entries through addList and hands mList to the adapter.
 * Tapping a bound row asks for confirmation and then calls the unbind API. Tapping an unbound row
 * starts a UMeng platform authorization, and its result is sent to the bind API. During
 * authorization a Handler ticks once a second and closes the progress dialog after ten ticks; each
 * callback that ends the flow resets the timer through clearHandler.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.internal.LinkedTreeMap;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.GuanyuAdapter;
import org.beltavio.wanmenuni.bean.ThirdLoginBindBean;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.MsgUtil;
import org.beltavio.wanmenuni.utils.StatusBarUtil;

import rx.Subscriber;

/**
 * @Description: 关于界面
 */
public class GuanyuActivity extends BaseActivity {
    @Bind(R.id.toolbar)
    Toolbar toolbar;
    @Bind(R.id.lv)
    ListView listView;

    private GuanyuAdapter adapter;
    /**
     * Counts one-second ticks since the last clearHandler. When it reaches 10, the handler resets
     * it and dismisses the progress dialog.
     */
    int count = 0;
    IUserPresenter userPresenter;
    private String TAG = "GuanyuActivity";
    /**
     * Holds exactly three entries, one per thirdtype, whose positions match the list rows. addList
     * changes these objects in place and never replaces the list, so the adapter and the click
     * handler keep seeing the same entries.
     */
    private List<ThirdLoginBindBean> mList;
    /**
     * Created in initTimeHandler. clearHandler checks it for null, so clearHandler may run before
     * this is set.
     */
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtil.SetStatusBarColor(this, getResources().getColor(R.color.colorPrimary));
    }

    @Override
    protected int initLayout() {
        return R.layout.activity_guanyu;
    }

    @OnClick(R.id.rl_revise_password)
    public void jumpRevisePasswordActivity(){
        RevisePasswordActivity.openThisActivity(this);
    }

    @Override
    protected void init() {
        // The seed entries start unbound with an empty unionid, so rows can render whether or not
        // the server answers. Only the first entry sets _id here, but addList resets _id to empty
        // on all three at every merge. The sort values 0, 1 and 2 follow the list order.
        mList = new ArrayList<>();
        ThirdLoginBindBean model1 = new ThirdLoginBindBean();
        model1.set_id("");
        model1.setThirdtype("wechat");
        model1.setIsBing("false");
        model1.setUnionid("");
        model1.setSort(0);
        mList.add(model1);

        ThirdLoginBindBean model2 = new ThirdLoginBindBean();
        model2.setThirdtype("qq");
        model2.setIsBing("false");
        model2.setUnionid("");
        model2.setSort(1);
        mList.add(model2);

        ThirdLoginBindBean model3 = new ThirdLoginBindBean();
        model3.setThirdtype("weibo");
        model3.setIsBing("false");
        model3.setUnionid("");
        model3.setSort(2);
        mList.add(model3);

        // The handler must exist before any authorization, because authorization calls
        // handler.sendEmptyMessageDelayed without a null check.
        initTimeHandler();
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        // onError still pushes the unbound seed list, so the three rows appear even when the
        // request fails. onNext merges the server's bindings into mList before pushing it.
        userPresenter.thirdLoginList().subscribe(new Subscriber<ResponseBean<Object>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable throwable) {
                adapter.setList(mList);
            }

            @Override
            public void onNext(ResponseBean<Object> responseBean) {
                addList(responseBean);
                adapter.setList(mList);
            }
        });
        adapter = new GuanyuAdapter(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // A row counts as bound only when isBing is the string "true", which is the value
                // addList writes for a server match.
                if (mList.get(position).getIsBing().equals("true")) {
                    AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(GuanyuActivity.this);
                    alertDialogBuilder.setMessage("确认解绑吗？");
                    alertDialogBuilder.setPositiveButton("确定",
                            new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface arg0, int arg1) {
                                    // position is captured as a final value from the click. mList
                                    // never changes size, so it still indexes the same entry when
                                    // the dialog button is pressed later.
                                    String id = mList.get(position).getUnionid();
                                    String thirdtype = mList.get(position).getThirdtype();
                                    userPresenter.thirdLoginUnbundling(id,thirdtype).subscribe(new Subscriber<ResponseBean<Object>>() {
                                        @Override
                                        public void onCompleted() {

                                        }

                                        @Override
                                        public void onError(Throwable throwable) {
                                            Toast.makeText(GuanyuActivity.this, "网络不稳定，请稍后再试一试吧", Toast.LENGTH_LONG).show();
                                        }

                                        @Override
                                        public void onNext(ResponseBean<Object> responseBean) {
                                            // addList rebuilds all three rows from this response's
                                            // body. The tapped row therefore shows unbound only if
                                            // the body's thirdparties omits that type, and an
                                            // empty body marks all three rows unbound.
                                            if (responseBean.isSuccess()) {
                                                addList(responseBean);
                                                adapter.setList(mList);
                                                Toast.makeText(GuanyuActivity.this,"解绑成功",Toast.LENGTH_LONG).show();
                                            } else {
                                                Toast.makeText(GuanyuActivity.this, "网络不稳定，请稍后再试一试吧", Toast.LENGTH_LONG).show();
                                            }
                                        }
                                    });
                                }
                            });
                    alertDialogBuilder.setNeutralButton("取消", null);
                    alertDialogBuilder.show();

                } else if (mList.get(position).getThirdtype().equals("weibo")) {
                    // This setList only redraws the current state. The bind result arrives later
                    // through the UMAuthListener callbacks.
                    authorization(SHARE_MEDIA.SINA);
                    adapter.setList(mList);
                } else if (mList.get(position).getThirdtype().equals("wechat")) {
                    // Wechat authorization starts only if the client app is installed. Weibo and
                    // qq have no such check.
                    if (isWeixinAvilible()) {
                        authorization(SHARE_MEDIA.WEIXIN);
                        adapter.setList(mList);
                    } else {
                        Toast.makeText(GuanyuActivity.this, "请安装微信客户端", Toast.LENGTH_LONG).show();
                    }
                } else {
                    authorization(SHARE_MEDIA.QQ);
                    adapter.setList(mList);
                }
            }
        });
    }

    /**
     * Walks every installed package and returns true on the first exact package-name match. It
     * returns false if no package matches or if the package manager returns a null list.
     */
    public boolean isWeixinAvilible() {
        final PackageManager packageManager = getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {//循环已安装包信息，判断是否有微信的包名
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm")) {//微信的包名：com.tencent.mm
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Shows the progress dialog, restarts the tick counter and schedules the first tick after one
     * second. If no callback arrives, ticks run at 1 s, 2 s and so on until count reaches 10 at
     * about 10 s, and the dialog is then dismissed.
     */
    private void authorization(SHARE_MEDIA share_media){
        MsgUtil.showProgressDialog(this,"请稍候..");
        // Clearing first drops any tick still pending from an earlier attempt, so only one timer
        // chain runs at a time and count restarts at 0.
        clearHandler();
        handler.sendEmptyMessageDelayed(2,1000);
        UMShareAPI.get(this).getPlatformInfo(this, share_media,
                new UMAuthListener() {
                    @Override
                    public void onStart(SHARE_MEDIA platform) {
                        Log.d(TAG, "onStart 授权开始");
                    }
                    @Override
                    public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                        Log.d(TAG, "onComplete 授权完成");
                        // The timer stops here, but the progress dialog stays open until the bind
                        // request reports back.
                        clearHandler();
                        String id = null;
                        String type = null;
                        if (SHARE_MEDIA.WEIXIN.equals(platform)) {
                            type = "wechat";
                            id = data.get("uid");
                        } else if (SHARE_MEDIA.SINA.equals(platform)) {
                            type = "weibo";
                            id = data.get("uid");
                        } else if (SHARE_MEDIA.QQ.equals(platform)) {
                            type = "qq";
                            id = data.get("unionid");
                        }
                        final String finalType = type;

                        userPresenter.thirdLoginBundling(id, finalType).subscribe(new Subscriber<ResponseBean<Object>>() {
                            @Override
                            public void onCompleted() {
                                // This repeats the clean-up from onNext. clearHandler is harmless
                                // when no tick is pending.
                                clearHandler();
                                MsgUtil.cancelProgressDialog();
                            }

                            @Override
                            public void onError(Throwable throwable) {
                                clearHandler();
                                MsgUtil.cancelProgressDialog();
                                Toast.makeText(GuanyuActivity.this, "网络不稳定，请稍后再试一试吧", Toast.LENGTH_LONG).show();
                            }

                            @Override
                            public void onNext(ResponseBean<Object> responseBean) {
                                clearHandler();
                                MsgUtil.cancelProgressDialog();
                                if (responseBean.isSuccess()) {
                                    addList(responseBean);
                                    adapter.setList(mList);
                                    Toast.makeText(GuanyuActivity.this, "绑定成功", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(GuanyuActivity.this, "网络不稳定，请稍后再试一试吧", Toast.LENGTH_LONG).show();
                                }
                            }
                        });

                    }
                    @Override
                    public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                        Log.d(TAG, "onError 授权失败");
                        clearHandler();
                        MsgUtil.cancelProgressDialog();

                    }

                    @Override
                    public void onCancel(SHARE_MEDIA platform, int action) {
                        Log.d(TAG, "onCancel 授权取消");
                        clearHandler();
                        MsgUtil.cancelProgressDialog();
                    }
                });
    }

    /**
     * The no-argument Handler uses the looper of the thread that calls init. Only what == 2
     * messages count. Each tick reschedules itself until the tenth tick, which resets count and
     * dismisses the dialog without scheduling another.
     */
    private void initTimeHandler(){
        handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 2) {
                    count++;
                    if (count == 10) {
                        count = 0;
                        MsgUtil.cancelProgressDialog();
                    }else{
                        handler.sendEmptyMessageDelayed(2, 1000);
                    }
                }
            }
        };
    }

    /**
     * Removing what == 2 messages ends the tick chain, and resetting count makes the next
     * authorization start a full ten-second window.
     */
    private void clearHandler(){
        if (handler != null){
            handler.removeMessages(2);
            count = 0;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // After super, the result is handed to UMShareAPI so that an authorization started in
        // authorization can report to its UMAuthListener.
        super.onActivityResult(requestCode, resultCode, data);
        /** attention to this below ,must add this**/
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // Dropping pending ticks before destruction stops the handler from dismissing a dialog
        // after the activity is gone.
        clearHandler();
        super.onDestroy();
    }

    /**
     * Turns the response body, a Gson LinkedTreeMap, back into a JsonObject by writing it to JSON
     * text and parsing it again, then reads its thirdparties array. Every row is first reset to
     * unbound and then marked bound from the first entry whose thirdtype matches, so any type
     * missing from the response becomes unbound. Example: thirdparties
     * [{thirdtype:qq,_id:a,unionid:u}] leaves wechat and weibo unbound and gives the qq row _id a,
     * unionid u and isBing "true".
     */
    private void addList(ResponseBean<Object> responseBean){
        JsonArray thirdparties;
        LinkedTreeMap map = (LinkedTreeMap) responseBean.getBody();
        if (map != null && map.size() > 0) {
            Gson gson = new Gson();
            String s = gson.toJson(map);
            JsonObject jsonObject = gson.fromJson(s, JsonObject.class);
            thirdparties = jsonObject.getAsJsonArray("thirdparties");
        } else {
            // A null or empty body gives an empty array, which leaves all three rows unbound.
            thirdparties = new JsonArray();
        }
        for (int i = 0; i < mList.size(); i++) {
            ThirdLoginBindBean model = mList.get(i);
            model.set_id("");
            model.setIsBing("false");
            model.setUnionid("");
            // getAsJsonArray returns null when the key is absent, so a body without thirdparties
            // also leaves every row unbound.
            if (thirdparties != null && thirdparties.size() > 0) {
                for (int j = 0; j < thirdparties.size(); j++) {
                    JsonObject dic = thirdparties.get(j).getAsJsonObject();
                    // Matching entries need string thirdtype, _id and unionid fields. If one is
                    // missing, dic.get returns null and the call throws.
                    if (dic.get("thirdtype").getAsString().equals(model.getThirdtype())) {
                        model.set_id(dic.get("_id").getAsString());
                        model.setIsBing("true");
                        model.setUnionid(dic.get("unionid").getAsString());
                        break;
                    }
                }
            }
        }
    }

    public static void openThisActivity(Context context){
        Intent intent = new Intent(context,GuanyuActivity.class);
        context.startActivity(intent);
        // overridePendingTransition is an Activity method, so the slide-in animation is applied
        // only when the caller is an Activity. Other contexts start the screen with the default
        // transition.
        if(context instanceof Activity){
            Activity activity= (Activity) context;
            activity.overridePendingTransition(R.anim.umeng_socialize_slide_in_from_bottom, R.anim.hold);
        }
    }
}
