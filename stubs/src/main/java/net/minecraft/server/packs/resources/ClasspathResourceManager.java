// Stand-in resource manager for the server's data pack: the files under data/<namespace>/ found on the classpath
// (the mod's src/main/resources), in the place of Minecraft's MultiPackResourceManager.
package net.minecraft.server.packs.resources;

import java.io.IOException;
import java.io.InputStream;
import java.net.JarURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Enumeration;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.jar.JarEntry;
import java.util.jar.JarFile;
import java.util.stream.Stream;
import net.minecraft.resources.ResourceLocation;

public class ClasspathResourceManager implements ResourceManager {
    private final String root;
    private final ClassLoader loader;

    /** root is "data" for server data or "assets" for client resources. */
    public ClasspathResourceManager(String root, ClassLoader loader) {
        this.root = root;
        this.loader = loader;
    }

    @Override
    public Optional<Resource> m_213713_(ResourceLocation location) {
        String path = root + "/" + location.m_135827_() + "/" + location.m_135815_();
        URL url = loader.getResource(path);
        if (url == null) {
            return Optional.empty();
        }
        // Every resource names the pack "mod", as there is one pack here, and the first match on
        // the classpath wins with no pack order behind it.
        return Optional.of(new Resource("mod", url::openStream));
    }

    @Override
    public Map<ResourceLocation, Resource> m_214159_(String path, Predicate<ResourceLocation> filter) {
        Map<ResourceLocation, Resource> found = new LinkedHashMap<>();
        forEachFile(relative -> {
            int slash = relative.indexOf('/');
            if (slash <= 0) {
                return;
            }
            String namespace = relative.substring(0, slash);
            String rest = relative.substring(slash + 1);
            if (rest.startsWith(path + "/")) {
                ResourceLocation id = new ResourceLocation(namespace, rest);
                if (filter.test(id)) {
                    found.put(id, new Resource("mod", () -> openOrThrow(root + "/" + relative)));
                }
            }
        });
        return found;
    }

    private InputStream openOrThrow(String path) throws IOException {
        InputStream in = loader.getResourceAsStream(path);
        if (in == null) {
            throw new IOException("Missing resource " + path);
        }
        return in;
    }

    // Every file under root/ on the classpath, as a path relative to root/.
    private void forEachFile(java.util.function.Consumer<String> action) {
        try {
            Enumeration<URL> roots = loader.getResources(root);
            while (roots.hasMoreElements()) {
                URL url = roots.nextElement();
                URLConnection connection = url.openConnection();
                if (connection instanceof JarURLConnection jar) {
                    try (JarFile file = jar.getJarFile()) {
                        Enumeration<JarEntry> entries = file.entries();
                        while (entries.hasMoreElements()) {
                            JarEntry entry = entries.nextElement();
                            if (!entry.isDirectory() && entry.getName().startsWith(root + "/")) {
                                action.accept(entry.getName().substring(root.length() + 1));
                            }
                        }
                    }
                } else if ("file".equals(url.getProtocol())) {
                    Path base = Paths.get(url.toURI());
                    try (Stream<Path> files = Files.walk(base)) {
                        files.filter(Files::isRegularFile).forEach(p -> action.accept(base.relativize(p).toString().replace('\\', '/')));
                    }
                }
            }
        } catch (IOException | java.net.URISyntaxException e) {
            throw new IllegalStateException("Could not list " + root + " resources", e);
        }
    }
}
