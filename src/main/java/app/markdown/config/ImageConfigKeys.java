/*
 * Holds three ConfigKey constants, each built once in the static block by ConfigKey.of from a
 * fixed string name.
 */
package app.markdown.config;

import props.ConfigKey;

public abstract class ImageConfigKeys {

  public static final ConfigKey destinationKey;
  public static final ConfigKey replacementTextIsLinkKey;
  public static final ConfigKey sizeKey;

  static {
    destinationKey = ConfigKey.of("image-destination");
    replacementTextIsLinkKey = ConfigKey.of("image-replacement-text-is-link");
    sizeKey = ConfigKey.of("image-size");
  }

}
