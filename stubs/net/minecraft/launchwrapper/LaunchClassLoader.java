// Stand-in for launchwrapper's class loader: passes each class's bytes through the registered
// transformers. A class that no transformer changed comes from the parent, so the game's own
// types stay shared; a changed one is defined here.
package net.minecraft.launchwrapper;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class LaunchClassLoader extends ClassLoader {
    private final List<IClassTransformer> transformers = new ArrayList<IClassTransformer>();

    /**
     * Takes a parent loader; launchwrapper's constructor takes the classpath URLs.
     */
    public LaunchClassLoader(ClassLoader parent) {
        super(parent);
    }

    public void registerTransformer(String className) {
        try {
            transformers.add((IClassTransformer) loadClass(className).newInstance());
        } catch (Exception e) {
            // Throws here; launchwrapper's loader logs the failure and goes on without that
            // transformer.
            throw new IllegalStateException("Cannot register transformer " + className, e);
        }
    }

    @Override
    protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
        synchronized (getClassLoadingLock(name)) {
            Class<?> loaded = findLoadedClass(name);
            if (loaded != null) {
                return loaded;
            }
            byte[] original = readClass(name);
            byte[] bytes = original;
            for (IClassTransformer transformer : transformers) {
                bytes = transformer.transform(name, name, bytes);
            }
            if (bytes == null || bytes == original) {
                return super.loadClass(name, resolve);
            }
            return defineClass(name, bytes, 0, bytes.length);
        }
    }

    private byte[] readClass(String name) throws ClassNotFoundException {
        InputStream in = getParent().getResourceAsStream(name.replace('.', '/') + ".class");
        if (in == null) {
            return null;
        }
        try {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int read; (read = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, read);
            }
            in.close();
            return out.toByteArray();
        } catch (IOException e) {
            throw new ClassNotFoundException(name, e);
        }
    }
}
