package dispatch;

import app.camera.tasks.EventData;
import app.camera.tasks.TransportContext;
import scheduling.TransportScheduler;

/**
 * Stores one event in the scheduler's event store and schedules its upload, as the given attempt.
 */
public final class ScheduleTask implements Runnable {
    public final TransportScheduler scheduler;
    public final TransportContext context;
    public final EventData event;
    public final int attempt;

    public ScheduleTask(TransportScheduler scheduler, TransportContext context, EventData event, int attempt) {
        this.scheduler = scheduler;
        this.context = context;
        this.event = event;
        this.attempt = attempt;
    }

    @Override
    public void run() {
        scheduler.eventStore.persist(context, event);
        scheduler.workScheduler.schedule(context, attempt);
    }
}
