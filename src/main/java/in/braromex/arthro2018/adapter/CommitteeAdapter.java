/*
 * Feeds an ExpandableListView with string group titles and string children. groupList sets the
 * order and text of the groups, and listMap maps each title to its child list, so every child
 * lookup goes from position to title to list. Rows are inflated from the committee layouts and
 * reused through convertView. updateList swaps in new data, and the caller then has to tell the
 * view to refresh.
 */
package in.braromex.arthro2018.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.listener.RecyclerViewClickListener;

import java.util.List;
import java.util.Map;

public class CommitteeAdapter extends BaseExpandableListAdapter {

    private Context context;
    private List<String> groupList;
    private Map<String, List<String>> listMap;

    private RecyclerViewClickListener listener;

    public CommitteeAdapter(Context context, List<String> groupList, Map<String, List<String>> listMap,
                            RecyclerViewClickListener listener) {
        this.context = context;
        this.groupList = groupList;
        this.listMap = listMap;
        this.listener = listener;
    }

    /**
     * Only replaces both references and does not notify anything, so call notifyDataSetChanged
     * afterwards or the list keeps showing the old rows.
     */
    public void updateList(List<String> groupList, Map<String, List<String>> listMap) {
        this.groupList = groupList;
        this.listMap = listMap;
    }

    @Override
    public int getGroupCount() {
        return groupList.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A title with no entry in listMap counts as zero children rather than failing on null, so
        // a group can be shown with no list behind it.
        return listMap.get(groupList.get(groupPosition)) == null ? 0 : listMap.get(groupList.get(groupPosition)).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groupList.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Unlike getChildrenCount, this has no null check. The list view asks only for child
        // positions below that count, which is zero when the list is missing.
        return listMap.get(groupList.get(groupPosition)).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change when the lists are replaced, which is why
        // hasStableIds returns false.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        String listTitle = (String) getGroup(groupPosition);
        // A row is inflated only when no recycled view is passed in; a reused row just has its
        // title text replaced.
        if (convertView == null) {
            LayoutInflater layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Because the parent passed is null, the layout_ attributes on the XML root are not
            // applied to the inflated row.
            convertView = layoutInflater.inflate(R.layout.committee_list_group, null);
        }
        TextView textView = convertView.findViewById(R.id.listTitle);
        textView.setText(listTitle);
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        String expandListText = (String) getChild(groupPosition, childPosition);
        if (convertView == null) {
            LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(R.layout.committee_list_item, null);
        }
        TextView expandedListTextView = convertView.findViewById(R.id.listItem);
        expandedListTextView.setText(expandListText);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

}
