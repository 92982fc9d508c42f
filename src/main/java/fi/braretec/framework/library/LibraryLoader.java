/*
 * Loads game content from XML files under library/, or exported/library/, into Game.assets and
 * related registries. Animations load in two phases: loadLibrary only indexes animation elements
 * by name into animationNodes, and loadAnimation later builds one frame or bone animation from an
 * entry and removes that entry. Textures and sprites come from loadVersionedLibrary. Fonts, paint
 * data, graphic files and audio each come from their own fixed-name file and are skipped silently
 * when that file is absent. Text lookups go to a lazily created TextSource that reset discards.
 */
package fi.braretec.framework.library;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.utils.Array;

import fi.braretec.framework.Game;
import fi.braretec.framework.animation.BoneAnimation;
import fi.braretec.framework.animation.Frame;
import fi.braretec.framework.animation.FrameAnimation;
import fi.braretec.framework.animation.FramePart;
import fi.braretec.framework.animation.Skeleton;
import fi.braretec.framework.graphics.FontDefinition;
import fi.braretec.framework.graphics.Fonts;
import fi.braretec.utils.FastXMLReader;
import fi.braretec.utils.XmlAttribute;
import fi.braretec.utils.XmlElement;

import java.util.HashMap;
import java.util.Iterator;

public final class LibraryLoader {
    /**
     * Created on first use by getTextByAlias or getTextById as a LocalizedTextStore; reset sets it
     * back to null, so the next lookup builds a new store and reads the texts file again.
     */
    public static TextSource textSource;
    /**
     * Animation elements indexed by their n attribute, filled by AnimationNodeCollector during
     * loadLibrary; loadAnimation removes each entry once it builds it.
     */
    static HashMap<String, XmlElement> animationNodes;

    /** Resolves a file under "library/", falling back to "exported/library/". */
    public static FileHandle getLibraryFile(final String fileName) {
        final FileHandle handle = Gdx.files.internal("library/" + fileName);
        // The fallback handle is returned without checking that it exists, so callers that
        // tolerate missing files test exists() themselves.
        if (!handle.exists()) return Gdx.files.internal("exported/" + "library/" + fileName);
        return handle;
    }

    public static void loadLibrary(final String fileName) {
        // Streams the file to AnimationNodeCollector, which only indexes elements; nothing is
        // built until loadAnimation asks for a name.
        new FastXMLReader().readStreamWith(getLibraryFile(fileName).read(), new AnimationNodeCollector(), 3);
    }

    public static void loadVersionedLibrary(final String fileName) {
        // An optional version file is read first; when it is present, the text of its root becomes
        // the asset version, and when it is missing the version is left untouched.
        final FileHandle handle = getLibraryFile("version");
        if (handle != null) {
            final FastXMLReader fastXMLReader = new FastXMLReader();
            if (handle.exists()) {
                final XmlElement version = fastXMLReader.readStream(handle.read());
                if (version != null) Game.assets.setVersion(version.getText());
            }
        }
        // Every element of the named file is then handed to LibraryEntryHandler, which registers
        // textures and sprites in the order it receives them.
        new FastXMLReader().readStreamWith(getLibraryFile(fileName).read(), new LibraryEntryHandler(), 3);
    }

    /**
     * Returns false for names that were never indexed, and also for names that loadAnimation has
     * already consumed and removed.
     */
    public static boolean hasAnimation(final String animationName) {
        return LibraryLoader.animationNodes.get(animationName) != null;
    }

