/*
 * Shows the currently selected advertisement image centred on a white full-screen canvas. It picks
 * the small or large variant by the owner's smallScreen flag and the index AdRotation last chose.
 * The constructor does not attach commands. A DelayThread calls addCommands after its pause, so
 * the ad shows for that period with no exit or continue option. Exit ends the application, and
 * continue opens the main menu.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/*
    Displays an ad image using a canvas.
    There are two commands, to exit the application or to continue
    to the main menu.
*/

public final class AdCanvas extends Canvas implements CommandListener {
    
    Taqweem owner;
    
    Command exitCommand;
    Command continueCommand;

    DelayThread delayThread;
    
    
    public AdCanvas(Taqweem owner) {
        this.owner = owner;

        exitCommand = new Command("خروج", Command.EXIT, 1);
        continueCommand = new Command("متابعة", Command.SCREEN, 1);
        
        // Delay showing commands on canvas
        delayThread = new DelayThread(this); // Delay thread attaches commands to canvas
        // addCommands later runs on this separate thread, not on the thread that built the canvas.
        delayThread.start();
    }
    
    
    public final void addCommands() {
        addCommand(exitCommand);
        addCommand(continueCommand);
        setCommandListener(this);
    }
       
    
    public final void paint(Graphics g) {
        try {  
            // The image is reloaded from resources on every repaint. AdRotation.advanceCounter
            // must have set currentAd to a value from 1 to 10 first, otherwise the array lookup
            // throws and the catch below handles it.
            Image img = owner.smallScreen? 
                Image.createImage("/" + AdRotation.smallImageName())
            :
                Image.createImage("/" + AdRotation.largeImageName());

            g.setColor(0xFFFFFF);
            g.fillRect(0, 0, getWidth(), getHeight());
            g.drawImage(img, getWidth()/2, getHeight()/2, Graphics.VCENTER | Graphics.HCENTER);
        }
        catch(Exception ex) {
            // Any failure, such as a missing image resource, leaves this paint pass without output
            // and is only logged.
            System.out.println(ex.toString());
        }
    }
    
    
    public final void commandAction(Command command, Displayable displayable) {
        if (command == exitCommand) {
            owner.exitApp();
        }
        else if (command == continueCommand) {
            owner.showMainMenu();
        }
    }   
}
