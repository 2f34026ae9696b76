package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinujackal.AnubisuNoShinpanAbility;
import com.garrezo.inomissing.abilities.inuinujackal.ChoyakuAbility;
import com.garrezo.inomissing.abilities.inuinujackal.HikagamiGariAbility;
import com.garrezo.inomissing.abilities.inuinujackal.NarikibaAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuJackalWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuJackalHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Poses the jackal morph models from live ability progress read through {@link AbilityProgress}:
 * <ul>
 * <li><b>Choyaku</b> — {@code leap} follows the jump.</li>
 * <li><b>Claw</b> — {@code claw} follows the entity's attack swing.</li>
 * <li><b>Hikagamigari</b> — {@code jarret} follows its progress.</li>
 * <li><b>Anubisu no Shinpan</b> — {@code anubis} follows its progress.</li>
 * </ul>
 *
 * <p>Poses are applied through {@link PlayerPoses}, through a low-priority
 * {@link RenderLivingEvent.Pre} hook on the cached Heavy model, and through {@link #rendering}
 * for the walk model.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class JackalPose {

    private JackalPose() {
    }

    /** Ticks over which the post-landing blend eases in after touchdown. */
    private static final float LANDING_TICKS = 5.0F;

    /** Per-entity game time of the first touchdown during Choyaku. Weak keys, so it never pins entities. */
    private static final Map<LivingEntity, Long> LANDED = new WeakHashMap<>();

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        // Registers the player pose hook during client setup.
        @SubscribeEvent
        public static void registerJackalPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // The Heavy model itself is skipped; it is posed through its fields in
                // onRenderLiving instead.
                if (model instanceof HumanoidModel<?> humanoid
                        && !(model instanceof InuInuJackalHeavyModel)
                        && MissingMorphs.INU_INU_JACKAL_HEAVY.get().isActive(entity)) {
                    // The pose hook gets no partial tick, so the client's current one is used.
                    float pt = Minecraft.m_91087_().m_91296_();
                    InuInuJackalHeavyModel.posePlayer(humanoid,
                            leap(entity, pt), claw(entity, pt), jarret(entity, pt), anubis(entity, pt));
                }
            });
        }
    }

    /**
     * Poses the cached Heavy partial morph model before an entity with that morph active renders.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // The Heavy model is cached and shared, so its fields are overwritten before each entity
        // renders. The lowest priority lets other handlers act first.
        if ((MissingMorphs.INU_INU_JACKAL_HEAVY.get()).isActive(entity)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_JACKAL_HEAVY.get())
                        instanceof InuInuJackalHeavyModel heavy) {
            float pt = event.getPartialTick();
            heavy.leap = leap(entity, pt);
            heavy.claw = claw(entity, pt);
            heavy.jarret = jarret(entity, pt);
            heavy.anubis = anubis(entity, pt);
        }
    }

    /**
     * Poses the renderer's model when it is the jackal walk model: leap, Narikiba run gait,
     * Hikagamigari and Anubisu no Shinpan.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        if (renderer.m_7200_() instanceof InuInuJackalWalkModel model) {
            model.leap = leap(entity, partialTick);
            // The run gait follows Narikiba's progress.
            model.narikiba = Math.max(0.0F, AbilityProgress.fraction(
                    entity, NarikibaAbility.INSTANCE.get(), 19.0F, partialTick));
            model.jarret = jarret(entity, partialTick);
            model.anubis = anubis(entity, partialTick);
        }
    }

    private static float claw(LivingEntity entity, float pt) {
        return entity.m_21324_(pt);
    }

    private static float jarret(LivingEntity entity, float pt) {
        return Math.max(0.0F, AbilityProgress.fraction(
                entity, HikagamiGariAbility.INSTANCE.get(), 12.0F, pt));
    }

    private static float anubis(LivingEntity entity, float pt) {
        return Math.max(0.0F, AbilityProgress.fraction(
                entity, AnubisuNoShinpanAbility.INSTANCE.get(), 30.0F, pt));
    }

    /**
     * Choyaku's progress turned into a leap pose: a short crouch at the start, then a pose
     * driven by vertical motion while airborne, and once the entity touches the ground a
     * blend toward full over {@link #LANDING_TICKS}. Returns 0 while Choyaku is not continuing.
     */
    private static float leap(LivingEntity entity, float pt) {
        // A negative time means Choyaku is not continuing, and the landing record is dropped so
        // the next leap starts fresh.
        float time = AbilityProgress.continueTime(entity, ChoyakuAbility.INSTANCE.get(), pt);
        if (time < 0.0F) {
            LANDED.remove(entity);
            return 0.0F;
        }
        // For the first 6 ticks the crouch eases from 0 to 0.3. At time 3 it gives 0.15.
        if (time < 6.0F) {
            return 0.3F * time / 6.0F; // pre-jump crouch, easing from standing
        }
        long tick = entity.m_9236_().m_46467_();
        // Touchdowns up to tick 8 are ignored, so the ground contact during the take-off crouch
        // does not count as landing. putIfAbsent keeps the first touchdown, so later ground
        // contacts do not restart the blend.
        if (time > 8.0F && entity.m_20096_()) {
            LANDED.putIfAbsent(entity, tick); // first touchdown after the jump
        }
        Long landed = LANDED.get(entity);
        // After touchdown the pose stays between 0.75 and 1. Two ticks after landing with pt 0.5,
        // it gives 0.75 + 0.25 × 0.5 = 0.875.
        if (landed != null) {
            // After touchdown, ease from 0.75 to 1 over LANDING_TICKS.
            return 0.75F + 0.25F * Mth.m_14036_((tick - landed + pt) / LANDING_TICKS, 0.0F, 1.0F);
        }
        // Vertical movement since the last tick is clamped to 1 block. Rising gives 0.3 to 0.5,
        // and falling gives 0.5 to 0.75, which meets the landing blend's starting value.
        float dy = (float) (entity.m_20186_() - entity.f_19855_);
        return dy >= 0.0F
                ? 0.5F - 0.2F * Mth.m_14036_(dy, 0.0F, 1.0F)      // rising: rear slightly up
                : 0.5F + 0.25F * Mth.m_14036_(-dy, 0.0F, 1.0F);   // falling: hunch tight
    }
}
