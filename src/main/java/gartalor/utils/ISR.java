/*
 * Looks up string resources by id or by resource name through the QuizActivity most recently
 * created or resumed; an unknown name gives id 0 and so null.
 */
package gartalor.utils;

public class ISR {

    public static String getS(int id) {
        return QuizActivity.getRString(id);
    }

    public static String getS(String name) {
        int id = QuizActivity.currentActivity.getResources().getIdentifier(name, "string", QuizActivity.currentActivity.getPackageName());

        if (id <= 0)
            return null;

        return getS(id);

    }

}
