/*
 * Shared base for generated asset elements, keeping two lists: properties, the ElementProperty
 * entries that update, reset and apply iterate and writeXml stores under "prop", and
 * allProperties, the named entries findProperty searches. Every element starts with the "disabled"
 * flag in allProperties, which subclasses check after calling super.apply. Parallax is optional:
 * readXml creates it on "pa"=1 and writeXml marks it again with "pa".
 */
package fi.braretec.framework.animation.gen;

import com.badlogic.gdx.utils.Array;

import fi.braretec.utils.XmlElement;

import java.util.Random;

public abstract class ElementBase implements Element {
   private final GeneratedAssetData.AssetElementType elementType;
   protected Array<ElementProperty> properties;
   protected BooleanProperty disabledProperty;
   protected Array<NamedProperty<?>> allProperties;
   protected boolean parallaxEnabled;
   protected FloatProperty parallax;
   private AnimationNode owner;

   public ElementBase(GeneratedAssetData.AssetElementType elementType) {
      this.elementType = elementType;
      this.properties = new Array<>();
      this.allProperties = new Array<>();
      this.allProperties.add(this.disabledProperty = new BooleanProperty("disabled", false));
   }

   public final AnimationNode getOwner() {
      return this.owner;
   }

   @Override
   public final void setOwner(AnimationNode newOwner) {
      this.owner = newOwner;
   }

   @Override
   public void update(AnimationNode node, Random random) {
      for (ElementProperty prop : this.properties) {
         prop.update(node, random);
      }
   }

   @Override
   public void reset() {
      for (ElementProperty prop : this.properties) {
         prop.reset();
      }
   }

   @Override
   public void apply(ElementContext holder) {
      for (ElementProperty prop : this.properties) {
         prop.applyTo(this);
      }
   }

   @Override
   public final NamedProperty<?> findProperty(String name) {
      // Linear search by exact name, returning the first match or null when none matches.
      for (NamedProperty prop : this.allProperties) {
         if (prop.getName().equals(name)) {
            return prop;
         }
      }

      return null;
   }

   @Override
   public void writeXml(XmlElement xml) {
      xml.setObject("t", this.elementType);
      if (this.parallaxEnabled) {
         xml.setAttribute("pa", "1");
      }

      // An empty list writes no "prop" child at all.
      if (this.properties.size > 0) {
         XmlElement propsList = xml.addChildNamed("prop");

         for (ElementProperty prop : this.properties) {
            prop.writeXml(propsList.addChildNamed("p"));
         }
      }
   }

   @Override
   public void readXml(XmlElement xml) {
      // An element without children is left untouched, including its "pa" attribute.
      if (xml.hasChildren()) {
         if (xml.getIntOr("pa", 0) == 1) {
            this.parallaxEnabled = true;
            // The parallax property is created once and reused, but added to allProperties again
            // on each read that sees "pa"=1.
            if (this.parallax == null) {
               this.parallax = new FloatProperty("parallax", 1.0F);
            }

            this.allProperties.add(this.parallax);
         }

         XmlElement propsList = xml.findChild("prop");
         if (propsList != null && propsList.hasChildren()) {
            for (XmlElement child : propsList.getFirstChild()) {
               ElementProperty prop = Properties.fromXml(child);
               // Entries for which Properties.fromXml returns null are dropped rather than stored.
               if (prop != null) {
                  this.properties.add(prop);
               }
            }
         }
      }
   }

   @Override
   public final GeneratedAssetData.AssetElementType getElementType() {
      return this.elementType;
   }

   @Override
   public final Array<ElementProperty> getProperties() {
      return this.properties;
   }
}
