/*
 * Turns an audio asset into one AudioPlayback that apply adds to the element context, configured
 * from the element's float and boolean properties. Only the audio id is persisted directly, as the
 * "auid" attribute; the other properties are registered in allProperties for lookup by name. apply
 * runs super.apply first so the element properties are applied before their values are read.
 */
package fi.braretec.framework.animation.gen;

import fi.braretec.framework.Game;
import fi.braretec.framework.library.Audio;

import fi.braretec.utils.XmlElement;

public final class AudioElement extends ElementBase {
   public AudioProperty audioProperty = new AudioProperty("audio", null);
   public FloatProperty pitch = new FloatProperty("pitch", 1.0F);
   /**
    * Default 70; apply casts it to int, so 70.9 becomes 70 and -0.5 becomes 0.
    */
   public FloatProperty volume = new FloatProperty("volume", 70.0F);
   public FloatProperty position = new FloatProperty("position", 0.0F);
   public FloatProperty delay = new FloatProperty("delay", 0.0F);
   public BooleanProperty looping = new BooleanProperty("looping", false);

   public AudioElement() {
      super(GeneratedAssetData.AssetElementType.Audio);
      this.allProperties.add(this.audioProperty);
      this.allProperties.add(this.volume);
      this.allProperties.add(this.pitch);
      this.allProperties.add(this.position);
      this.allProperties.add(this.looping);
      this.allProperties.add(this.delay);
   }

   @Override
   public final void apply(ElementContext holder) {
      super.apply(holder);
      if (!this.disabledProperty.getValue()) {
         Audio audio = GeneratedAssetData.assetProvider.loadAudio(this.audioProperty.value.audioId);
         // A missing asset adds nothing; the id is printed only when Game.debug is set.
         if (audio == null) {
            if (Game.debug) {
               System.out.println("audio null. id:" + this.audioProperty.value.audioId);
            }
         } else {
            float vol = this.volume.getValue();
            AudioPlayback playback = new AudioPlayback(audio, this.delay.getValue(), (int)vol);
            playback.setPitch(this.pitch.getValue());
            playback.setPosition(this.position.getValue());
            playback.setLooping(this.looping.getValue());
            holder.add(playback);
         }
      }
   }

   @Override
   public final void writeXml(XmlElement xml) {
      super.writeXml(xml);
      // A null id writes no attribute, so readXml later finds it absent.
      if (this.getAudioId() != null) {
         xml.setAttribute("auid", this.getAudioId());
      }
   }

   @Override
   public final void readXml(XmlElement xml) {
      super.readXml(xml);
      this.audioProperty.value.audioId = xml.getAttribute("auid");
   }

   private String getAudioId() {
      return this.audioProperty.value.audioId;
   }
}
