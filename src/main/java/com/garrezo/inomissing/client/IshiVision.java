package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.ishiishi.IshiStone;
import com.garrezo.inomissing.abilities.ishiishi.IshiTravelAbility;

import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderBlockScreenEffectEvent;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Client-side view while the player is merged with stone. Both effects require the
 * travel ability to be un-paused and the relevant block to be one of the
 * {@link com.garrezo.inomissing.abilities.ishiishi.IshiStone#STONE_BLOCKS stone blocks}:
 * <ul>
 *     <li>the in-block screen overlay is cancelled, and</li>
 *     <li><b>world culling is disabled</b> via {@code Minecraft.smartCull} while the
 *     eye position is inside stone, so everything past it renders through. Culling is
 *     re-enabled once that no longer holds.</li>
 * </ul>
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class IshiVision {

    private IshiVision() {
    }

    /**
     * Tracks whether this class turned culling off, so the flag and the renderer refresh change
     * only on a transition and culling is restored only after being disabled here.
     */
    private static boolean cullingOff;

    @SubscribeEvent
    public static void onScreenEffect(RenderBlockScreenEffectEvent event) {
        // While merged, the player's own body sits in the stone, which fires the
        // in-block screen effect. Cancel it so the block does not wash the view.
        if (event.getOverlayType() == RenderBlockScreenEffectEvent.OverlayType.BLOCK
                && event.getBlockState().m_204336_(IshiStone.STONE_BLOCKS)
                && merged(event.getPlayer())) {
            event.setCanceled(true);
        }
    }

    @SubscribeEvent
    public static void onClientTick(TickEvent.ClientTickEvent event) {
        // Runs once per client tick, at the end phase; the start phase would repeat the same
        // check.
        if (event.phase != TickEvent.Phase.END) {
            return;
        }
        Minecraft mc = Minecraft.m_91087_();
        Player player = mc.f_91074_;
        // False with no local player, so leaving a world while merged turns culling back on.
        boolean want = player != null
                && merged(player)
                && player.m_9236_().m_8055_(BlockPos.m_274446_(player.m_146892_()))
                        .m_204336_(IshiStone.STONE_BLOCKS);

        // Each branch flips the culling flag and refreshes the level renderer once per change;
        // refreshing every tick would rebuild far more often than needed.
        if (want && !cullingOff) {
            cullingOff = true;
            mc.f_90980_ = false;
            mc.f_91060_.m_109826_();
        } else if (!want && cullingOff) {
            cullingOff = false;
            mc.f_90980_ = true;
            mc.f_91060_.m_109826_();
        }
    }

    private static boolean merged(Player player) {
        // No capability, or a paused travel ability, counts as not merged.
        return AbilityCapability.get(player)
                .map(cap -> (IshiTravelAbility) cap.getPassiveAbility(IshiTravelAbility.INSTANCE.get()))
                .map(travel -> !travel.isPaused())
                .orElse(false);
    }
}
