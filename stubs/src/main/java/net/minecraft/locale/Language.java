// Stand-in for Minecraft's net.minecraft.locale.Language (plain: the translations a server has, the English files
// assets/<namespace>/lang/en_us.json found on the classpath, read once; another language can be injected).
package net.minecraft.locale;

import java.io.IOException;
import java.io.Reader;
import java.util.HashMap;
import java.util.Map;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.packs.resources.ClasspathResourceManager;
import net.minecraft.server.packs.resources.Resource;

public abstract class Language {
    private static final String ENGLISH = "en_us";
    private static volatile Language instance;

    /** getInstance(): the injected language, else the English files of the classpath. */
    public static Language m_128107_() {
        Language language = instance;
        if (language == null) {
            synchronized (Language.class) {
                if (instance == null) {
                    instance = fromMap(loadEnglish());
                }
                language = instance;
            }
        }
        return language;
    }

    /** A language over a fixed map of translations. */
    private static Language fromMap(Map<String, String> translations) {
        return new Language() {
            @Override
            public String m_118919_(String key, String fallback) {
                return translations.getOrDefault(key, fallback);
            }
        };
    }

    private static Map<String, String> loadEnglish() {
        Map<String, String> translations = new HashMap<>();
        ClasspathResourceManager assets = new ClasspathResourceManager("assets", Language.class.getClassLoader());
        String file = "lang/" + ENGLISH + ".json";
        for (Map.Entry<ResourceLocation, Resource> entry : assets.m_214159_("lang", id -> id.m_135815_().equals(file)).entrySet()) {
            try (Reader reader = entry.getValue().m_215508_()) {
                for (Map.Entry<String, JsonElement> line : JsonParser.parseReader(reader).getAsJsonObject().entrySet()) {
                    // Values are stored as written; Minecraft's loader turns %d and %f
                    // placeholders into %s.
                    translations.put(line.getKey(), line.getValue().getAsString());
                }
            } catch (IOException | RuntimeException e) {
                System.err.println("Couldn't read translations " + entry.getKey() + ": " + e);
            }
        }
        return translations;
    }

    /** getOrDefault(key, fallback) */
    public abstract String m_118919_(String key, String fallback);

    /** getOrDefault(key): the key itself when there is no translation. */
    public String m_6834_(String key) {
        return m_118919_(key, key);
    }
}
