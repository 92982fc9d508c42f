/*
 * Starts at most one headless libGDX application per JVM and installs a reflective GL20/GL30
 * double in Gdx.gl and Gdx.gl20, so code that builds shaders, buffers and textures runs without a
 * GPU. start is synchronized and returns at once when an application already exists, so every test
 * may call it first. The double reports status queries as successes and answers generator and
 * create calls with 1 and version strings with "2.0". Every other call gets the zero value or null
 * of its return type.
 */
package fi.braretec;

import com.badlogic.gdx.ApplicationAdapter;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.headless.HeadlessApplication;
import com.badlogic.gdx.backends.headless.HeadlessApplicationConfiguration;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.GL30;
import com.badlogic.gdx.graphics.glutils.ShaderProgram;

import java.lang.reflect.Proxy;
import java.nio.IntBuffer;

/** Test support: one headless libGDX application with a GL20 double that reports success. */
public final class HeadlessGdx {
    private static HeadlessApplication app;

    private HeadlessGdx() {
    }

    public static synchronized void start() {
        if (app != null) return;
        HeadlessApplicationConfiguration config = new HeadlessApplicationConfiguration();
        // A negative updatesPerSecond means the headless application never calls render itself, so
        // the tests drive every frame.
        config.updatesPerSecond = -1;
        app = new HeadlessApplication(new ApplicationAdapter() {
        }, config);
        GL20 gl = (GL20) Proxy.newProxyInstance(HeadlessGdx.class.getClassLoader(),
                new Class<?>[]{GL20.class, GL30.class}, (proxy, method, args) -> {
                    String name = method.getName();
                    if ((name.equals("glGetShaderiv") || name.equals("glGetProgramiv")) && args[2] instanceof IntBuffer) {
                        // compile and link status succeed; no active attributes or uniforms
                        IntBuffer out = (IntBuffer) args[2];
                        int pname = (Integer) args[1];
                        // The absolute put writes at out.position() and leaves the caller's buffer
                        // position unchanged.
                        out.put(out.position(), pname == GL20.GL_COMPILE_STATUS || pname == GL20.GL_LINK_STATUS ? 1 : 0);
                    } else if (name.startsWith("glGen") || name.startsWith("glCreate")) {
                        // A nonzero id, so handles from glGen* and glCreate* calls are not
                        // mistaken for failures.
                        return 1;
                    } else if (name.equals("glGetString")) {
                        return "2.0";
                    }
                    // Every other call, and the status queries once their value is written, falls
                    // through to a default chosen by return type; void methods get null.
                    Class<?> type = method.getReturnType();
                    if (type == boolean.class) return false;
                    if (type == int.class) return 0;
                    if (type == float.class) return 0f;
                    if (type == long.class) return 0L;
                    return null;
                });
        // Pedantic mode is off so that shader setup does not fail on the uniforms the double never
        // reports.
        ShaderProgram.pedantic = false;
        Gdx.gl = gl;
        Gdx.gl20 = gl;
    }
}
