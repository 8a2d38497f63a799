/*
 * Shows one text row per SciProgramme, filled with that entry's programme day, for adapter views
 * that take an ArrayAdapter. Count and items come straight from the list given to the constructor.
 * Each row keeps a ViewHolder in its tag, so a recycled row skips the findViewById lookup.
 */
package in.braromex.arthro2018.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.pojo.SciProgramme;

import java.util.List;

public class ProgrammeDayAdapter extends ArrayAdapter<SciProgramme> {

    private Context context;
    private LayoutInflater inflater;
    private List<SciProgramme> sciProgrammeList;
    private int resource;

    public ProgrammeDayAdapter(@NonNull Context context, int resource, int textViewResourceId,
                               @NonNull List<SciProgramme> sciProgrammeList) {
        // The superclass gets the same list, but getCount and getItem read the field, so changes
        // made to that one list object show up in both.
        super(context, resource, textViewResourceId, sciProgrammeList);

        this.context = context;
        this.resource = resource;
        // The inflater is fetched once here and reused for every new row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.sciProgrammeList = sciProgrammeList;
    }

    @Override
    public int getCount() {
        return sciProgrammeList.size();
    }

    @Nullable
    @Override
    public SciProgramme getItem(int position) {
        return sciProgrammeList.get(position);
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        ViewHolder viewHolder;

        if (convertView == null) {
            // Passing the parent with attach set to false applies the XML layout params without
            // adding the view; the adapter view adds it itself.
            convertView = inflater.inflate(resource, parent, false);
            viewHolder = new ViewHolder();
            viewHolder.itemText = convertView.findViewById(R.id.itemText);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        populateList(position, viewHolder);
        return convertView;
    }

    private void populateList(int position, ViewHolder viewHolder) {
        // The item is read by position from the shared list, and only its programme day is shown.
        SciProgramme sciProgramme = getItem(position);

        viewHolder.itemText.setText(sciProgramme.getProgramDay());
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so ids here cannot tell rows apart.
        return 0;
    }

    private static class ViewHolder {
        public TextView itemText;
    }
}
