/*
 * Holds one scientific programme entry as exchanged with the web service; Gson fills each
 * annotated field from the JSON key named by the matching constant at the bottom of the class. The
 * id and fresh fields carry no @SerializedName, so they are not tied to any of the listed keys and
 * are set only through their setters or by field name. Implementing Model exposes getId and setId,
 * and WsModel makes the object Serializable. The class is otherwise plain getters and setters with
 * no validation, so any field may be null, or false for the booleans, when its key is absent.
 */
package in.braromex.arthro2018.pojo;

import com.google.gson.annotations.SerializedName;

/**
 * POJO defining structure of Scientific Programme table.
 */

public class SciProgramme implements WsModel, Model {

	/**
	 * Returned through Model's getId and setId; it is separate from sciProgId, which comes from
	 * the ScientificProgramID key.
	 */
	private Long id;

	/**
	 * Annotation values must be compile-time constants, which is why the keys are declared further
	 * down as static final Strings.
	 */
	@SerializedName(SCI_PROGRAM_ID)
	private Long sciProgId;

	@SerializedName(PROGRAM_DETAIL_ID)
	private Long programDetailId;

	@SerializedName(TIME_SLOT)
	private String timeSlot;

	@SerializedName(ACTUAL_TIME)
	private String actualTime;

	@SerializedName(SESSION_NAME)
	private String sessionName;

	@SerializedName(TOPIC)
	private String topic;

	@SerializedName(SPEAKERS)
	private String speakers;

	@SerializedName(CHAIR_PERSON)
	private String chairPerson;

	@SerializedName(PROGRAM_DATE_TIME)
	private String programDateTime;

	/**
	 * A primitive boolean, so a reply without the IsQuestion key leaves it false rather than null.
	 */
	@SerializedName(IS_QUESTION)
	private boolean question;

	@SerializedName(TOPIC_ID)
	private Long topicId;

	@SerializedName(PROGRAM_DAY)
	private String programDay;

	/**
	 * No JSON key is mapped here; it stays false until setFresh is called.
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

	public String getProgramDay() {
		return programDay;
	}

	public void setProgramDay(String programDay) {
		this.programDay = programDay;
	}

	public Long getProgramDetailId() {
		return programDetailId;
	}

	public void setProgramDetailId(Long programDetailId) {
		this.programDetailId = programDetailId;
	}

	public Long getSciProgId() {
		return sciProgId;
	}

	public void setSciProgId(Long sciProgId) {
		this.sciProgId = sciProgId;
	}

	public String getTimeSlot() {
		return timeSlot;
	}

	public void setTimeSlot(String timeSlot) {
		this.timeSlot = timeSlot;
	}

	public String getActualTime() {
		return actualTime;
	}

	public void setActualTime(String actualTime) {
		this.actualTime = actualTime;
	}

	public String getSessionName() {
		return sessionName;
	}

	public void setSessionName(String sessionName) {
		this.sessionName = sessionName;
	}

	public String getTopic() {
		return topic;
	}

	public void setTopic(String topic) {
		this.topic = topic;
	}

	public String getSpeakers() {
		return speakers;
	}

	public void setSpeakers(String speakers) {
		this.speakers = speakers;
	}

	public String getChairPerson() {
		return chairPerson;
	}

	public void setChairPerson(String chairPerson) {
		this.chairPerson = chairPerson;
	}

	public String getProgramDateTime() {
		return programDateTime;
	}

	public void setProgramDateTime(String programDateTime) {
		this.programDateTime = programDateTime;
	}

	public boolean isQuestion() {
		return question;
	}

	public void setQuestion(boolean question) {
		this.question = question;
	}

	public Long getTopicId() {
		return topicId;
	}

	public void setTopicId(Long topicId) {
		this.topicId = topicId;
	}

	public boolean isFresh() {
		return fresh;
	}

	public void setFresh(boolean fresh) {
		this.fresh = fresh;
	}

	/**
	 * Gson matches keys case-sensitively, so these strings must equal the server's keys exactly,
	 * including the lower-case letters in Programdatetime and Topicid.
	 */
	public static final String SCI_PROGRAM_ID = "ScientificProgramID";

	public static final String PROGRAM_DETAIL_ID = "ProgramDetailID";

	public static final String TIME_SLOT = "TimeSlot";

	public static final String ACTUAL_TIME = "ActualTime";

	public static final String SESSION_NAME = "SessionName";

	public static final String TOPIC = "Topic";

	public static final String SPEAKERS = "Speakers";

	public static final String CHAIR_PERSON = "ChairPerson";

	public static final String PROGRAM_DATE_TIME = "Programdatetime";

	public static final String IS_QUESTION = "IsQuestion";

	public static final String TOPIC_ID = "Topicid";

	public static final String PROGRAM_DAY = "ProgramDay";
}
