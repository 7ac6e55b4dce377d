/*
 * Publishes one chart point, a value with its time, as a ChartState on the meeting service's
 * RxBus. It posts only when the owner has a service reference, the service's bus is set, and the
 * service is subscribed to that bus; otherwise the point is dropped.
 */
package app.call;

import app.common.bus.RxBus;

import events.ChartState;

import nb.features.onlinemeeting.OnlineMeetingBackgroundService;
import nb.features.onlinemeeting.ServiceRef;

public final class ServiceEventRunnable  implements Runnable {

    public final PeerConnectionClient owner;
    public final double value;
    public final long time;

    @Override
    public final void run() {
        ServiceRef ref = owner.getServiceRef();
        if(ref != null) {
            final OnlineMeetingBackgroundService svc = ref.outer;
            RxBus bus = svc.bus;
            if(bus != null && bus.hasSubscriber(svc)) {
                ChartState datas = new ChartState(value, time);
                bus.post(datas);
            }
        }
    }

    public ServiceEventRunnable( PeerConnectionClient owner,
            double value, long time, long otherTime) {
        this.owner = owner;
        this.value = value;
        this.time = time;
    }
}
