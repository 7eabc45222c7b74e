/*
 * Empty SplitClientFactoryExtension implementation that declares no members of its own.
 */
package meltalia;

public class NoOpSplitClientFactory implements SplitClientFactoryExtension {
}
