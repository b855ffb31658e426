/*
 * List adapter that shows each LicenseItem's name in a one-line text row. Entries come straight
 * from the LicenseList given at construction, and getItem and getLicense return the same entry for
 * a position. New rows inflate the platform's simple_expandable_list_item_1 layout, and recycled
 * rows reuse the holder stored in their tag.
 */
package com.fenvatia.license.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenvatia.license.data.LicenseItem;
import com.fenvatia.license.data.LicenseList;

public class LicenseAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private LicenseList licenseList;

    public LicenseAdapter(Context context, LicenseList licenseList) {
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.licenseList = licenseList;
    }

    public LicenseItem getLicense(int position) {
        return licenseList.getItem(position);
    }

    @Override
    public int getCount() {
        return licenseList.getSize();
    }

    @Override
    public Object getItem(int position) {
        return getLicense(position);
    }

    @Override
    public long getItemId(int position) {
        // All ids are 0, so ids do not identify rows.
        return 0;
    }

    private static class ViewHolder {
        private TextView label;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = new ViewHolder();

        if (null == convertView) {
            convertView = this.inflater.inflate(
                    android.R.layout.simple_expandable_list_item_1, parent, false);
            // text1 is the TextView id inside the platform row layout.
            holder.label = convertView.findViewById(android.R.id.text1);
            convertView.setTag(holder);
        } else {
            // The recycled row's tag holds the holder set when it was inflated, which replaces the
            // empty one made above.
            holder = (ViewHolder) convertView.getTag();
        }

        LicenseItem license = getLicense(position);
        if (null != license ) {
            holder.label.setText(license.getName());
        }

        return convertView;
    }
}
