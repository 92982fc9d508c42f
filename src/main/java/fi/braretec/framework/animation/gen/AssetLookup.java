/*
 * Implements AssetProvider by forwarding each lookup to Game.assets. Sprite and bundle lookups
 * return null for a null name without calling Game.assets, while animation and audio names are
 * passed through unchecked.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.library.Audio;

final class AssetLookup implements AssetProvider {
   @Override
   public final Animation loadAnimation(String name) {
      return Game.assets.getAnimation(name);
   }

   @Override
   public final AnimationNode loadSprite(String name) {
      return name == null ? null : Game.assets.findAnimationNode(name);
   }

   @Override
   public final AnimationBundle loadBundle(String name) {
      return name == null ? null : Game.assets.findAnimationBundle(name);
   }

   @Override
   public final Audio loadAudio(String name) {
      return Game.assets.getAudio(name);
   }
}
