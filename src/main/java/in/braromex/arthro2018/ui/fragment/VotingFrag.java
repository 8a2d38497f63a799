/*
 * Shows one voting question fetched from a web service, lets the user pick one of up to four
 * answer images, and posts that pick back. onActivityCreated requests the question when online.
 * onCallComplete, branching on the request code, displays the first question, hides options beyond
 * its answer count, and disables Submit if that question id is already stored locally. Submit
 * validates and posts. On success, the question with its answer is stored through QuestionDAO,
 * which keeps Submit disabled for that question on later visits, and the fragment pops itself off
 * the back stack.
 */
package in.braromex.arthro2018.ui.fragment;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import in.braromex.arthro2018.DatabaseHelper;
import in.braromex.arthro2018.Global;
import in.braromex.arthro2018.R;
import in.braromex.arthro2018.exception.DAOException;
import in.braromex.arthro2018.orm.QuestionDAO;
import in.braromex.arthro2018.pojo.Base;
import in.braromex.arthro2018.pojo.Question;
import in.braromex.arthro2018.util.NetworkConnection;
import in.braromex.arthro2018.ws.AsyncWebServiceAdapter;
import in.braromex.arthro2018.ws.WebService;
import in.braromex.arthro2018.ws.WsCallCompleteListener;

import java.util.HashMap;
import java.util.List;

import pl.droidsonroids.gif.GifImageView;

/**
 * Voting Screen
 */
public class VotingFrag extends BaseFrag implements View.OnClickListener, WsCallCompleteListener {

    public static final int FRAG_RESP_CODE = 100;
    /**
     * This code and ADD_QUESTION_ANSWER tell onCallComplete which of the two requests a reply
     * belongs to.
     */
    private static final int GET_QUESTIONS_RESP = 111;
    private static final int ADD_QUESTION_ANSWER = 222;
    public static final String Q_ID = "q_id";
    public static final String QUESTION = "question";
    public static final String ANS_COUNT = "ans_count";
    public static final String ANSWER = "answer";

    // Data Holders
    private Bundle args;
    /**
     * Number of options the server reports for the question. It decides how many of the four
     * images stay visible.
     */
    private Long ansCount;
    /**
     * Null until a question has loaded. isValidationSuccess refuses to submit while it is null,
     * and sendAnswerToWeb reads its id.
     */
    private Question questionObj;

    // Widgets
    private TextView lblQuestion;
    private ImageView imgA;
    private ImageView imgB;
    private ImageView imgC;
    private ImageView imgD;
    private Button btnSubmit;
    private GifImageView gifBars;

