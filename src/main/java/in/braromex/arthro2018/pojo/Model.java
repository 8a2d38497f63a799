package in.braromex.arthro2018.pojo;

/**
 * POJO defining base Model.
 */

public interface Model {

	/**
	 * returns the id.
	 * @return
	 */
	Long getId();

	/**
	 * sets the id.
	 * @param id
	 */
	void setId(Long id);
}
