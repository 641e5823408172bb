/*
 * Serves as the app's single shared hub between screens and the backend. getInstance builds one
 * Retrofit service with custom Gson deserializers, and each request method passes it a callback.
 * On success the callback updates shared state (current user, user courses, messages, genres,
 * course logos); on failure resolveRequestFailure maps the error to a code. Results reach callers
 * as Android Messages on their Handler. The signed-in user and a few flags are saved and restored
 * through JsonCacheUtils, and the access token is attached to the calls that need it. Local
 * downloads from DataSet are grouped by the course id parsed from each file name.
 */
package org.beltavio.wanmenuni.utilities;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.SparseArray;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.umeng.socialize.controller.UMSocialService;

import org.beltavio.wanmenuni.interfaces.UserCourseChangeObserver;
import org.beltavio.wanmenuni.interfaces.UserObserver;
import org.beltavio.wanmenuni.models.BannerResponse;
import org.beltavio.wanmenuni.models.Course;
import org.beltavio.wanmenuni.models.CourseDeserializer;
import org.beltavio.wanmenuni.models.CourseRecommendationResponse;
import org.beltavio.wanmenuni.models.CourseResponse;
import org.beltavio.wanmenuni.models.DownloadInfo;
import org.beltavio.wanmenuni.models.Genre;
import org.beltavio.wanmenuni.models.GenreDeserializer;
import org.beltavio.wanmenuni.models.GenreResponse;
import org.beltavio.wanmenuni.models.Major;
import org.beltavio.wanmenuni.models.MajorDeserializer;
import org.beltavio.wanmenuni.models.MajorResponse;
import org.beltavio.wanmenuni.models.MessageSimple;
import org.beltavio.wanmenuni.models.MobileNumber;
import org.beltavio.wanmenuni.models.PullMessageResponse;
import org.beltavio.wanmenuni.models.Quiz;
import org.beltavio.wanmenuni.models.QuizDeserializer;
import org.beltavio.wanmenuni.models.QuizResponse;
import org.beltavio.wanmenuni.models.QuizSubmission;
import org.beltavio.wanmenuni.models.QuizSubmissionRequest;
import org.beltavio.wanmenuni.models.QuizSubmissionResponse;
import org.beltavio.wanmenuni.models.RequestError;
import org.beltavio.wanmenuni.models.ResendVerificationRequest;
import org.beltavio.wanmenuni.models.SendMessageRequest;
import org.beltavio.wanmenuni.models.SimpleLocalCourse;
import org.beltavio.wanmenuni.models.SingleCourseResponse;
import org.beltavio.wanmenuni.models.SingleQuestionSubmission;
import org.beltavio.wanmenuni.models.SmsVerification;
import org.beltavio.wanmenuni.models.SmsVerificationRequest;
import org.beltavio.wanmenuni.models.ThirdPartyLoginRequest;
import org.beltavio.wanmenuni.models.ThirdPartyUserInfo;
import org.beltavio.wanmenuni.models.Topic;
import org.beltavio.wanmenuni.models.TopicDeserializer;
import org.beltavio.wanmenuni.models.User;
import org.beltavio.wanmenuni.models.UserCourse;
import org.beltavio.wanmenuni.models.UserCourseDeleteRequest;
import org.beltavio.wanmenuni.models.UserCourseDeserializer;
import org.beltavio.wanmenuni.models.UserCourseJustStatus;
import org.beltavio.wanmenuni.models.UserCourseRequest;
import org.beltavio.wanmenuni.models.UserCourseResponse;
import org.beltavio.wanmenuni.models.UserCourseSimple;
import org.beltavio.wanmenuni.models.UserCredential;
import org.beltavio.wanmenuni.models.UserEmail;
import org.beltavio.wanmenuni.models.UserLoginRequest;
import org.beltavio.wanmenuni.models.UserResponse;
import org.beltavio.wanmenuni.models.UserSignupInfo;
import org.beltavio.wanmenuni.models.UserSignupRequest;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;
import retrofit.converter.GsonConverter;

/**
 * The older version's data hub: talks to the backend through BeltavioService, keeps the signed-in
 * user, the user's courses, the genres and messages, persists them in JsonCacheUtils, and reads the
 * local videos that DataSet lists. Every ...WithCompletion call answers its Handler with what 0 and
 * the result in obj, or a ViewHelper.handleRequestFailure code and a message. A local video's title
 * is its file path, named "courseId_partId_courseName_partName.mp4".
 */
