/*
 * Shows one course's details: its title, either a strip of up to six introduction images or a
 * teacher synopsis, a favourite star, a challenge button and a two-column grid of recommended
 * courses. A course can arrive through setCourse before or after the views exist. Once initViews
 * has bound the views and fetched the presenter, updateUI fills everything in and starts one
 * recommendation request, whose subscription is cancelled before any new request and when the view
 * is destroyed. A challenge tap sends the user to login, payment confirmation, the certificate or
 * the exam page. Favourite and share taps are only posted on EventBus.
 */
package org.beltavio.wanmenuni.fragment;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.EventBusBean;
import org.beltavio.wanmenuni.NewPayActivity;
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CertificateActivity;
import org.beltavio.wanmenuni.activity.PartActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.adapter.LiveBottomRVAdapter;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ExpandableTextView;
import org.beltavio.wanmenuni.view.widget.RoundedCornersTransformation;

import rx.Subscriber;
import rx.Subscription;

public class CourseDetailFragment extends BaseFragment{


    /*=============================================butterKnife-specification===================================================*/

    public static CourseDetailFragment newInstance(Context context){
        // Fragment.instantiate builds the fragment through its no-argument constructor and passes
        // no arguments. The course must be supplied later through setCourse.
        return (CourseDetailFragment)instantiate(context,CourseDetailFragment.class.getName());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view=super.onCreateView(inflater, container, savedInstanceState);
        // Fields are bound against the view returned by the base class. Every @Bind id below must
        // therefore exist in that view.
        ButterKnife.bind(this,view);
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The recommendation request is cancelled before unbinding, so its onNext cannot write
        // into views that are about to be set to null.
        if (recommendSubscription!=null) recommendSubscription.unsubscribe();
        ButterKnife.unbind(this);
    }


    @Bind(R.id.tv_loading) TextView tvLoading;
    @Bind(R.id.tv_tiaozhan_title) TextView tvTiaozhanTitle;
    @Bind(R.id.iv_collect) ImageView ivCollect;
    @Bind(R.id.iv_shared) ImageView ivShared;
    @Bind(R.id.img_teacher) CircleImageView imgTeacher;
    @Bind(R.id.tv_teacher_name) TextView tvTeacherName;
    @Bind(R.id.tv_teacher_info) ExpandableTextView tvTeacherInfo;
    @Bind(R.id.live_description) TextView liveDescription;
    @Bind(R.id.rl_synopsis)
    RelativeLayout rlSynopsis;



    @Bind(R.id.recycler_view)
    RecyclerView recyclerView;

    @Bind(R.id.rl_live_plan) RelativeLayout tvRecommendations;

    @Bind(R.id.BeginChallenge)
    TextView beginChallenge;

    @Bind(R.id.iv_beginChallenge)
    ImageView ivBeginChallenge;

    @Bind(R.id.image_1)
    ImageView image1;
    @Bind(R.id.image_2)
    ImageView image2;
    @Bind(R.id.image_3)
    ImageView image3;
    @Bind(R.id.image_4)
    ImageView image4;
    @Bind(R.id.image_5)
    ImageView image5;
    @Bind(R.id.image_6)
    ImageView image6;
    @Bind(R.id.image_container)
    LinearLayout imageContainer;

    @Bind(R.id.layout_tiaozhan)
    LinearLayout layoutTiaozhan;

    /**
     * Holds image1 to image6 in that order. Introduction image i is loaded into entry i.
     */
    List<ImageView> imageList;
    CourseDetailImageAdapter courseDetailImageAdapter;


    IUserPresenter userPresenter;

    /**
     * Stays null until setCourse is called. updateUI shows the loading text in that state.
     */
    Course mCourse ;

    private Subscription recommendSubscription;

    /**
     * The course is always stored, but the UI is refreshed only when initViews has already run and
     * binding is done. Otherwise the updateUI call at the end of initViews picks up the stored
     * course.
     */
    public void setCourse(Course course){
        this.mCourse=course;
        if (userPresenter!=null&&tvLoading!=null) updateUI();
    }

    private LiveBottomRVAdapter liveBottomRVAdapter;

    @Override
    protected int initLayout() {
        return R.layout.fragment_course_detail;
    }

    @Override
    protected void initViews() {
        imageList = new ArrayList<>();
        imageList.add(image1);
        imageList.add(image2);
        imageList.add(image3);
        imageList.add(image4);
        imageList.add(image5);
        imageList.add(image6);


        userPresenter = PresenterFactory.getInstance().getUserPresenter();

        // Two columns, with vertical scrolling turned off inside the RecyclerView itself.
        recyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerView.addItemDecoration(new SpaceItemDecoration12(0));

        liveBottomRVAdapter=new LiveBottomRVAdapter(getActivity());
        recyclerView.setAdapter(liveBottomRVAdapter);

        updateUI();
    }

