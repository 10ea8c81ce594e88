/*
 * Splash screen that draws a centered preface image. On construction it starts the thread that
 * later switches to the home screen.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public final class SplashCanvas extends Canvas {
    Taqweem app;
    SplashThread splashThread;
    
    public SplashCanvas(Taqweem app) {
        super();
        this.app = app;
        this.splashThread = new SplashThread(app);
        splashThread.start();
    }
    
    public final void paint(Graphics g) {
        Image image;
        try {
            // Screens narrower than 128 pixels get the small image, and the choice is recorded in
            // the app's smallScreen flag for other screens.
            if (this.getWidth() < 128) {
                image = Image.createImage("/preface_s.png");
                app.smallScreen = true;
            }
            else {
                image = Image.createImage("/preface_b.png");
                app.smallScreen = false;
            }
            g.drawImage(image, this.getWidth() / 2, this.getHeight() / 2, Graphics.HCENTER | Graphics.VCENTER);
        }
        catch(Exception e) {
            System.out.println(e.toString());
        }
    }
    
    
    
}
