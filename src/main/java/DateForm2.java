/*
 * Lets the user pick a date, starting at today. The show command hands the chosen Date to the
 * owner's showDate. The other command returns to the main menu without using the selection.
 */
import java.util.Date;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.DateField;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;

/*
    Date picker
*/

public final class DateForm2 extends Form implements CommandListener {
    
    Taqweem owner;
    
    Command startCommand;
    Command showCommand;
    
    DateField dateField;
    
    public DateForm2(Taqweem owner) {
        super("التاريخ");
        this.owner = owner;
        
        // This command is typed EXIT but only navigates back. commandAction tells the two commands
        // apart by reference, not by type.
        startCommand = new Command("البداية", Command.EXIT, 1);
        showCommand = new Command("أظهر", Command.SCREEN, 1);
        addCommand(startCommand);
        addCommand(showCommand);
        
        dateField = new DateField("تحديد التاريخ", DateField.DATE);
        // Preset to the current date so that showing without editing displays today.
        dateField.setDate(new Date());
        append(dateField);

        setCommandListener(this);
    }
    
    
    public final void commandAction(Command command, Displayable displayable) {
        if (command == startCommand) {
            owner.showMainMenu();
        }
        else if (command == showCommand) {
            owner.showDate(dateField.getDate());
        }
    }
}
