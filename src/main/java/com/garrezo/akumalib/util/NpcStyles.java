package com.garrezo.akumalib.util;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.annotation.Nullable;

import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.items.AkumaNoMiItem;

/** How NPCs with devil fruits fight: beast fruit kits that addons supply, given again when an NPC loads. */
public final class NpcStyles {
    /** Gives and takes the fighting kit of beast (Zoan) fruits for NPCs. */
    public interface BeastFruits {
        /** Gives the NPC the kit of the fruit; the abilities given, or null when it has none for it. */
        @Nullable
        List<AbilityCore<?>> give(Mob entity, AkumaNoMiItem fruit);

        /** Takes the NPC's kit away; true when it had one. */
        boolean take(Mob entity);
    }

    /**
     * A copy-on-write list lets suppliers register while a kit is being given. Each loop walks a
     * snapshot.
     */
    private static final List<BeastFruits> BEAST_FRUITS = new CopyOnWriteArrayList<>();

    private NpcStyles() {
    }

    public static void registerBeastFruits(BeastFruits kits) {
        BEAST_FRUITS.add(kits);
    }

    /** Gives the NPC the kit of its fruit, from the first supplier that has one; the abilities given, or null. */
    @Nullable
    public static List<AbilityCore<?>> giveBeastKit(Mob mob) {
        // Kits are given only where m_5776_ is false. Elsewhere nothing is given and the result is
        // null.
        if (mob.m_9236_().m_5776_()) {
            return null;
        }
        // A mob with no capability, or whose fruit is not an AkumaNoMiItem, gets nothing.
        Object fruit = DevilFruitCapability.get(mob).map(df -> (Object) df.getDevilFruitItem()).orElse(null);
        if (!(fruit instanceof AkumaNoMiItem item)) {
            return null;
        }
        // Suppliers are asked in registration order, and the first non-null list wins. A supplier
        // with nothing for the fruit must return null so later suppliers are asked.
        for (BeastFruits kits : BEAST_FRUITS) {
            List<AbilityCore<?>> given = kits.give(mob, item);
            if (given != null) {
                return given;
            }
        }
        return null;
    }

    /** Gives the NPC the fruit: it eats it (its powers are its own), and a beast fruit brings its fighting kit. */
    public static void giveFruit(Mob mob, AkumaNoMiItem fruit) {
        fruit.eat(mob);
        // The kit is looked up from the fruit the mob's capability holds, not from the argument.
        giveBeastKit(mob);
    }

    /** An NPC came (back) into a level: its fighting kit is given again. */
    public static void onLoaded(LivingEntity entity) {
        if (entity instanceof Mob mob) {
            // This runs on every load, so a supplier's give must cope with being called again for
            // a mob that already has its kit.
            giveBeastKit(mob);
        }
    }
}
