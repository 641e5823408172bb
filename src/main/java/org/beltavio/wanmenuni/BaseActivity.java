/*
 * Gives each subclass one start-up order in onCreate: show the layout from initLayout(), bind its
 * views, wire an optional toolbar with an up arrow, then call init(). Because of this order,
 * init() in a subclass can already use the bound views and the toolbar. The up arrow acts as the
 * back key, and small helpers set the title, swap fragments and show toasts.
 */
package org.beltavio.wanmenuni;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import butterknife.ButterKnife;

import org.beltavio.wanmenuni.utils.CommonUI;

/**
 * Base of the screens: shows initLayout(), binds its views, sets up the toolbar when the layout has
 * one, then hands over to init().
 */
public abstract class BaseActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate before init() runs, so subclasses can pass it wherever an Activity
     * is wanted.
     */
    protected Activity context;

    protected Toolbar toolbar;

    protected abstract int initLayout();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        setContentView(initLayout());
        ButterKnife.bind(this);
        // A layout without a view of id toolbar leaves the field null, and the action bar setup is
        // then skipped.
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        if (toolbar != null) {
            setSupportActionBar(toolbar);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        init();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow turned on in onCreate arrives as android.R.id.home and is handled like the
        // back key.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    protected void setToolbarTitle(String title) {
        // With no support action bar, as on a layout without a toolbar, the window title is set
        // instead.
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(title);
        } else {
            setTitle(title);
        }
    }

    protected void replace(int containerId, Fragment fragment) {
        // The commit adds no back stack entry, so back leaves the activity instead of undoing the
        // swap.
        getSupportFragmentManager().beginTransaction().replace(containerId, fragment).commit();
    }

    public void showToast(String msg) {
        CommonUI.getInstance().showShortToast(msg);
    }
}
