/*
 * Declares element type, per-node random update, apply into a context, and owner assignment.
 */
package fi.braretec.framework.animation.gen;

import java.util.Random;

public interface Element extends Animatable {
   GeneratedAssetData.AssetElementType getElementType();

   void update(AnimationNode node, Random random);

   void apply(ElementContext context);

   void setOwner(AnimationNode owner);
}
