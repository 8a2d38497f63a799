package in.braromex.arthro2018.exception;

/**
 * Wraps any failure of a DAO call.
 */
public class DAOException extends Exception {

    public DAOException(Throwable cause) {
        super(cause);
    }
}
