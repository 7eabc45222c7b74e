/*
 * Public subclass of BaseImageConfig that declares no members of its own.
 */
package app.markdown.config;

public class ImageConfig extends BaseImageConfig {
}
