/*
 * Binds Question objects to RecyclerView rows showing the topic and question text, and marks the
 * row container selected once the question has an answer. Clicks go back through a
 * RecyclerViewClickListener set with setListener. A tap is passed on only for unanswered
 * questions, while a long press is passed on for any question. setQuestionList swaps the list
 * without notifying the RecyclerView.
 */
package in.braromex.arthro2018.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import in.braromex.arthro2018.R;
import in.braromex.arthro2018.listener.RecyclerViewClickListener;
import in.braromex.arthro2018.pojo.Question;

import java.util.List;

public class QuestionsRecyclerAdapter extends RecyclerView.Adapter<QuestionsRecyclerAdapter.ViewHolder> {

    private Context context;
    private List<Question> questionList;

    private RecyclerViewClickListener listener;

    public QuestionsRecyclerAdapter(Context context, List<Question> questionList) {
        this.context = context;
        this.questionList = questionList;
    }

    /**
     * Only replaces the reference, so the caller has to notify the adapter for the rows to rebind.
     */
    public void setQuestionList(List<Question> questionList) {
        this.questionList = questionList;
    }

    public void setListener(RecyclerViewClickListener listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.list_item_questions, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Question question = questionList.get(position);

        // With a null entry nothing is bound, so the recycled views keep whatever they showed
        // last.
        if (question != null) {
            // A null or empty answer clears the selected state and any answer text sets it. Both
            // branches are needed because holders are reused from other positions and would
            // otherwise carry the old state.
            if (TextUtils.isEmpty(question.getAnswer())) {
                holder.rlQuestionCont.setSelected(false);
            } else {
                holder.rlQuestionCont.setSelected(true);
            }
            holder.lblTopic.setText(question.getTopic());
            holder.lblQuestion.setText(question.getQuestion());
        }
    }

    @Override
    public int getItemCount() {
        return questionList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder
            implements View.OnClickListener, View.OnLongClickListener {

        public RelativeLayout rlQuestionCont;
        public TextView lblTopic, lblQuestion;

        public ViewHolder(View itemView) {
            super(itemView);

            rlQuestionCont = itemView.findViewById(R.id.rlQuestionCont);
            lblTopic = itemView.findViewById(R.id.lblTopic);
            lblQuestion = itemView.findViewById(R.id.lblQuestion);

            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);
        }

        @Override
        public void onClick(View v) {
            if (listener != null) {
                // getLayoutPosition maps the tapped view to its current list index. A question
                // that already has an answer is ignored, so only unanswered questions reach
                // onListItemClicked.
                Question question = questionList.get(getLayoutPosition());
                if (TextUtils.isEmpty(question.getAnswer())) {
                    listener.onListItemClicked(question);
                }
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (listener != null) {
                listener.onListItemLongClicked(questionList.get(getLayoutPosition()));
            }
            // Returning true consumes the long press even when no listener is set, so no plain
            // click follows it.
            return true;
        }
    }
}
