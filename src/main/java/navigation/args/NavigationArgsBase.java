/*
 * Empty abstract base whose only member is a public no-argument constructor.
 */
package navigation.args;

public abstract class NavigationArgsBase {
    public NavigationArgsBase() {
    }
}
