package com.garrezo.inomissing.client;

import com.garrezo.inomissing.abilities.utauta.KnightFormAbility;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws Uta's shards around her while Knight Form takes hold.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class UtaLook {
    private UtaLook() {
    }

    /**
     * Draws the shards during the first nine ticks of Knight Form.
     */
    @SubscribeEvent
    public static void onKnightDrawn(final RenderLivingEvent.Post<?, ?> post) {
        var entity = post.getEntity();
        float wornFor = KnightFormAbility.wornFor(entity, post.getPartialTick());
        // Shards show only in the first nine ticks: four of gathering, then five of bursting.
        if (wornFor >= 9) {
            return;
        }

        // Body yaw interpolated between the last and current tick, so the shards turn smoothly.
        float bodyYaw = Mth.m_14189_(post.getPartialTick(), entity.f_20884_, entity.f_20883_);
        // The shards gather over four ticks, then burst over five; their size follows the entity's height.
        UtaShardsDrawing.draw(post.getPoseStack(), post.getMultiBufferSource(), post.getPackedLight(),
                entity.m_20206_() * 2 / 1.8f, bodyYaw,
                Mth.m_14036_(wornFor / 4, 0, 1),
                Mth.m_14036_((wornFor - 4) / 5, 0, 1),
                entity.f_19797_ + post.getPartialTick());
    }
}
