package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.mushikabutomushi.HornTossAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.KabutomushiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.KabutomushiHeavyModel;
import com.mojang.blaze3d.vertex.PoseStack;
import com.mojang.math.Axis;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Feeds the Kabutomushi morph models their per-frame state (flight and Horn Toss horn lift)
 * and registers the heavy partial's player poser.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class KabutoPose {
       private KabutoPose() {}

       /** Registers the player poser on the mod bus during client setup. */
       @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
       public static final class Setup {
              private Setup() {}

              /**
               * Poses humanoid models other than the heavy partial itself with
               * KabutomushiHeavyModel's player pose while the kabutomushi_heavy morph is active.
               */
              @SubscribeEvent
              public static void registerKabutoPose(FMLClientSetupEvent event) {
                     PlayerPoses.register((entity, model) -> {
                            // The heavy partial model is excluded so it is never posed as a
                            // player.
                            if (model instanceof HumanoidModel<?> humanoid && !(model instanceof KabutomushiHeavyModel) && MissingMorphs.KABUTOMUSHI_HEAVY.get().isActive(entity)) {
                                   KabutomushiHeavyModel.posePlayer(humanoid, isFlying(entity),
                                                 ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.KABUTOMUSHI_HEAVY.get()) instanceof KabutomushiHeavyModel heavy ? heavy.flyTilt : 0F);
                            }
                     });
              }
       }

       /**
        * Keeps the heavy partial model's flight flag current for the entity being rendered.
        */
       @SubscribeEvent(priority = EventPriority.LOWEST)
       public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
              LivingEntity entity = event.getEntity();
              if (MissingMorphs.KABUTOMUSHI_HEAVY.get().isActive(entity)
                            && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.KABUTOMUSHI_HEAVY.get()) instanceof KabutomushiHeavyModel heavy) {
                     heavy.flying = isFlying(entity);
              }
       }

       /** Per-frame model pose: flight flag and horn lift. */
	public static void pose(LivingEntity entity, KabutomushiWalkModel<?> model, float partialTick) {
		model.flying = isFlying(entity);
		model.hornLift = hornLift(entity, partialTick);
	}

	/**
	 * Tilts the body forward in flight by the heavy model's flight pitch, about its middle, the
	 * pitch its head counters.
	 */
	public static void hybrid(LivingEntity entity, PoseStack stack, float partialTick) {
		if (!isFlying(entity)) {
			return;
		}
		float tilt = ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.KABUTOMUSHI_HEAVY.get())
				instanceof KabutomushiHeavyModel heavy ? heavy.flyTilt : 0F;
		// Yawing in, pitching, then yawing back makes the pitch follow the facing of the body.
		float turn = 180 - Mth.m_14189_(partialTick, entity.f_20884_, entity.f_20883_);
		stack.m_252880_(0, 0.9F, 0);
		stack.m_252781_(Axis.f_252436_.m_252977_(turn));
		stack.m_252781_(Axis.f_252529_.m_252977_(-KabutomushiHeavyModel.flightPitch(tilt)));
		stack.m_252781_(Axis.f_252436_.m_252977_(-turn));
		stack.m_252880_(0, -0.9F, 0);
	}

	/** Flying means off the ground, out of water and not riding anything. */
	private static boolean isFlying(LivingEntity entity) {
		return !entity.m_20096_() && !entity.m_20069_() && !entity.m_20159_();
	}

	/** 0..1 horn lift over Horn Toss' 10-tick progress. */
	private static float hornLift(LivingEntity entity, float partialTick) {
		// Progress fraction over 10 ticks, interpolated with partialTick; riseFall with 0.4 turns
		// it into a 0..1 lift.
		float charge = AbilityProgress.fraction(entity, HornTossAbility.INSTANCE.get(), 10f, partialTick);
		return AbilityProgress.riseFall(charge, 0.4f);
	}
}
