package in.braromex.arthro2018.pojo;

import java.io.Serializable;

/**
 * POJO defining base Model for WS communication.
 */

public interface WsModel extends Serializable {
}