    // Data Holders
    private SQLiteDatabase db;
    private QuestionDAO questionDAO;
    private String question;
    /**
     * Holds "A" to "D" after an image is tapped, and null before that.
     */
    private String selAns;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        args = getArguments();
        // The database is opened for the fragment's lifetime and closed in onDestroy. QuestionDAO
        // uses it to record answered questions.
        db = new DatabaseHelper(getActivity()).getWritableDatabase();
        questionDAO = new QuestionDAO(getActivity(), db);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        db.close();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.frag_voting, container, false);
        initViews(view, savedInstanceState);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (NetworkConnection.isNetworkAvailable(getActivity())) {
            // Offline, no request is made and only a toast appears, so questionObj stays null and
            // Submit is refused.
            callInitWebService();
        } else
            longToast(getString(R.string.network_unavailable_error_msg));
    }

    public void initViews(View view, Bundle savedInstanceState) {
        lblQuestion = view.findViewById(R.id.lblQuestion);
        imgA = view.findViewById(R.id.imgA);
        imgA.setOnClickListener(this);

        imgB = view.findViewById(R.id.imgB);
        imgB.setOnClickListener(this);

        imgC = view.findViewById(R.id.imgC);
        imgC.setOnClickListener(this);

        imgD = view.findViewById(R.id.imgD);
        imgD.setOnClickListener(this);

        gifBars = view.findViewById(R.id.gifBars);
        btnSubmit = view.findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
    }

    public void callInitWebService() {
        HashMap<String, Object> valuesMap = new HashMap<String, Object>();
        WebService<Base> webService = new WebService<Base>(valuesMap, Global.Params.GET_QUESTIONS, Base.class, WebService.GET);
        webService.setDebug(true);
        AsyncWebServiceAdapter<Base> asyncAdapter = new AsyncWebServiceAdapter<Base>();
        asyncAdapter.getResponseObject(webService, this, GET_QUESTIONS_RESP);
        showProgDialog(getActivity());
    }

    @Override
    public void onClick(View v) {
        // Each option tap records its letter and shows that image's highlighted version while
        // resetting the other three, so one option looks selected at a time.
        switch (v.getId()) {
            case R.id.imgA:
                selAns = "A";
                imgA.setImageResource(R.mipmap.a_g);
                imgB.setImageResource(R.mipmap.b);
                imgC.setImageResource(R.mipmap.c);
                imgD.setImageResource(R.mipmap.d);
                break;
            case R.id.imgB:
                selAns = "B";
                imgB.setImageResource(R.mipmap.b_g);
                imgA.setImageResource(R.mipmap.a);
                imgC.setImageResource(R.mipmap.c);
                imgD.setImageResource(R.mipmap.d);
                break;
            case R.id.imgC:
                selAns = "C";
                imgC.setImageResource(R.mipmap.c_g);
                imgA.setImageResource(R.mipmap.a);
                imgB.setImageResource(R.mipmap.b);
                imgD.setImageResource(R.mipmap.d);
                break;
            case R.id.imgD:
                selAns = "D";
                imgD.setImageResource(R.mipmap.d_g);
                imgA.setImageResource(R.mipmap.a);
                imgB.setImageResource(R.mipmap.b);
                imgC.setImageResource(R.mipmap.c);
                break;
            case R.id.btnSubmit:
                // The answer is only posted after validation passes.
                if (isValidationSuccess()) {
                    sendAnswerToWeb(selAns);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Checks run in order: an answer is chosen, the network is available, a question is loaded.
     * The first failing check shows its toast and the method returns false.
     */
    public boolean isValidationSuccess() {
        if (isEmpty(selAns))
            shortToast(getString(R.string.opt_req_err_msg));
        else if (!NetworkConnection.isNetworkAvailable(getActivity()))
            shortToast(getString(R.string.network_unavailable_error_msg));
        else if (questionObj == null)
            shortToast(getString(R.string.voting_unavailable_msg));
        else
            return true;

        return false;
    }

    public void sendAnswerToWeb(String answer) {
        gifBars.setVisibility(View.VISIBLE);

        // A new object is posted that carries only the loaded question's id and the chosen letter.
        // Session and user ids are sent as 0.
        Question question = new Question();
        question.setqId(questionObj.getqId());
        question.setAnswer(answer);
        question.setSessionId(0L);
        question.setUserId(0L);

        WebService<Base> webService = new WebService<Base>(question, Global.Params.ADD_QUESTION_ANSWER, Base.class, WebService.POST);
        webService.setDebug(true);
        AsyncWebServiceAdapter<Base> asyncAdapter = new AsyncWebServiceAdapter<Base>();
        asyncAdapter.getResponseObject(webService, this, ADD_QUESTION_ANSWER);
        showProgDialog(getActivity());
    }

    @Override
    public void onCallComplete(Object response, int requestCode) {
        // Replies that arrive after the fragment is detached are ignored.
        if (!isAdded())
            return;


        if (requestCode == GET_QUESTIONS_RESP) {
            closeProgDialog();
            Base base = (Base) response;
            if (base != null && base.getErrorCode() != null && base.getErrorCode() == Global.Constants.SUCCESS) {
                List<Question> questionList = base.getQuestionList();
                // Only the first question in the server's list is used.
                if (!questionList.isEmpty() && questionList.size() > 0) {
                    questionObj = questionList.get(0);
                    if (questionObj != null && questionObj.getqId() != null) {
                        lblQuestion.setText(questionObj.getQuestion());

                        ansCount = questionObj.getAnswerCount();

                        // For example, a count of 2 shows A and B and hides C and D. A null count
                        // leaves all four as the layout set them.
                        if (ansCount != null) {
                            imgA.setVisibility(ansCount >= 1 ? View.VISIBLE : View.GONE);
                            imgB.setVisibility(ansCount >= 2 ? View.VISIBLE : View.GONE);
                            imgC.setVisibility(ansCount >= 3 ? View.VISIBLE : View.GONE);
                            imgD.setVisibility(ansCount >= 4 ? View.VISIBLE : View.GONE);
                        }

                        try {
                            // If the question id is already in the local table, this device has
                            // answered it, so Submit is disabled. If the lookup throws, the button
                            // keeps its current state.
                            if (questionDAO.exists("Qid", questionObj.getqId())) {
                                btnSubmit.setEnabled(false);
                            } else {
                                btnSubmit.setEnabled(true);
                            }
                        } catch (DAOException e) {
                            e.printStackTrace();
                        }

                    }
                }
            } else {
                // A failed request or a non-success code shows the dialog whose OK button leaves
                // the screen.
                showVotingUnAvailableDialog();
            }
        } else if (requestCode == ADD_QUESTION_ANSWER) {
            closeProgDialog();
            gifBars.setVisibility(View.INVISIBLE);
            Base base = (Base) response;
            // If the response or its code is null, only the progress dialog and animation are
            // cleared, and the user stays on the screen.
            if (base != null && base.getErrorCode() != null) {
                if (base.getErrorCode() == Global.Constants.SUCCESS) {
                    longToast(base.getErrorMsg());
                    // The answer is recorded locally only after the server accepts it. That stored
                    // row is what disables Submit when this question is loaded again.
                    questionObj.setAnswer(selAns);
                    try {
                        questionDAO.create(questionObj);
                    } catch (DAOException e) {
                        e.printStackTrace();
                    }


                    // Leaves the voting screen at once, returning to the previous back-stack
                    // entry.
                    getActivity().getSupportFragmentManager().popBackStackImmediate();
                } else {
                    longToast(base.getErrorMsg());
                }
            }
        }
    }

    public void showVotingUnAvailableDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setMessage(R.string.voting_unavailable_msg);
        builder.setPositiveButton(R.string.btn_lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                getActivity().getSupportFragmentManager().popBackStackImmediate();
            }
        });
        // Being cancelable means dismissing with Back keeps the fragment open. Only OK pops it off
        // the back stack.
        builder.setCancelable(true);
        AlertDialog alertDialog = builder.create();
        alertDialog.show();
    }
}
