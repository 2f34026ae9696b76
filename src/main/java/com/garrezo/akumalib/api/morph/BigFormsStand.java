/*
 * Lets the big forms of registered mods stand up instead of staying in the swimming pose. The
 * first register call hooks a single player-tick listener, and later calls only add a mod id to
 * the shared set. Each tick, a player in the SWIMMING pose whose current form's key belongs to a
 * registered mod is set to CROUCHING or STANDING when the form's standing box fits at the player's
 * position.
 */
package com.garrezo.akumalib.api.morph;

import java.util.HashSet;
import java.util.Set;

import com.garrezo.akumalib.util.AkumaRoom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.TickEvent;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;

/**
 * Big forms of the registered mods stand up: a player in such a form is not kept crawling out of
 * water when its standing box fits where it is.
 */
public final class BigFormsStand {
    private static final Set<String> MODS = new HashSet<>();
    /**
     * Set once, so the listener is only added on the first register call; register is synchronized
     * so two callers can't both add it.
     */
    private static boolean listening;

    private BigFormsStand() {
    }

    public static synchronized void register(String modid) {
        MODS.add(modid);
        if (!listening) {
            listening = true;
            MinecraftForge.EVENT_BUS.addListener(BigFormsStand::onPlayerTick);
        }
    }

    private static void onPlayerTick(TickEvent.PlayerTickEvent event) {
        // Runs only in the END phase, after the player's own tick logic for that tick.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Player player = event.player;
        if (player.m_20089_() != Pose.SWIMMING || player.m_6069_() || player.m_5833_() || player.m_20159_()) {
            return;
        }
        MorphInfo form = DevilFruitCapability.get(player).flatMap(df -> df.getCurrentMorph()).orElse(null);
        ResourceLocation key = form == null ? null : form.getKey();
        // Matches by the key's namespace: a form keyed under "foo" counts only after
        // register("foo").
        if (key == null || !MODS.contains(key.m_135827_())) {
            return;
        }
        // A form with no standing size leaves the pose unchanged.
        EntityDimensions standing = form.getSize(player, Pose.STANDING);
        if (standing != null && AkumaRoom.fits(player.m_9236_(), player, standing, player.m_20182_())) {
            player.m_20124_(player.m_6144_() ? Pose.CROUCHING : Pose.STANDING);
        }
    }
}
