/*
 * Holds one banner's config, load and visibility flags, height and message as volatile fields.
 */
package fi.braretec.framework.platform;

import fi.braretec.framework.ads.BannerConfig;

public final class BannerState {
   public volatile BannerConfig config;
   volatile boolean loaded;
   volatile boolean visible;
   volatile int height;
   volatile String message;
}
