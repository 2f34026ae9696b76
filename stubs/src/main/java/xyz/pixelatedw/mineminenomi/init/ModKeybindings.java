// Stand-in for the base mod's xyz.pixelatedw.mineminenomi.init.ModKeybindings (plain: the combat bar keys, one per slot of a bar).
package xyz.pixelatedw.mineminenomi.init;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.minecraft.client.KeyMapping;

public class ModKeybindings {
    public static final String CATEGORY = "key.categories.mineminenomi";
    /** Keys 1 to 8 use the slots of the current combat bar. */
    public static final List<KeyMapping> COMBAT_BAR_KEYS;

    static {
        List<KeyMapping> keys = new ArrayList<>();
        for (int i = 0; i < 8; i++) {
            keys.add(new KeyMapping("key.mineminenomi.combat_bar_" + (i + 1), 49 + i, CATEGORY));
        }
        COMBAT_BAR_KEYS = Collections.unmodifiableList(keys);
    }
}