public class DataManager implements UserObserver {

    /** The app's base host. */
    public static final String ENDPOINT = "https://api.school.example";

    /**
     * The one shared instance, created lazily under the class lock in getInstance.
     */
    private static DataManager instance;

    /**
     * A Retrofit proxy built once in the constructor. Every backend call goes through it, using
     * the deserializers registered there.
     */
    public BeltavioService beltavioService;
    public UMSocialService mController = new UMSocialService();
    /**
     * Null when no one is signed in. Set it through setCurrentUser so that the observer hook is
     * attached, and token() reads it for authenticated calls.
     */
    public User currentUser;
    public boolean firstTimeRun = true;
    public String lastUsername;
    /**
     * Replaced by reference on each successful genre fetch. persistAppData saves it under
     * "genres".
     */
    public ArrayList<Genre> localData = new ArrayList<Genre>();
    public ArrayList<org.beltavio.wanmenuni.models.Message> messages = new ArrayList<org.beltavio.wanmenuni.models.Message>();
    /**
     * Kept as one list object: fetches clear and refill it rather than replace it, so holders of
     * this reference see updates. It is emptied on sign-in and on logout.
     */
    public ArrayList<UserCourse> userCourses = new ArrayList<UserCourse>();

    /**
     * Screens told after a like or unlike has refreshed userCourses. Any that are finishing are
     * dropped during that pass.
     */
    private final ArrayList<UserCourseChangeObserver> userCourseObservers = new ArrayList<UserCourseChangeObserver>();
    /**
     * Maps a course id to a logo URL. It is filled from every course list and user-course list
     * fetched, and read by getCourseLogoUrl.
     */
    private final SparseArray<String> courseLogos = new SparseArray<String>();
    /**
     * The application context captured by persistUserData or loadData. userUpdate cannot save
     * anything until one of those has run.
     */
    private Context appContext;
    /**
     * A plain Gson used only to read cached values, separate from the converter with the custom
     * deserializers.
     */
    private final Gson gson = new Gson();

    private DataManager() {
        // These six registered deserializers decide how the matching model types are built from
        // every response body.
        Gson converterGson = new GsonBuilder()
                .registerTypeAdapter(Genre.class, new GenreDeserializer())
                .registerTypeAdapter(Major.class, new MajorDeserializer())
                .registerTypeAdapter(Course.class, new CourseDeserializer())
                .registerTypeAdapter(Topic.class, new TopicDeserializer())
                .registerTypeAdapter(UserCourse.class, new UserCourseDeserializer())
                .registerTypeAdapter(Quiz.class, new QuizDeserializer())
                .create();
        beltavioService = new RestAdapter.Builder()
                .setEndpoint(ENDPOINT)
                .setConverter(new GsonConverter(converterGson))
                .build()
                .create(BeltavioService.class);
    }

    /**
     * Synchronized so that two threads calling it first cannot each build a service.
     */
    public static synchronized DataManager getInstance() {
        if (instance == null) {
            instance = new DataManager();
        }
        return instance;
    }

    // ---- answers ----

    private static void answer(Handler handler, int what, Object obj) {
        // A null handler drops the answer silently. Message.obtain takes a pooled message
        // addressed to that handler.
        if (handler != null) {
            Message.obtain(handler, what, obj).sendToTarget();
        }
    }

    private void fail(Handler handler, RetrofitError error) {
        RequestError err = resolveRequestFailure(error);
        answer(handler, err.errorCode, err.reason);
    }

    /**
     * Network failure 1, 401 2, 404 5, 500 and above 4, other statuses 3 with the server's message.
     */
    public RequestError resolveRequestFailure(RetrofitError error) {
        // A missing response counts as a network failure (code 1) even when the error kind is not
        // NETWORK, and the error's own message becomes the reason.
        if (error.getKind() == RetrofitError.Kind.NETWORK || error.getResponse() == null) {
            return new RequestError(1, error.getMessage());
        }
        int status = error.getResponse().getStatus();
        String reason = null;
        try {
            if (error.getResponse().getBody() != null) {
                // Reads the body as JSON and takes its "message" field. Any failure, such as a
                // non-JSON body or a JSON array, leaves reason null.
                JsonObject body = new JsonParser().parse(new InputStreamReader(error.getResponse().getBody().in(), "UTF-8")).getAsJsonObject();
                reason = body.has("message") ? body.get("message").getAsString() : null;
            }
        } catch (Exception e) {
            reason = null;
        }
        if (status == 401) return new RequestError(2, reason);
        if (status == 404) return new RequestError(5, reason);
        if (status >= 500) return new RequestError(4, reason);
        // Example: a 422 with body {"message":"taken"} gives code 3 with "taken", while a 400 with
        // an HTML body gives code 6 with a null reason. Statuses 401, 404 and 500 or above get
        // their code whether or not a reason was found.
        return new RequestError(reason == null ? 6 : 3, reason);
    }

