/*
 * Collects the screen sizes passed to register and formats them as a text block, with one numbered
 * width and height pair per call.
 */
package gartalor.utils.exceptionHandler;

import java.util.ArrayList;
import java.util.List;

public class CrashInformation {
    /**
     * The two lists grow together, so index i in each comes from the same register call, which
     * getCrashInfo relies on.
     */
    private static List<Integer> screenWidth = new ArrayList<Integer>();
    private static List<Integer> screenHeight = new ArrayList<Integer>();

    public static void register(int theScreenWidth, int theScreenHeight) {
        screenWidth.add(theScreenWidth);
        screenHeight.add(theScreenHeight);
    }

    public static String getCrashInfo() {
        StringBuilder retString = new StringBuilder("");
        for (int i = 0; i < screenWidth.size(); ++i) {
            // Each pair ends in \n\r breaks plus a blank line, for example "Screen width # 0:
            // 480".
            retString.append("Screen width # ").append(i).append(": ").append(screenWidth.get(i)).append("\n\r");
            retString.append("Screen height # ").append(i).append(": ").append(screenHeight.get(i)).append("\n\r");
            retString.append("\n\r");
        }
        return retString.toString();
    }
}
