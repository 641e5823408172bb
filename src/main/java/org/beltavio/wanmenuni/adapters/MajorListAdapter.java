/*
 * Binds each Major to a list row showing its name and a logo loaded with Picasso, inflating the
 * fixed major row layout only when no row is being reused.
 */
package org.beltavio.wanmenuni.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;

import org.beltavio.wanmenuni.R;
import org.beltavio.wanmenuni.models.Major;

public class MajorListAdapter extends ArrayAdapter<Major> {

    public MajorListAdapter(Context context, ArrayList<Major> dataSource) {
        super(context, R.layout.major_list_item, dataSource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Major currentMajor = getItem(position);
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.major_list_item, parent, false);
        }

        TextView majorName = (TextView) convertView.findViewById(R.id.major_name_view);
        majorName.setText(currentMajor.name);

        ImageView majorIcon = (ImageView) convertView.findViewById(R.id.major_icon_view);
        // The name is set at once, while Picasso fills the icon asynchronously once the logo
        // arrives.
        Picasso.with(getContext()).load(currentMajor.logoURL).into(majorIcon);

        return convertView;
    }
}
