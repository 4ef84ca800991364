/*
 * Binds a list of Hospital objects to rows of the reclist layout, each row showing the facility
 * name and, when coordinates allow, the distance in kilometers. getView reuses recycled rows
 * through a ViewHolder kept in the row's tag, restyles both text views on every bind, and then
 * fills them. getCount and getItem read the public objects list directly, so edits to that list
 * show once notifyDataSetChanged is called. Whether a distance appears also depends on the shared
 * SplashScreen.myLocation.
 */
package com.VALLETIA.hospitalinformation.Adaptars;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.VALLETIA.hospitalinformation.Model.Hospital;
import com.VALLETIA.hospitalinformation.R;
import com.VALLETIA.hospitalinformation.Utils.ApplicationState;
import com.VALLETIA.hospitalinformation.ViewController.SplashScreen;

import java.util.ArrayList;

public class HospitalListAdapter extends ArrayAdapter<Hospital> {
    Context context;
    public ArrayList<Hospital> objects;

    public HospitalListAdapter(Context context, int resource, ArrayList<Hospital> objects) {
        super(context, resource, objects);
        this.context = context;
        this.objects = objects;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    // view lookup cache stored in tag
    static class ViewHolder {
        TextView field1;//NAME
        TextView field2; //DISTANCE
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View rowView = null;
        ViewHolder viewHolder = null;
        // A null convertView means no recycled row is available, so a new one is inflated without
        // attaching it to parent, and its holder is stored as the tag so later reuse can skip
        // findViewById.
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            rowView = inflater.inflate(R.layout.reclist, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.field1 = rowView.findViewById(R.id.field1);
            viewHolder.field2 = rowView.findViewById(R.id.field2);
            rowView.setTag(viewHolder);
        } else {
            rowView = convertView;
            viewHolder = (ViewHolder) rowView.getTag();
        }
        Hospital listModel = getItem(position);
        // Styling runs on every bind, not only after inflation, so a reused row always ends up
        // with the same font, size and colours.
        applyUI(viewHolder);
        // When the name is null, field1 keeps whatever text the recycled row already held.
        if (viewHolder.field1 != null && listModel.getHealth_facility_name() != null){
            viewHolder.field1.setText(listModel.getHealth_facility_name().toString());
        }
        // Distance is shown only when the hospital has both coordinates and the device latitude is
        // not 0.0, and cleared otherwise. getDistance is in meters, so 1500 is shown as "1.50 KM".
        if (viewHolder.field2 != null && listModel.getLatitude().length()>0  && listModel.getLongitude().length()>0 && SplashScreen.myLocation.getLatitude() != 0.0){
            viewHolder.field2.setText(String.format("%.2f KM", listModel.getDistance()/1000.0));

        } else if (viewHolder.field2 != null) {
            viewHolder.field2.setText("");
        }

        return rowView;
    }

    @Override
    public int getCount() {
        return objects.size();
    }

    @Override
    public Hospital getItem(int position) {
        Log.d("position", position+"");
        return objects.get(position);
    }

    /**
     * Sets both fields to the helvetica_regular typeface and the SplashScreen body size, with
     * black for the name and blue for the distance.
     */
    private void applyUI(ViewHolder viewHolder) {
        viewHolder.field1.setTypeface(ApplicationState.Fonts.helvetica_regular);
        viewHolder.field1.setTextSize(SplashScreen.mediumFontSizeBody);
        viewHolder.field1.setTextColor(context.getResources().getColor(R.color.blackOrignal));
        viewHolder.field2.setTypeface(ApplicationState.Fonts.helvetica_regular);
        viewHolder.field2.setTextSize(SplashScreen.mediumFontSizeBody);
        viewHolder.field2.setTextColor(context.getResources().getColor(R.color.blue));
    }

}
