/*
 * Lists one course's videos and, on a tap, either plays a finished download or asks the download
 * service to resume an unfinished one. onCreate builds the list for the course id, registers one
 * receiver for the service's broadcasts and binds to the service. The click handler checks the
 * binder that arrives later through the connection callback, so until it is set, taps on
 * unfinished videos only show the busy message. The receiver redraws the list when a broadcast's
 * part id matches one of this course's local videos, and onDestroy undoes the binding and the
 * registration.
 */
package org.beltavio.wanmenuni;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import java.util.ArrayList;

import org.beltavio.wanmenuni.adapters.VideoListAdapter;
import org.beltavio.wanmenuni.models.DownloadInfo;
import org.beltavio.wanmenuni.services.DownloadService;
import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.DataSet;

/**
 *  显示某课程所有的视频，可以选择播放或继续下载。
 *
 */
public class LocalVideoCourseActivity extends ActionBarActivity{

    private int courseId;
    private ListView videoListView;
    private VideoListAdapter videoListAdapter;
    private DownloadedReceiver receiver;
    private Intent service;
    private DownloadService.DownloadBinder binder;
	private ServiceConnection serviceConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_local_video_course);
        // A missing extra yields course id 0, which is then passed to the adapter and used as the
        // map key in the receiver.
        courseId = getIntent().getIntExtra("COURSEID", 0);
        videoListView=(ListView)findViewById(R.id.video_list_view);
        videoListAdapter=new VideoListAdapter(this, courseId, (BeltavioUniversity) getApplication());
        videoListView.setAdapter(videoListAdapter);
        videoListView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l){
				// The item's title serves as the file name for the local path, the displayed part
				// name and the download info lookup.
				String fileName = videoListAdapter.getItem(i).getTitle();
				Log.d("beltavio", "Local Video clicked!");
				// 400: 已下载完成
				if(videoListAdapter.getItem(i).getStatus() == 400){
					//播放影片
					Log.d("beltavio", "Local Video clicked!");
					Intent intent = new Intent(LocalVideoCourseActivity.this, MediaPlayActivity.class);
					intent.putExtra("VIDEOPATH", DataManager.getInstance().getLocalVideoPath(LocalVideoCourseActivity.this,fileName));
					intent.putExtra("TITLE", DataManager.getInstance().getPartNameFromFileName(fileName));
					intent.putExtra("isLocalPlay", true);
					LocalVideoCourseActivity.this.startActivity(intent);
					
				}else{
					//判断网络连接
					ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
					NetworkInfo netInfo = cm.getActiveNetworkInfo();
					if (netInfo != null && netInfo.isConnected()) {
						// A restart happens only when a binder exists and reports it is stopped; a
						// null binder falls to the busy message just like a running download.
						if (binder != null && binder.isStop()) {
							Log.d("DOWNLOAD","RESTART SERVICE!");
							// 重启服务
							service = new Intent(LocalVideoCourseActivity.this,
									DownloadService.class);
							service.putExtra("title", fileName);
							Log.d("beltavio", fileName);

							DownloadInfo info = DataSet.getDownloadInfo(fileName);
							service.putExtra("id", info.getVideoId());
							Log.d("beltavio", info.getVideoId());
							startService(service);

						} else {
							Toast.makeText(LocalVideoCourseActivity.this,
									"其它下载进行中，请稍后再试",
									Toast.LENGTH_LONG).show();
						}

					} else {
						Toast.makeText(LocalVideoCourseActivity.this, "请联网后再试",
								Toast.LENGTH_LONG).show();
					}
					
				}
			}
        	
        });
        // The same receiver instance is registered under five filters, so the single
        // unregisterReceiver call in onDestroy removes all of them.
        receiver = new DownloadedReceiver();
		registerReceiver(receiver, new IntentFilter(
				"wanmenuni.service.downloaded"));
		registerReceiver(receiver,new IntentFilter("wanmenuni.service.exception"));

		registerReceiver(receiver,new IntentFilter("wanmenuni.service.canceled"));
        registerReceiver(receiver,new IntentFilter("wanmenuni.service.progress"));
        registerReceiver(receiver,new IntentFilter("wanmenuni.service.downloading"));
        
        bindServer();
    }

    /**
	 * 绑定DownloadService
	 */
	private void bindServer() {
		service = new Intent(this, DownloadService.class);
		serviceConnection = new ServiceConnection() {

			@Override
			public void onServiceDisconnected(ComponentName name) {
				Log.i("service disconnected", "" + name);
			}

			@Override
			public void onServiceConnected(ComponentName name, IBinder service) {
				// The click handler reads this field; it stays null until the bind completes.
				binder = (DownloadService.DownloadBinder) service;
			}
		};

		bindService(service, serviceConnection, BIND_AUTO_CREATE);
	}
    
    @Override
	public void onDestroy() {
		// Releases what onCreate set up.
		unbindService(serviceConnection);
		unregisterReceiver(receiver);
		super.onDestroy();
	}

    private class DownloadedReceiver extends BroadcastReceiver {
		/**
		 * Starts at -1, so the first progress broadcast always counts as a change; for example
		 * progress 37 gives a difference of 38 and triggers a redraw.
		 */
		private int lastProgress = -1;

		@Override
		public void onReceive(Context context, Intent intent) {
			// Broadcasts without a part id get -1 and only match a video whose file name yields
			// -1.
			int id = intent.getIntExtra("partId", -1);

			String action = intent.getAction();
			// The local videos are keyed by course id; if this course has none, the result is null
			// and the broadcast is ignored.
			ArrayList<DownloadInfo> videoInfos = DataManager.getInstance().getLocalVideos(LocalVideoCourseActivity.this).get(courseId);
            DownloadInfo targetVideo = null;
            if(videoInfos != null) {
                for (DownloadInfo info : videoInfos) {
                    // The part id is parsed from each stored title, and the first video whose id
                    // matches is taken.
                    if (DataManager.getInstance().getPartIdFromFileName(info.getTitle())==id) {
                        targetVideo = info;
                        break;
                    }
                }

                if(targetVideo != null){
                    // Only the progress, downloaded and exception actions redraw the list;
                    // canceled and downloading broadcasts match a video but fall through without
                    // effect.
                    if (action.equalsIgnoreCase("wanmenuni.service.progress")) {
                        int progress = intent.getIntExtra("progress", 0);
                        if (Math.abs(progress - lastProgress) >= 1) {
                            Log.d("beltavio","Current Progress is "+progress);
                            videoListAdapter.notifyDataSetChanged();
                        }
                    } else if (action.equalsIgnoreCase("wanmenuni.service.downloaded")) {
                        Log.d("beltavio", "Received downloaded action. id: "+id);
                        videoListAdapter.notifyDataSetChanged();
                        // Resets the baseline so the next download's progress is compared against
                        // 0.
                        lastProgress = 0;
                    } else if(action.equalsIgnoreCase("wanmenuni.service.exception")){
                        videoListAdapter.notifyDataSetChanged();
                        lastProgress = 0;
                    }
                }else{
                    Log.d("beltavio", "Target video file not found.");
                }
            }

			
		}

	}

}
