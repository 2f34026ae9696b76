package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.mushisuzumebachi.NumbingStingAbility;
import com.garrezo.inomissing.abilities.mushisuzumebachi.StingerAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.SuzumebachiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.SuzumebachiHeavyModel;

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

    private static boolean isFlying(LivingEntity entity) {
        // Counts as flying whenever airborne, outside water and not riding.
        return !entity.onGround() && !entity.isInWater() && !entity.isPassenger();
    }

    private static float sting(LivingEntity entity, float ticks) {
        float needle = AbilityProgress.riseFall(
                AbilityProgress.fraction(entity,
                        StingerAbility.INSTANCE.get(), 8, ticks), 0.35F);
        float numb = AbilityProgress.riseFall(
                AbilityProgress.fraction(entity,
                        NumbingStingAbility.INSTANCE.get(), 8,
                        ticks), 0.35F);
        // The stronger of the two stings wins when both run at once.
        return Math.max(needle, numb);
    }
}
