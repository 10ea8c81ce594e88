/*
    Used to delay commands appearing on AdCanvas
*/

public final class DelayThread extends Thread {
    
    AdCanvas canvas;
    
    public DelayThread(AdCanvas canvas) {
        this.canvas = canvas;
    }
    
    
    public final void run() {
        try {  
            // Waits three seconds and then attaches the ad canvas's commands. If the sleep is
            // interrupted, the exception is only logged and the commands are never added.
            sleep(3000);
            canvas.addCommands();
        }
        catch (Exception ex) {
            System.out.println("ThNext1: " + ex.toString());
        }              
    }    
}