    /**
     * Builds the named animation into holder: an element named a yields a FrameAnimation in
     * holder.node, and any other element yields a BoneAnimation in holder.boneAnimation. For an
     * unknown or already loaded name, holder is left unchanged and debug mode prints suggestions.
     */
    public static void loadAnimation(final AnimationEntry holder, final String animationName) {
        final XmlElement xmlElement = LibraryLoader.animationNodes.get(animationName);
        // Removing the entry makes each animation buildable only once; a second call with the same
        // name falls into the not-found branch.
        if (xmlElement != null) LibraryLoader.animationNodes.remove(animationName);
        if (xmlElement != null) {
            if (xmlElement.getName().equals("a")) {
                final String name = xmlElement.getAttribute("n");
                final float duration = xmlElement.getFloat("d");
                final Array<Frame> frames = new Array<Frame>(false, 10, Frame.class);
                // Created with Integer.class so that keyFrames.items is a real Integer[], which
                // the cast when copying into keyFrameArray relies on; frames and parts are typed
                // the same way, so parts.toArray yields a FramePart[].
                final Array<Integer> keyFrames = new Array<Integer>(false, 10, Integer.class);
                for (final XmlElement frameElement : xmlElement.getFirstChild()) {
                    final Array<FramePart> parts = new Array<FramePart>(false, 10, FramePart.class);
                    // A frame without children still gets a Frame with no parts, and its kf value
                    // is still read.
                    if (frameElement.hasChildren()) {
                        final Iterator<XmlElement> partIterator = frameElement.getFirstChild().iterator();
                        while (partIterator.hasNext()) {
                            final Iterator<XmlAttribute> attributeIterator = partIterator.next().getFirstAttribute().iterator();
                            // Defaults apply for attributes a part omits. For example, a part with
                            // only x=5 yields a FramePart with x 5, y 0, rotation 0, scale 1 and
                            // 1, flip 0, and Game.assets.getSprite(0).
                            float x = 0.0f;
                            float y = 0.0f;
                            float scaleY = 1.0f;
                            float rotation = 0.0f;
                            int flip = 0;
                            float scaleX = 1.0f;
                            int region = 0;
                            while (attributeIterator.hasNext()) {
                                final XmlAttribute xmlAttribute = attributeIterator.next();
                                if (xmlAttribute.getName().equals("re")) {
                                    region = Integer.parseInt(xmlAttribute.getValue());
                                } else if (xmlAttribute.getName().equals("x")) {
                                    x = Float.parseFloat(xmlAttribute.getValue());
                                } else if (xmlAttribute.getName().equals("y")) {
                                    y = Float.parseFloat(xmlAttribute.getValue());
                                } else if (xmlAttribute.getName().equals("scX")) {
                                    scaleX = Float.parseFloat(xmlAttribute.getValue());
                                } else if (xmlAttribute.getName().equals("scY")) {
                                    scaleY = Float.parseFloat(xmlAttribute.getValue());
                                } else if (xmlAttribute.getName().equals("ro")) {
                                    rotation = Float.parseFloat(xmlAttribute.getValue());
                                } else {
                                    // Attributes other than re, x, y, scX, scY, ro and fl are
                                    // skipped.
                                    if (!xmlAttribute.getName().equals("fl")) continue;
                                    flip = Integer.parseInt(xmlAttribute.getValue());
                                }
                            }
                            parts.add(new FramePart(x, y, rotation, scaleX, scaleY, flip, Game.assets.getSprite(region)));
                        }
                    }
                    frames.add(new Frame(parts.toArray()));
                    // A kf value that is not an integer makes Integer.parseInt throw
                    // NumberFormatException, which aborts the whole load.
                    keyFrames.add(Integer.valueOf(Integer.parseInt(frameElement.getAttribute("kf"))));
                }
                // Unboxes the collected key frames into the int[] that FrameAnimation takes, one
                // entry per frame in frame order.
                final int[] keyFrameArray = new int[keyFrames.size];
                for (int i = 0; i < keyFrames.size; ++i) {
                    keyFrameArray[i] = ((Integer[]) keyFrames.items)[i];
                }
                holder.node = new FrameAnimation(frames, keyFrameArray, name, duration);
            } else {
                // Any element not named a is treated as a bone animation, with fps in f, the bone
                // tree under bones, items under items and key frame numbers in ks.
                final String name = xmlElement.getAttribute("n");
                final int fps = xmlElement.getInt("f");
                final XmlElement bones = xmlElement.findChild("bones");
                final Skeleton skeleton = new Skeleton();
                // ks is a comma-separated list; for example, "0,10,25" becomes keys {0, 10, 25}.
                // An entry that is not an integer, including one padded with spaces, makes
                // parseInt throw.
                final String[] split = xmlElement.getAttribute("ks").split(",");
                skeleton.reset();
                final int[] keys;
                final int[] keyArray = keys = new int[split.length];
                final String[] parts = split;
                final int length = split.length;
                int source = 0;
                int target = 0;
                while (source < length) {
                    keys[target] = Integer.parseInt(parts[source]);
                    ++source;
                    ++target;
                }
                // Only the first child of bones is used as the root, and bones and key frames are
                // loaded only when bones has a child.
                if (bones.hasChildren()) {
                    final XmlElement root = bones.getChild(0);
                    skeleton.loadBones(root);
                    skeleton.loadKeyFrames(root, keyArray);
                }
                final XmlElement items = xmlElement.findChild("items");
                if (items.hasChildren()) skeleton.loadItems(items);
                final BoneAnimation animation = new BoneAnimation(skeleton, name);
                // Frame duration is the reciprocal of fps; for example, f=24 gives about 0.0417
                // seconds per frame.
                animation.setFrameDuration(1.0f / fps);
                holder.boneAnimation = animation;
            }
        } else if (Game.debug) {
            // A null or empty name gets a bare message, because there is no first character to
            // match suggestions against.
            if (animationName == null || animationName.length() == 0) System.out.println("animation not found:[" + animationName + "].");
            else {
                final char first = animationName.charAt(0);
                boolean printed = false;
                // Suggestions match only the first character, so a request for walk lists wave and
                // wait but not idle. The header prints once, before the first match, and nothing
                // prints when no key matches.
                for (final String key : LibraryLoader.animationNodes.keySet()) {
                    if (key.charAt(0) != first) continue;
                    if (!printed) {
                        printed = true;
                        System.out.println("animation not found:[" + animationName + "]. Possibilities:");
                    }
                    System.out.println("[" + key + "]");
                }
            }
        }
    }

