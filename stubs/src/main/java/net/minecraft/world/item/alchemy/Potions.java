// Stand-in for Minecraft's net.minecraft.world.item.alchemy.Potions (plain: the vanilla potions the addon names, found by name).
package net.minecraft.world.item.alchemy;

import java.util.HashMap;
import java.util.Map;

public class Potions {
    private static final Map<String, Potion> BY_NAME = new HashMap<>();
    /**
     * Only two potions here, unlike Minecraft.
     */
    public static final Potion f_43598_ = register("empty", new Potion());
    public static final Potion f_43599_ = register("water", new Potion());

    private static Potion register(String name, Potion potion) {
        BY_NAME.put(name, potion);
        BY_NAME.put("minecraft:" + name, potion);
        return potion;
    }

    static Potion byName(String name) {
        return BY_NAME.getOrDefault(name, f_43598_);
    }
}
