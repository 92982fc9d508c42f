/*
 * Static holders for the two providers and the enum of element kinds; both providers are public
 * fields that callers can replace.
 */
package fi.braretec.framework.animation.gen;

/**
 * The providers of generated assets: assetProvider serves the assets elements use (the registry
 * by default); provider, when set, serves the bundles and nodes the registry does not have.
 */
public final class GeneratedAssetData {
	public static AssetProvider provider;
	public static AssetProvider assetProvider = new AssetLookup();

	/** Kinds of element, written as an element's "t". */
	public enum AssetElementType {
		Animation, Audio
	}

	private GeneratedAssetData () {
	}
}