    /**
     * Mirrors the star state last applied through setFavStatus. updateUI resets it from the
     * course.
     */
    boolean isFave =false;
    void updateFaveUI(){
        // When introduction images exist, the image strip replaces the synopsis. Only the first
        // six are loaded because imageList has six slots. For example, with 8 images indexes 0 to
        // 5 load and 6 and 7 are skipped; with 3 images, image4 to image6 are not touched.
        if (mCourse.getIntroductionImages()!=null&&mCourse.getIntroductionImages().size()>0){
            imageContainer.setVisibility(View.VISIBLE);

            rlSynopsis.setVisibility(View.GONE);
            for (int i =0 ;i < mCourse.getIntroductionImages().size();i++){
                if (i<6){
                    Glide.with(this).load(mCourse.getIntroductionImages().get(i).getBigImage()).into(imageList.get(i));
                }
            }
        }else {
            imageContainer.setVisibility(View.GONE);

            rlSynopsis.setVisibility(View.VISIBLE);
            // The star icon is refreshed only on this branch, so a course with introduction images
            // keeps whatever icon ivCollect already shows.
            setFavStatus(isFave);

            Glide.with(getActivity()).load(mCourse.getTeacherAvatar())
                    .bitmapTransform(new RoundedCornersTransformation(getActivity(),4,0))
                    .into(imgTeacher);
            TVUtil.setValue(tvTeacherName, mCourse.getTeacherName());
            TVUtil.setValue(tvTeacherInfo, mCourse.getTeacherDescription());
            TVUtil.setValue(liveDescription, mCourse.getDescription());

        }

        // The challenge block is shown only for courses that have a topic.
        layoutTiaozhan.setVisibility(mCourse.isHasTopic()?View.VISIBLE:View.GONE);
        // A passed course gets the certificate label and green styling. This matches the click
        // path that opens CertificateActivity for passed courses.
        if (mCourse.isPass()){
            beginChallenge.setText("查看证书");
            beginChallenge.setTextColor(Color.parseColor("#2CD7AA"));
            layoutTiaozhan.setBackgroundResource(R.drawable.border_green);
            ivBeginChallenge.setImageResource(R.mipmap.icon_tiaozhan_green);

        }
    }

    /**
     * Requires ivCollect to be bound. It stores the flag and swaps between the active star and the
     * collect icon.
     */
    public void setFavStatus(boolean isfave){
        isFave=isfave;
        if (isfave) {
            ivCollect.setImageResource(R.mipmap.icon_star_active);
        }else {
            ivCollect.setImageResource(R.drawable.icon_collect);
        }
    }


    void updateUI(){
        if (mCourse!=null){
            // Cancels any earlier recommendation request, so a response for a previous course
            // cannot overwrite the list after setCourse is called again.
            if (recommendSubscription!=null) recommendSubscription.unsubscribe();
            // Sends the course's major and id, plus the fixed argument "4", to the shared user
            // presenter.
            recommendSubscription=userPresenter.getRecommendCourse(mCourse.getMajor(),mCourse.getId(),"4").subscribe(new Subscriber<List<Recommendin>>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onNext(List<Recommendin> courses) {
                    // An empty or null result hides the whole recommendation layout. A non-empty
                    // result replaces the adapter's list but does not make a hidden layout visible
                    // again.
                    if (courses==null||courses.size()==0){
                        tvRecommendations.setVisibility(View.GONE);
                    }else {
                        liveBottomRVAdapter.setList(courses);
                    }
                }
            });
            tvLoading.setVisibility(View.GONE);

            // The favourite flag is reset from the course before updateFaveUI, which passes it to
            // setFavStatus.
            isFave =mCourse.isFaved();
            updateFaveUI();
            tvTiaozhanTitle.setText(mCourse.getName());



        }
        else{
            tvLoading.setVisibility(View.VISIBLE);

        }
    }

    /**
     * Passed to NewPayActivity.openCoursePay, so the payment result can be matched by this request
     * code.
     */
    public static final int REQUEST_CODE_OPEN_PAY=1001;

    @OnClick(R.id.BeginChallenge)
    void onBeginChallengeClick(){
        // Requires mCourse to be set. Without a login or a current user, the tap opens the login
        // screen. A course priced 0 or already paid opens the certificate if passed, otherwise the
        // exam page for the course id. Any other course asks the host activity, which must be a
        // PartActivity, to show its payment confirmation.
        if (OneManApplication.getApplication().isLogin()&&OneManApplication.getApplication().getCurrentUser()!=null){
            if (mCourse.getPrice()==0||mCourse.isPaid()){
                if (mCourse.isPass()){
                    CertificateActivity.openThisActivity(getActivity());
                }else {
                    WebViewActivity.openThisActivity(getContext(),"https://www.beltavio.org/exam/exerciseTopic/"+mCourse.getId(),mCourse.getName());
                }
            }else {
                ((PartActivity) getActivity()).ShowPayConfirm();
            }
        }else {
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }

    }
    private void openNewPayActivity(){
        // Opens course payment for the current course's price and id, tagged with
        // REQUEST_CODE_OPEN_PAY.
        NewPayActivity.openCoursePay(getActivity(), mCourse.getPrice(), 0, 1, mCourse.getId(), REQUEST_CODE_OPEN_PAY);
    }

    @OnClick(R.id.iv_collect)
    void onCollectClick(){
        // The fragment does nothing else here. Default-EventBus subscribers to part_like_click
        // handle the tap, and the star changes only when setFavStatus is called.
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_like_click).build());

    }

    @OnClick(R.id.iv_shared)
    void onSharedClick(){
        // Like the favourite tap, this only posts part_share_click on the default EventBus.
        EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_share_click).build());
    }


}
