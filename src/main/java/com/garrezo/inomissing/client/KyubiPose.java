package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinukyubi.KyubiTailSweepAbility;
import com.garrezo.inomissing.abilities.inuinukyubi.NineTailsAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.InuInuKyubiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuKyubiHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Feeds the tail sweep, the nine tail strikes and the sitting progress into the Kyubi morph models.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KyubiPose {

    /** Ticks to go from fully standing to fully sitting, or back. */
    private static final float SIT_TICKS = 6;

    /**
     * Per entity: [sitting progress, tick of the last update]. Weak keys let unloaded entities be
     * collected.
     */
    private static final Map<LivingEntity, float[]> SITTING = new WeakHashMap<>();

    private KyubiPose() {
    }

    /** Poses the tails of the heavy partial morph. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderKyubiHybrid(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();

        if (!MissingMorphs.INU_INU_KYUBI_HEAVY.get().isActive(entity)) {
            return;
        }
        // Only the registered partial-morph renderer is posed; any other kind is skipped.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_KYUBI_HEAVY.get())
                instanceof InuInuKyubiHeavyModel heavy)) {
            return;
        }

        float partialTick = event.getPartialTick();

        heavy.sweep = sweep(entity, partialTick);
        // One strike value per tail, nine in all.
        for (int i = 0; i < 9; i++) {
            heavy.strike[i] = NineTailsAbility.strike(entity, i, partialTick);
        }
    }

    /** Tail sweep progress, with negative values clamped to zero. */
    private static float sweep(LivingEntity entity, float partialTick) {
        // A cycle of 10 ticks for the sweep.
        return Math.max(0, AbilityProgress.fraction(entity, KyubiTailSweepAbility.INSTANCE.get(), 10, partialTick));
    }

    /** Poses a walk-form model for the given entity. */
    public static void pose(LivingEntity entity, InuInuKyubiWalkModel<?> model, float partialTick) {
        model.sweep = sweep(entity, partialTick);

        for (int i = 0; i < 9; i++) {
            model.strike[i] = NineTailsAbility.strike(entity, i, partialTick);
        }

        /* Sitting progress: 0 standing, 1 fully sitting. It rises while crouching and falls back
         * otherwise. */
        float ticks = entity.f_19797_ + partialTick;
        // The first sighting starts standing, with the current time as its last update.
        float[] sit = SITTING.computeIfAbsent(entity, key -> new float[]{0, ticks});

        // Clamped at zero so a lower tick count, such as after respawn, never moves the pose
        // backwards.
        float step = Math.max(0, ticks - sit[1]) / SIT_TICKS;
        // With 3 ticks since the last frame, progress moves by 3 / 6 = 0.5, kept within 0 to 1.
        sit[0] = Mth.m_14036_(sit[0] + (entity.m_6047_() ? step : -step), 0, 1);
        sit[1] = ticks;
        model.sit = sit[0];
    }

    /** Poses the renderer's model if it is a walk-form Kyubi model. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick) {
        if (renderer.m_7200_() instanceof InuInuKyubiWalkModel model) {
            pose(entity, model, partialTick);
        }
    }
}
