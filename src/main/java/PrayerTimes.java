/*
 * Holds one Gregorian date with its Hijri equivalent and day of week, and looks up that day's
 * prayer times in per-month tables. It either renders them into a Form or schedules alarms. The
 * one-argument constructor uses today and schedules three alarms: Fajr, Dhuhr and post-Maghrib.
 * The date constructor only fills the fields. computeHijri uses GregorianToHijri's table inside
 * that class's supported range and an arithmetic Julian-day conversion otherwise. Times are stored
 * as hhmm integers, so 1230 means 12:30. Tables are indexed by day-1, with the columns Fajr,
 * sunrise, Dhuhr, Maghrib and post-Maghrib.
 */
import java.util.Calendar;
import java.util.Date;
import java.util.Timer;

import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class PrayerTimes {

    public int day;
    /**
     * month is zero-based as Calendar returns it (0 is January), unlike day and year;
     * getTimesTable and formatGregorian rely on this.
     */
    public int month;
    public int year;
    
    public int hijriDay;
    /**
     * hijriMonth is also zero-based, because it indexes NameTables.monthNames directly.
     */
    public int hijriMonth;
    public int hijriYear;
        
    public int dayOfWeek;
    public Calendar calendar;
    
    Taqweem owner;
    
    /**
     * There is one timer and one task per alarm slot: 0 is Fajr, 1 is Dhuhr and 2 is post-Maghrib.
     * They stay null on instances built with an explicit date.
     */
    Timer[] timers = {null, null, null};
    PrayerAlarmTask[] tasks = {null, null, null};
      
    public PrayerTimes(Taqweem owner) {    
        this.owner = owner;
        // refresh must run before scheduleAlarms, because alarm times are read from the table row
        // for the current day and month.
        refresh();
        scheduleAlarms();        
    }
    
    
    /**
     * Shows a chosen date without touching alarms, so timers and tasks stay null on this instance.
     */
    public PrayerTimes(Taqweem owner, Date date) {
        this.owner = owner;
        calendar = Calendar.getInstance();
        calendar.setTime(date);
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR);
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        computeHijri();
    }
    
    

    public final void refresh() {
        calendar = Calendar.getInstance();
        day = calendar.get(Calendar.DATE);
        month = calendar.get(Calendar.MONTH);
        year = calendar.get(Calendar.YEAR); 
        dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK);
        computeHijri();
    }
    
    
    private void computeHijri() {
        long d = day;
        // Both conversion paths expect a one-based month, so the zero-based field is shifted up
        // here.
        long m = month + 1;
        long y = year;
      
        GregorianToHijri h = new GregorianToHijri();
        // Inside the table's range the month-length lookup is used. GregorianToHijri yields a
        // one-based month, hence the minus one.
        if (h.isInRange((int)d, (int)m, (int)y)) {
            h.convert((int)d, (int)m, (int)y);
            hijriDay = h.day;
            hijriMonth = h.month - 1;
            hijriYear = h.year;
            return;
        }

        // The first branch handles dates up to 14 October 1582 with the Julian-calendar formula,
        // and the second uses the Gregorian formula. Both give a Julian day number, which is then
        // offset for the Hijri steps below.
        long julianDay =
        ((y <= 1582) && (!(y == 1582) || (m <= 10)) && (!(y == 1582) || (m != 10) || (d <= 14)) ?
            367 * y-(7*(y+5001+(m-9)/7))/4 + (275*m)/9+d + 1729777 :
            (1461*(y+4800+(m-14)/12))/4 + (367*(m-2-12*((m-14)/12)))/12-(3*((y+4900+(m-14)/12)/100))/4+d-32075) - 1948440 + 10632;

        // n counts whole cycles of 10631 days, and the reduced day count is then split by the
        // integer expressions below into a year j within the cycle and a day within that year.
        long n = (julianDay - 1) / 10631;
        julianDay = julianDay - 10631 * n + 354;

        long j = ((10985-julianDay)/5316)*
            ((50*julianDay)/17719)+
            (julianDay/5670)*
            ((43*julianDay)/15238);

        julianDay = julianDay - ((30-j)/15)*
            ((17719*j)/50)-(j/16)*
            ((15238*j)/43)+29;

        // Month and day come from the day within the year by integer arithmetic. This m is
        // one-based, so subtracting one below matches the zero-based name table.
        m = (24*julianDay)/709;
        d = julianDay - (709*m)/24;
        y = 30*n+j-30;
      
        hijriDay = (int) d;
        hijriMonth = (int) m-1;
        hijriYear = (int) y;
    }
    
    
    private String formatGregorian() {
        // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Taking it mod 7 turns Saturday into 0
        // and leaves Sunday to Friday at 1 to 6.
        return NameTables.dayNames[dayOfWeek % 7] + " " +  // Saturday maps to index 0
                    Integer.toString(day) + "/" +
                    Integer.toString(month + 1) + "/" +
                    Integer.toString(year);
    }
    
    
    private String formatHijri() {
        return Integer.toString(hijriDay) +  
                   " " +
                   NameTables.monthNames[hijriMonth] +
                   " " +
                   Integer.toString(hijriYear);
    }  
              
    
    private String getFajrTime() {
        int table[][] = getTimesTable();
        // Subtracting one from day gives the zero-based table row; column 0 holds Fajr.
        return formatTime(table[day -1][0]);
    }
    
    
    private String getSunriseTime() {
        int table[][] = getTimesTable();
        return formatTime(table[day -1][1]);
    }
        
    
    private String getDhuhrTime() {
        int table[][] = getTimesTable();
        int n = table[day -1][2];
        if (n < 1200) return formatTime(n);
        return formatTime(n);
    }
    
    
    private String getMaghribTime() {
        int table[][] = getTimesTable();
        return formatTime(table[day -1][3]);
    }
    
    
    private String getPostMaghribTime() {
        int table[][] = getTimesTable();
        return formatTime(table[day -1][4]);
    }
     
    
    /**
     * A month from 0 to 11 maps to the matching TimeTables array. Any other value returns null,
     * which callers index directly.
     */
    private int[][] getTimesTable() {
        switch (month) {
            case 0:
                return TimeTables.january;
                
            case 1:
                return TimeTables.february;
                
            case 2:
                return TimeTables.march;
                
            case 3:
                return TimeTables.april;
                
            case 4:
                return TimeTables.may;
                
            case 5:
                return TimeTables.june;
                
            case 6:
                return TimeTables.july;
                
            case 7: 
                return TimeTables.august;
                
            case 8: 
                return TimeTables.september;
                
            case 9: 
                return TimeTables.october;
                
            case 10: 
                return TimeTables.november;
                
            case 11: 
                return TimeTables.december;
            
            default:
                return null;           
        }
    }
        

    /**
     * Splits hhmm into an hour and a minute and pads single-digit minutes. For example, 512
     * becomes 5:12 and 1305 becomes 13:05; the hour is never padded.
     */
    private static String formatTime(int n) {   
        int hour = n / 100;
        int min = n % 100;
        
        String zero = "";
        // Add leading "0" to minutes
        if (min >= 0 && min <= 9) {
            zero = "0";
        }       

        return Integer.toString(hour) + ":" + zero + Integer.toString(min);
    }


    private Calendar getAlarmTime(int num) {

        try {
            if (num != 0 && num != 2 && num != 4) 
                throw new Exception("Out of range");
        }
        catch (Exception ex) {
            System.out.println(ex.toString());
        }

        int table[][] = getTimesTable();

        int n = 0;
        boolean pm = false;
        // num selects a table column: 0 is Fajr, taken as morning; 2 is Dhuhr, PM from 1200 on; 4
        // is post-Maghrib, taken as evening.
        if (num == 0) {
            n = table[day-1][0];
            pm = false;            
        }
        else if (num == 2) {
            n = table[day-1][2];
            // For example, 1145 stays AM, while 1215 becomes PM with an hour of 12 % 12 = 0, which
            // is 12:15 PM.
            pm = (n < 1200)? false : true;                
        }
        else if (num == 4) {
            n = table[day-1][4];
            // Always PM, so a stored 1830 gives 18 % 12 = 6 PM, and a stored 630 would also give 6
            // PM. Either clock form in the table therefore works.
            pm = true;                  
        }
        
        int hh = n / 100;
        int mm = n % 100;
        System.out.println(n);
        System.out.println("hh:" + Integer.toString(hh) + "mm:" + Integer.toString(mm));

        // Today's date at the table time
        Calendar calendar = Calendar.getInstance();
        // Calendar.HOUR is the 12-hour field (0 to 11, so 12 is set as 0) and pairs with AM_PM
        // below. MILLISECOND keeps the current value.
        calendar.set(Calendar.HOUR, hh % 12);
        calendar.set(Calendar.MINUTE, mm);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.AM_PM, pm? Calendar.PM : Calendar.AM);  
        return calendar;
    }

        
    /**
     * Builds fresh timers and tasks on every call. New tasks are needed because a TimerTask can be
     * scheduled only once.
     */
    public final void scheduleAlarms() {

        try {
            timers[0] = new Timer();
            timers[1] = new Timer();
            timers[2] = new Timer();            
        }
        catch(Exception ex) {
            System.out.println("tm: " + ex.toString());
        }
        
        try {
            tasks[0] = new PrayerAlarmTask(owner);
            tasks[1] = new PrayerAlarmTask(owner);
            tasks[2] = new PrayerAlarmTask(owner);            
        }
        catch(Exception ex) {
            System.out.println("task: " + ex.toString());
        }
        
        Calendar now = null;
        Calendar fajrAlarm =  null;
        Calendar dhuhrAlarm =  null;
        Calendar postMaghribAlarm =  null; 
        
        try {
            now = Calendar.getInstance();
            fajrAlarm =  getAlarmTime(0);
            dhuhrAlarm =  getAlarmTime(2);
            postMaghribAlarm =  getAlarmTime(4);               
        }
        catch(Exception ex) {
            System.out.println("calendar: " + ex.toString());
        }
      
        try {
            // Alarms already past today are skipped. If getAlarmTime failed,
            // a null calendar throws here, and the remaining alarms are skipped.
            if (now.before(fajrAlarm)) {
                // Each Timer runs its task on its own background thread, so one alarm's repeated
                // sleeps do not hold up the others.
                timers[0].schedule(tasks[0], fajrAlarm.getTime());
                System.out.println("schedule: " + fajrAlarm.getTime().toString());
            }
            if (now.before(dhuhrAlarm)) {
                timers[1].schedule(tasks[1], dhuhrAlarm.getTime());
                System.out.println("schedule: " + dhuhrAlarm.getTime().toString());
            }
            if (now.before(postMaghribAlarm)) {
                timers[2].schedule(tasks[2], postMaghribAlarm.getTime());
                System.out.println("schedule: " + postMaghribAlarm.getTime().toString());
            }                
        }
        catch(Exception ex) {
            System.out.println("schedule: " + ex.toString());
        }
        
    }
    
    
    public final void cancelAlarms() {       
        // Requires scheduleAlarms to have run. On instances built with a date the arrays still
        // hold null, so these calls would throw NullPointerException.
        timers[0].cancel();
        timers[1].cancel();
        timers[2].cancel();            
    }


    ///////////// Forms and StringItems ////////////////////////////

    public final void fillForm(Form form) {
        // Append order sets the on-screen order: Gregorian date, Hijri date, whatever
        // HolidayTable.showEvents adds, and then the five times.
        HolidayTable holidayTable = new HolidayTable(owner, this);         
        form.append(dateItem());  
        form.append(hijriItem());         
        holidayTable.showEvents(form);
        form.append(fajrItem());
        form.append(sunriseItem());
        form.append(dhuhrItem());
        form.append(maghribItem());
        form.append(postMaghribItem());         
    }

    
    private StringItem dateItem() {
        return new StringItem(null, "التاريخ: " + formatGregorian() + "\n");
    }

    
    private StringItem fajrItem() {
        return new StringItem(null, "صلاة الصبح    " + getFajrTime() + "\n");
    }
    
    
    private StringItem sunriseItem() {
        return new StringItem(null, "الشروق       " + getSunriseTime() + "\n");
    }
    
    
    private StringItem dhuhrItem() {
        return new StringItem(null, "صلاة الظهر  " + getDhuhrTime() + "\n");
    }
    
    
    private StringItem maghribItem() {
        return new StringItem(null, "الغروب       " + getMaghribTime() + "\n");
    }
    
    
    private StringItem postMaghribItem() {
        return new StringItem(null, "بعد الغروب 15دقيقة: " + getPostMaghribTime()+ "\n");
    }
    
    
    private StringItem hijriItem() {
        return new StringItem(null, "الهجري: " + formatHijri() + "\n");
    }

}
