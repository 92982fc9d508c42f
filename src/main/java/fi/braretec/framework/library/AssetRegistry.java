/*
 * Registry of loaded game assets: animations cached by name, textures, sprites, sprite groups,
 * meshes and audio, plus raw XML elements from which animation bundles and nodes are built on each
 * lookup. An animation miss is loaded through LibraryLoader. When nothing is found, the lookup
 * turns to GeneratedAssetData.provider or to the AssetFallback, depending on the method. clearAll
 * empties the main caches and then reflectively calls static clear, then init, on each class named
 * in clearClasses. Only reloadTextures and disposeTextures take the lock, and updateBones is
 * synchronized; the other methods use no locking.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.GdxRuntimeException;

import fi.braretec.framework.Game;
import fi.braretec.framework.Settings2;
import fi.braretec.framework.animation.Animation;
import fi.braretec.framework.animation.BoneAnimation;
import fi.braretec.framework.animation.Frame;
import fi.braretec.framework.animation.FramePart;
import fi.braretec.framework.animation.gen.AnimationBundle;
import fi.braretec.framework.animation.gen.AnimationNode;
import fi.braretec.framework.animation.gen.GeneratedAssetData;
import fi.braretec.framework.graphics.cache.ResourceCache;
import fi.braretec.utils.XmlElement;

import java.lang.reflect.InvocationTargetException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.locks.ReentrantLock;

public final class AssetRegistry {
   
   /**
    * While true, reloadTextures and disposeTextures do nothing; volatile so a value written on
    * another thread is seen.
    */
   public static volatile boolean caching;
   /**
    * Held by reloadTextures and disposeTextures so a reload and a dispose never walk the lists at
    * the same time.
    */
   private final ReentrantLock lock = new ReentrantLock();
   private Array<MeshEntry> meshes = new Array<MeshEntry>(false, 20);
   
   /**
    * Cache of loaded entries keyed by animation name; getAnimation and getBoneAnimation fill it on
    * a miss.
    */
   private HashMap<String, AnimationEntry> animations = new HashMap<String, AnimationEntry>(800);
   private Array<TextureEntry> textures = new Array<TextureEntry>(false, 100);
   private Array<SpriteEntry> sprites = new Array<SpriteEntry>(false, 800);
   private Array<SpriteEntry> spriteGroups = new Array<SpriteEntry>(false, 8);
   private AssetFallback fallback;
   
   private Array<Object> keepAlive = new Array<Object>(false, 30);
   
   private Map<String, XmlElement> xmlById = new HashMap<String, XmlElement>();
   /**
    * Name to id; findAnimationNode resolves a name here, then reads xmlById.
    */
   private Map<String, String> idByName = new HashMap<String, String>();
   private Map<String, XmlElement> xmlByName = new HashMap<String, XmlElement>();
   private Map<String, String> nameById = new HashMap<String, String>();
   private Map<String, XmlElement> bones = new HashMap<String, XmlElement>();
   private Map<String, XmlElement> boneData = new HashMap<String, XmlElement>();
   private Map<String, XmlElement> meshData = new HashMap<String, XmlElement>();
   private Map<String, AnimationSet> animationSets = new HashMap<String, AnimationSet>();
   
   private Map<String, Audio> audioByName = new HashMap<String, Audio>();
   private Map<String, String> audioIdByName = new HashMap<String, String>();
   private long timestamp;
   private String version;
   private ResourceCache cache = new ResourceCache();
   
   /**
    * Fully qualified class names; clearAll loads each through the system class loader and calls
    * its static clear and init methods.
    */
   private Array<String> clearClasses = new Array<String>(false, 10);
   
   /**
    * Drops the cached entry for a.name, then gathers each distinct non-null sprite of every frame
    * layer, compared by identity, so a sprite shared by two layers has its texture released only
    * once. Each sprite's texture is also removed from textures, and the sprite is removed from
    * spriteGroups.
    */
   public final void release(Animation a) {
	  
	  if (animations.get(a.name) != null)
		 animations.remove(a.name);
	  Array<SpriteEntry> uniqueSprites = new Array<SpriteEntry>(false, 10);
	  
	  for (Frame f : a.frames) {
		 for (FramePart layer : f.layers) {
			SpriteEntry s = layer.sprite;
			if (layer.sprite != null) {
			   if (!uniqueSprites.contains(s, true))
				  uniqueSprites.add(s);
			}
		 }
	  }
	  for (SpriteEntry s : uniqueSprites) {
		 s.getTexture().release();
		 textures.removeValue(s.getTexture(), true);
		 spriteGroups.removeValue(s, true);
	  }
	  
   }
   
   /**
    * Only the cache entry goes; unlike release, no texture is released and no other list changes.
    */
   public final void removeAnimation(String name, boolean force) {
	  
	  AnimationEntry older = animations.get(name);
	  if (older != null) {
		 animations.remove(name);
		 Animation a = older.animation;
	  }
	  
   }
   
   /**
    * Each class in clearClasses needs public static no-argument clear and init methods; a
    * reflection failure is printed and the loop goes on with the next class.
    */
   public final void clearAll() {
	  animations.clear();
	  sprites.clear();
	  textures.clear();
	  keepAlive.clear();
	  meshes.clear();
	  xmlByName.clear();
	  nameById.clear();
	  xmlById.clear();
	  idByName.clear();
	  audioIdByName.clear();
	  audioByName.clear();
	  for (String s : clearClasses) {
		 try {
			ClassLoader.getSystemClassLoader().loadClass(s).getMethod("clear").invoke(null);
		 } catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		 } catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		 } catch (SecurityException e1) {
			e1.printStackTrace();
		 } catch (IllegalAccessException e1) {
			e1.printStackTrace();
		 } catch (IllegalArgumentException e) {
			e.printStackTrace();
		 } catch (InvocationTargetException e) {
			e.printStackTrace();
		 }
	  }
	  
	  // once every registered class is cleared, initialise them again
	  for (String s : clearClasses) {
		 try {
			ClassLoader.getSystemClassLoader().loadClass(s).getMethod("init").invoke(null);
		 } catch (ClassNotFoundException e1) {
			e1.printStackTrace();
		 } catch (NoSuchMethodException e1) {
			e1.printStackTrace();
		 } catch (SecurityException e1) {
			e1.printStackTrace();
		 } catch (IllegalAccessException e1) {
			e1.printStackTrace();
		 } catch (IllegalArgumentException e) {
			e.printStackTrace();
		 } catch (InvocationTargetException e) {
			e.printStackTrace();
		 }
	  }
	  
   }
   
   /**
    * Releases every registered texture entry; the entries stay in textures.
    */
   public final synchronized void updateBones() {
	  for (int i = 0; i < textures.size; i++) {
		 TextureEntry entry = textures.get(i);
		 
		 entry.release();
	  }
   }
   
   public final void addMeshData(String id, XmlElement e) {
	  meshData.put(id, e);
   }
   
   public final void addBoneData(String id, XmlElement e) {
	  boneData.put(id, e);
   }
   
   public final void addBone(String id, XmlElement e) {
	  bones.put(id, e);
   }
   
   /**
    * xmlByName is keyed by id and nameById maps name to id. For example, addNamedXml("7",
    * "hero", e) lets findAnimationBundle("hero") find e.
    */
   public final void addNamedXml(String id, String name, XmlElement e) {
	  xmlByName.put(id, e);
	  nameById.put(name, id);
   }
   
   /**
    * The argument is looked up as a name. A new bundle is built from the XML on each call, using
    * the element's id attribute or "0". An unknown name goes to the generated-data provider unless
    * it is the text "null". A known name whose XML is missing returns null.
    */
   public final AnimationBundle findAnimationBundle(String id) {
	  String name = nameById.get(id);
	  
	  AnimationBundle b = null;
	  
	  if (name != null) {
		 XmlElement e = xmlByName.get(name);
		 
		 if (e != null) {
			
			String bid = e.getString("id", "0");
			b = new AnimationBundle(bid);
			b.load(e);
			
		 }
	  } else if (GeneratedAssetData.provider != null && !"null".equals(id))
		 b = GeneratedAssetData.provider.loadBundle(id);
	  return b;
	  
   }
   
   /**
    * Same keying as addNamedXml: findAnimationNode takes the name and resolves it through
    * idByName.
    */
   public final void addXmlById(String id, String name, XmlElement e) {
	  xmlById.put(id, e);
	  idByName.put(name, id);
   }
   
   /**
    * Works like findAnimationBundle, but the provider is also skipped for an empty string, and a
    * new node is built on each call.
    */
   public final AnimationNode findAnimationNode(String id) {
	  
	  String xid = idByName.get(id);
	  AnimationNode n = null;
	  if (xid != null) {
		 XmlElement e = xmlById.get(xid);
		 
		 if (e != null) {
			String nid = e.getString("id", "0");
			AnimationNode impl = new AnimationNode(nid);
			impl.load(e);
			n = impl;
			
		 }
		 
	  } else if (GeneratedAssetData.provider != null && !"".equals(id) && !"null".equals(id))
		 n = GeneratedAssetData.provider.loadSprite(id);
	  
	  return n;
	  
   }
   
   public final void addAnimationSet(String id, AnimationSet e) {
	  animationSets.put(id, e);
   }
   
   /**
    * A miss is loaded and cached. When the entry has no bone animation it is removed again, so the
    * next call retries the load, and the fallback's bone animation, or null, is returned.
    */
   public final BoneAnimation getBoneAnimation(String name, boolean dynamicUnloading) {
	  AnimationEntry entry;
	  BoneAnimation a;
	  a = null;
	  entry = animations.get(name);
	  
	  if (entry == null) {
		 entry = new AnimationEntry();
		 LibraryLoader.loadAnimation(entry, name);
		 animations.put(name, entry);
	  }
	  
	  if (entry.boneAnimation == null) {
		 animations.remove(name);
		 if (fallback != null)
			a = fallback.getBoneAnimation();
	  } else {
		 return entry.boneAnimation;
	  }
	  return a;
	  
   }
   
   public final Animation getAnimation(String name) {
	  AnimationEntry entry;
	  Animation old;
	  Animation a;
	  entry = animations.get(name);
	  
	  // A cached entry with no stored animation, as getBoneAnimation leaves it, builds a new
	  // animation on each call from its node, or else from its bone animation.
	  if (entry != null) {
		 
		 old = entry.animation;
		 
		 if (old != null)
			a = old;
		 else if (entry.node != null) {
			return entry.node.createAnimation();
		 } else
			return entry.boneAnimation.createAnimation();
		 return a;
	  } else {
		 entry = new AnimationEntry();
		 LibraryLoader.loadAnimation(entry, name);
		 
		 // When nothing was loaded, this throws unless a fallback exists; the failed entry is not
		 // cached.
		 if (entry.node == null && entry.boneAnimation == null) {
			if (fallback == null)
			   throw new GdxRuntimeException(new Error("animation not found:[" + name + "]"));
			else
			   a = fallback.getAnimation();
		 } else {
			if (entry.node != null) {
			   entry.animation = entry.node.createAnimation();
			} else {
			   entry.animation = entry.boneAnimation.createAnimation();
			}
			// Only an entry that produced an animation is cached, so later calls return that same
			// instance.
			if (entry.animation != null) {
			   animations.put(name, entry);
			   return entry.animation;
			}
			a = null;
		 }
	  }
	  return a;
   }
   
   // A numeric name is first tried as an index into the meshes.
   public final TextureEntry findTexture(String name) {
	  TextureEntry t;
	  
	  try {
		 int id = Integer.parseInt(name);
		 // Example: name "3" with five meshes whose fourth texture is named "3" returns that
		 // texture. "7", "-1" or a mismatched name falls through to a search of textures by name,
		 // which gives null if none matches.
		 if (id >= 0 && id < meshes.size && meshes.get(id).texture.name.equals(name)) {
			t = meshes.get(id).texture;
		 } else {
			t = null;
			for (TextureEntry te : textures) {
			   if (te.name.equals(name)) {
				  t = te;
				  break;
			   }
			}
		 }
	  } catch (NumberFormatException e) {
		 t = null;
		 for (TextureEntry te : textures) {
			if (te.name.equals(name)) {
			   t = te;
			   break;
			}
		 }
	  }
	  return t;
   }
   
   public final void reloadTextures() {
	  // Runs only in debug mode and while no caching is going on; each sprite and then each sprite
	  // group reloads under the lock.
	  if (Settings2.debugEnabled && !caching) {
		 lock.lock();
		 try {
			for (SpriteEntry e : sprites) {
			   e.reload();
			}
			for (SpriteEntry e : spriteGroups) {
			   e.reload();
			}
		 } finally {
			lock.unlock();
		 }
	  }
   }
   
   public final void disposeTextures() {
	  // Same guard as reloadTextures; entries are disposed but stay registered.
	  if (Settings2.debugEnabled && !caching) {
		 lock.lock();
		 try {
			for (TextureEntry te : textures) {
			   te.dispose();
			}
			for (SpriteEntry e : sprites) {
			   e.dispose();
			}
			for (SpriteEntry e : spriteGroups) {
			   e.dispose();
			}
		 } finally {
			lock.unlock();
		 }
	  }
   }
   
   public final void addTexture(TextureEntry e) {
	  textures.add(e);
   }
   
   /**
    * Keeps the object, such as decoded image data, referenced until clearAll.
    */
   public final void addData(Object data) {
	  keepAlive.add(data);
   }
   
   public final void addSpriteGroup(SpriteEntry e) {
	  spriteGroups.add(e);
   }
   
   public final boolean hasAnimation(String asset) {
	  // When the asset is not cached and the fallback is in use, the answer is whether the
	  // fallback provides animations at all, whatever the asset name; otherwise LibraryLoader
	  // decides.
	  boolean exists = animations.containsKey(asset);
	  if (!exists)
		 if (Game.useAssetFallback && fallback != null)
			exists = fallback.providesAnimations();
		 else
			exists = LibraryLoader.hasAnimation(asset);
	  return exists;
   }
   
   public final SpriteEntry getSprite(int id) {
	  // Index in add order; libGDX Array.get throws for an index at or past size.
	  return sprites.get(id);
   }
   
   public final void addSprite(SpriteEntry e) {
	  sprites.add(e);
   }
   
   public final void addMesh(MeshEntry e) {
	  meshes.add(e);
   }
   
   /**
    * Audio is stored by name, and the id maps to that name for getAudio.
    */
   public final void addAudio(String name, String id, Audio a) {
	  audioByName.put(name, a);
	  audioIdByName.put(id, name);
   }
   
   public final Collection<Audio> getAudios() {
	  // A view backed by the map, so later additions and clearAll show through it.
	  return audioByName.values();
   }
   
   public final Audio getAudio(String id) {
	  
	  Audio a = null;
	  
	  String name = null;
	  
	  // An unknown id gives a null name, the name lookup then gives null, and the fallback's audio
	  // is used when one exists.
	  name = audioIdByName.get(id);
	  a = audioByName.get(name);
	  
	  if (a == null && fallback != null)
		 a = fallback.getAudio();
	  return a;
   }
   
   /**
    * @param version
    *           the version to set
    */
   public final void setVersion(String version) {
	  this.version = version;
	  
	  if (Game.debug)
		 System.out.println("libraryVersion:" + this.version);
   }
   
   /**
    * @param timestamp
    *           the timestamp to set
    */
   public final void setTimestamp(long timestamp) {
	  this.timestamp = timestamp;
   }
}
