/*
 * Periodic timer job: refreshes the shared calendar, then lets the app check its alarm.
 */
import java.util.TimerTask;

public final class ClockTask extends TimerTask {
    Taqweem app;
    
    public ClockTask(Taqweem app) {
        super();
        this.app = app;
    }
    
    public final void run() {
        app.refreshCalendar();
        app.checkAlarm();
    }
    
    
}
