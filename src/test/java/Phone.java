import java.lang.reflect.Method;
import java.util.Vector;

import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.StringItem;

import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/**
 * Test helper: starts Taqweem once per JVM in MicroEmulator's headless host and reads what the
 * phone shows.
 */
final class Phone {

    static Taqweem app;

    static synchronized Taqweem start() throws Exception {
        if (app == null) {
            Headless.main(new String[] {"--rms", "memory", "--appclassloader", "system", "Taqweem"});
            for (int i = 0; i < 100 && !(MIDletBridge.getCurrentMIDlet() instanceof Taqweem); i++)
                Thread.sleep(50);
            app = (Taqweem) MIDletBridge.getCurrentMIDlet();
        }
        return app;
    }

    static Displayable current() {
        return Display.getDisplay(app).getCurrent();
    }

    /** Waits up to ten seconds for the display to show a screen of that class. */
    static Displayable waitFor(Class screen) throws InterruptedException {
        for (int i = 0; i < 200 && !screen.isInstance(current()); i++)
            Thread.sleep(50);
        if (!screen.isInstance(current()))
            throw new AssertionError("expected " + screen.getName() + ", showing " + current());
        return current();
    }

    /** Calls one of Displayable's package-private getters, such as getCommandListener. */
    static Object hidden(Displayable screen, String getter) throws Exception {
        Method m = Displayable.class.getDeclaredMethod(getter);
        m.setAccessible(true);
        return m.invoke(screen);
    }

    /** The labels of the commands that the screen offers, in the order the emulator lists them. */
    static String commands(Displayable screen) throws Exception {
        Vector commands = (Vector) hidden(screen, "getCommands");
        StringBuffer labels = new StringBuffer();
        for (int i = 0; i < commands.size(); i++)
            labels.append(((Command) commands.elementAt(i)).getLabel()).append(' ');
        return labels.toString().trim();
    }

    /** The form's items, one line each. */
    static String text(Form form) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; i < form.size(); i++)
            text.append(((StringItem) form.get(i)).getText().trim()).append('\n');
        return text.toString();
    }
}
