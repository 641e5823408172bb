/*
 * Shows a scrollable text page whose title comes from the INFO_MODE extra and whose body comes
 * from a string resource id in the CONTENT extra. It also shows the installed version name with a
 * "v" prefix. Push agent start-up runs in onCreate, and Umeng analytics receive resume and pause
 * events.
 */
package org.beltavio.wanmenuni;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.text.method.ScrollingMovementMethod;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.umeng.message.PushAgent;

public class InfoActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PushAgent mPushAgent = PushAgent.getInstance(this);
		mPushAgent.onAppStart();
		
		setContentView(R.layout.activity_info);
		
		getSupportActionBar().setDisplayHomeAsUpEnabled(true);
		
		TextView textContent = (TextView) findViewById(R.id.text_content);
		// Lets long text scroll inside the TextView itself.
		textContent.setMovementMethod(new ScrollingMovementMethod());
		
		// CONTENT is a resource id passed to setText(int). With the default -1 the layout's own
		// text stays.
		int content = getIntent().getIntExtra("CONTENT", -1);
		if (content != -1)
			textContent.setText(content);
		
		// A mode outside 0–2 leaves the activity's default title.
		int mode = getIntent().getIntExtra("INFO_MODE", 0);
		
		if (mode == 0)
			setTitle("关于万门");
		else if (mode == 1)
			setTitle("加入万门");
		else if (mode == 2)
			setTitle("服务条款");
		
		//获取版本名并显示
        try {
            // The version comes from this app's own package info. On NameNotFoundException only
            // the stack trace is printed, and the version view keeps its layout text.
            PackageInfo pInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            String version = pInfo.versionName;
            TextView versionName = (TextView) findViewById(R.id.version_name);
            versionName.setText("v"+version);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
	    getMenuInflater().inflate(R.menu.void_menu, menu);
	    return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == android.R.id.home) {
			finish();
			return true;
		} else
			return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onResume() {
	    super.onResume();
	    // Resume and pause calls to MobclickAgent are paired so Umeng can measure time spent on
	    // this page.
	    MobclickAgent.onResume(this);
	}
	
	@Override
	public void onPause() {
	    super.onPause();
	    MobclickAgent.onPause(this);
	}

}
