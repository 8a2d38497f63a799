package in.braromex.arthro2018.pojo;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * POJO defining the reply of every web service call: an error code (0 is success), its message and
 * the list the call returns.
 */

public class Base implements WsModel {

	@SerializedName(ERROR_CODE)
	private Long errorCode;

	@SerializedName(ERROR_MSG)
	private String errorMsg;

	@SerializedName(SCI_PROGRAMME_LIST)
	private List<SciProgramme> sciProgrammeList;

	@SerializedName(QUESTION_LIST)
	private List<Question> questionList;

	public Long getErrorCode() {
		return errorCode;
	}

	public String getErrorMsg() {
		return errorMsg;
	}

	public List<SciProgramme> getSciProgrammeList() {
		return sciProgrammeList;
	}

	public List<Question> getQuestionList() {
		return questionList;
	}

	public static final String ERROR_CODE = "ErrorCode";

	public static final String ERROR_MSG = "ErrorMessage";

	public static final String SCI_PROGRAMME_LIST = "ScientificProgramList";

	public static final String QUESTION_LIST = "QuestionList";
}
