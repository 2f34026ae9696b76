/*
 * Poses the Suzumebachi forms on the client. The lowest-priority render pre-event writes the
 * flying flag and sting thrust into the shared heavy partial model, while pose writes the same two
 * values to a walk model. tilt reads the heavy model's flying flag and flyLean rather than
 * checking the entity, so it follows whatever the render handler last stored there.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.mushisuzumebachi.NumbingStingAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.StingerAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.SuzumebachiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.SuzumebachiHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Suzumebachi form pose: sets the model's flying flag and the sting
 * thrust from the stinger abilities' progress.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class SuzumePose {

    private SuzumePose() {
    }

    /** Runs at lowest priority so it sets the model after the other handlers. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity entity = event.getEntity();
        // Skips entities without the heavy morph, or cases where the registered renderer is not
        // the heavy model, which leaves the shared model as it was last set.
        if (!MissingMorphs.SUZUMEBACHI_HEAVY.get().isActive(entity)
                || !(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SUZUMEBACHI_HEAVY.get())
                        instanceof SuzumebachiHeavyModel model)) {
            return;
        }
        model.flying = isFlying(entity);
        model.sting = sting(entity, event.getPartialTick());
    }

    /** Poses a walk model the same way. */
    public static void pose(LivingEntity entity, SuzumebachiWalkModel<?> model, float ticks) {
        model.flying = isFlying(entity);
        model.sting = sting(entity, ticks);
    }

    /**
     * Tilts the body forward in flight by the heavy model's flight pitch for its lean, about its
     * middle.
     */
    public static void tilt(LivingEntity entity, PoseStack stack, float partialTick) {
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.SUZUMEBACHI_HEAVY.get())
                instanceof SuzumebachiHeavyModel model) || !model.flying) {
            return;
        }
        // The turn is 180 minus a value blended between two entity fields by partialTick.
        float turn = 180 - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
        // Each step before the pitch is repeated after it with its sign flipped and in reverse
        // order, so the pitch sits between matching pairs at 0.9 up.
        stack.m_252880_(0, 0.9F, 0);
        stack.m_252781_(Axis.f_252436_.m_252977_(turn));
        // flyPitch yields radians, which are converted and negated for the degree-based rotation.
        stack.m_252781_(Axis.f_252529_.m_252977_((float) -Math.toDegrees(SuzumebachiHeavyModel.flyPitch(model.flyLean))));
        stack.m_252781_(Axis.f_252436_.m_252977_(-turn));
        stack.m_252880_(0, -0.9F, 0);
    }

    private static boolean isFlying(LivingEntity entity) {
        // The entity counts as flying only when all three entity checks are false.
        return !entity.m_20096_() && !entity.m_20069_() && !entity.m_20159_();
    }

    private static float sting(LivingEntity entity, float ticks) {
        float needle = AbilityProgress.riseFall(
                AbilityProgress.fraction(entity,
                        StingerAbility.INSTANCE.get(), 8, ticks), 0.35F);
        float numb = AbilityProgress.riseFall(
                AbilityProgress.fraction(entity,
                        NumbingStingAbility.INSTANCE.get(), 8,
                        ticks), 0.35F);
        // Both stings share the same curve shape and the larger one wins, so if one is at 0.6 and
        // the other at 0.2, the thrust is 0.6.
        return Math.max(needle, numb);
    }
}
