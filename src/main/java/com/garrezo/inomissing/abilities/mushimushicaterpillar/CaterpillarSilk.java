package com.garrezo.inomissing.abilities.mushimushicaterpillar;

import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.ServerScopedMap;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;

/**
 * Temporary cobwebs laid by the caterpillar's silk, and a record of who was recently slowed by it.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class CaterpillarSilk {

    /**
     * Webs may only be laid where this rule allows, on air and foliage positions.
     */
    private static final BlockProtectionRule RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.AIR_FOLIAGE).build();

    /** One web and the game time it is removed at. */
    private record Web(TemporaryBlocks.Group group, long until) {
    }

    /**
     * Shared across all levels; expiry is compared against the overworld game time in
     * onServerTick.
     */
    private static final List<Web> WEBS = new ArrayList<>();

    /** How many ticks a slow still counts as recent. */
    private static final int SLOWED_FOR = 80;

    /** When each entity was last slowed. */
    private static final ServerScopedMap<UUID, Long> SLOWED = ServerScopedMap.create();

    private CaterpillarSilk() {
    }

    /**
     * Lay a temporary cobweb at the position for the given number of ticks. Returns false if it
     * could not be placed.
     */
    public static boolean web(LivingEntity entity, BlockPos pos, int ticks) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return false;
        }

        // A failed lay removes the group at once, so no empty group is left behind or tracked.
        var group = TemporaryBlocks.open(entity);

        if (!group.lay(entity, pos, Blocks.f_50033_.m_49966_(), RULE)) {
            group.remove();
            return false;
        }

        // Expiry is game time in this entity's level plus the tick count.
        WEBS.add(new Web(group, level.m_46467_() + ticks));

        return true;
    }

    public static void slowed(LivingEntity entity) {
        SLOWED.put(entity.m_20148_(), entity.m_9236_().m_46467_());
    }

    public static boolean wasSlowed(LivingEntity entity) {
        Long at = SLOWED.get(entity.m_20148_());
        // Inclusive window: slowed at 100, still counts as recent through 180.
        return at != null && entity.m_9236_().m_46467_() - at <= SLOWED_FOR;
    }

    /** How many webs are still tracked. */
    public static int webs() {
        return WEBS.size();
    }

    /** Remove webs that have expired or whose blocks are already gone. */
    @SubscribeEvent
    public static void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END || WEBS.isEmpty()) {
            return;
        }

        // Every web's expiry is compared to the overworld time, whichever level it was laid in.
        long now = event.getServer().m_129783_().m_46467_();
        var due = WEBS.iterator();

        while (due.hasNext()) {
            Web web = due.next();

            // Webs whose blocks were already removed are dropped early instead of waiting for
            // their expiry.
            if (now >= web.until() || web.group().isEmpty()) {
                web.group().remove();
                due.remove();
            }
        }
    }

}
