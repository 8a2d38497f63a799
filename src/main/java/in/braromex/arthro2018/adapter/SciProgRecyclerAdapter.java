/*
 * Binds SciProgramme entries to RecyclerView rows, copying the day, time slot, session, actual
 * time, topic, speakers and chair person into seven text views found once per ViewHolder. Each row
 * passes both taps and long presses for its current item to an optional RecyclerViewClickListener
 * set through setListener. setSciProgrammeList only replaces the list reference, so the caller has
 * to notify the adapter afterwards.
 */
package in.braromex.arthro2018.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.listener.RecyclerViewClickListener;
import in.braromex.arthro2018.pojo.SciProgramme;

import java.util.List;

public class SciProgRecyclerAdapter extends RecyclerView.Adapter<SciProgRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<SciProgramme> sciProgrammeList;

    private RecyclerViewClickListener listener;

    public SciProgRecyclerAdapter(Context context, List<SciProgramme> sciProgrammeList) {
        this.context = context;
        this.sciProgrammeList = sciProgrammeList;
    }

    public void setSciProgrammeList(List<SciProgramme> sciProgrammeList) {
        this.sciProgrammeList = sciProgrammeList;
    }

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than the stored one, so the row takes on the
        // theme of the RecyclerView that hosts it.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_sci_prog, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        SciProgramme sciProgramme = sciProgrammeList.get(position);

        // A null entry skips binding, which leaves the holder's previous text showing.
        if (sciProgramme != null) {
            holder.lblProgDay.setText(sciProgramme.getProgramDay());
            holder.lblTime.setText(sciProgramme.getTimeSlot());
            holder.lblSession.setText(sciProgramme.getSessionName());
            holder.lblActualTime.setText(sciProgramme.getActualTime());
            holder.lblTopic.setText(sciProgramme.getTopic());
            holder.lblSpeaker.setText(sciProgramme.getSpeakers());
            holder.lblChairPerson.setText(sciProgramme.getChairPerson());
        }
    }

    @Override
    public int getItemCount() {
        // The list has to be non-null from construction on, since its size is read here without a
        // check.
        return sciProgrammeList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public TextView lblProgDay, lblTime, lblSession, lblActualTime, lblTopic, lblSpeaker, lblChairPerson;

        public ViewHolder(View itemView) {
            super(itemView);

            // Views are looked up once when the holder is made; onBindViewHolder then only sets
            // text, which keeps scrolling cheap.
            lblProgDay = itemView.findViewById(R.id.lblProgDay);
            lblTime = itemView.findViewById(R.id.lblTime);
            lblSession = itemView.findViewById(R.id.lblSession);
            lblActualTime = itemView.findViewById(R.id.lblActualTime);
            lblTopic = itemView.findViewById(R.id.lblTopic);
            lblSpeaker = itemView.findViewById(R.id.lblSpeaker);
            lblChairPerson = itemView.findViewById(R.id.lblChairPerson);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // The item is looked up by layout position at click time, so the listener gets the
                // entry that row shows now. Unlike in the questions adapter, every item is passed
                // on, with no filtering.
                listener.onListItemClicked(sciProgrammeList.get(getLayoutPosition()));
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onListItemLongClicked(sciProgrammeList.get(getLayoutPosition()));
            }
            // Returning true consumes the long press so that no plain click is fired after it,
            // even when no listener is set.
            return true;
        }
    }
}
