package org.beltavio.wanmenuni.view.mediaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceView;

public class MediaSurfaceView extends SurfaceView {
    /**
     * Use {@link Context}, {@link AttributeSet} and a custom default style found
     * in the given theme to inflate the view.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML Field tag being used to inflate
     *                     the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    public MediaSurfaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Use {@link Context} and {@link AttributeSet} to inflate the
     * view.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML Field tag being used to inflate
     *                the view.
     */
    public MediaSurfaceView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public MediaSurfaceView(Context context) {
        super(context);
    }
}
