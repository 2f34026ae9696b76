/*
 * Sets the spin of the Buki revolver cylinder and gatling barrels from how long each ability has
 * been continuing, and writes it into the one shared partial-morph model for each morph. Every
 * entity uses the same model instance, so the value is recomputed just before each living entity
 * renders and, for the client's player, before the first-person hand is drawn.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.bukibuki.GatlingGirlAbility;
import com.garrezo.inomissing.abilities.bukibuki.RevolverGirlAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.partials.BukiGatlingModel;
import com.garrezo.inomissing.models.morphs.partials.BukiRevolverModel;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderHandEvent;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BukiSpin {
    private static final float BARREL_SPEED = 0.9F;

    private BukiSpin() {
    }

    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        set(event.getEntity(), event.getPartialTick());
    }

    @SubscribeEvent(priority = EventPriority.HIGHEST)
    public static void onRenderHand(RenderHandEvent event) {
        if (Minecraft.m_91087_().f_91074_ != null)
            set(Minecraft.m_91087_().f_91074_, event.getPartialTick());
    }

    private static void set(LivingEntity entity, float partialTicks) {
        if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.BUKI_REVOLVER.get()) instanceof BukiRevolverModel revolver) {
            float firing = firing(entity, RevolverGirlAbility.INSTANCE.get(), partialTicks);
            // Firing time is cut into 4-tick cycles, and full counts the completed ones, each
            // advancing the cylinder one sixth of a turn.
            float full = Mth.m_14143_(firing / 4.0F);
            // Within a cycle the cylinder turns during the first 2 ticks and then holds: firing 5
            // gives 1 + 0.5, so pi/2, and firing 7 clamps to 1 + 1, so 2pi/3.
            revolver.cylinderSpin = (full + Math.min(1.0F, (firing - (full * 4)) / 2.0F)) * 3.1415927F / 3.0F;
        }

        if (ModMorphs.Client.PARTIAL_MORPHS_RENDERERS
                .get(MissingMorphs.BUKI_GATLING.get()) instanceof BukiGatlingModel gatling) {
            gatling.barrelSpin = firing(entity, GatlingGirlAbility.INSTANCE.get(), partialTicks)
                    * BARREL_SPEED;
        }
    }

    private static float firing(LivingEntity entity, AbilityCore<?> ability, float partialTicks) {
        // Negative continue times clamp to 0, which leaves both parts at rest.
        return Math.max(0, AbilityProgress.continueTime(entity, ability, partialTicks));
    }
}