    /**
     * Registers one FontDefinition per child of the fonts root, under the child's element name and
     * id attribute; a missing file or a childless root registers nothing.
     */
    public static void loadFonts() {
        final FileHandle handle = getLibraryFile("fonts");
        if (handle.exists()) {
            final XmlElement root = FastXMLReader.parseStream(handle.read());
            if (root.hasChildren()) {
                for (final XmlElement xmlElement : root.getFirstChild()) {
                    final FontDefinition font = new FontDefinition();
                    font.load(xmlElement);
                    Fonts.register(xmlElement.getName(), xmlElement.getAttribute("id"), font);
                }
            }
        }
    }

    public static void loadPaintData() {
        final FileHandle handle = getLibraryFile("gp");
        if (handle.exists()) {
            final XmlElement root = FastXMLReader.parseStream(handle.read());
            if (root.hasChildren()) {
                for (final XmlElement xmlElement : root.getFirstChild()) {
                    final String name = xmlElement.getName();
                    final String id = xmlElement.getAttribute("id");
                    // t selects the registry and defaults to Gen when absent; a type outside the
                    // five handled names is skipped without error.
                    final String type = xmlElement.getString("t", "Gen");
                    if ("Gen".equals(type)) {
                        Game.assets.addNamedXml(id, name, xmlElement);
                    } else if ("Fx".equals(type)) {
                        Game.assets.addXmlById(id, name, xmlElement);
                    } else if ("Brush".equals(type)) {
                        Game.assets.addBone(id, xmlElement);
                    } else if ("PaintTexture".equals(type)) {
                        Game.assets.addBoneData(id, xmlElement);
                    } else {
                        if (!"TerrainTexture".equals(type)) continue;
                        Game.assets.addMeshData(id, xmlElement);
                    }
                }
            }
        }
    }

    /**
     * Builds one AnimationSet per child of the gfiles root and registers it under the child's id
     * attribute.
     */
    public static void loadGraphicFiles() {
        final FileHandle handle = getLibraryFile("gfiles");
        if (handle.exists()) {
            final XmlElement root = FastXMLReader.parseStream(handle.read());
            if (root.hasChildren()) {
                for (final XmlElement xmlElement : root.getFirstChild()) {
                    final String id = xmlElement.getAttribute("id");
                    final AnimationSet file = new AnimationSet();
                    file.load(xmlElement);
                    Game.assets.addAnimationSet(id, file);
                }
            }
        }
    }

    /**
     * Loads one Audio per child of the audio root; the element name is both the audio's own name
     * and its registry key, passed alongside the id.
     */
    public static void loadAudio() {
        final FileHandle handle = getLibraryFile("audio");
        if (handle.exists()) {
            final XmlElement root = FastXMLReader.parseStream(handle.read());
            if (root.hasChildren()) {
                for (final XmlElement xmlElement : root.getFirstChild()) {
                    final String name = xmlElement.getName();
                    final String id = xmlElement.getAttribute("id");
                    final Audio audio = new Audio();
                    audio.load(xmlElement);
                    audio.setName(name);
                    Game.assets.addAudio(name, id, audio);
                }
            }
        }
    }

    public static Text getTextByAlias(final String alias) {
        // Both text getters create the LocalizedTextStore on their first call, so the texts file
        // is read at the first lookup rather than at startup.
        if (LibraryLoader.textSource == null) {
            LibraryLoader.textSource = new LocalizedTextStore();
        }
        return LibraryLoader.textSource.getTextByAlias(alias);
    }

    public static Text getTextById(final String id) {
        if (LibraryLoader.textSource == null) {
            LibraryLoader.textSource = new LocalizedTextStore();
        }
        return LibraryLoader.textSource.getTextById(id);
    }

    /**
     * Drops only the text source, so the next text lookup reloads texts for the locale current at
     * that time; animationNodes and registered assets are unaffected.
     */
    public static void reset() {
        LibraryLoader.textSource = null;
    }

    static {
        LibraryLoader.animationNodes = new HashMap<String, XmlElement>();
    }
}
