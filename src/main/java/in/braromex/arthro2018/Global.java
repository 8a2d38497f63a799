/*
 * Groups app-wide constants. Constants holds a debug flag, small integer codes, a timeout value
 * and date and time pattern strings. Params builds the web service endpoints by joining a base
 * address, a read or write service segment and an operation name.
 */
package in.braromex.arthro2018;

/**
 * Holds the global values
 */

public class Global {

 public static class Constants {
  public static final boolean DEBUG = true;
  public static final int ZERO = 0, ONE = 1, TWO = 2, MINUS_ONE = -1;
  /**
   * SUCCESS is an alias of ZERO, so a status code of 0 means success.
   */
  public static final int SUCCESS = ZERO;
  public static final int DEFAULT_TIMEOUT = 20000;

  /**
   * These are SimpleDateFormat patterns: HH is the 24-hour clock, hh is the 12-hour clock paired
   * with a for AM/PM, SSS is milliseconds, EEEE is the full day name and EEE is its short form.
   */
  public static final String MODIFIED_DATE_FORMAT = "yyyy-MM-dd HH:mm:ss.SSS";
  public static final String SHORT_DATE_FORMAT = "dd-MM-yyyy";
  public static final String REVERSE_SHORT_DATE = "yyyy-MM-dd";
  public static final String DATE_FORMAT = "dd-MM-yyyy hh:mm a";
  public static final String TIME_FORMAT = "hh:mm a";
  public static final String TIME_STAMP_FORMAT = "yyyyMMdd_HHmmss";
  public static final String DAY_NAME_FORMAT = "EEEE";
  public static final String DISPLAY_DATE_FORMAT = "EEE dd MMM";

 }

 public static class Params {

  //Service Base URI
  public static final String SERVICE_NAMESPACE = "https://conference-service.example/ARTHRO/";

  //SVC reads extension
  public static final String READ = "GetArthro.svc/";
  public static final String WRITE = "AddArthro.svc/";

  /**
   * Each endpoint is the base plus READ or WRITE plus an operation name, so editing
   * SERVICE_NAMESPACE moves all three endpoints together.
   */
  public static final String GET_SCI_PROGRAMME = SERVICE_NAMESPACE + READ + "GetScientificProgram_AND";
  public static final String GET_QUESTIONS = SERVICE_NAMESPACE + READ + "Getquestionlist";

  // svc write
  public static final String ADD_QUESTION_ANSWER = SERVICE_NAMESPACE + WRITE + "AddQuestionAnswer";
 }
}
