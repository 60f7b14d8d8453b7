// Stand-in for the app build's renamed event bus (l7.c): the one bus, handing on to greenrobot EventBus.
package l7;

import org.greenrobot.eventbus.EventBus;

public class c {

    private static final c bus = new c();

    public static c c() {
        return bus;
    }

    public void f(Object event) {
        EventBus.getDefault().post(event);
    }
}
