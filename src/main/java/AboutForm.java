/*
 * Builds a read-only information screen of four labelled headings, each followed by plain text
 * lines, with one back command that returns control to the owner's main menu.
 */
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

public final class AboutForm extends Form implements CommandListener {
    
    /**
     * The owning midlet; it is used only to return to the main menu.
     */
    Taqweem owner;
    
    Command backCommand;
    
    
    public AboutForm(Taqweem owner) {
        super("عن البرنامج");
        this.owner = owner;
          
        append(new StringItem("الموقع الالكتروني للتقويم 1.0", "\n"));
        append("www.calendar-app.example" + "\n\n\n");
        
        append(new StringItem("الراعي الرسمي", "\n"));
        append("وزارة الشئون الاسلامية" + "\n");
        append("www.moia.gov.bh" + "\n\n\n");

        append(new StringItem("الراعي الاعلامي", "\n"));
        append("جريدة النموذج" + "\n");
        append("www.news-sponsor.example" + "\n\n\n");

        append(new StringItem("حقوق البرنامج و تطويره إلى:", "\n"));
        append("شركة المثال" + "\n");
        append("www.developer.example" + "\n\n\n");

        
        // This is typed EXIT, but commandAction matches it by identity, so the type only affects
        // where the device places it.
        backCommand = new Command("رجوع", Command.EXIT, 1);
        addCommand(backCommand);

        // Without this registration, pressing back would do nothing.
        setCommandListener(this);
    }
    
    
    public final void commandAction(Command command, Displayable displayable) {
        // The comparison is by reference, so only this exact Command instance navigates back, and
        // any other command is ignored.
        if (command == backCommand) {
            
             owner.showMainMenu();
        }
    }
}