    /**
     * The base for every request callback: subclasses write only success, and each failure is
     * routed to the caller's Handler through fail.
     */
    private abstract class Answer<T> implements Callback<T> {
        final Handler handler;

        Answer(Handler handler) {
            this.handler = handler;
        }

        @Override
        public void failure(RetrofitError error) {
            fail(handler, error);
        }
    }

    private String token() {
        // Null when signed out, and passed to the service as it is.
        return currentUser == null ? null : currentUser.access_token;
    }

    // ---- the signed-in user ----

    public User getCurrentUser(Context context) {
        // Reads the cache only while no user is in memory, so once a user is set the cache is not
        // read again.
        if (currentUser == null && context != null) {
            loadData(context);
        }
        return currentUser;
    }

    public void setCurrentUser(Object user) {
        // Any object other than a User throws ClassCastException. Attaching this as the observer
        // makes later user changes save through userUpdate.
        currentUser = (User) user;
        if (currentUser != null) {
            currentUser.myObserver = this;
        }
    }

    @Override
    public void userUpdate() {
        if (appContext != null) {
            persistUserData(appContext);
        }
    }

    private void signedIn(User user) {
        setCurrentUser(user);
        // Drops the previous account's courses so they never show under the new user.
        userCourses.clear();
    }

    /** The answer of a sign-in, sign-up or platform sign-in: the user becomes the current one. */
    private Answer<UserResponse> signInAnswer(final Handler handler) {
        return new Answer<UserResponse>(handler) {
            @Override
            public void success(UserResponse userResponse, Response response) {
                // The user is made current before the answer is sent, so the handler already sees
                // currentUser set.
                signedIn(userResponse.user);
                answer(handler, 0, userResponse.user);
            }
        };
    }

    public void loginWithCompletion(UserCredential credential, final Handler handler) {
        beltavioService.login(new UserLoginRequest(credential), signInAnswer(handler));
    }

    /** A 404 (what 5) means the platform account has no user here yet. */
    public void thirdPartyLoginWithCompletion(ThirdPartyUserInfo info, final Handler handler) {
        beltavioService.thirdPartyLogin(new ThirdPartyLoginRequest(info), signInAnswer(handler));
    }

    public void signupWithCompletion(UserSignupInfo info, final Handler handler) {
        beltavioService.registerUser(new UserSignupRequest(info), signInAnswer(handler));
    }

