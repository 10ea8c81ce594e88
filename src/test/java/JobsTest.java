/*
 * Runs the user jobs against one Taqweem that Phone.start launches in the headless emulator, and
 * shares that MIDlet, its display and its record store across all tests. Each test waits for a
 * screen with Phone.waitFor and then drives it by calling commandAction directly, as a key press
 * would. It checks what is shown by reading form text and command labels through Phone. Tests run
 * in name order, so job1 sees the splash and job2 the ad, and each later job starts on the main
 * menu the one before left. The rules_ tests sort after every job test and run last.
 */
import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.lang.reflect.Method;
import java.text.DateFormatSymbols;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimerTask;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Image;
import javax.microedition.rms.RecordStore;

import org.junit.BeforeClass;
import org.junit.FixMethodOrder;
import org.junit.Test;
import org.junit.runners.MethodSorters;

/**
 * The jobs of ../shared/JOBS.md in the order a user meets them, on one running Taqweem; exit is
 * in ExitTest. Each job test ends on the main screen.
 */
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
public class JobsTest {

    /**
     * The same instance Phone.start returns, so fields read here are the running app's live state.
     */
    static Taqweem app;

    @BeforeClass
    public static void start() throws Exception {
        app = Phone.start();
    }

    /**
     * Calling clear first zeroes the time fields, so the result is local midnight. The month is
     * taken 1-based and shifted to Calendar's 0-based form, so date(16, 12, 2026) sets month 11.
     */
    static Date date(int day, int month, int year) {
        Calendar c = Calendar.getInstance();
        c.clear();
        c.set(year, month - 1, day);
        return c.getTime();
    }

    /** TimeTables' row for that day, month counted from 0 as PrayerTimes does. */
    static int[] timesRow(int month, int day) throws Exception {
        // Month 0 gives "January", lowercased to the field name "january". The English locale
        // keeps that name the same whatever the default locale is. The row returned is the table's
        // own array, so writing to it changes what the app reads.
        return ((int[][]) TimeTables.class.getDeclaredField(new DateFormatSymbols(Locale.ENGLISH).getMonths()[month].toLowerCase()).get(null))[day - 1];
    }

    static MainMenu mainMenu() throws Exception {
        return (MainMenu) Phone.waitFor(MainMenu.class);
    }

    @Test
    public void job1_splashThenHomeAfterFiveSeconds() throws Exception {
        SplashCanvas splash = (SplashCanvas) Phone.waitFor(SplashCanvas.class);
        long shown = System.currentTimeMillis();
        // Painting onto an offscreen image draws the splash without the real display.
        splash.paint(Image.createImage(splash.getWidth(), splash.getHeight()).getGraphics());
        assertFalse("/preface_b.png painted on a wide screen", app.smallScreen);
        Phone.waitFor(AdCanvas.class);
        // The ad must not appear until more than 3.5 s after the splash was first seen.
        assertTrue(System.currentTimeMillis() - shown > 3500);
    }

    @Test
    public void job2_adWithCommandsAfterThreeSeconds() throws Exception {
        AdCanvas ad = (AdCanvas) Phone.waitFor(AdCanvas.class);
        // The in-memory record store starts empty on each run, so the first launch shows ad 1.
        assertEquals(1, AdRotation.currentAd);
        // Image.createImage throws if the resource is missing, so these two calls check that both
        // image files of the current ad exist.
        Image.createImage("/" + AdRotation.largeImageName());
        Image.createImage("/" + AdRotation.smallImageName());
        assertEquals("", Phone.commands(ad));
        Thread.sleep(3500);
        assertEquals("خروج متابعة", Phone.commands(ad));
        ad.commandAction(ad.continueCommand, ad);
        mainMenu();
    }

    @Test
    public void job3_mainScreenShowsToday() throws Exception {
        String[] lines = Phone.text(mainMenu()).split("\n");
        Calendar now = Calendar.getInstance();
        int day = now.get(Calendar.DATE), month = now.get(Calendar.MONTH);
        // Calendar counts Saturday as 7, and 7 % 7 gives index 0; Sunday (1) gives 1.
        assertEquals("التاريخ: " + NameTables.dayNames[now.get(Calendar.DAY_OF_WEEK) % 7] + " " + day + "/"
                + (month + 1) + "/" + now.get(Calendar.YEAR), lines[0]);
        assertTrue(lines[1], lines[1].startsWith("الهجري: ")
                && lines[1].contains(" " + NameTables.monthNames[app.calendar.hijriMonth] + " "));
        int[] row = timesRow(month, day);
        for (int i = 0; i < 5; i++) {
            // Table times are hhmm integers, so 456 becomes "4:56" and 1133 becomes "11:33".
            String time = row[i] / 100 + ":" + (row[i] % 100 < 10 ? "0" : "") + row[i] % 100;
            // The five prayer lines are the last five of the screen, whatever lines come between
            // them and the date lines.
            assertTrue(lines[lines.length - 5 + i], lines[lines.length - 5 + i].endsWith(" " + time));
        }
    }

