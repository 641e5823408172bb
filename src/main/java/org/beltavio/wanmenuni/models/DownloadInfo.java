package org.beltavio.wanmenuni.models;

import org.beltavio.wanmenuni.bean.CCDownloadInfo;

import java.util.Date;

/**
 * The older version's download record: the current CCDownloadInfo, kept as a plain object in
 * utilities.DataSet. Its title is the file name "courseId_courseName_partId_partName".
 */
public class DownloadInfo extends CCDownloadInfo {

    public DownloadInfo(String videoId, String title, int progress, String progressText, int status, Date createTime) {
        super(videoId, title, progress, progressText, status, createTime);
    }
}
