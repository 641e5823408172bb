/*
 * Fragment that fills a live-channel detail page from a Channel: teacher, name, description, intro
 * images, a schedule list, recommended courses, a favourite toggle and a certificate-challenge
 * button. onCreateView binds the views with Butter Knife, and initViews builds the two recycler
 * lists and fetches the user presenter. setData needs both of those done first, then fills
 * everything and starts an RxJava request for recommendations. The request's subscription is kept
 * so onDestroyView can cancel it before the views are unbound. Click handlers read the channel
 * stored by setData, along with the host activity's type, to decide what to open.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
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
import org.beltavio.wanmenuni.OneManApplication;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.activity.CertificateActivity;
import org.beltavio.wanmenuni.activity.CoursePlayerActivity;
import org.beltavio.wanmenuni.activity.PassWordLoginActivtiy;
import org.beltavio.wanmenuni.activity.WebViewActivity;
import org.beltavio.wanmenuni.activity.live.PlaybackActivity;
import org.beltavio.wanmenuni.adapter.LiveBottomRVAdapter;
import org.beltavio.wanmenuni.adapter.LiveTopicRVAdapter;
import org.beltavio.wanmenuni.adapter.dercoration.SpaceItemDecoration12;
import org.beltavio.wanmenuni.bean.Course;
import org.beltavio.wanmenuni.bean.Recommendin;
import org.beltavio.wanmenuni.bean.live.Channel;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.interfaces.IUserPresenter;
import org.beltavio.wanmenuni.umeng.EventPoster;
import org.beltavio.wanmenuni.utils.TVUtil;
import org.beltavio.wanmenuni.view.widget.ExpandableTextView;

import rx.Subscriber;
import rx.Subscription;

public class LiveDetailFragment extends BaseFragment {
    public static LiveDetailFragment newInstance(Context context) {

        // Fragment.instantiate builds the fragment by class name with no arguments, so callers
        // must supply the content later through setData.
        return (LiveDetailFragment) Fragment.instantiate(context,LiveDetailFragment.class.getName());
    }

    @Bind(R.id.tv_loading)
    TextView tvLoading;


    @Bind(R.id.img_teacher)
    CircleImageView imgTeacher;

    @Bind(R.id.tv_teacher_name)
    TextView tvTeacherName;

    @Bind(R.id.tv_teacher_info)
    ExpandableTextView tvTeacherInfo;

    @Bind(R.id.live_name)
    TextView liveName;

    @Bind(R.id.live_description)
    TextView liveDescription;
    @Bind(R.id.rl_live_plan)
    RelativeLayout rlPlan;
    @Bind(R.id.recycler_view_schedule)
    RecyclerView recyclerView;
    @Bind(R.id.recycler_view)
    RecyclerView recyclerBottomView;
    @Bind(R.id.tv_tiaozhan_title)
    TextView tvTiaozhanTitle;
    @Bind(R.id.layout_tiaozhan)
    LinearLayout layoutTiaozhan;
    @Bind(R.id.tv_guankan)
    TextView tvGuankan;
    @Bind(R.id.iv_collect)
    ImageView ivCollect;
    @Bind(R.id.iv_shared)
    ImageView ivShared;
    @Bind(R.id.rl_synopsis)
    RelativeLayout rlSynopsis;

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

    @Bind(R.id.BeginChallenge)
    TextView beginChallenge;

    @Bind(R.id.iv_beginChallenge)
    ImageView ivBeginChallenge;

    /**
     * Filled in initViews in the order image1 to image6, so index i here matches index i of the
     * channel's introduction images in setData.
     */
    List<ImageView> imageList;

    private LiveBottomRVAdapter liveBottomRVAdapter;
    private RecyclerView.LayoutManager layoutManager;
    private LiveTopicRVAdapter adapter;
    IUserPresenter   userPresenter;
    Channel mCourse;
    /**
     * Seeded from the channel in setData and flipped locally on each collect click. It is the only
     * source for the star icon.
     */
    boolean isFave = false;
    /**
     * Held so onDestroyView can cancel the recommendation request if it has not finished.
     */
    private Subscription recommendSubscription;

    @Override
    protected int initLayout() {
        return R.layout.fragment_live_detail;
    }

    @Override
    protected void initViews() {

        // Built after binding, so every entry is a live bound view.
        imageList = new ArrayList<>();
        imageList.add(image1);
        imageList.add(image2);
        imageList.add(image3);
        imageList.add(image4);
        imageList.add(image5);
        imageList.add(image6);

        userPresenter  =  PresenterFactory.getInstance().getUserPresenter();
        // Turning off vertical scrolling leaves it to the parents. Auto-measure lets the list take
        // its full content height instead of scrolling inside a fixed box.
        layoutManager = new LinearLayoutManager(getActivity()){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setAutoMeasureEnabled(true);


        recyclerView.setLayoutManager(layoutManager);
        // The click hooks are empty overrides, so tapping a schedule item or the header's collect
        // or share does nothing here.
        adapter = new LiveTopicRVAdapter(getActivity()) {
            @Override
            protected void onItemClick(int position) {

            }

            @Override
            protected void onHeaderChannelCollectClick(View view) {

            }

            @Override
            protected void onHeaderChannelSharedClick() {

            }
        };
        recyclerView.setAdapter(adapter);



        // Two-column grid with its own scrolling turned off, measured and scrolled with the page
        // like the schedule list.
        recyclerBottomView.setLayoutManager(new GridLayoutManager(getActivity(),2){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        recyclerBottomView.addItemDecoration(new SpaceItemDecoration12(0));
        liveBottomRVAdapter = new LiveBottomRVAdapter(getActivity());
        recyclerBottomView.setAdapter(liveBottomRVAdapter);
    }

    /**
     * Needs userPresenter, both adapters and the bound views, so it must run after initViews and
     * binding. A null channel fails on the first getter.
     */
    public void setData(Channel data) {
        mCourse = data;
        // Recommendations are requested by the channel's major and id. Only onNext acts on them; a
        // failed request leaves rlPlan as it was.
        recommendSubscription = userPresenter.getRecommendCourse(data.getMajor(), data.getId(), "4").subscribe(new Subscriber<List<Recommendin>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<Recommendin> courses) {
                // An empty or null result hides the recommendation block. For example, three
                // courses show the block and pass all three to the grid adapter.
                if (courses != null && courses.size() > 0){
                    rlPlan.setVisibility(View.VISIBLE);
                    liveBottomRVAdapter.setList(courses);
                }else {
                    rlPlan.setVisibility(View.GONE);
                }
                // Runs again after the asynchronous result, because the branch above may have just
                // made rlPlan visible again inside PlaybackActivity.
                hideCharacters();
            }
        });

        // Intro images replace the text synopsis when there is at least one. Otherwise the text
        // synopsis shows and the image strip hides.
        if (data.getIntroductionImages() != null && data.getIntroductionImages().size() > 0) {
            rlSynopsis.setVisibility(View.GONE);
            imageContainer.setVisibility(View.VISIBLE);

            for (int i = 0; i < data.getIntroductionImages().size(); i++) {
                // Only six ImageViews exist. With eight images, indexes 0 to 5 load and 6 and 7
                // are skipped. With three, image4 to image6 keep whatever they showed before.
                if (i < 6) {
                    // Each list element is cast to Course.IntroductionImages, and its big-image
                    // URL is loaded with Glide tied to this fragment's lifecycle.
                    Glide.with(this).load(((Course.IntroductionImages) data.getIntroductionImages().get(i)).getBigImage()).into(imageList.get(i));
                }

            }
        } else {
            imageContainer.setVisibility(View.GONE);
            rlSynopsis.setVisibility(View.VISIBLE);
        }

        // A channel without a teacher gets empty strings for the name and info instead of failing
        // on getName.
        TVUtil.setValue(tvTeacherName, data.getTeacher()!=null?data.getTeacher().getName():"");
        TVUtil.setValue(liveName, data.getName());
        TVUtil.setValue(liveDescription, data.getDescription());
        TVUtil.setValue(tvTeacherInfo, data.getTeacher()!=null?data.getTeacher().getDescription():"");
        TVUtil.setValue(tvTiaozhanTitle,data.getName());

        // Sharing only does something when the host is CoursePlayerActivity. In any other host the
        // tap is ignored.
        ivShared.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (getActivity()instanceof CoursePlayerActivity){
                    CoursePlayerActivity c = (CoursePlayerActivity) getActivity();
                    c.onShared();
                }
            }
        });
        // Picks the star icon from the server-side favourite state, using the same two images as
        // updateFaveUI.
        isFave = data.isFaved();
        if (isFave){
            ivCollect.setImageResource(R.mipmap.icon_star_active);
        }else {
            ivCollect.setImageResource(R.drawable.icon_collect);
        }
        // Only the passed case restyles the challenge button green with certificate text. An
        // unpassed channel keeps the layout's default look.
        if (data.isPass()){
            beginChallenge.setText("查看证书");
            beginChallenge.setTextColor(Color.parseColor("#2CD7AA"));
            layoutTiaozhan.setBackgroundResource(R.drawable.border_green);
            ivBeginChallenge.setImageResource(R.mipmap.icon_tiaozhan_green);
        }


        setPlaybackStatus(data.getPlaybackStatus());
        // The challenge row is shown only for channels that have a topic.
        layoutTiaozhan.setVisibility(data.isHasTopic() ? View.VISIBLE : View.GONE);
        if (data.getTeacher() != null) {
            Glide.with(getActivity()).load(data.getTeacher().getAvatar()).into(imgTeacher);
        }

        // The adapter gets the channel as its header first, then the schedule as its rows.
        adapter.setHeaderChannel(data);

        adapter.refreshData(data.getSchedule());

        // Inside PlaybackActivity, hides the plan and schedule lists even before any
        // recommendations arrive.
        hideCharacters();
    }

    private void setPlaybackStatus(String status){
        if ("pending".equals(status)) {
        } else if ("producing".equals(status)) {
        } else if ("done".equals(status)) {
        } else {
        }
    }

    @OnClick(R.id.img_teacher)
    public void onBtnTeacherAvatarClick(){
        EventPoster.post(getActivity(),"Live_Detail_TeacherImage_Click");
    }

    @OnClick(R.id.BeginChallenge)
    void onBeginChallengeClick(){
        // Needs both the login flag and a current user. If either is missing the login screen
        // opens, so mCourse is only read by logged-in users.
        if (!OneManApplication.getApplication().isLogin() || OneManApplication.getApplication().getCurrentUser() == null){
            PassWordLoginActivtiy.openThisActivity(getActivity());
        }else {
            // A paid channel opens the certificate if passed, or otherwise the web exam page for
            // this channel's id.
            if (mCourse.isPaid()){
                if (mCourse.isPass()){
                    CertificateActivity.openThisActivity(getActivity());
                }else {
                    WebViewActivity.openThisActivity(getContext(),"https://www.learning-site.example/exam/exerciseTopic/"+mCourse.getId(),  mCourse.getName());
                }
            }else {
                // A priced but unpaid channel asks the host for payment, which only acts when the
                // host is CoursePlayerActivity. A free, unpaid channel only shows a toast.
                if (mCourse.getPrice()>0){
                    if (getActivity() instanceof CoursePlayerActivity) {
                        ((CoursePlayerActivity)getActivity()).ShowPayConfirm();
                    }
                }else {
                    showToast("报名后才可以进行证书挑战");
                }
            }
        }
    }

    @OnClick(R.id.iv_collect)
    void onCollectClick(){

        // Logged-out users go to the login screen with request code 1002, and the favourite state
        // does not change.
        if (!OneManApplication.getApplication().isLogin())
            PassWordLoginActivtiy.openThisActivityForResult(getActivity(), 1002);
        else {
            // Flips locally, posts the new boolean on the EventBus under the part_like_click id,
            // then redraws the star from isFave.
            isFave = !isFave;
            EventBus.getDefault().post(new EventBusBean.EventBusBeanBuilder(R.id.part_like_click).setExtraObject(isFave).build());
            updateFaveUI();

        }
    }

    void updateFaveUI(){
        if (isFave){
            ivCollect.setImageResource(R.mipmap.icon_star_active);
        }else {
            ivCollect.setImageResource(R.drawable.icon_collect);
        }
    }


    /**
     * Inside PlaybackActivity both the plan block and the schedule list are hidden, whatever
     * setData or the recommendation result chose.
     */
    private void hideCharacters(){
        if (getActivity() instanceof  PlaybackActivity){
            rlPlan.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Cancelling before unbind stops a late onNext from touching rlPlan or the grid adapter
        // after the views are gone.
        if (recommendSubscription != null) {
            recommendSubscription.unsubscribe();
            recommendSubscription = null;
        }
        // Sets the bound view fields back to null.
        ButterKnife.unbind(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binding happens here, right after the base class creates the view, so the @Bind fields
        // are set before any later setup reads them.
        ButterKnife.bind(this,view);
        return view;
    }
}
