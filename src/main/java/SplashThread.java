/**
 * Waits five seconds after being started, then asks the app to show the home screen; errors are
 * only printed.
 */
public final class SplashThread extends Thread {
    Taqweem app;
    
    public SplashThread(Taqweem app) {
        super();
        this.app = app;
    }
    
    public final void run() {
        try {
            sleep(5000);
            app.showHome();
        }
        catch(Exception e) {
            System.out.println(e.toString());
        }
    }
    
}
