/*
 * Checks order and stopping on the shared dispatcher: of listeners at priorities 0, 5, 5
 * (stopping) and -1, only the two priority-5 ones run, in the order they were added.
 */
package cn.norrovia;

import static org.junit.Assert.assertEquals;

import cn.norrovia.events.ULEvent;
import cn.norrovia.events.ULEventDispatcher;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class ULEventDispatcherTest {

    private static void listen(final List<String> calls, final String name, int priority, final boolean isStop) {
        ULEventDispatcher.getInstance().addEventListener("eventDispatcherTest", priority, new ULEvent.EventCallBack() {
            @Override
            public void callEvent(ULEvent event) {
                calls.add(name + ":" + event.data);
                if (isStop) {
                    event.stopImmediatePropagation();
                }
            }
        });
    }

    @Test
    public void higherPriorityFirstUntilOneStops() {
        final List<String> calls = new ArrayList<>();
        listen(calls, "low", 0, false);
        listen(calls, "high", 5, false);
        listen(calls, "stopper", 5, true);
        listen(calls, "lowest", -1, false);
        ULEventDispatcher.getInstance().dispatchEventWith("eventDispatcherTest", "x");
        // Removes the test's listeners from the singleton before asserting, so they are gone even
        // if the assertion fails.
        ULEventDispatcher.getInstance().eventsMap.remove("eventDispatcherTest");
        assertEquals(Arrays.asList("high:x", "stopper:x"), calls);
    }
}
