/*
 * Package-private concrete subclass that ConfigFactory.create instantiates; it declares nothing.
 */
package app.markdown.config;

class DefaultConfigFactory extends ConfigFactory {
}
