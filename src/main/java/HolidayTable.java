/*
 * Looks up the named Hijri and Gregorian occasions that fall on the calendar's current day and
 * appends them to a form, one per line. Each table row holds a "day,month" key, a label and a
 * day-off flag. showEvents asks hijriEvents and then gregorianEvents for matches; both split each
 * key with parseDay and parseMonth, and appendLines writes the results. Hijri lines are appended
 * before Gregorian ones.
 */
import javax.microedition.lcdui.Form;

public final class HolidayTable {
        
    /**
     * Gregorian occasions. The key is day then month, with months counted 1 to 12, and a third
     * field of "1" marks a day off.
     */
    static final String[][] gregorianHolidays =
    {{"1,1","رأس السنة الميلادية","1"},
    {"1,5","عيد العمال","1"},
    {"16,12","العيد الوطني","1"},
    {"17,12","العيد الوطني","1"},
    };
    
    
    /**
     * Hijri occasions in the same row layout. Rows are not sorted by date, so lookups scan the
     * whole table.
     */
    static final String[][] hijriHolidays =
    {{"7,12", "وفاة الإمام الباقر (ع)", "0"},
    {"8,12", "استشهاد مسلم/حرم الحجاج", "0"},
    {"10,12", "أول أيام عيد الأضحى المبارك", "1"},
    {"11,12", "ثاني أيام عيد الأضحى المبارك", "1"},
    {"12,12", "ثالث أيام عيد الأضحى المبارك", "1"},
    {"18,12", "عيد الغدير الأغر", "0"},
    {"24,12", "المباهلة وتصدق الإمام علي (ع) بالخاتم", "0"},
    {"1,1", "رأس السنة الهجرية", "1"},
    {"9,1", "تاسوعاء", "1"},
    {"10,1", "عاشوراء الإمام الحسين (ع)", "1"},
    {"17,1", "انتقال القبلة من المسجد الأقصى إلى الكعبة", "0"},
    {"25,1", "وفاة الإمام السجاد (ع)", "0"},
    {"7,2", "وفاة الإمام الحسن (ع) / مولد الإمام الكاظم (ع)", "0"},
    {"17,2", "وفاة الإمام الرضا (ع)", "0"},
    {"20,2", "ذكرى الأربعين", "0"},
    {"25,2", "وفاة مريم بنت عمران (ع)", "0"},
    {"26,2", "وفاة أولاد مسلم (ع)", "0"},
    {"27,2", "وفاة النبي يحيى (ع)", "0"},
    {"28,2", "وفاة الرسول الأعظم (ص)", "0"},
    {"8,3", "وفاة الإمام الحسن العسكري (ع)", "0"},
    {"12,3", "أسبوع الوحدة الإسلامية / المولد النبوي", "1"},
    {"17,3", "مولد الرسول الأعظم (ص) والإمام الصادق (ع)", "0"},
    {"21,3", "زواج الرسول الأعظم (ص) من السيدة خديجة (ع)", "0"},
    {"8,4", "مولد الإمام الحسن العسكري (ع)", "0"},
    {"5,5", "مولد السيدة زينب (ع)", "0"},
    {"13,5", "وفاة السيدة فاطمة الزهراء (ع)", "0"},
    {"13,6", "وفاة السيدة أم البنين (ع)", "0"},
    {"20,6", "مولد السيدة فاطمة الزهراء (ع)", "0"},
    {"1,7", "مولد الإمام الباقر (ع)", "0"},
    {"2,7", "مولد الإمام الهادي (ع)", "0"},
    {"3,7", "وفاة الإمام الهادي (ع)", "0"},
    {"10,7", "مولد الإمام الجواد (ع)", "0"},
    {"13,7", "مولد أمير المؤمنين (ع)", "0"},
    {"15,7", "وفاة السيدة زينب (ع)", "0"},
    {"25,7", "وفاة الإمام الكاظم (ع)", "0"},
    {"27,7", "الإسراء والمعراج", "0"},
    {"29,7", "غزوة تبوك", "0"},
    {"3,8", "مولد الإمام الحسين (ع)", "0"},
    {"4,8", "مولد أبي الفضل العباس (ع)", "0"},
    {"5,8", "مولد الإمام السجاد (ع)", "0"},
    {"15,8", "مولد الإمام المهدي (عج)", "0"},
    {"1,9", "نبارك لكم الشهر الكريم", "0"},
    {"6,9", "بيعة الإمام الرضا (ع)", "0"},
    {"7,9", "وفاة أبي طالب (رض)", "0"},
    {"8,9", "وفاة السيدة خديجة (ع)", "0"},
    {"15,9", "مولد الإمام الحسن الزكي (ع)", "0"},
    {"17,9", "غزوة بدر الكبرى", "0"},
    {"19,9", "ضربة الإمام علي (ع) / أول ليالي القدر الشريفة", "0"},
    {"21,9", "استشهاد الإمام علي (ع) / ثاني ليالي القدر الشريفة", "0"},
    {"23,9", "ثالث ليالي القدر الشريفة", "0"},
    {"24,9", "فتح مكة", "0"},
    {"1,10", "أول أيام عيد الفطر المبارك", "1"},
    {"2,10", "ثاني أيام عيد الفطر المبارك", "1"},
    {"3,10", "ثالث أيام عيد الفطر المبارك", "1"},
    {"6,10", "غزوة حنين", "0"},
    {"10,10", "غزوة الخندق (الأحزاب)", "0"},
    {"15,10", "غزوة أحد /  استشهاد الحمزة (رض)", "0"},
    {"25,10", "وفاة الإمام الصادق (ع)", "0"},
    {"11,11", "مولد الإمام الرضا (ع)", "0"},
    {"29,11", "وفاة الإمام الجواد (ع)", "0"}};
    // [i][0] = date; [i][1] = name; [i][2] = vacation? 1=yes
    PrayerTimes calendar;
    