    @Test
    public void job4_hijriFromTableInsideItsRangeAndArithmeticOutside() {
        // Each case lists day, month and year, then the expected Hijri day, the 0-based Hijri
        // month and the Hijri year. For example, 1/3/2006 is 1 Safar (month 1) 1427.
        int[][] cases = {
            {1, 2, 2006, 2, 0, 1427}, {28, 2, 2006, 29, 0, 1427}, {1, 3, 2006, 1, 1, 1427},
            {19, 1, 2007, 29, 11, 1427}, {20, 1, 2007, 1, 0, 1428}, {17, 12, 2026, 7, 6, 1448},
            // the last day of the Julian formula, then the first of the Gregorian one
            {4, 10, 1582, 16, 8, 990}, {15, 10, 1582, 17, 8, 990}};
        for (int[] c : cases) {
            PrayerTimes t = new PrayerTimes(app, date(c[0], c[1], c[2]));
            assertEquals(c[0] + "/" + c[1] + "/" + c[2], c[3] + " " + c[4] + " " + c[5],
                    t.hijriDay + " " + t.hijriMonth + " " + t.hijriYear);
        }
    }

    @Test
    public void job5_alarmsOffAndOnAndTheAlertShowsFourTimes() throws Exception {
        MainMenu menu = mainMenu();
        assertTrue(app.alarmEnabled);
        assertScheduledForTheTimesAheadToday();
        menu.commandAction(menu.alarmOffCommand, menu);
        assertFalse(app.alarmEnabled);
        assertEquals("خروج منبة ابحث عن تاريخ عن البرنامج", Phone.commands(menu));
        // Timer.schedule throws IllegalStateException once the timer is cancelled. So this proves
        // that turning the alarm off cancelled timers[0].
        try {
            app.calendar.timers[0].schedule(new PrayerAlarmTask(app), 60000);
            fail("the alarm timers are cancelled");
        } catch (IllegalStateException expected) {
        }
        menu.commandAction(menu.alarmOnCommand, menu);
        assertTrue(app.alarmEnabled);
        assertEquals("خروج لامنبة ابحث عن تاريخ عن البرنامج", Phone.commands(menu));
        assertScheduledForTheTimesAheadToday();

        // The alarm task runs at once on its own thread rather than waiting for a prayer time. The
        // loop polls every 50 ms for up to 17 s and counts each new Alert it sees. It stops at
        // five, so a fifth alert would fail the count of four.
        new Thread(new PrayerAlarmTask(app)).start();
        Displayable last = null;
        long[] shownAt = new long[5];
        int shown = 0;
        for (long end = System.currentTimeMillis() + 17000; System.currentTimeMillis() < end && shown < 5; Thread.sleep(50)) {
            Displayable now = Phone.current();
            if (now != last && now instanceof Alert) {
                assertEquals("موعد الأذان", now.getTitle());
                shownAt[shown++] = System.currentTimeMillis();
            }
            last = now;
        }
        assertEquals(4, shown);
        for (int i = 1; i < 4; i++)
            assertEquals(4000, shownAt[i] - shownAt[i - 1], 600);
        ((CommandListener) Phone.hidden(last, "getCommandListener")).commandAction(Alert.DISMISS_COMMAND, last);
        assertSame(menu, mainMenu());

        int[] row = timesRow(app.calendar.month, app.calendar.day);
        int dhuhr = row[2];
        // The live table row is patched so that Dhuhr is 12:05. Private getAlarmTime(2) must then
        // return 12:05 today, not an hour moved by twelve. The finally block restores the real
        // value for later tests.
        row[2] = 1205;
        try {
            Method alarmTime = PrayerTimes.class.getDeclaredMethod("getAlarmTime", int.class);
            alarmTime.setAccessible(true);
            Calendar noon = (Calendar) alarmTime.invoke(app.calendar, 2);
            assertEquals("a 12:05 Dhuhr rings today at noon", app.calendar.day + " 12:05",
                    noon.get(Calendar.DATE) + " " + noon.get(Calendar.HOUR_OF_DAY) + ":0" + noon.get(Calendar.MINUTE));
        } finally {
            row[2] = dhuhr;
        }
    }

