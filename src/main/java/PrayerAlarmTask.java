import java.util.TimerTask;

/*
    Each alarm has a timer task that shows the alarm four times,
    four seconds apart. The time is scheduled inside PrayerTimes.
*/


public final class PrayerAlarmTask extends TimerTask {
    
    Taqweem owner;
    
    public PrayerAlarmTask(Taqweem owner) {
        this.owner = owner;
    }
    

    /**
     * Runs on its own Timer's thread, which this keeps busy for about 16 seconds. An interrupted
     * sleep is printed and the loop goes on.
     */
    public final void run() {
        for (int i = 1; i <= 4; i++) {                
            owner.showAlarm();
                                  
            try {                    
                Thread.sleep(4000);
            }
            catch(Exception ex) {
                System.out.println(ex.toString());
            } 
        }   
    }
}
