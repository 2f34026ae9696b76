/*
 * Computes gesture strengths for the Bake Danuki leaf, disguise and storm abilities and writes
 * them into model fields before drawing. Three paths feed it: a player pose pass registered at
 * client setup, a lowest-priority pre-render handler, and the public rendering and brush methods
 * that renderers call with their own model. The heavy partial model is a single shared instance
 * looked up from the partial renderer map, so each path overwrites its fields for the entity about
 * to be drawn. Every gesture value comes from OkuchiPose.gesture with a start and peak tick per
 * ability.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinubakedanuki.AttackLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeDisguiseAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.BakeSight;
import com.garrezo.inomissing.abilities.inuinubakedanuki.CloneLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.DarknessLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HengeAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.HyakkiYakoAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.ItemLeafAbility;
import com.garrezo.inomissing.abilities.inuinubakedanuki.MedicineLeafAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.BakeBrushModel;
import com.garrezo.inomissing.models.morphs.InuInuBakeDanukiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.InuInuBakeDanukiHeavyModel;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.RenderLivingEvent;
import net.minecraftforge.eventbus.api.EventPriority;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.init.ModMorphs;

/**
 * Drives the Inu Inu Bake Danuki leaf, disguise and storm gestures onto the heavy partial model,
 * the walk model and the brush model. Client only.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class BakePose {

    private BakePose() {
    }

    /** Registers the player pose pass that copies the heavy partial's pose onto humanoid player models. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {

        private Setup() {
        }

        @SubscribeEvent
        public static void registerBakePose(FMLClientSetupEvent event) {
            // The heavy model is excluded so that it is never posed from itself. The gestures are
            // recomputed here because this pass may run apart from the render event, and then
            // copied onto the player's humanoid model.
            PlayerPoses.register((player, model) -> {
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof InuInuBakeDanukiHeavyModel)
                        && MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get().isActive(player)
                        && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get()) instanceof InuInuBakeDanukiHeavyModel heavy) {
                    // The callback receives no partial tick, so one is read from the client to
                    // match the frame being drawn.
                    float partialTicks = Minecraft.m_91087_().m_91296_();
                    BakePose.heavy(heavy, player, partialTicks);
                    InuInuBakeDanukiHeavyModel.posePlayer(humanoid, heavy);
                }
            });
        }
    }

    /** Updates the heavy partial model's gestures before a living entity with the heavy morph is drawn. */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLiving(RenderLivingEvent.Pre<?, ?> event) {
        LivingEntity living = event.getEntity();
        // Lowest priority lets other handlers run first. Because the partial model is shared,
        // these values hold only until the next entity with the morph is rendered.
        if (MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get().isActive(living)
                && ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.INU_INU_BAKE_DANUKI_HEAVY.get()) instanceof InuInuBakeDanukiHeavyModel heavy) {
            heavy(heavy, living, event.getPartialTick());
        }
    }

    /** Sets the gesture values on the walk model. */
    public static void rendering(LivingEntity living, LivingEntityRenderer<?, ?> renderer, float partialTicks) {
        // Acts only when the renderer's model is the walk model; any other model is left
        // untouched.
        if (renderer.m_7200_() instanceof InuInuBakeDanukiWalkModel walk) {
            walk.leaf = BakePose.leaf(living, partialTicks);
            // The item leaf has its own raise gesture and is not folded into leaf, unlike the
            // other leaves.
            walk.leafRaise = BakePose.gesture(living, ItemLeafAbility.INSTANCE.get(), 14, 20, partialTicks);
            walk.leafPress = BakePose.press(living, partialTicks);
            walk.disguise = BakePose.disguise(living, partialTicks);
            walk.storm = BakePose.gesture(living, HyakkiYakoAbility.INSTANCE.get(), 20, 24, partialTicks);
        }
    }

    /** Sets the brush stroke from the Henge continuation time, reaching full over twelve ticks. */
    public static void brush(LivingEntity living, LivingEntityRenderer<?, ?> renderer, float partialTicks) {
        if (renderer.m_7200_() instanceof BakeBrushModel brush) {
            float frames = AbilityProgress.continueTime(living, HengeAbility.INSTANCE.get(), partialTicks);
            // A negative time means no continuation and gives no stroke. Otherwise the stroke
            // grows linearly, for example 6 frames gives 0.5 and 24 frames is capped at 1.
            brush.stroke = frames < 0.0F ? 0.0F : Math.min(1.0F, frames / 12.0F);
        }
    }

    /**
     * Sets the same fields as rendering, plus age. Age adds the partial tick to an entity counter
     * so it moves smoothly between ticks, for example 100 plus 0.25 gives 100.25.
     */
    private static void heavy(InuInuBakeDanukiHeavyModel<?> model, LivingEntity player, float partialTicks) {
        model.leaf = leaf(player, partialTicks);
        model.leafRaise = gesture(player, ItemLeafAbility.INSTANCE.get(), 14, 20, partialTicks);
        model.leafPress = press(player, partialTicks);
        model.disguise = disguise(player, partialTicks);
        model.storm = gesture(player, HyakkiYakoAbility.INSTANCE.get(), 20, 24, partialTicks);
        model.age = player.f_19797_ + partialTicks;
    }

    /**
     * The held-leaf gesture: the strongest of the clone, attack and darkness leaves, plus the medicine
     * leaf while something is looked at.
     */
    private static float leaf(LivingEntity player, float partialTicks) {
        // Takes the largest of the leaf gestures, for example clone 0.3, attack 0.7, darkness 0
        // and medicine 0.5 give 0.7. The medicine gesture only counts here while lookedAt returns
        // an entity.
        return Math.max(Math.max(Math.max(gesture(player, CloneLeafAbility.INSTANCE.get(), 14, 20, partialTicks),
                gesture(player, AttackLeafAbility.INSTANCE.get(), 14, 20, partialTicks)),
                gesture(player, DarknessLeafAbility.INSTANCE.get(), 14, 20, partialTicks)),
                BakeSight.lookedAt(player) != null ? medicine(player, partialTicks) : 0.0F);
    }

    /** The medicine leaf pressed onto oneself, used when nothing is being looked at. */
    private static float press(LivingEntity player, float partialTicks) {
        // This is the complement of the check in leaf, so the medicine gesture drives exactly one
        // of leaf and leafPress on any frame.
        return BakeSight.lookedAt(player) == null ? medicine(player, partialTicks) : 0.0F;
    }

    private static float medicine(LivingEntity player, float partialTicks) {
        return gesture(player, MedicineLeafAbility.INSTANCE.get(), 14, 20, partialTicks);
    }

    /** Either disguise ability drives the same gesture. */
    private static float disguise(LivingEntity player, float partialTicks) {
        // Both abilities use a later window (18 to 24) than the leaves (14 to 20). Taking the
        // maximum means whichever one is running shows.
        return Math.max(gesture(player, BakeDisguiseAbility.INSTANCE.get(), 18, 24, partialTicks),
                gesture(player, HengeAbility.INSTANCE.get(), 18, 24, partialTicks));
    }

    /**
     * Passes the start and peak ticks through unchanged, so the timing windows for each ability
     * are set by the callers above.
     */
    private static float gesture(LivingEntity player, AbilityCore<?> core, int start, int peak, float partialTicks) {
        return OkuchiPose.gesture(player, core, start, peak, partialTicks);
    }
}
