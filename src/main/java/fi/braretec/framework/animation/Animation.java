/*
 * Plays a sequence of frames over time and builds single-frame animations from image files. load
 * reads an image as ImageData and turns it into an ImageTexture. It registers both with
 * Game.assets and wraps the texture in one frame with a single part, under the id "file:" plus the
 * file name. An existing entry with the same id is removed first. The draw methods pick a frame
 * with getFrame, apply this animation's mirrored flag to it, and hand it to Frame.draw.
 */
package fi.braretec.framework.animation;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;

import fi.braretec.framework.Game;
import fi.braretec.framework.library.ImageData;
import fi.braretec.framework.library.ImageTexture;

import java.io.File;
import java.io.FileNotFoundException;

//animation class, allows for a sequence of frames to be played and loaded
public class Animation {
    public Frame[] frames;//animation frames
    private boolean mirrored;
    public float frameDuration;
    public final String name;

    public static Animation load(String fileName, boolean isAsset) throws FileNotFoundException {

        try {
        	//prepend our file: identifier because we want to load these from file storage as well
        	final String id = "file:" + new File(fileName).getName();
            //clean up old
            if (Game.assets.hasAnimation(id)) {
                if (Game.debug) {
                    System.out.println("removing anim:" + id);
                }
                // Because the id uses only the file name, two paths ending in the same name
                // replace each other here.
                Game.assets.removeAnimation(id, false);
            }

            // isAsset picks internal, packaged files. Otherwise the file is read from local
            // storage.
            FileHandle fh = isAsset ? Gdx.files.internal(fileName) : Gdx.files.local(fileName);

            if (fh.exists()) {
            	ImageData anim = new ImageData(fileName, fileName, isAsset);
                anim.load();//load the raw data
                Game.assets.addData(anim);

                // The texture is built from the pixels, size and format of the data loaded just
                // above, so anim.load must run first.
                ImageTexture tex = new ImageTexture(anim,
					        (int) anim.getWidth(),
							(int) anim.getHeight(),
							anim.getFormat(),
							anim.getPixels());

                tex.load();

                Game.assets.addTexture(tex);

                Frame[] frames = new Frame[1];
                FramePart[] parts = new FramePart[1];
                //a single part covering the whole texture
                parts[0] = new FramePart(0, 0, 0, 1, 1, 0, tex);
                frames[0] = new Frame(parts);

                // With one frame and a duration of 0.1, getFrame always returns that frame and
                // getDuration returns 0.1.
                return new Animation(frames, id, 0.1f);
            }else{
            	throw new FileNotFoundException();
            }
        } catch (Throwable e) {
            // Every throwable, including the FileNotFoundException thrown just above, reaches the
            // caller unchanged and is not wrapped.
            throw sneakyThrow(e);
        }

    }

    public Animation(Frame[] frames, String identifier, float frameDuration) {
        this.frames = frames;
        this.frameDuration = frameDuration;
        this.name = identifier;
    }

    public final void drawScaled(float stateTime, float x, float y, float flippedWidth, float flippedHeight, float angle, SpriteBatch batch) {

        final Frame frame = getFrame(stateTime);
        // Frames are shared objects, so the mirrored flag must be set again on each draw.
        frame.setMirrored(mirrored);
        Frame.draw(frame, x, y, flippedWidth, flippedHeight, angle, batch);

    }


    public final void drawSized(float stateTime, float x, float y, float sizeScaled, float angle, SpriteBatch batch) {
        final Frame frame = getFrame(stateTime);
        frame.setMirrored(mirrored);
        Frame.draw(frame, x, y, sizeScaled, sizeScaled, angle, batch);
    }

    public final void drawAt(float stateTime, float x, float y, SpriteBatch batch) {

        // This ignores stateTime and always draws the first frame at scale 1 with no rotation.
        final Frame frame = getFrame(0);
        frame.setMirrored(mirrored);
        Frame.draw(frame, x, y, 1, 1, 0, batch);

    }

    public final Frame getFrame(float stateTime) {
        if (stateTime < 0) {
            stateTime = 0;
        }
        // Negative times are clamped to 0 above, and the modulo makes the animation loop. For
        // example, a frameDuration of 0.1 and a stateTime of 0.35 give 3, which with 3 frames
        // wraps to index 0.
        int x = ((int) (stateTime / frameDuration)) % frames.length;
        Frame f = frames[x];
        // optimally only set if we need to change it (if you need to change mirrored between frames of one animation)
        f.setMirrored(mirrored);
        return f;
    }

    public final float getFrameWidth(float stateTime) {

        // Sizes are always taken from the first frame, whatever stateTime is passed.
        return Frame.getWidth(getFrame(0));

    }

    public final float getFrameHeight(float stateTime) {
        return Frame.getHeight(getFrame(0));
    }

    public final void setMirrored(boolean bMirrored) {
        this.mirrored = bMirrored;
    }

    public final float getDuration() {
        // This is the length of one loop. For example, 4 frames at 0.1 give 0.4 seconds.
        return frameDuration * frames.length;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();

        // Each frame's own text follows on its own line.
        sb.append("Animation:" + name + " fd:" + frameDuration + " frames:" + frames.length);
        for (Frame f : frames) {
            sb.append("\n");
            sb.append(f.toString());
        }

        return sb.toString();
    }

    // rethrows any throwable, checked or not, without wrapping it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
