/*
 * Carries one voting question in two forms: Gson fills it from a web service reply using the
 * string constants as JSON keys, and the question DAO stores it as a table row keyed by the id
 * that Model's setId receives after an insert. qId is the server's number for the question, while
 * id is local and is set again on every insert. The tests show the answer field deciding how the
 * list treats a row: with an answer set the row is drawn selected and a tap does not open voting.
 */
package in.braromex.arthro2018.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * POJO defining structure of questions table.
 */

public class Question implements WsModel, Model {

	/**
	 * Not annotated: the local row id, separate from qId.
	 */
	private Long id;

	@SerializedName(QID)
	private Long qId;

	@SerializedName(TOPIC)
	private String topic;

	@SerializedName(QUESTION)
	private String question;

	@SerializedName(A)
	private String a;

	@SerializedName(B)
	private String b;

	@SerializedName(C)
	private String c;

	@SerializedName(D)
	private String d;

	@SerializedName(ANSWER)
	private String answer;

	@SerializedName(QUESTION_COUNT)
	private Long questionCount;

	@SerializedName(ANSWER_COUNT)
	private Long answerCount;

	@SerializedName(SESSION_ID)
	private Long sessionId;

	@SerializedName(USER_ID)
	private Long userId;

	/**
	 * Not annotated and not transient, so Gson still reads and writes it under its Java name
	 * fresh, just as it does id.
	 */
	private boolean fresh;

	@Override
	public Long getId() {
		return id;
	}

	@Override
	public void setId(Long id) {
		this.id = id;
	}

	public Long getqId() {
		return qId;
	}

	public void setqId(Long qId) {
		this.qId = qId;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getQuestion() {
		return question;
	}

	public void setQuestion(String question) {
		this.question = question;
	}

	public String getA() {
		return a;
	}

	public void setA(String a) {
		this.a = a;
	}

	public String getB() {
		return b;
	}

	public void setB(String b) {
		this.b = b;
	}

	public String getC() {
		return c;
	}

	public void setC(String c) {
		this.c = c;
	}

	public String getD() {
		return d;
	}

	public void setD(String d) {
		this.d = d;
	}

	public String getAnswer() {
		return answer;
	}

	public void setAnswer(String answer) {
		this.answer = answer;
	}

	public Long getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(Long questionCount) {
		this.questionCount = questionCount;
	}

	public Long getAnswerCount() {
		return answerCount;
	}

	public void setAnswerCount(Long answerCount) {
		this.answerCount = answerCount;
	}

	public Long getSessionId() {
		return sessionId;
	}

	public void setSessionId(Long sessionId) {
		this.sessionId = sessionId;
	}

	public Long getUserId() {
		return userId;
	}

	public void setUserId(Long userId) {
		this.userId = userId;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	/**
	 * The same text Qid is the column name DAORulesTest passes to exists on the questions table.
	 */
	public static final String QID = "Qid";

	public static final String TOPIC = "Topic";

	public static final String QUESTION = "Question";

	public static final String A = "A";

	public static final String B = "B";

	public static final String C = "C";

	public static final String D = "D";

	public static final String ANSWER = "Answer";

	public static final String QUESTION_COUNT = "QuestionCount";

	public static final String ANSWER_COUNT = "AnswerCount";

	public static final String SESSION_ID = "SessionId";

	/**
	 * Gson matches keys by exact case, so Userid with a small i must stay as the server spells it;
	 * a reply keyed UserId would leave userId null.
	 */
	public static final String USER_ID = "Userid";
}
