import static org.junit.Assert.*;

import org.junit.Test;
import org.microemu.MIDletBridge;

/** Exit ends the MIDlet, so it runs on its own in a JVM of its own. */
public class ExitTest {

    @Test
    public void exitFromTheMainScreenDestroysTheMidlet() throws Exception {
        Taqweem app = Phone.start();
        AdCanvas ad = (AdCanvas) Phone.waitFor(AdCanvas.class);
        Thread.sleep(3500);
        ad.commandAction(ad.continueCommand, ad);
        MainMenu menu = (MainMenu) Phone.waitFor(MainMenu.class);
        menu.commandAction(menu.exitCommand, menu);
        Thread.sleep(500);
        assertNotSame(app, MIDletBridge.getCurrentMIDlet());
    }
}
