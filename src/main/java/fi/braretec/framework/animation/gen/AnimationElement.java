/*
 * Builds one renderable for an animation asset and adds it to the element context, with the
 * renderer class picked from the pingPong, reverse and pingPongOnce flags. readXml fills those
 * flags and the animation id from attributes, and writeXml writes them back, so a read, apply,
 * write round trip keeps them unless apply changed them. The keyframe group exists only after "r"
 * was read or apply saw reverse set, and its properties join allProperties only through readXml.
 * The constructor's properties go into allProperties, the name lookup list, not the per-update
 * list.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.animation.Animation;

import fi.braretec.utils.XmlElement;

public final class AnimationElement extends ElementBase {
   protected ColorProperty colorProperty = new ColorProperty("color");
   protected Curves curves = new Curves();
   /**
    * The three flags are public and readXml only ever sets them true, so an absent attribute
    * leaves an earlier true in place.
    */
   public boolean pingPong;
   public boolean reverse;
   public boolean pingPongOnce;
   /**
    * Null until reverse is read or applied; once made it is kept and shared with the keyframe
    * renderers, which also read its toggle.
    */
   private KeyframeGroup keyframes;
   private AnimationProperty animationProperty;

   public AnimationElement() {
      super(GeneratedAssetData.AssetElementType.Animation);
      this.allProperties.add(this.colorProperty);
      this.allProperties.add(this.curves.first);
      this.allProperties.add(this.curves.second);
      this.allProperties.add(this.curves.third);
      this.allProperties.add(this.curves.fourth);
      this.allProperties.add(this.curves.fifth);
      this.animationProperty = new AnimationProperty("animation", null);
      this.allProperties.add(this.animationProperty);
   }

   @Override
   public final void apply(ElementContext holder) {
      // A null animation id skips everything, including super.apply, so the shared properties are
      // not applied either.
      if (this.animationProperty.getValue().animationId != null) {
         super.apply(holder);
         if (!this.disabledProperty.getValue()) {
            Animation anim = GeneratedAssetData.assetProvider.loadAnimation(this.animationProperty.getValue().animationId);
            // This runs before the pingPongOnce override, so a one-frame animation with
            // pingPongOnce still gets a ping-pong renderer. The field itself changes, so with p=1,
            // p1 absent and a 1-frame animation, a later writeXml leaves out "p".
            if (anim.frames.length == 1) {
               this.pingPong = false;
            }

            if (this.pingPongOnce) {
               this.pingPong = true;
            }

            // Created lazily so the reverse branches below never read a null group.
            if (this.reverse && this.keyframes == null) {
               this.keyframes = new KeyframeGroup();
            }

            Renderable renderable;
            // pingPong+reverse+once gives ParallaxKeyframeRenderer, pingPong+reverse
            // KeyframeRenderer, pingPong+once ParallaxRenderer, pingPong alone SimpleRenderer,
            // reverse alone ReverseKeyframeRenderer, none BasicRenderer; pingPongOnce without
            // pingPong cannot reach here since it forced pingPong true.
            if (this.pingPong) {
               if (this.reverse) {
                  KeyframeRenderer kr;
                  if (this.pingPongOnce) {
                     kr = new ParallaxKeyframeRenderer(anim, this.curves, this.colorProperty, this.keyframes);
                     renderable = kr;
                  } else {
                     kr = new KeyframeRenderer(anim, this.curves, this.colorProperty, this.keyframes);
                     renderable = kr;
                  }

                  // ElementBase.readXml sets parallaxEnabled and creates parallax together on
                  // "pa"=1, so this guard keeps getValue off a null property.
                  if (this.parallaxEnabled) {
                     kr.setParallax(this.parallaxEnabled, this.parallax.getValue());
                  }

                  // The reverse branches read keyframes, which readXml creates when it reads "r"=1
                  // and apply creates if reverse was set without a read.
                  kr.setToggle(this.keyframes.toggle.getValue());
               } else {
                  SimpleRenderer sr;
                  if (this.pingPongOnce) {
                     sr = new ParallaxRenderer(anim, this.curves, this.colorProperty);
                  } else {
                     sr = new SimpleRenderer(anim, this.curves, this.colorProperty);
                  }

                  if (this.parallaxEnabled) {
                     sr.setParallax(this.parallaxEnabled, this.parallax.getValue());
                  }

                  renderable = sr;
               }
            } else if (this.reverse) {
               ReverseKeyframeRenderer kr = new ReverseKeyframeRenderer(anim, this.curves, this.colorProperty, this.keyframes);
               renderable = kr;
               if (this.parallaxEnabled) {
                  kr.setParallax(this.parallaxEnabled, this.parallax.getValue());
               }

               kr.setToggle(this.keyframes.toggle.getValue());
            } else {
               BasicRenderer renderer = new BasicRenderer(anim, this.curves, this.colorProperty);
               renderable = renderer;
               if (this.parallaxEnabled) {
                  renderer.setParallax(this.parallaxEnabled, this.parallax.getValue());
               }
            }

            // One renderable is added per enabled apply, so calling apply twice adds two.
            holder.add(renderable);
         }
      }
   }

   @Override
   public final void writeXml(XmlElement xml) {
      super.writeXml(xml);
      // The id is set unconditionally, while the flags are written only when true, matching
      // readXml's default of false for an absent attribute.
      xml.setAttribute("aid", this.animationProperty.getValue().animationId);
      if (this.pingPong) {
         xml.setAttribute("p", "1");
      }

      if (this.reverse) {
         xml.setAttribute("r", "1");
      }

      if (this.pingPongOnce) {
         xml.setAttribute("p1", "1");
      }
   }

   @Override
   public final void readXml(XmlElement xml) {
      super.readXml(xml);
      this.animationProperty.getValue().animationId = xml.getAttribute("aid");
      if (xml.getIntOr("p", 0) == 1) {
         this.pingPong = true;
      }

      if (xml.getIntOr("p1", 0) == 1) {
         this.pingPongOnce = true;
      }

      // An existing group is reused, but its five properties are appended to allProperties on
      // every read that sees "r"=1; findProperty returns the first match.
      if (xml.getIntOr("r", 0) == 1) {
         this.reverse = true;
         if (this.keyframes == null) {
            this.keyframes = new KeyframeGroup();
         }

         this.allProperties.add(this.keyframes.first);
         this.allProperties.add(this.keyframes.second);
         this.allProperties.add(this.keyframes.third);
         this.allProperties.add(this.keyframes.fourth);
         this.allProperties.add(this.keyframes.toggle);
      }
   }
}
