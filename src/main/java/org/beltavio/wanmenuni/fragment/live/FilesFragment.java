/*
 * Fragment that shows topics in an expandable list. initViews attaches a FilesAdapter over a new
 * topic list, and setData only stores the channel it is given.
 */
package org.beltavio.wanmenuni.fragment.live;

import android.widget.ExpandableListView;

import butterknife.Bind;

import java.util.ArrayList;
import java.util.List;

import org.beltavio.wanmenuni.BaseFragment;
import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.adapter.FilesAdapter;
import org.beltavio.wanmenuni.bean.Topic;
import org.beltavio.wanmenuni.bean.live.Channel;

public class FilesFragment extends BaseFragment{

    @Bind(R.id.expandable_list_view)
    ExpandableListView expandableListView;
    private Channel data;

    private List<Topic> list;

    @Override
    protected int initLayout() {
        return R.layout.fragment_files;
    }

    @Override
    protected void initViews() {

        // The adapter is built over this list, which starts empty, so the expandable list opens
        // with no groups.
        list = new ArrayList<>();

        FilesAdapter adapter = new FilesAdapter(getActivity(),list);
        expandableListView.setAdapter(adapter);
    }

    public void setData(Channel data) {
        this.data = data;
    }
}
