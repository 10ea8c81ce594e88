/*
 * Main screen: the shared calendar fills the form, and commands let the user exit, search for a
 * date, open the about screen or toggle the prayer-call alarm. Only one of the two alarm commands
 * is attached at a time, and they are swapped on each toggle.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class MainMenu extends Form  implements CommandListener {
    
    Taqweem app;
    Command exitCommand, alarmOnCommand, alarmOffCommand, searchCommand, aboutCommand;
    
    public MainMenu(Taqweem app) {
        super("التقويم");        
        this.app = app;
        
        app.calendar.fillForm(this);
        
        // create a command object.
        exitCommand = new Command("خروج", Command.EXIT, 1);
        alarmOnCommand = new Command("منبة", Command.SCREEN, 1);
        alarmOffCommand = new Command("لامنبة", Command.SCREEN, 2);
        searchCommand = new Command("ابحث عن تاريخ", Command.SCREEN, 5);
        aboutCommand = new Command("عن البرنامج", Command.SCREEN, 6);
        
        // add the commands to the Form.
        this.addCommand(exitCommand);
        // The on command is left out at first, so the menu opens offering only to switch alarms
        // off.
        this.addCommand(alarmOffCommand);
        this.addCommand(searchCommand);
        this.addCommand(aboutCommand);
        
        this.setCommandListener(this);
    }
    
    public final void commandAction(Command c, Displayable s) {
        if (c == exitCommand) {
            app.exitApp();
        }
        else if (c == searchCommand) {
            app.showSearch();
        }
        else if (c == alarmOnCommand) {
            // Setting the app flag makes later date-change checks reschedule as well; alarms for
            // the current day are then scheduled here.
            setAlarmEnabled(true);
            this.addCommand(alarmOffCommand);
            this.removeCommand(alarmOnCommand);
            app.calendar.scheduleAlarms();
        }
        else if (c == alarmOffCommand) {
            // Clearing the flag stops the app's date-change check from rescheduling, and existing
            // alarms are cancelled right away.
            setAlarmEnabled(false);
            app.calendar.cancelAlarms();
            this.addCommand(alarmOnCommand);
            this.removeCommand(alarmOffCommand);
        }
        else if (c == aboutCommand) {
            app.showAbout();
        }
    }
    
    private void setAlarmEnabled(boolean status) {
        app.alarmEnabled = status;
    }
}
