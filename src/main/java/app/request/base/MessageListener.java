/*
 * Callback that BaseRequestModel.sendMsgForListener calls directly with a Message.
 */
package app.request.base;

import android.os.Message;

public interface MessageListener {
    void onMessage(Message message);
}
