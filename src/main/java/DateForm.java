/*
 * Form showing the calendar for one chosen date. It builds its own PrayerTimes for that date, lets
 * it fill the form, and offers a single command that returns to the main menu.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

public final class DateForm extends Form  implements CommandListener {
    
    Taqweem app;
    Command startCommand;
    PrayerTimes calendar;
    
    public DateForm(Taqweem app, Date myDate) {
        super("تاريخ محدد");        
        this.app = app;
        
        // A separate PrayerTimes instance, so the app's shared calendar for today is left
        // untouched.
        calendar = new PrayerTimes(this.app, myDate);
        calendar.fillForm(this);
        
        // create a command object.
        startCommand = new Command("البداية", Command.EXIT, 1);
        
        // add the startCommand to the Form.
        this.addCommand(startCommand);
        
        this.setCommandListener(this);
    }
    
    public final void commandAction(Command c, Displayable s) {
        if (c == startCommand) {
            app.showMainMenu();
        }
    }
    
}
