/*
 * Empty subclass of QuizSettings that adds no settings of its own.
 */
package gartalor;

public class HistorySettings extends QuizSettings {

}
