/*
 * Lists the locally stored videos of one course, shows download progress for unfinished ones and
 * lets the user delete any of them. Each DownloadInfo's title is used both as the file path on
 * disk and as the key into the application's downloader map and DataSet. Deleting a video cancels
 * and forgets any running Downloader, broadcasts a cancel intent with the part id, deletes the
 * file, removes the DataSet entry and finally drops the row from the adapter.
 */
package org.beltavio.wanmenuni.adapters;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.bokecc.sdk.mobile.download.Downloader;

import java.io.File;
import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.BeltavioUniversity;
import org.beltavio.wanmenuni.models.DownloadInfo;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.DataSet;

public class VideoListAdapter extends ArrayAdapter<DownloadInfo>{

    private Context context;
    private int resource, courseId;
    private DataManager sharedManager;
    private BeltavioUniversity application;

    public VideoListAdapter(Context c, int id, BeltavioUniversity app)
    {
        // Backs the adapter with the course's entry from DataManager's local video collection, or
        // with an empty list when that course has no entry.
        super(c, R.layout.local_video_item, DataManager.getInstance().getLocalVideos(c).get(id)==null ? new ArrayList<DownloadInfo>():DataManager.getInstance().getLocalVideos(c).get(id));

        context = c;
        sharedManager = DataManager.getInstance();
        resource = R.layout.local_video_item;
        courseId = id;
        application = app;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        if(convertView == null){
            convertView = LayoutInflater.from(getContext()).inflate(resource, parent, false);
        }

        final DownloadInfo currentVideo = getItem(position);
        TextView videoTitle = (TextView)convertView.findViewById(R.id.video_name_view);
        videoTitle.setText(sharedManager.getPartNameFromFileName(currentVideo.getTitle()));


        LinearLayout progressView = (LinearLayout)convertView.findViewById(R.id.progress_view);
        ProgressBar progressBar = (ProgressBar)convertView.findViewById(R.id.download_progress);
        TextView progressPercentage = (TextView)convertView.findViewById(R.id.progress_percentage);
        ImageView videoIcon = (ImageView)convertView.findViewById(R.id.video_icon_view);
        // 400: finished
        if(currentVideo.getStatus()==400){
            // Finished videos hide the whole progress area.
            progressView.setVisibility(View.GONE);
        }

        else{
            videoIcon.setImageResource(R.drawable.local_video_img);
            progressView.setVisibility(View.VISIBLE);
            // Any unfinished status shows the bar; the label shows the paused or waiting text for
            // those states and the percentage otherwise, so progress 42 reads 42%.
            progressBar.setProgress(currentVideo.getProgress());
            // 300: paused, 100: waiting
            if(currentVideo.getStatus()==300){
                progressPercentage.setText("已暂停");
            }
            else if(currentVideo.getStatus()==100) {
                progressPercentage.setText("等待中");
            }
            else {
                progressPercentage.setText(currentVideo.getProgress()+"%");
            }
        }
        ImageButton deleteVideoButton = (ImageButton)convertView.findViewById(R.id.remove_video);


        View.OnClickListener onDeleteButtonClicked = new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                boolean wasDownloading = false;

                // A Downloader registered under this title means the video is still downloading,
                // and this picks the stronger warning text.
                if(application.downloaderHashMap.get(currentVideo.getTitle())!=null)
                {
                    wasDownloading = true;
                }
                // Copied into a final local so the dialog's anonymous listener can read it.
                final boolean downloading = wasDownloading;
                new AlertDialog.Builder(context)
                        .setIcon(android.R.drawable.ic_dialog_alert)
                        .setTitle(R.string.delete_video_warning_title)
                        .setMessage(wasDownloading? R.string.delete_downloading_video_warning_content:R.string.delete_video_warning_content)
                        .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                DataManager.getInstance().getLocalVideoNameFromPath(currentVideo.getTitle());
                                if (downloading) {
                                    // Looked up again when the user confirms, and cancelled only
                                    // if it is still present.
                                    Downloader downloader = application.downloaderHashMap.get(currentVideo.getTitle());
                                    if (downloader != null) {
                                        Log.d("DOWNLOAD", "DOWNLOADER EXISTS!");
                                        downloader.cancel();
                                    } else {
                                        Log.d("DOWNLOAD", "DOWNLOADER DOES NOT EXIST!");
                                    }
                                    // Removing the entry stops a later tap from treating the
                                    // deleted video as one that is still downloading.
                                    application.downloaderHashMap.remove(currentVideo.getTitle());

                                }
                                // Sent for finished videos as well, carrying the part id parsed
                                // from the file name.
                                Intent intent = new Intent("wanmenuni.service.canceled");
                                intent.putExtra("partId", DataManager.getInstance().getPartIdFromFileName(currentVideo.getTitle()));
                                context.sendBroadcast(intent);
                                // The title doubles as the video's file path on disk.
                                File file = new File(currentVideo.getTitle());
                                file.delete();

                                Log.d("DOWNLOAD", "Current Video Title is " + currentVideo.getTitle());
                                DataSet.removeDownloadInfo(currentVideo.getTitle());
                                // Dropping the item last refreshes the list only after storage and
                                // bookkeeping have been updated.
                                VideoListAdapter.this.remove(currentVideo);

                            }
                        })
                        .setNegativeButton(R.string.no, null).show();

            }
        };

        // Set on every bind, so a recycled row's button targets the video now shown in it.
        deleteVideoButton.setOnClickListener(onDeleteButtonClicked);




        return convertView;
    }



}
