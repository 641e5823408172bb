/*
 * Binds each Genre to a drawer row with its name and a Picasso-loaded icon; DrawerAdapter hands
 * its genre positions here after subtracting the header row.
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
import org.beltavio.wanmenuni.models.Genre;

public class GenreAdapter extends ArrayAdapter<Genre> {

    public GenreAdapter(Context context, ArrayList<Genre> dataSource) {
        super(context, R.layout.drawer_list_genre_item, dataSource);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Genre genre = getItem(position);
        // The row is inflated only when none is recycled, while the name and icon are set on every
        // call so a reused row shows the current genre.
        if (convertView == null) {
            convertView = LayoutInflater.from(getContext()).inflate(R.layout.drawer_list_genre_item, parent, false);
        }

        TextView genreName = (TextView) convertView.findViewById(R.id.genreName);
        genreName.setText(genre.name);

        ImageView genreIcon = (ImageView) convertView.findViewById(R.id.genre_icon_view);
        Picasso.with(getContext()).load(genre.logoURL).into(genreIcon);

        return convertView;
    }
}