    /**
     * The app argument is not kept; only the calendar that supplies the current dates is stored.
     */
    public HolidayTable(Taqweem app, PrayerTimes calendar) {
        this.calendar = calendar;
    }
    
    public final void showEvents(Form form) {
        
        String[] hEv, gEv;
        
        // One is added to the calendar's month to match the table's 1-to-12 month numbers, so a
        // stored month of 0 is looked up as month 1.
        hEv = this.hijriEvents(calendar.hijriDay, calendar.hijriMonth+1);
        System.out.println("hmonth" + calendar.hijriMonth);
        appendLines(hEv, form);
        
        gEv = this.gregorianEvents(calendar.day, calendar.month+1);
        appendLines(gEv, form);
        
    }
    
    /**
     * Appends entries until the first null slot. The event arrays are filled from index 0 with no
     * gaps, so every match before that slot is printed.
     */
    private static void appendLines(String[] ss, Form form) {
        
        int i = 0;
        while (ss[i] != null) {
            form.append(ss[i++] + "\n");
        }
    }
    
    /**
     * Reads the part before the comma, so "24,12" gives 24. A key without a comma makes indexOf
     * return -1, and substring then throws.
     */
    private static int parseDay(String s) {
        int iend = s.indexOf(",");
        String subString = s.substring(0 , iend);
        return Integer.parseInt(subString);
    }
    
    /**
     * Reads the part after the comma, so "24,12" gives 12.
     */
    private static int parseMonth(String s) {
        int ibegin = s.indexOf(",");
        String subString = s.substring(ibegin +1 , s.length());
        return Integer.parseInt(subString);
    }
    
    /**
     * Scans every Hijri row and collects the labels whose day and month both match. Unused slots
     * of the six-element result stay null, which marks the end for appendLines.
     */
    private String[] hijriEvents(int hDay, int hMonth) {
        int c = 0;
        int day;
        int month;
        String[] events = {null, null, null, null, null,null};
        
        for (int i=0; i<hijriHolidays.length; i++) {
            day = parseDay(hijriHolidays[i][0]);
            month = parseMonth(hijriHolidays[i][0]);
            if ((hDay == day) && (hMonth == month)) {
                // A row flagged "1" gets the day-off suffix after a space; otherwise only a
                // trailing space follows the label.
                events[c] = hijriHolidays[i][1] + " " + (hijriHolidays[i][2] == "1" ? "(عطلة)" : "");
                c++;
            }
        }
        return events;
    }
    
    /**
     * Same matching as hijriEvents, applied to the Gregorian table. For day 16 of month 12 it
     * yields the single national-day label with the day-off suffix.
     */
    private String[] gregorianEvents(int gDay, int gMonth) {
        
        int c = 0;
        int day;
        int month;
        String[] events = {null, null, null, null, null,null};
        
        for (int i=0; i<gregorianHolidays.length; i++) {
            day = parseDay(gregorianHolidays[i][0]);
            month = parseMonth(gregorianHolidays[i][0]);
            if ((gDay == day) && (gMonth == month)) {
                events[c] = gregorianHolidays[i][1] + " " + (gregorianHolidays[i][2] == "1" ? "(عطلة)" : "");
                c++;
            }
        }
        return events;
    }
}
