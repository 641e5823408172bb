/*
 * Loads the image-text entries for the course the host activity is showing, and lists them
 * vertically. initViews reads the course or channel id from the host activity, starts one
 * presenter request and hands the result to the adapter. If the result is empty, the empty image
 * is shown. The subscription is held so that onDestroyView can cancel it.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.Bind;
import butterknife.ButterKnife;

import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.adapter.ImageTextVorizontaladpater;
import org.beltavio.wanmenuni.bean.ImageTextBean;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;

import rx.Subscriber;
import rx.Subscription;

public class CourseImageTextFragment extends BaseFragment {
    public static CourseImageTextFragment newInstance(Context context){
        return (CourseImageTextFragment)instantiate(context,CourseImageTextFragment.class.getName());
    }

    @Bind(R.id.recyclerView)
    RecyclerView recyclerView;

    @Bind(R.id.empty_img)
    ImageView emptyImg;

    /**
     * Fragment.instantiate needs a public no-argument constructor.
     */
    public CourseImageTextFragment() {
    }

    private IUserPresenter userPresenter;

    private Subscription subscription;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        ButterKnife.bind(this, view);

        return view;
    }

    @Override
    protected int initLayout() {
        return R.layout.fragment_course_imagetext;
    }

    @Override
    protected void initViews() {
        userPresenter = PresenterFactory.getInstance().getUserPresenter();

        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.VERTICAL, false));

        final ImageTextVorizontaladpater adapter = new ImageTextVorizontaladpater(getActivity());
        recyclerView.setAdapter(adapter);

        String c_id="";
        // The id comes from channelId for a CoursePlayerActivity host and from courseId for a
        // PartActivity host. The PartActivity check runs second, so it wins for a host that is
        // both.
        if(getActivity() instanceof CoursePlayerActivity){
            CoursePlayerActivity activity=(CoursePlayerActivity) getActivity();
            c_id=activity.channelId;
        }

        if(getActivity() instanceof PartActivity){
            PartActivity activity=(PartActivity) getActivity();
            c_id=activity.courseId;
        }
        // Kept in a field so that onDestroyView can cancel the request.
        subscription = userPresenter.getImagetextByCourse(c_id).subscribe(new Subscriber<List<ImageTextBean>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<ImageTextBean> imageTextBeans) {
                // A null or empty result shows the empty image. The result is still passed to the
                // adapter, including null.
                if(imageTextBeans==null||imageTextBeans.size()==0){
                    emptyImg.setVisibility(View.VISIBLE);
                }
                adapter.setList(imageTextBeans);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (subscription != null) {
            subscription.unsubscribe();
        }
        // Nulls the bound views; the pending request is cancelled first so no late result touches them.
        ButterKnife.unbind(this);
    }


}
