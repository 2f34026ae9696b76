package com.garrezo.inomissing.client;

import com.garrezo.inomissing.models.morphs.PokeSwallowingPocketModel;
import com.mojang.blaze3d.vertex.PoseStack;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.client.renderer.MultiBufferSource;
import net.minecraft.client.renderer.RenderType;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.client.renderer.entity.RenderLayerParent;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.ClientPlayerNetworkEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

/**
 * Draws the swallowing pocket of the parent model. {@link #pose} drives
 * the pocket's swell/open/suck animation.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public class PokePocketLayer<T extends LivingEntity> extends RenderLayer<T, PokeSwallowingPocketModel<T>> {

    public PokePocketLayer(RenderLayerParent<T, PokeSwallowingPocketModel<T>> parent) {
        super(parent);
    }

    // Per-entity animation sessions keyed by entity id: first and last
    // tick the entity was posed. A gap longer than GAP starts a new one.
    private static final int GAP = 10;
    private static final Map<Integer, int[]> SEEN = new HashMap<>();

    /**
     * Leaving the server clears all sessions, so entity ids of the next
     * world never continue an old animation.
     */
    @SubscribeEvent
    public static void onPokePocketLoggedOut(ClientPlayerNetworkEvent.LoggingOut event) {
        SEEN.clear();
    }

    private static float ramp(float value, float start, float end) {
        // Clamped linear step: 0 at or before start, 1 at or after end. With start 4 and end 10, a
        // value of 7 gives 0.5. Equal start and end divide by zero.
        return Math.max(0.0F, Math.min(1.0F, (value - start) / (end - start)));
    }

    /**
     * Drives model.swell/open/suck over an 80-tick animation measured from
     * the start of the entity's current session.
     */
    public static void pose(LivingEntity entity, PokeSwallowingPocketModel<?> model, float partialTick) {
        int age = entity.f_19797_;
        int[] session = SEEN.get(entity.m_19879_());
        // A new session starts on first sight, after more than GAP ticks unposed, or when the age
        // runs backwards, as for a respawned entity reusing the id.
        if (session == null || age - session[1] > GAP || age < session[0]) {
            session = new int[]{age, age};
            SEEN.put(entity.m_19879_(), session);
        }
        // Extending the end on every pose keeps a continuously drawn entity in one session.
        session[1] = age;
        // Example: session start 100, age 105 and partialTick 0.5 give time 5.5.
        float time = age - session[0] + partialTick;
        float length = 80.0F;

        // Rises over ticks 0..6 and falls over 73..80, so it is 1 in between and back to 0 at 80;
        // past 80 it stays 0.
        model.swell = ramp(time, 0.0F, 6.0F) - ramp(time, length - 7.0F, length);
        // Opening starts while the swell is still rising and closes at 70..74, before the swell
        // falls.
        model.open = ramp(time, 4.0F, 10.0F)
                - ramp(time, length - 10.0F, length - 6.0F);
        // Suck begins only once the pocket is fully open at tick 10 and ends together with the
        // close.
        model.suck = ramp(time, 10.0F, 13.0F)
                - ramp(time, length - 10.0F, length - 6.0F);
    }

    @Override
    public void m_6494_(PoseStack pPoseStack, MultiBufferSource pBuffer, int pPackedLight, T pLivingEntity, float pLimbSwing, float pLimbSwingAmount, float pPartialTick, float pAgeInTicks, float pNetHeadYaw, float pHeadPitch) {
        // Invisible entities get no pocket.
        if (pLivingEntity.m_20145_()) return;
        m_117386_().renderPocket(pPoseStack,
                pBuffer.m_6299_(RenderType.m_110458_(PokeSwallowingPocketModel.TEXTURE)), pPackedLight,
                LivingEntityRenderer.m_115338_(pLivingEntity, 0.0F));
    }
}
