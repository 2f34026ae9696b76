// Stand-in for Minecraft's net.minecraft.network.chat.Component (text: contents, style, siblings; getString()
// gives the plain text).
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.mojang.brigadier.Message;

import net.minecraft.network.chat.contents.LiteralContents;
import net.minecraft.network.chat.contents.TranslatableContents;
import net.minecraft.util.FormattedCharSequence;

public interface Component extends Message, FormattedText {
    /** getStyle() */
    Style m_7383_();

    /** getContents() */
    ComponentContents m_214077_();

    /** getSiblings() */
    List<Component> m_7360_();

    @Override
    default String getString() {
        StringBuilder builder = new StringBuilder(m_214077_().text());
        for (Component sibling : m_7360_()) {
            builder.append(sibling.getString());
        }
        return builder.toString();
    }

    /** copy() */
    default MutableComponent m_6881_() {
        return new MutableComponent(m_214077_(), new ArrayList<>(m_7360_()), m_7383_());
    }

    /** getVisualOrderText(): the text as a character sequence in this component's style. */
    default FormattedCharSequence m_7532_() {
        // Only the flattened plain string and this component's own style are passed on, so any
        // style set on a sibling is lost here, unlike Minecraft, whose visual-order text keeps the
        // style of each part.
        return FormattedCharSequence.m_13714_(getString(), m_7383_());
    }

    /** literal(String) */
    static MutableComponent m_237113_(String text) {
        return MutableComponent.m_237204_(new LiteralContents(text));
    }

    /** translatable(String) */
    static MutableComponent m_237115_(String key) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, TranslatableContents.f_237494_));
    }

    /** translatable(String, Object...) */
    static MutableComponent m_237110_(String key, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, null, args));
    }

    /** translatableWithFallback(String, String) */
    static MutableComponent m_264568_(String key, @Nullable String fallback) {
        return MutableComponent.m_237204_(new TranslatableContents(key, fallback, TranslatableContents.f_237494_));
    }

    /** translatableWithFallback(String, String, Object...) */
    static MutableComponent m_264568_(String key, @Nullable String fallback, Object... args) {
        return MutableComponent.m_237204_(new TranslatableContents(key, fallback, args));
    }

    /** empty() */
    static MutableComponent m_237119_() {
        return MutableComponent.m_237204_(ComponentContents.f_237124_);
    }

    /** Stand-in for Minecraft's Component.Serializer: components to and from JSON text. */
    class Serializer {
        private static final Gson GSON = new Gson();

        private Serializer() {
        }

        /** toJsonTree(Component) */
        public static JsonElement m_130716_(Component component) {
            JsonObject json = new JsonObject();
            ComponentContents contents = component.m_214077_();
            if (contents instanceof TranslatableContents translatable) {
                json.addProperty("translate", translatable.m_237508_());
                if (translatable.m_264577_() != null) {
                    json.addProperty("fallback", translatable.m_264577_());
                }
                if (translatable.m_237523_().length > 0) {
                    JsonArray with = new JsonArray();
                    for (Object arg : translatable.m_237523_()) {
                        with.add(arg instanceof Component c ? m_130716_(c) : new JsonPrimitive(String.valueOf(arg)));
                    }
                    json.add("with", with);
                }
            } else {
                json.addProperty("text", contents.text());
            }
            // Click and hover events on the style are never written, unlike Minecraft's
            // serializer, which writes clickEvent and hoverEvent entries.
            Style style = component.m_7383_();
            if (style.color != null) {
                json.addProperty("color", style.color.m_131274_());
            }
            if (style.bold != null) {
                json.addProperty("bold", style.bold);
            }
            if (style.italic != null) {
                json.addProperty("italic", style.italic);
            }
            if (style.underlined != null) {
                json.addProperty("underlined", style.underlined);
            }
            if (style.strikethrough != null) {
                json.addProperty("strikethrough", style.strikethrough);
            }
            if (style.obfuscated != null) {
                json.addProperty("obfuscated", style.obfuscated);
            }
            if (style.insertion != null) {
                json.addProperty("insertion", style.insertion);
            }
            if (!component.m_7360_().isEmpty()) {
                JsonArray extra = new JsonArray();
                for (Component sibling : component.m_7360_()) {
                    extra.add(m_130716_(sibling));
                }
                json.add("extra", extra);
            }
            return json;
        }

        /** toJson(Component) */
        public static String m_130703_(Component component) {
            return GSON.toJson(m_130716_(component));
        }

        /** fromJson(JsonElement) */
        @Nullable
        public static MutableComponent m_130691_(@Nullable JsonElement json) {
            if (json == null || json.isJsonNull()) {
                return null;
            }
            if (json.isJsonPrimitive()) {
                return m_237113_(json.getAsString());
            }
            if (json.isJsonArray()) {
                // An empty array leaves result null, so null is returned, unlike Minecraft, which
                // throws a JsonParseException for an empty array of components.
                MutableComponent result = null;
                for (JsonElement element : json.getAsJsonArray()) {
                    MutableComponent part = m_130691_(element);
                    if (result == null) {
                        result = part;
                    } else if (part != null) {
                        result.m_7220_(part);
                    }
                }
                return result;
            }
            JsonObject object = json.getAsJsonObject();
            MutableComponent component;
            if (object.has("translate")) {
                Object[] args = TranslatableContents.f_237494_;
                if (object.has("with")) {
                    JsonArray with = object.getAsJsonArray("with");
                    args = new Object[with.size()];
                    for (int i = 0; i < args.length; ++i) {
                        JsonElement arg = with.get(i);
                        args[i] = arg.isJsonPrimitive() ? arg.getAsString() : m_130691_(arg);
                    }
                }
                String fallback = object.has("fallback") ? object.get("fallback").getAsString() : null;
                component = MutableComponent.m_237204_(new TranslatableContents(object.get("translate").getAsString(), fallback, args));
            } else {
                // Any object without translate becomes a literal here, an empty one if text is
                // also absent, even when it has score, selector, keybind or nbt keys; Minecraft
                // reads those keys and throws a JsonParseException when none is present.
                component = m_237113_(object.has("text") ? object.get("text").getAsString() : "");
            }
            // clickEvent and hoverEvent keys are ignored, unlike Minecraft, which reads them into
            // the style.
            Style style = Style.f_131099_;
            if (object.has("color")) {
                style = style.m_131148_(TextColor.m_131268_(object.get("color").getAsString()));
            }
            if (object.has("bold")) {
                style = style.m_131136_(object.get("bold").getAsBoolean());
            }
            if (object.has("italic")) {
                style = style.m_131155_(object.get("italic").getAsBoolean());
            }
            if (object.has("underlined")) {
                style = style.m_131162_(object.get("underlined").getAsBoolean());
            }
            if (object.has("strikethrough")) {
                style = style.m_178522_(object.get("strikethrough").getAsBoolean());
            }
            if (object.has("obfuscated")) {
                style = style.m_178524_(object.get("obfuscated").getAsBoolean());
            }
            if (object.has("insertion")) {
                style = style.m_131138_(object.get("insertion").getAsString());
            }
            component.m_6270_(style);
            if (object.has("extra")) {
                for (JsonElement element : object.getAsJsonArray("extra")) {
                    MutableComponent sibling = m_130691_(element);
                    if (sibling != null) {
                        component.m_7220_(sibling);
                    }
                }
            }
            return component;
        }

        /** fromJson(String) */
        @Nullable
        public static MutableComponent m_130701_(String json) {
            return m_130691_(JsonParser.parseString(json));
        }
    }
}
