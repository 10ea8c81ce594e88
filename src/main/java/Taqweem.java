/*
 * MIDlet that owns the display, the shared PrayerTimes calendar and a one-second timer, and
 * switches between its screens. Each tick refreshes the calendar and checks whether the Gregorian
 * date differs from the saved one. If it does, it reschedules alarms when they are enabled, saves
 * the new date and rebuilds the main menu. The splash canvas shows first and hands over to the
 * home screen.
 */
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;
import javax.microedition.midlet.MIDlet;

public class Taqweem extends MIDlet {
    
    Display display;
    MainMenu mainMenu;
    DateForm dateForm;
    DateForm2 searchScreen;
    SplashCanvas splashCanvas;
    AdCanvas homeScreen;
    public boolean smallScreen = true;
    /**
     * Days per Gregorian month, January first, with 28 for February.
     */
    public final static int[] gregorianMonthDays = {31,28,31,30,31,30,31,31,30,31,30,31};
    public PrayerTimes calendar;
    
    /**
     * Date seen at the last check, compared against the calendar on each tick.
     */
    int savedGregorianDay;
    int savedGregorianMonth;
    int savedGregorianYear;
    
    Timer timer;
    ClockTask clockTask;
    /**
     * Starts true, matching the main menu, which first offers only the alarm-off command.
     */
    boolean alarmEnabled = true;

    AboutForm aboutScreen;
    
    public Taqweem() {
        super();
        
        // create a new display object.
        display = Display.getDisplay(this);
        
        AdRotation.advanceCounter();
        
        calendar = new PrayerTimes(this);
        refreshCalendar();
        
        splashCanvas = new SplashCanvas(this);
        // Saved after the refresh above, so the first tick sees the same date and neither
        // reschedules nor rebuilds the menu.
        saveGregorianDate();    
              
        // Set up Clock Task        
        timer = new Timer();
        clockTask = new ClockTask(this);  
        timer.schedule(clockTask, 0, 1000); //refresh every second
    }

    public void startApp() {
        display.setCurrent(splashCanvas);
    }
    
    /**
        This MIDlet does not need to implement a meaningful
        <code>pauseApp</code> method
    */
    public void pauseApp() {
    }
    
    
    /**
     * Stops the clock ticks and cancels scheduled alarms; the unconditional flag is ignored.
     */
    public void destroyApp(boolean unconditional) {
        timer.cancel();
        calendar.cancelAlarms();
    }
    
    public final void exitApp() {
        destroyApp(false);
        notifyDestroyed();
    }
    
    public final void showAbout() {
        aboutScreen = new AboutForm(this);
        display.setCurrent(aboutScreen);
    }
    
    public final void showHome() {
        homeScreen = new AdCanvas(this);
        display.setCurrent(homeScreen);
    }
    
    public final void showMainMenu() {
        mainMenu = new MainMenu(this);
        display.setCurrent(mainMenu);        
    }
    public final void showSearch() {
        searchScreen = new DateForm2(this);
        display.setCurrent(searchScreen);
    }
    
    public final void showDate(java.util.Date myDate) {
        dateForm = new DateForm(this, myDate);
        display.setCurrent(dateForm);
    }
    
    
    public final void refreshCalendar() {
        calendar.refresh();
    }
    
    public final void saveGregorianDate() {
        savedGregorianDay = calendar.day;
        savedGregorianMonth = calendar.month;
        savedGregorianYear = calendar.year;
    }
    
    public final boolean gregorianDateChanged() {
        if ((calendar.day == savedGregorianDay) &&
                (calendar.month == savedGregorianMonth) &&
                (calendar.year == savedGregorianYear)) 
            return false;
        else 
            return true;
    }
    
    
    public final void showAlarm() {
        Alert alertAlarm = new Alert("موعد الأذان", "موعد الأذان", null, AlertType.ALARM);
        // The alert is shown over the main menu, which comes back when the alert is dismissed.
        display.setCurrent(alertAlarm, mainMenu);
    }
    
    /**
     * Runs on every timer tick right after the refresh. The saved date is updated before the menu
     * is rebuilt, so one date change triggers a single rebuild.
     */
    public final void checkAlarm() {
        if (gregorianDateChanged()) {
            //recalculate alarms
            if (alarmEnabled) calendar.scheduleAlarms();
            //refresh screen
            saveGregorianDate();
            showMainMenu();
        }
    }
    
}
