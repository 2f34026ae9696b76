// Stand-in for Minecraft's net.minecraft.resources.ResourceLocation (a namespace:path id).
package net.minecraft.resources;

import javax.annotation.Nullable;

public class ResourceLocation implements Comparable<ResourceLocation> {
    public static final char NAMESPACE_SEPARATOR = ':';
    public static final String DEFAULT_NAMESPACE = "minecraft";

    private final String namespace;
    private final String path;

    protected ResourceLocation(String[] parts) {
        this.namespace = parts[0].isEmpty() ? DEFAULT_NAMESPACE : parts[0];
        this.path = parts[1];
        if (!m_135843_(this.namespace)) {
            // Bad characters throw IllegalArgumentException in this stub; Minecraft throws its own
            // ResourceLocationException, which is what its tryParse catches.
            throw new IllegalArgumentException("Non [a-z0-9_.-] character in namespace of location: " + this.namespace + ":" + this.path);
        }
        if (!m_135841_(this.path)) {
            throw new IllegalArgumentException("Non [a-z0-9/._-] character in path of location: " + this.namespace + ":" + this.path);
        }
    }

    public ResourceLocation(String location) {
        this(m_135832_(location, NAMESPACE_SEPARATOR));
    }

    public ResourceLocation(String namespace, String path) {
        this(new String[]{namespace, path});
    }

    /** tryParse(String) */
    @Nullable
    public static ResourceLocation m_135820_(String location) {
        try {
            return new ResourceLocation(location);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    /** decompose(String, char) */
    protected static String[] m_135832_(String location, char separator) {
        String[] parts = new String[]{DEFAULT_NAMESPACE, location};
        int i = location.indexOf(separator);
        if (i >= 0) {
            parts[1] = location.substring(i + 1);
            if (i >= 1) {
                parts[0] = location.substring(0, i);
            }
        }
        return parts;
    }

    /** getPath() */
    public String m_135815_() {
        return path;
    }

    /** getNamespace() */
    public String m_135827_() {
        return namespace;
    }

    /** withPath(String) */
    public ResourceLocation m_247449_(String newPath) {
        return new ResourceLocation(namespace, newPath);
    }

    /** withPrefix(String) */
    public ResourceLocation m_246208_(String prefix) {
        return m_247449_(prefix + path);
    }

    @Override
    public String toString() {
        return namespace + ":" + path;
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof ResourceLocation location
                && namespace.equals(location.namespace) && path.equals(location.path);
    }

    @Override
    public int hashCode() {
        return 31 * namespace.hashCode() + path.hashCode();
    }

    @Override
    public int compareTo(ResourceLocation other) {
        int i = path.compareTo(other.path);
        return i != 0 ? i : namespace.compareTo(other.namespace);
    }

    /** isValidPath(String) */
    public static boolean m_135841_(String path) {
        for (int i = 0; i < path.length(); ++i) {
            if (!m_135828_(path.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /** isValidNamespace(String) */
    public static boolean m_135843_(String namespace) {
        for (int i = 0; i < namespace.length(); ++i) {
            char c = namespace.charAt(i);
            if (!(c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '.')) {
                return false;
            }
        }
        return true;
    }

    /** validPathChar(char) */
    public static boolean m_135828_(char c) {
        return c == '_' || c == '-' || c >= 'a' && c <= 'z' || c >= '0' && c <= '9' || c == '/' || c == '.';
    }
}
