/*
 * Ends the sign-up flow and sends the user onward based on the ENTRANCE extra. Back and the
 * confirm button both call onConfirm: from the main entrance it saves app data and opens
 * GenreActivity as a new user, and from anywhere else it returns RESULT_OK to the activity that
 * started the flow.
 */
package org.beltavio.wanmenuni;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.util.Log;
import android.view.View;

import org.beltavio.wanmenuni.utilities.DataManager;
import org.beltavio.wanmenuni.utilities.ViewHelper;

public class SignUpSuccessActivity extends ActionBarActivity {

    private int entrance;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up_success);
        setTitle("注册成功");

        Intent intent = getIntent();
        entrance = intent.getIntExtra("ENTRANCE", ViewHelper.MAIN_ENTRANCE);
    }

    @Override
    public void onBackPressed() {
        // Back does not simply close this screen; it takes the same path as the confirm button.
        onConfirm();
    }

    public void onConfirmButtonClicked(View view) {
        onConfirm();
    }

    public void onConfirm() {
        if (entrance == ViewHelper.MAIN_ENTRANCE) {
            Log.d("SIGNUP", "From MainEntrance");

            //Persist new user
            DataManager.getInstance().persistAppData(this);

            // Open the genre screen for the new user
            Intent intent = new Intent(SignUpSuccessActivity.this, GenreActivity.class);
            // These extras are fixed values handed to GenreActivity whatever the user did here.
            intent.putExtra("ENTRANCE", 1);
            intent.putExtra("NEW_USER", true);
            intent.putExtra("INITIAL", -4);
            // This activity is finished on this path too, like the other branch.
            startActivity(intent);
            finish();
        }
        else {
            Log.d("SIGNUP", "From TopicActivity");
            setResult(RESULT_OK, null);
            finish();
        }

    }
}
