package fi.braretec.framework.ads;

/**
 * The settings of one ad banner, kept with its state (platform.BannerState).
 */
public final class BannerConfig {
}
