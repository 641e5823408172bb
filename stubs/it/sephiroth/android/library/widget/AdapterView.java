// Stand-in for it.sephiroth.android.library.widget.AdapterView (HListView library, not served). Only
// its OnItemClickListener is used; the HListView stand-in is not an AdapterView and passes null as
// the parent.
package it.sephiroth.android.library.widget;

import android.view.View;

public final class AdapterView<T> {

    private AdapterView() {
    }

    public interface OnItemClickListener {
        void onItemClick(AdapterView<?> parent, View view, int position, long id);
    }
}
