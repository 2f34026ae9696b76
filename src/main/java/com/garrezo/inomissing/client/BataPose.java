package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.inomissing.animations.BataPoses;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.models.entities.BataCoatModel;
import com.garrezo.inomissing.models.entities.BataCuffsModel;

import java.util.Map;
import java.util.WeakHashMap;

import javax.annotation.Nullable;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

/**
 * Pose Bata (enveloppé ou menotté) appliquée aux modèles humanoïdes tant
 * que l'effet dure : apparition progressive puis retrait à l'expiration.
 * Enregistrée via {@link PlayerPoses}.
 */
public final class BataPose {

    /** Plus longue durée vue par effet : [wrapped, cuffed]. */
    private static final Map<LivingEntity, int[]> FIRST = new WeakHashMap<>();

    /**
     * IN and OUT are in ticks: the pose fades in over the first 3 ticks of age and out over the
     * last 10 ticks of the remaining duration.
     */
    private static final float IN = 3, OUT = 10;

    private BataPose() {
    }

    /** Âge de la pose : ticks écoulés depuis la plus longue durée vue de l'effet. */
    public static float age(LivingEntity entity, MobEffectInstance effect, float partialTick) {
        // One pair of counters per entity; the weak keys let an entity that is no longer
        // referenced drop out of the map without explicit cleanup.
        int[] first = FIRST.computeIfAbsent(entity, e -> new int[2]);
        // index 0 = wrapped, 1 = cuffed
        int k = effect.m_19544_() == MissingEffects.BATA_WRAPPED.get() ? 0 : 1;
        // A reapplied or extended effect raises the stored maximum, so the age restarts from the
        // new duration instead of going negative.
        if (effect.m_19557_() > first[k]) first[k] = effect.m_19557_();
        // With a max of 200 and 190 ticks left at partialTick 0.5, the age is 10.5.
        return (first[k] - effect.m_19557_()) + partialTick;
    }

    /** Poids de la pose : apparition sur IN ticks, retrait sur les OUT derniers ticks. */
    private static float hold(LivingEntity entity, MobEffectInstance effect, float partialTick) {
        // Both factors are clamped to [0, 1]. With IN 3, an age of 1.5 gives 0.5; with OUT 10, 4
        // remaining ticks give 0.4; the weight is then 0.2.
        return Mth.m_14036_(age(entity, effect, partialTick) / IN, 0, 1)
                * Mth.m_14036_((effect.m_19557_() - partialTick) / OUT, 0, 1);
    }

    @Nullable
    private static MobEffectInstance on(LivingEntity entity, MobEffect effect) {
        // Returns null when the effect is absent, so callers only need a null check.
        return entity.m_21023_(effect) ? entity.m_21124_(effect) : null;
    }

    /** Installation du hook. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerBataPose(FMLClientSetupEvent event) {
            PlayerPoses.register((entity, model) -> {
                // Seuls les modèles humanoïdes hors manteau et menottes Bata prennent la pose.
                if (!(model instanceof HumanoidModel<?> humanoid)
                        || model instanceof BataCoatModel || model instanceof BataCuffsModel) return;
                // Pas de pose pour le joueur local en première personne.
                var mc = Minecraft.m_91087_();
                // Only the local player is skipped, and only while the camera is in first person;
                // other entities and third-person views keep the pose.
                if (entity == mc.f_91074_ && mc.f_91066_.m_92176_().m_90612_()) return;
                float pt = mc.m_91296_();
                MobEffectInstance wrapped = on(entity, MissingEffects.BATA_WRAPPED.get());
                MobEffectInstance cuffed = on(entity, MissingEffects.BATA_CUFFED.get());
                // When both effects are active, the wrapped pose wins and the cuffed pose is not
                // applied.
                if (wrapped != null) BataPoses.wrapped(humanoid, hold(entity, wrapped, pt));
                else if (cuffed != null) BataPoses.cuffed(humanoid, hold(entity, cuffed, pt));
            });
        }
    }
}
