/*
 * Abstract base whose static create always returns a new DefaultConfigFactory.
 */
package app.markdown.config;

public abstract class ConfigFactory {
  public static ConfigFactory create() {
    return new DefaultConfigFactory();
  }
}
