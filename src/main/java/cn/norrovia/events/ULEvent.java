/*
 * Event handed to each listener in turn; the package-private stop flag, set by
 * stopImmediatePropagation, is read by the dispatcher after each listener.
 */
package cn.norrovia.events;

public class ULEvent {
    public String type;
    public Object data;
    boolean isStopped = false;

    public ULEvent(String type, Object data) {
        this.type = type;
        this.data = data;
    }

    /**
     * 阻止后续侦听者收到该事件
     */
    public void stopImmediatePropagation() {
        isStopped = true;
    }

    public interface EventCallBack {
        void callEvent(ULEvent event);
    }
}
