/*
 * Empty subclass that adds nothing to AbstractGameApplication.
 */
package gartalor;

public abstract class AbstractHistoryGameApplication extends AbstractGameApplication {

}
