/*
 * Process-wide event bus: listeners register per event name with a priority, and dispatch calls
 * them from the highest priority down until one stops the event. Tests edit the public map
 * directly to drop listeners.
 */
package cn.norrovia.events;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ULEventDispatcher {
    private static ULEventDispatcher instance;
    // 事件名 -> 按优先级从高到低排好的侦听者
    public final Map<String, List<Listener>> eventsMap = new HashMap<>();

    public static synchronized ULEventDispatcher getInstance() {
        if (instance == null) {
            instance = new ULEventDispatcher();
        }
        return instance;
    }

    public void addEventListener(String type, int priority, ULEvent.EventCallBack callBack) {
        List<Listener> listeners = eventsMap.get(type);
        if (listeners == null) {
            listeners = new ArrayList<>();
            eventsMap.put(type, listeners);
        }
        int index = 0;
        // Inserting after all listeners of equal or higher priority keeps registration order among
        // ties: priorities 0, 5, 5 registered in turn run as the first 5, then the second 5, then
        // 0.
        while (index < listeners.size() && listeners.get(index).priority >= priority) {
            index++;
        }
        listeners.add(index, new Listener(priority, callBack));
    }

    public void dispatchEventWith(String type, Object data) {
        final List<Listener> listeners = eventsMap.get(type);
        if (listeners == null) {
            return;
        }
        final ULEvent event = new ULEvent(type, data);
        // 复制一份，侦听者在回调中增删侦听不影响本次派发
        for (Listener listener : new ArrayList<>(listeners)) {
            listener.callBack.callEvent(event);
            // Checked after the callback, so the stopping listener itself still runs.
            if (event.isStopped) {
                break;
            }
        }
    }

    public static class Listener {
        final int priority;
        final ULEvent.EventCallBack callBack;

        Listener(int priority, ULEvent.EventCallBack callBack) {
            this.priority = priority;
            this.callBack = callBack;
        }
    }
}
