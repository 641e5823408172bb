/*
 * Lists the user's certificates in a two-column grid. init gets the user presenter and installs an
 * adapter whose click opens details for a passed course, or jumps to the course otherwise. It then
 * subscribes to the certificate request and converts the untyped response into CertificateBean
 * items. The empty image shows on error or an empty list, and onDestroy unsubscribes so late
 * results stop arriving.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;

import java.util.List;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.ImageViewAdapter;
import org.beltavio.wanmenuni.bean.CertificateBean;
import org.beltavio.wanmenuni.bean.network.ResponseBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.PlayInterfaceJumpUtils;

import rx.Subscriber;
import rx.Subscription;

/**
 * 证书列表
 */
public class CertificateActivity extends BaseActivity {

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;
    @Bind(R.id.empty_img)
    ImageView emptyImg;

    IUserPresenter userPresenter;
    private ImageViewAdapter adapter;
    private Subscription certificateSubscription;

    @Override
    protected int initLayout() {
        return R.layout.activity_certificate;
    }

    @Override
    protected void init() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();
        // Span count 2 gives two certificates per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 2));

        adapter = new ImageViewAdapter(this) {
            @Override
            protected void onItemClick(CertificateBean.BodyBean bodyBean) {
                // Passed courses open their certificate; unpassed ones send the user to the course
                // recording instead.
                if (bodyBean.isIsPass()) {
                    CertificateDetailsActivity.openThisActivity(CertificateActivity.this,bodyBean);
                } else {
                    //如果还未通过该门课程，跳转到该课程
                    PlayInterfaceJumpUtils.JumpSelector(CertificateActivity.this.context, "record", bodyBean.getCourseId().getId(), "");
                    // Closing the list after the jump means backing out of the course does not
                    // return here.
                    finish();
                }
            }
        };
        recyclerView.setAdapter(adapter);
        certificateSubscription = userPresenter.getMeCertificate().subscribe(new Subscriber<ResponseBean<Object>>() {

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // A null emptyImg means the views were already unbound, so a late error is
                // ignored.
                if (emptyImg != null) {
                    emptyImg.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onNext(ResponseBean<Object> objectResponseBean) {
                // Same unbound guard as onError; the whole result is dropped if the screen's views
                // are gone.
                if (emptyImg == null) {
                    return;
                }
                emptyImg.setVisibility(View.GONE);
                // Serialising the generic ResponseBean<Object> to JSON and parsing it again turns
                // Gson's untyped body into typed BodyBean items.
                Gson gson = new Gson();
                String json = gson.toJson(objectResponseBean);
                CertificateBean bean = gson.fromJson(json, CertificateBean.class);
                List<CertificateBean.BodyBean> list = bean.getBody();
                // A null or empty body shows the empty image and leaves the adapter's list
                // unchanged.
                if (list == null || list.size() <= 0) {
                    emptyImg.setVisibility(View.VISIBLE);
                    return;
                }
                adapter.setList(list);
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // Unsubscribing before super.onDestroy keeps onNext and onError from running on a
        // torn-down screen.
        if (certificateSubscription != null && !certificateSubscription.isUnsubscribed()) {
            certificateSubscription.unsubscribe();
        }
        super.onDestroy();
    }


    /**
     * 证书活动打开方法
     *
     * @param context
     */
    public static void openThisActivity(Activity context) {
        Intent intent = new Intent(context, CertificateActivity.class);
        context.startActivity(intent);
        context.overridePendingTransition(R.anim.umeng_socialize_fade_in, R.anim.hold);
    }
}
