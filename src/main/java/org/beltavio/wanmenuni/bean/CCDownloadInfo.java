/*
 * Stores one video download as a Realm record keyed by id, with its display labels, course
 * context, progress and a count of ts segments. Both constructors that take an id put the same
 * value in id and videoId, and give definition -1 until the seven-argument form replaces it with a
 * code and, for 10 or 20, a label. The fields marked @Expose are the ones Gson writes when it is
 * set to skip unmarked fields. getProgressText is the only getter that changes what it returns: an
 * empty text becomes "0MB/0MB".
 */
package org.beltavio.wanmenuni.bean;

import android.text.TextUtils;

import com.google.gson.annotations.Expose;

import io.realm.RealmObject;
import io.realm.annotations.PrimaryKey;
import io.realm.annotations.Required;

import java.io.Serializable;
import java.util.Date;

/**
 * cc 视频下载信息保存
 */
public class CCDownloadInfo extends RealmObject implements Serializable {

    @Expose
    @PrimaryKey
    @Required
    private String id;
    //视频名称
    @Expose
    private String title;
    //视频id
    @Expose
    private String videoId;

    /**
     * Stored as given; neither the constructor nor the setter checks its range.
     */
    @Expose
    private int progress;//进度值

    @Expose
    private int status;//状态值

    @Expose
    private Date createTime;//创建时间

    /**
     * Stays 0 after the no-argument constructor and -1 after the six-argument one, and is
     * overwritten by the seven-argument one.
     */
    @Expose
    private int definition;
    /**
     * Held as free text; a null or empty value reads back as "0MB/0MB" through the getter.
     */
    @Expose
    private String progressText;//12.5MB/130MB
    @Expose
    private String courseId;//课程id

    @Expose
    private String courseName;

    @Expose
    private String courseType;

    @Expose
    private String topicName;//知识点名称

    @Expose
    private String partId;//视频课 id

    @Expose
    private String partName;//层级名称

    @Expose
    private int topicNum;// 知识点序号

    /**
     * Set only by the seven-argument constructor for codes 10 or 20, or by its setter; otherwise
     * it stays null.
     */
    @Expose
    private String definitionText;//清晰度

    @Expose
    private String fileSizeText;// 文件大小

    @Expose
    private String ccVideoLink;//视频详情链接

    @Expose
    private String courseimage;//图片链接

    /**
     * tsCount and downTsCount both start at 0 in every constructor; nothing here keeps downTsCount
     * at or below tsCount.
     */
    @Expose
    private int tsCount;//当前视频一共有多少ts文件
    @Expose
    private int downTsCount;//已经下载了多少ts文件

    @Expose
    private String tsBody;//视频详情

    /**
     * Realm needs a public no-argument constructor; the explicit zeroing matches Java's default
     * for int.
     */
    public CCDownloadInfo() {
        tsCount = 0;
        downTsCount = 0;
    }

    /**
     * Sets id and videoId to the same value and marks definition as -1.
     */
    public CCDownloadInfo(String id, String title, int progress, String progressText, int status, Date createTime) {
        this.id = id;
        this.videoId = id;
        this.title = title;
        this.progress = progress;
        this.progressText = progressText;
        this.status = status;
        this.createTime = createTime;
        this.definition = -1;
        tsCount = 0;
        downTsCount = 0;
    }

    /**
     * Runs the base constructor first, then replaces definition; for example 20 gives "高清", while
     * 15 keeps the code and leaves definitionText null.
     */
    public CCDownloadInfo(String id, String title, int progress, String progressText, int status, Date createTime, int definition) {
        this(id, title, progress, progressText, status, createTime);
        this.definition = definition;
        if (definition == 10) {
            this.definitionText = "标清";
        } else if (definition == 20) {
            this.definitionText = "高清";
        }
    }

    public String getCourseimage() {
        return courseimage;
    }

    public void setCourseimage(String img) {
        this.courseimage = img;
    }

    public String getCourseType() {
        return courseType;
    }

    public void setCourseType(String courseType) {
        this.courseType = courseType;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateTime() {
        return createTime;
    }

    public void setCreateTime(Date createTime) {
        this.createTime = createTime;
    }

    public int getDefinition() {
        return definition;
    }

    /**
     * Does not update definitionText, so the label can disagree with a code set later.
     */
    public void setDefinition(int definition) {
        this.definition = definition;
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either one returns "0MB/0MB".
     */
    public String getProgressText() {
        return TextUtils.isEmpty(progressText) ? "0MB/0MB" : progressText;
    }

    public void setProgressText(String progressText) {
        this.progressText = progressText;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getTopicName() {
        return topicName;
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
    }

    public String getPartName() {
        return partName;
    }

    public void setPartName(String partName) {
        this.partName = partName;
    }

    public String getDefinitionText() {
        return definitionText;
    }

    public void setDefinitionText(String definitionText) {
        this.definitionText = definitionText;
    }

    public String getFileSizeText() {
        return fileSizeText;
    }

    public void setFileSizeText(String fileSizeText) {
        this.fileSizeText = fileSizeText;
    }

    public String getCcVideoLink() {
        return ccVideoLink;
    }

    public void setCcVideoLink(String ccVideoLink) {
        this.ccVideoLink = ccVideoLink;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getPartId() {
        return partId;
    }

    public void setPartId(String partId) {
        this.partId = partId;
    }

    public int getTopicNum() {
        return topicNum;
    }

    public void setTopicNum(int topicNum) {
        this.topicNum = topicNum;
    }

    public int getTsCount() {
        return tsCount;
    }

    public void setTsCount(int tsCount) {
        this.tsCount = tsCount;
    }

    public int getDownTsCount() {
        return downTsCount;
    }

    public void setDownTsCount(int downTsCount) {
        this.downTsCount = downTsCount;
    }

    public String getTsBody() {
        return tsBody;
    }

    public void setTsBody(String tsBody) {
        this.tsBody = tsBody;
    }
}
