// Stand-in for Minecraft's net.minecraft.network.chat.contents.TranslatableContents (a translation key with
// arguments). The format is the Language's text for the key (else the fallback, else the key itself), "%s" and "%1$s"
// take the arguments, and arguments the format does not place are listed after it so they stay readable.
package net.minecraft.network.chat.contents;

import java.util.Arrays;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.annotation.Nullable;

import net.minecraft.locale.Language;
import net.minecraft.network.chat.Component;
import net.minecraft.network.chat.ComponentContents;

/**
 * Any letter after % takes an argument in this stub; Minecraft accepts only s, and a format with
 * another letter is shown unchanged, with no argument placed.
 */
public class TranslatableContents implements ComponentContents {
    public static final Object[] f_237494_ = new Object[0];
    private static final Pattern FORMAT = Pattern.compile("%(?:(\\d+)\\$)?([A-Za-z%]|$)");

    private final String key;
    @Nullable
    private final String fallback;
    private final Object[] args;

    public TranslatableContents(String key, @Nullable String fallback, Object[] args) {
        this.key = key;
        this.fallback = fallback;
        this.args = args;
    }

    /** getKey() */
    public String m_237508_() {
        return key;
    }

    /** getFallback() */
    @Nullable
    public String m_264577_() {
        return fallback;
    }

    /** getArgs() */
    public Object[] m_237523_() {
        return args;
    }

    private static String argString(Object arg) {
        return arg instanceof Component component ? component.getString() : String.valueOf(arg);
    }

    @Override
    public String text() {
        Language language = Language.m_128107_();
        String format = fallback != null ? language.m_118919_(key, fallback) : language.m_6834_(key);
        StringBuilder out = new StringBuilder();
        Matcher matcher = FORMAT.matcher(format);
        boolean[] used = new boolean[args.length];
        int next = 0;
        int last = 0;
        while (matcher.find()) {
            out.append(format, last, matcher.start());
            last = matcher.end();
            String type = matcher.group(2);
            if ("%".equals(type)) {
                out.append('%');
                continue;
            }
            int index = matcher.group(1) != null ? Integer.parseInt(matcher.group(1)) - 1 : next++;
            if (index >= 0 && index < args.length) {
                out.append(argString(args[index]));
                used[index] = true;
            }
        }
        out.append(format.substring(last));
        // Unplaced arguments are listed in brackets only in this stub; Minecraft's text leaves
        // them out.
        StringBuilder rest = new StringBuilder();
        for (int i = 0; i < args.length; ++i) {
            if (!used[i]) {
                rest.append(rest.length() == 0 ? "" : ", ").append(argString(args[i]));
            }
        }
        if (rest.length() > 0) {
            out.append(" [").append(rest).append(']');
        }
        return out.toString();
    }

    @Override
    public boolean equals(Object other) {
        return this == other || other instanceof TranslatableContents contents && key.equals(contents.key)
                && java.util.Objects.equals(fallback, contents.fallback) && Arrays.equals(args, contents.args);
    }

    @Override
    public int hashCode() {
        return 31 * key.hashCode() + Arrays.hashCode(args);
    }

    @Override
    public String toString() {
        return "translation{key='" + key + "', args=" + Arrays.toString(args) + "}";
    }
}