    public void verifyPhoneWithCompletion(String number, String code, final Handler handler) {
        SmsVerificationRequest request = new SmsVerificationRequest();
        request.user = new SmsVerification();
        request.user.mobile_number = number;
        request.user.sms_code = code;
        beltavioService.verifyPhone(request, new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                answer(handler, 0, o);
            }
        });
    }

    public void resendVerificationCodeWithCompletion(String number, final Handler handler) {
        ResendVerificationRequest request = new ResendVerificationRequest();
        request.user = new MobileNumber();
        request.user.mobile_number = number;
        beltavioService.resendVerificationCode(request, new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                answer(handler, 0, o);
            }
        });
    }

    public void requestResetPasswordWithCompletion(String email, final Handler handler) {
        beltavioService.requestResetPassword(new UserEmail(email), new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                answer(handler, 0, o);
            }
        });
    }

    public void logout(Context context) {
        // Only session data is cleared: lastUsername and firstTimeRun stay. Writing null under
        // "currentUser" keeps the next loadData from signing the user back in.
        currentUser = null;
        userCourses.clear();
        messages.clear();
        new JsonCacheUtils(context).save(null, "currentUser");
    }

    // ---- persistence ----

    public void persistData(Activity activity) {
        persistUserData(activity);
        persistAppData(activity);
    }

    public void persistUserData(Context context) {
        // Captured here so that later userUpdate calls have a context to save with.
        appContext = context.getApplicationContext();
        JsonCacheUtils cache = new JsonCacheUtils(context);
        cache.save(currentUser, "currentUser");
        cache.save(lastUsername, "lastUsername");
    }

    public void persistAppData(Activity activity) {
        JsonCacheUtils cache = new JsonCacheUtils(activity);
        cache.save(firstTimeRun, "firstTimeRun");
        cache.save(localData, "genres");
    }

    public void loadData(Context context) {
        appContext = context.getApplicationContext();
        JsonCacheUtils cache = new JsonCacheUtils(context);
        // Each value is applied only when the cache yields something. A null result leaves the
        // field as it was, so the defaults survive a first run.
        User user = gson.fromJson(cache.get("currentUser"), User.class);
        if (user != null) {
            setCurrentUser(user);
        }
        String last = gson.fromJson(cache.get("lastUsername"), String.class);
        if (last != null) {
            lastUsername = last;
        }
        Boolean first = gson.fromJson(cache.get("firstTimeRun"), Boolean.class);
        if (first != null) {
            firstTimeRun = first;
        }
    }

    // ---- catalogue ----

    public void getGenresWithCompletion(final Handler handler, Activity activity) {
        beltavioService.getGenres(new Answer<GenreResponse>(handler) {
            @Override
            public void success(GenreResponse genreResponse, Response response) {
                // The new list replaces the old one outright, and localData now refers to the
                // response's own list.
                localData = genreResponse.genres;
                answer(handler, 0, genreResponse.genres);
            }
        });
    }

    public void getMajorsWithCompletion(int genreId, final Handler handler, Activity activity) {
        beltavioService.getMajors(genreId, new Answer<MajorResponse>(handler) {
            @Override
            public void success(MajorResponse majorResponse, Response response) {
                answer(handler, 0, majorResponse.majors);
            }
        });
    }

    public void getCoursesWithCompletion(int genreId, int majorId, final Handler handler, Activity activity) {
        beltavioService.getCourses(genreId, majorId, new Answer<CourseResponse>(handler) {
            @Override
            public void success(CourseResponse courseResponse, Response response) {
                // Records each course's logo so that getCourseLogoUrl can answer later without
                // another request.
                for (Course c : courseResponse.courses) {
                    courseLogos.put(c.id, c.logoURL);
                }
                answer(handler, 0, courseResponse.courses);
            }
        });
    }

    public void getOneCourseWithCompletion(int courseId, final Handler handler) {
        beltavioService.getSingleCourse(courseId, new Answer<SingleCourseResponse>(handler) {
            @Override
            public void success(SingleCourseResponse courseResponse, Response response) {
                answer(handler, 0, courseResponse.course);
            }
        });
    }

    public void getOneTopicWithCompletion(int topicId, final Handler handler) {
        beltavioService.getSingleTopic(topicId, new Answer<Topic>(handler) {
            @Override
            public void success(Topic topic, Response response) {
                answer(handler, 0, topic);
            }
        });
    }

    public void getBannersWithCompletion(final Handler handler, Activity activity) {
        beltavioService.getAppBanners(new Answer<BannerResponse>(handler) {
            @Override
            public void success(BannerResponse bannerResponse, Response response) {
                answer(handler, 0, bannerResponse.banners);
            }
        });
    }

    public void getCourseRecommendationWithCompletion(final Handler handler, Activity activity) {
        beltavioService.getCourseRecommendation(new Answer<CourseRecommendationResponse>(handler) {
            @Override
            public void success(CourseRecommendationResponse recommendation, Response response) {
                answer(handler, 0, recommendation.home);
            }
        });
    }

    public void getQuizWithCompletion(int quizId, final Handler handler) {
        beltavioService.getQuiz(quizId, new Answer<QuizResponse>(handler) {
            @Override
            public void success(QuizResponse quizResponse, Response response) {
                answer(handler, 0, quizResponse.quiz);
            }
        });
    }

    public void submitQuizWithCompletion(Object quizId, SingleQuestionSubmission[] submissions, final Handler handler) {
        // quizId must be an Integer; anything else throws ClassCastException before any request is
        // sent.
        QuizSubmissionRequest request = new QuizSubmissionRequest(new QuizSubmission((Integer) quizId, submissions));
        beltavioService.submitQuiz(token(), request, new Answer<QuizSubmissionResponse>(handler) {
            @Override
            public void success(QuizSubmissionResponse submissionResponse, Response response) {
                answer(handler, 0, submissionResponse);
            }
        });
    }

    // ---- the user's courses ----

    public void getUserCoursesWithCompletion(Activity activity, final Handler handler) {
        beltavioService.getUserCourses(token(), new Answer<UserCourseResponse>(handler) {
            @Override
            public void success(UserCourseResponse userCourseResponse, Response response) {
                // Clearing and refilling keeps the same list object. The handler receives
                // userCourses itself, not a copy.
                userCourses.clear();
                userCourses.addAll(userCourseResponse.user_courses);
                for (UserCourse uc : userCourses) {
                    courseLogos.put(uc.course.id, uc.course.logoURL);
                }
                answer(handler, 0, userCourses);
            }
        });
    }

    public void registerUserCourseChangeObserver(Activity activity) {
        if (!userCourseObservers.contains(activity)) {
            // The activity must implement UserCourseChangeObserver, or this cast throws. The
            // contains check keeps duplicates out.
            userCourseObservers.add((UserCourseChangeObserver) activity);
        }
    }

    public void unregisterUserCourseChangeObserver(Activity activity) {
        userCourseObservers.remove(activity);
    }

    private void userCoursesChanged(final Handler handler) {
        // Re-fetches the user's courses first, so observers are told only after userCourses holds
        // the server's new state.
        getUserCoursesWithCompletion(null, new Handler() {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == 0) {
                    // Loops over a copy because finishing activities are removed from the real
                    // list during the loop.
                    for (UserCourseChangeObserver o : new ArrayList<UserCourseChangeObserver>(userCourseObservers)) {
                        if (o instanceof Activity && ((Activity) o).isFinishing()) {
                            userCourseObservers.remove(o);
                            continue;
                        }
                        o.onUserCourseChanged();
                    }
                }
                // The caller gets the refresh's what and obj, so a successful like or unlike
                // answers with the updated userCourses list rather than the like response.
                answer(handler, msg.what, msg.obj);
            }
        });
    }

    public boolean isCourseLiked(Object courseId) {
        return findUserCourseIndex(courseId) != -1;
    }

    /** The index in userCourses of the record for this course id, or -1. */
    public int findUserCourseIndex(Object courseId) {
        for (int i = 0; i < userCourses.size(); i++) {
            // Unboxes courseId for the comparison, so a non-Integer throws ClassCastException.
            // Records without a course are skipped.
            if (userCourses.get(i).course != null && userCourses.get(i).course.id == (Integer) courseId) {
                return i;
            }
        }
        return -1;
    }

    public void likeCourseWithCompletion(Context context, Object courseId, final Handler handler) {
        // Liking posts a record with status "active". userCoursesChanged then refreshes the list
        // and notifies observers.
        UserCourseRequest request = new UserCourseRequest(new UserCourseSimple((Integer) courseId, "active"));
        beltavioService.likeCourse(token(), request, new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                userCoursesChanged(handler);
            }
        });
    }

    public void unlikeCourseWithCompletion(int userCourseId, final Handler handler) {
        // Unliking marks the record with this user-course id as "deleted", then refreshes the list
        // the same way a like does.
        UserCourseDeleteRequest request = new UserCourseDeleteRequest(new UserCourseJustStatus("deleted"));
        beltavioService.unlikeCourse(token(), userCourseId, request, new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                userCoursesChanged(handler);
            }
        });
    }

    // ---- messages ----

    public void pullMessagesWithCompletion(final Handler handler) {
        beltavioService.getMessages(token(), new Answer<PullMessageResponse>(handler) {
            @Override
            public void success(PullMessageResponse messageResponse, Response response) {
                // Refills the same list object, then answers with the whole response rather than
                // the list.
                messages.clear();
                messages.addAll(messageResponse.messages);
                answer(handler, 0, messageResponse);
            }
        });
    }

    public void setMessagesReadWithCompletion(final Handler handler) {
        beltavioService.setMessagesRead(token(), new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                answer(handler, 0, o);
            }
        });
    }

    public void sendMessageWithCompletion(String title, String body, final Handler handler) {
        beltavioService.replyMessage(token(), new SendMessageRequest(new MessageSimple(title, body)), new Answer<Object>(handler) {
            @Override
            public void success(Object o, Response response) {
                answer(handler, 0, o);
            }
        });
    }

    // ---- question text ----

    public boolean hasLatex(String text) {
        // True when any common TeX delimiter appears. For example, "area is $r^2$" and "\(x\)"
        // both match, while null gives false.
        return text != null && (text.contains("$") || text.contains("\\(") || text.contains("\\["));
    }

    public String generateHTML(String body) {
        // Wraps the body in a minimal UTF-8 page, and a null body becomes an empty page.
        return "<html><head><meta charset=\"utf-8\"></head><body>" + (body == null ? "" : body) + "</body></html>";
    }

    // ---- local videos ----

    private static String[] nameParts(String path) {
        // Example: "/sd/12_34_Math_Intro_1.mp4" becomes "12_34_Math_Intro_1", and split with limit
        // 4 gives ["12","34","Math","Intro_1"], so a part name may keep underscores. A name with
        // fewer than four parts, such as "clip.mp4", gives ["-1","-1","","clip"].
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // dot > 0 keeps a name that only starts with a dot, such as ".mp4", whole.
        if (dot > 0) {
            name = name.substring(0, dot);
        }
        String[] parts = name.split("_", 4);
        return parts.length == 4 ? parts : new String[]{"-1", "-1", "", name};
    }

    public String getLocalVideoNameFromPath(String path) {
        return nameParts(path)[3];
    }

    public String getPartNameFromFileName(String path) {
        return nameParts(path)[3];
    }

    public String getCourseNameFromFileName(String path) {
        return nameParts(path)[2];
    }

    public int getPartIdFromFileName(String path) {
        try {
            // A non-numeric field, including the "-1" fallback case's own value, ends up as -1.
            return Integer.parseInt(nameParts(path)[1]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    private static int courseIdFromFileName(String path) {
        try {
            return Integer.parseInt(nameParts(path)[0]);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    public String getLocalVideoPath(Activity activity, String fileName) {
        // The activity is unused. A relative name resolves against the process's working
        // directory.
        return new File(fileName).getAbsolutePath();
    }

    /** The file a download writes to, made with its folder; null when it can't be made. */
    public File createFile(Context context, String title) {
        // An existing file is returned as it is, without truncation. Missing parent folders are
        // created first.
        File file = new File(title);
        try {
            File dir = file.getParentFile();
            if (dir != null && !dir.exists() && !dir.mkdirs()) {
                return null;
            }
            if (!file.exists() && !file.createNewFile()) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    public String byteToM(long bytes) {
        // Example: 1572864 bytes / 1048576 = 1.5, giving "1.5". The US locale keeps a dot as the
        // decimal mark.
        return String.format(java.util.Locale.US, "%.1f", bytes / 1048576.0);
    }

    /** The downloads of DataSet grouped by course id. */
    public SparseArray<ArrayList<DownloadInfo>> getLocalVideos(Context context) {
        SparseArray<ArrayList<DownloadInfo>> videos = new SparseArray<ArrayList<DownloadInfo>>();
        for (DownloadInfo info : DataSet.getDownloadInfos()) {
            // Titles that do not split into four numbered parts all land under course id -1.
            int courseId = courseIdFromFileName(info.getTitle());
            if (videos.get(courseId) == null) {
                videos.put(courseId, new ArrayList<DownloadInfo>());
            }
            videos.get(courseId).add(info);
        }
        return videos;
    }

    /** One entry per course that has downloads, in download order. */
    public List<SimpleLocalCourse> getLocalCourses(Context context) {
        List<SimpleLocalCourse> courses = new ArrayList<SimpleLocalCourse>();
        SparseArray<ArrayList<DownloadInfo>> videos = getLocalVideos(context);
        // SparseArray keeps its keys sorted, so courses come in ascending id order. Each course's
        // list keeps DataSet's order, and its name comes from the first download.
        for (int i = 0; i < videos.size(); i++) {
            SimpleLocalCourse course = new SimpleLocalCourse();
            course.id = videos.keyAt(i);
            course.name = getCourseNameFromFileName(videos.valueAt(i).get(0).getTitle());
            courses.add(course);
        }
        return courses;
    }

    public String getCourseLogoUrl(int courseId, Context context) {
        // Ids never seen in a fetched list give an empty string.
        return courseLogos.get(courseId, "");
    }
}
