package com.garrezo.inomissing.morphs;

import com.garrezo.akumalib.util.AkumaRoom;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.Pose;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.event.TickEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.IDevilFruit;

/**
 * Keeps players in a large `inomissing` morph out of the swimming pose while they
 * are not in water: if the morph is bigger than the vanilla player (0.6 x 1.8) and
 * has no swimming size of its own, the player is lifted to the first spot where the
 * standing size fits and put back into the standing (or crouching) pose.
 */
@Mod.EventBusSubscriber(modid = "inomissing")
public final class BigFormsStand {
    private BigFormsStand() {}

    /**
     * At most 12 candidate heights are tried, 0.5 to 6.0 blocks above the player.
     */
    private static final double MOST_LIFT = 6.0d;
    private static final double LIFT_STEP = 0.5d;

    @SubscribeEvent
    public static void onBigFormTick(TickEvent.PlayerTickEvent event) {
        // Runs once per tick, after the player's own tick has settled its pose.
        if (event.phase != TickEvent.Phase.END) return;
        Player player = event.player;
        // Only swimming-pose players out of water, not spectating and not riding are handled.
        if (player.m_20089_() != Pose.SWIMMING || player.m_6069_() || player.m_5833_() || player.m_20159_()) return;

        MorphInfo info = DevilFruitCapability.get(player)
                .flatMap(IDevilFruit::getCurrentMorph)
                .orElse(null);
        if (info == null) return;
        ResourceLocation key = info.getKey();
        // Morphs from other namespaces are left alone.
        if (key == null || !key.m_135827_().equals("inomissing")) return;

        EntityDimensions standing = info.getSize(player, Pose.STANDING);
        // A morph no wider than 0.6 and no taller than 1.8 fits the vanilla player box, so the
        // pose needs no correction.
        if (standing == null || (standing.f_20377_ <= 0.6f && standing.f_20378_ <= 1.8f)) return;

        if (info.getSize(player, Pose.SWIMMING) == null) {
            // No swimming size for this morph: find room for the standing size above the player.
            if (player.m_9236_() instanceof ServerLevel level) {
                for (double lift = LIFT_STEP; lift <= MOST_LIFT; lift += LIFT_STEP) {
                    Vec3 candidate = player.m_20182_().m_82520_(0, lift, 0);
                    // The first fitting height wins; if none fits the player is not moved but is
                    // still taken out of the swimming pose.
                    if (AkumaRoom.fits(level, player, standing, candidate)) {
                        player.m_6021_(candidate.f_82479_, candidate.f_82480_, candidate.f_82481_);
                        break;
                    }
                }
            }
            player.m_20124_(player.m_6144_() ? Pose.CROUCHING : Pose.STANDING);
        }
    }
}
