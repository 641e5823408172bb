/*
 * Shows the account's real name, ID card number and sex. init gets a presenter from the factory
 * and asks it for account info. dataIn, the IMeView callback, copies three fields of a Me into the
 * bound views. The open and close transitions are paired: translate_fade_in with hold on entry,
 * and hold with translate_fade_out on exit.
 */
package org.beltavio.wanmenuni.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import butterknife.Bind;

import org.beltavio.wanmenuni.BaseActivity;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.bean.Me;
import org.beltavio.wanmenuni.factory.PresenterFactory;
import org.beltavio.wanmenuni.presenter.MePresenter;
import org.beltavio.wanmenuni.service.ConfigSettings;
import org.beltavio.wanmenuni.view.IMeView;

public class RealNameInfoActivity extends BaseActivity implements IMeView {

    @Bind(R.id.tv_realName)
    TextView tvRealName;
    @Bind(R.id.tv_idcard_number)
    TextView tvIdcardNumber;
    @Bind(R.id.tv_sex)
    TextView tvSex;
    private MePresenter mePresenter;

    @Override
    protected int initLayout() {
        return R.layout.activity_realname_info;
    }

    @Override
    protected void init() {
        // Passes this activity to the factory as the IMeView.
        mePresenter = PresenterFactory.getInstance().getMePresenter(this);
        initConfig();
    }

    private void initConfig() {
        mePresenter.request4AccountInfo();
    }
    @Override
    public void dataIn(Me me) {
        // A null Me leaves the three views showing their previous text.
        if(me != null) {
            tvSex.setText(me.getSex2());
            tvRealName.setText(me.getRealName());
            tvIdcardNumber.setText(me.getIdentitycard());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Config is saved on every destroy, after the base class has run its own teardown.
        ConfigSettings.getInstance().saveConfig();

    }

    public static void openThisActivity(Context context) {
        Intent intent = new Intent(context, RealNameInfoActivity.class);
        context.startActivity(intent);
        // overridePendingTransition exists only on Activity, so a plain Context such as an
        // application context opens the screen with the default animation.
        if(context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.translate_fade_in, R.anim.hold);
        }
    }

    @Override
    public void onBackPressed() {
        this.finish();
        // Called right after finish, so the closing uses the fade-out animation instead of the
        // default.
        overridePendingTransition(R.anim.hold, R.anim.translate_fade_out);
    }
}