    /** Fajr (AM), Dhuhr (before noon in Bahrain) and post-sunset (PM), each set only while ahead. */
    private static void assertScheduledForTheTimesAheadToday() throws Exception {
        int[] row = timesRow(app.calendar.month, app.calendar.day);
        int[] columns = {0, 2, 4};
        for (int i = 0; i < 3; i++) {
            int n = row[columns[i]];
            Calendar at = Calendar.getInstance();
            // Only the post-sunset time is stored in 12-hour form, so it alone gets 12 added. For
            // example, 503 becomes 17:03.
            at.set(Calendar.HOUR_OF_DAY, n / 100 + (i == 2 ? 12 : 0));
            at.set(Calendar.MINUTE, n % 100);
            at.set(Calendar.SECOND, 0);
            long scheduled = app.calendar.tasks[i].scheduledExecutionTime();
            // Times within a second of now are skipped, since either outcome is possible there. A
            // task for a time already past is never scheduled, so it reports 0.
            if (at.getTimeInMillis() > System.currentTimeMillis() + 1000)
                assertEquals("alarm " + i, at.getTimeInMillis(), scheduled, 1000);
            else if (at.getTimeInMillis() < System.currentTimeMillis() - 1000)
                assertEquals("alarm " + i + " is past", 0, scheduled);
        }
    }

    @Test
    public void job6_dateSearchShowsThePickedDate() throws Exception {
        MainMenu menu = mainMenu();
        menu.commandAction(menu.searchCommand, menu);
        DateForm2 search = (DateForm2) Phone.waitFor(DateForm2.class);
        // The search form opens on the current date, within one minute.
        assertEquals(new Date().getTime(), search.dateField.getDate().getTime(), 60000);
        search.dateField.setDate(date(16, 12, 2026));
        search.commandAction(search.showCommand, search);
        DateForm form = (DateForm) Phone.waitFor(DateForm.class);
        // 16/12/2026 carries a holiday line, so this form has eight lines.
        assertEquals("التاريخ: الأربعاء 16/12/2026\nالهجري: 6 رجب 1448\nالعيد الوطني (عطلة)\n"
                + "صلاة الصبح    4:56\nالشروق       6:18\nصلاة الظهر  11:33\nالغروب       4:48\n"
                + "بعد الغروب 15دقيقة: 5:03\n", Phone.text(form));
        form.commandAction(form.startCommand, form);
        mainMenu();
    }

    @Test
    public void job7_aboutAndBack() throws Exception {
        MainMenu menu = mainMenu();
        menu.commandAction(menu.aboutCommand, menu);
        AboutForm about = (AboutForm) Phone.waitFor(AboutForm.class);
        assertEquals("رجوع", Phone.commands(about));
        about.commandAction(about.backCommand, about);
        mainMenu();
    }

    @Test
    public void job9_dayChangeReschedulesAlarmsAndRebuildsTheMainScreen() throws Exception {
        MainMenu menu = mainMenu();
        TimerTask fajr = app.calendar.tasks[0];
        // Zeroing the saved day makes the app treat the date as changed. The 1.5 s sleep lets it
        // react before the screen and the tasks are compared.
        app.savedGregorianDay = 0;
        Thread.sleep(1500);
        assertNotSame(menu, mainMenu());
        assertNotSame(fajr, app.calendar.tasks[0]);

        menu = mainMenu();
        menu.commandAction(menu.alarmOffCommand, menu);
        fajr = app.calendar.tasks[0];
        app.savedGregorianDay = 0;
        Thread.sleep(1500);
        assertNotSame(menu, mainMenu());
        // With alarms off, a day change rebuilds the screen but keeps the old Fajr task.
        assertSame("alarms that are off stay off", fajr, app.calendar.tasks[0]);
    }

    @Test
    public void rules_eventsFollowTheDate() throws Exception {
        // A day with no event shows seven lines: the two date lines and five times. 6/1/2027 adds
        // its event line for eight.
        assertEquals(7, Phone.text(new DateForm(app, date(18, 12, 2026))).split("\n").length);
        String[] lines = Phone.text(new DateForm(app, date(6, 1, 2027))).split("\n");
        assertEquals("الهجري: 27 رجب 1448", lines[1]);
        assertEquals("الإسراء والمعراج", lines[2]);
        assertEquals(8, lines.length);
    }

    @Test
    public void rules_adCounterWrapsFrom36To1() throws Exception {
        RecordStore store = RecordStore.openRecordStore("Taqweem1v0", true);
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // This is written as a 4-byte big-endian int, the form readInt reads back.
        new DataOutputStream(bytes).writeInt(36);
        store.setRecord(1, bytes.toByteArray(), 0, 4);
        // Starting from a stored 36, the first advance shows ad 3 and the second shows ad 1,
        // leaving 2 in record 1.
        AdRotation.advanceCounter();
        assertEquals(3, AdRotation.currentAd);
        AdRotation.advanceCounter();
        assertEquals(1, AdRotation.currentAd);
        store = RecordStore.openRecordStore("Taqweem1v0", false);
        assertEquals(2, new DataInputStream(new ByteArrayInputStream(store.getRecord(1))).readInt());
        store.closeRecordStore();
    }
}
