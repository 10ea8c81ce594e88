/*
 * Chooses which advertisement to show by keeping a persistent counter that cycles from 1 to 36 in
 * a record store. advanceCounter opens the store and reads the counter, using 1 if no record
 * exists. It then maps the counter to an ad number, writes back the counter plus one (wrapping
 * after 36), and closes the store. smallImageName and largeImageName turn that ad number into a
 * resource file name. All state is static, so advanceCounter must run before either name lookup.
 */
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;

import javax.microedition.rms.RecordStore;

public final class AdRotation {
    
    /**
     * The three filled groups split the values 1 to 36 by remainder mod 3. Remainder 1 selects ad
     * 1, remainder 2 selects ad 2, and remainder 0 selects ad 3. For example, counter 10 gives ad
     * 1 and counter 36 gives ad 3.
     */
    static int firstGroup[] = { 1, 4, 7, 10, 13, 16, 19, 22, 25, 28, 31, 34 };
    static int secondGroup[] = { 2, 5, 8, 11, 14, 17, 20, 23, 26, 29, 32, 35 };
    static int thirdGroup[] = { 3, 6, 9, 12, 15, 18, 21, 24, 27, 30, 33, 36 };
    
    // Disabled groups
    static int fourthGroup[] = { };
    static int fifthGroup[] = { };
    static int sixthGroup[] = { };
    static int seventhGroup[] = { };
    static int eighthGroup[] = { };
    static int ninthGroup[] = { };
    static int tenthGroup[] = { };
 
    /**
     * Index i holds the image for ad number i+1, which is why the lookups subtract one from
     * currentAd.
     */
    static String smallImageNames[] = { "ad1_s.png", "ad2_s.png", "ad3_s.png", "ad4_s.png",
                                        "ad5_s.png", "ad6_s.png", "ad7_s.png", "ad8_s.png", "ad9_s.png", 
                                        "ad10_s.png"  };

    static String largeImageNames[] = { "ad1_b.png", "ad2_b.png", "ad3_b.png", "ad4_b.png",
                                        "ad5_b.png", "ad6_b.png", "ad7_b.png", "ad8_b.png", "ad9_b.png", 
                                        "ad10_b.png"  };
    
    /**
     * counter keeps the value read on the last advance, and currentAd keeps the ad number derived
     * from it; both are 0 until advanceCounter runs.
     */
    static int counter;
    static int currentAd;
    
    static RecordStore recordStore;
    
    
    public static void advanceCounter() {
        openStore();
        
        counter = readCounter();
        currentAd = computeGroup();
        
        // The shown ad uses the value read before incrementing, and the stored value is the next
        // one. For example, reading 36 shows ad 3 and stores 1.
        int temp = counter;
        temp++;
        if (temp > 36) temp = 1;
        writeCounter(temp);
        
        closeStore();
    }
    
    
    public static String smallImageName() {
        return smallImageNames[currentAd - 1];
    }
    
    
    public static String largeImageName() {
        return largeImageNames[currentAd - 1];
    }
    
    
    private static void openStore() {
        try { 
            // The store is opened with create-if-missing set to true, so a first run gets an empty
            // store and readCounter falls back to 1.
            recordStore = RecordStore.openRecordStore("Taqweem1v0", true); 
        }
        catch (Exception ex) {
            System.out.println("openRS: " + ex.toString());
        } 
    }

    
    private static void closeStore() {
        try {
            recordStore.closeRecordStore(); 
        }
        catch (Exception ex) {
            System.out.println("closeRS: " + ex. toString());
        }
    }
 
    
    private static int readCounter() {
        int temp = 1;
        
        try {
            // An empty store means no counter has been saved yet, so the cycle starts at 1.
            if (recordStore.getNumRecords() <= 0) 
                return temp;
            
            // The counter is kept in record 1 as a four-byte int, the format writeCounter
            // produces.
            byte[] buf = recordStore.getRecord(1);
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(buf);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            temp = dataInputStream.readInt();
            dataInputStream.close();
            byteArrayInputStream.close();
        }
        catch (Exception ex) {
            // On any read failure the default of 1 is returned, which restarts the cycle.
            System.out.println("readNum: " + ex.toString());
        } 
        return temp;
    }
    
    
    private static void writeCounter(int n) {
        try { 
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            DataOutputStream dataOutputStream = new DataOutputStream(byteArrayOutputStream);
            dataOutputStream.writeInt(n);
            byte[] data = byteArrayOutputStream.toByteArray();

            // Overwrites the existing record, or adds the first one while the store is still
            // empty.
            if(recordStore.getNumRecords() > 0)
                recordStore.setRecord(1, data, 0, data.length);         
            else 
                recordStore.addRecord(data, 0, data.length); 
            
            dataOutputStream.close();
            byteArrayOutputStream.close();            
        }
        catch(Exception ex) {
            System.out.println("writeNum: " + ex.toString());
        }
    }
    
    
    private static int computeGroup() {
        // A counter outside every group, such as 0 or a value above 36 from a damaged record,
        // falls back to ad 1.
        int result = 1;
        int i;
          
        
        for (i = 0; i < firstGroup.length; i++) {
            if (firstGroup[i] == counter)
                return 1;
        }
 
        for (i = 0; i < secondGroup.length; i++) {
            if (secondGroup[i] == counter)
                return 2;
        }
      
        for (i = 0; i < thirdGroup.length; i++) {
            if (thirdGroup[i] == counter)
                return 3;
        } 
        
        // Groups four to ten are empty arrays, so these loops match nothing until values are
        // placed in them.
        for (i = 0; i < fourthGroup.length; i++) {
            if (fourthGroup[i] == counter)
                return 4;
        } 
 
        for (i = 0; i < fifthGroup.length; i++) {
            if (fifthGroup[i] == counter)
                return 5;
        }   
        
        for (i = 0; i < sixthGroup.length; i++) {
            if (sixthGroup[i] == counter)
                return 6;
        }   

        for (i = 0; i < seventhGroup.length; i++) {
            if (seventhGroup[i] == counter)
                return 7;
        }   
        
        for (i = 0; i < eighthGroup.length; i++) {
            if (eighthGroup[i] == counter)
                return 8;
        }   
        
        for (i = 0; i < ninthGroup.length; i++) {
            if (ninthGroup[i] == counter)
                return 9;
        }   
        
        for (i = 0; i < tenthGroup.length; i++) {
            if (tenthGroup[i] == counter)
                return 10;
        }   
        return result;
    }
}
