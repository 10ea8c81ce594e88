////////////////////////////////////////////////////////////////
//                                                            //
//  Converts Gregorian dates between                          //
//                  1/2/2006 and 19/1/2007                    //
//  to Hijri dates using a table of Hijri month lengths.      //
//                                                            //
////////////////////////////////////////////////////////////////


public final class GregorianToHijri {
    
    // Hijri month lengths.
    // It must start with a 0 as a phantom entry,
    // just so we can use the index in a human
    // readable manner.
    static final int daysInMonth[] = {0, 29, 29, 30, 29, 30, 29,
        30, 30, 29, 30, 30, 29
    };
    
    public int day;
    public int month;
    public int year;

    
    
    /**
     * Both ends are inclusive, and the month is 1-based.
     */
    public final boolean isInRange(int day, int month, int year) {

    	if (isOnOrAfter(day, month, year, 1, 2, 2006)
        && isOnOrAfter(19, 1, 2007, day, month, year))
            return true;
        else 
            return false;
    }
    
    
    /**
     * Compares year, then month, then day. It is true when the first date equals or follows the
     * second.
     */
    private static boolean isOnOrAfter(int day1,
        int month1,
        int year1,
        int day2,
        int month2,
        int year2) {

        if (year1 > year2)
            return true;
        else if (year1 == year2) {
            if (month1 > month2)
                return true;
            else if (month1 == month2) {
                if (day1 >= day2)
                    return true;
                else return false;
            }   
            else return false;
        }  
        else return false;
    }
    
    
    /**
     * Counts days from 1 February 2006 as day 1. Later months sum Taqweem.gregorianMonthDays,
     * indexed m - 1 (0-based from January), and add one more. With a 28-day February, 1 March 2006
     * gives 1 + 28 + 1 = 30.
     */
    private long daysSinceStart(int day, int month, int year) {
        int count = day;
     
        if ((month == 1 && year == 2006)) count = 0; // we use count for total
        
        // Add the Gregorian month lengths from 1 February 2006 up to the target month
        int m = 2;
        int y = 2006; // Year count from Start Year
        if (year == 2006 && month == 2) return day;
        for (;;) {
            count = count + Taqweem.gregorianMonthDays[m - 1];
            m++;
            if (m > 12) {
                m = 1;
                y++;
            }
            if (isOnOrAfter(1, m, y, 1, month, year)) {
                count++;
                return count;
            }
        }
    }
    
    
    
    /**
     * Picks the first Hijri month whose cumulative length reaches dayCount and takes the remainder
     * as the day. Counts up to 28 get one day added, so count 1 gives day 2. Counts above 354
     * leave day and month unchanged.
     */
    private void setFromDayCount(long dayCount) {

    	// Hijri year of the conversion range
        year = 1427;

        for (int i = 1; i <= 12; i++) {             
            if (cumulativeDays(i) >= dayCount) {
                this.month = i;
                if (month > 12) {
                    this.month = this.month - 12;
                    this.year++;
                }                
                this.day = (int) (dayCount - cumulativeDays(i - 1));
                if (dayCount <= 28) this.day++;
                return;
            }
        }
    }
    
        
    /**
     * Sum of the first n month lengths: n = 0 gives 0, n = 2 gives 58.
     */
    private static long cumulativeDays(int n) {
        long days = 0;
        for (int i = 1; i <= n; i++)
            days += daysInMonth[i];
        return days;
    }
    
    
    
    /**
     * Converts a Gregorian date (month counted from 1) and stores
     * the Hijri day, month and year.
     */

    public final void convert(int day, int month, int year) {
        long dayCount = daysSinceStart(day, month, year);
        setFromDayCount(dayCount);
    }
    
}
