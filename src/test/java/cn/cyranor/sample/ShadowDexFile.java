package cn.cyranor.sample;

import dalvik.system.DexFile;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.IOException;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;
import java.util.jar.JarFile;

/**
 * Robolectric has no dex files, so ARouter's ClassUtils (which enumerates DexFile.entries() of the APK to find
 * com.alibaba.android.arouter.routes.*) finds nothing. This shadow makes entries() list the route classes that
 * are on the JVM class path (target/classes, target/test-classes, jars) -- i.e. what arouter-compiler generated.
 */
@Implements(DexFile.class)
public class ShadowDexFile {
    static final String ROUTES = "com/alibaba/android/arouter/routes";

    @Implementation
    protected Enumeration<String> entries() {
        TreeSet<String> names = new TreeSet<>();
        try {
            Enumeration<URL> roots = ShadowDexFile.class.getClassLoader().getResources(ROUTES);
            while (roots.hasMoreElements()) {
                URL u = roots.nextElement();
                if ("file".equals(u.getProtocol())) {
                    File[] files = new File(URLDecoder.decode(u.getPath(), StandardCharsets.UTF_8.name())).listFiles();
                    if (files != null) for (File f : files) add(names, ROUTES + "/" + f.getName());
                } else if ("jar".equals(u.getProtocol())) {
                    try (JarFile jar = ((JarURLConnection) u.openConnection()).getJarFile()) {
                        jar.stream().forEach(e -> { if (e.getName().startsWith(ROUTES + "/")) add(names, e.getName()); });
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return Collections.enumeration(names);
    }

    @Implementation
    protected void close() {}

    private static void add(TreeSet<String> names, String path) {
        if (path.endsWith(".class")) names.add(path.substring(0, path.length() - 6).replace('/', '.'));
    }
}
