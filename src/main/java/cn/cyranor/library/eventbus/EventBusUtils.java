/*
 * Posts a MessageEvent that pairs an int code with any payload to the default EventBus.
 */
package cn.cyranor.library.eventbus;

import org.greenrobot.eventbus.EventBus;

public class EventBusUtils {

    public static void sendMessageEvent(int code, Object data) {
        EventBus.getDefault().post(new MessageEvent<>(code, data));
    }
}
