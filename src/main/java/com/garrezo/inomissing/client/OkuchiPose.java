package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.inuinuokuchi.FrostWeaponAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.KagamiyamaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.NamujiHyogaAbility;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiHelper;
import com.garrezo.inomissing.abilities.inuinuokuchi.OkuchiIceWallAbility;
import com.garrezo.inomissing.models.morphs.OkuchiWalkModel;
import com.garrezo.inomissing.models.morphs.partials.OkuchiHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Client pose hooks for the Okuchi forms: the heavy pose on the player model and the ability-driven
 * pose values of the walk model.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class OkuchiPose
{
    private OkuchiPose() {}

    @Mod.EventBusSubscriber(modid = "inomissing", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
    public static final class Setup
    {
        private Setup() {}

        // Poses humanoid models other than the heavy model itself like the heavy form while heavy.
        @SubscribeEvent
        public static void registerOkuchiPose(FMLClientSetupEvent event)
        {
            PlayerPoses.register((entity, model) ->
            {
                // The heavy model is excluded so it is not posed twice by its own hook.
                if (model instanceof HumanoidModel<?> humanoid && !(model instanceof OkuchiHeavyModel) && OkuchiHelper.isHeavy(entity))
                    OkuchiHeavyModel.posePlayer((HumanoidModel<LivingEntity>) humanoid);
            });
        }
    }

    /**
     * Feeds the ability progress of the entity into the walk model's pose values.
     */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTicks)
    {
        // Only the walk model has these pose fields; other models are left alone.
        if (!(renderer.m_7200_() instanceof OkuchiWalkModel))
        {
            return;
        }
        OkuchiWalkModel walk = (OkuchiWalkModel) renderer.m_7200_();
        walk.namuji = gesture(entity, NamujiHyogaAbility.INSTANCE.get(), 20, 32, partialTicks);
        walk.mahoroba = gesture(entity, FrostWeaponAbility.INSTANCE.get(), 15, 22, partialTicks);
        walk.kagamiyama = over(entity, KagamiyamaAbility.INSTANCE.get(), 12, partialTicks);
        walk.iceWall = over(entity, OkuchiIceWallAbility.INSTANCE.get(), 16, partialTicks);
        // Claws show while the frost weapon gesture plays or the ability is active.
        walk.frostClaws = walk.mahoroba > 0.0F || AbilityProgress.continueTime(entity, FrostWeaponAbility.INSTANCE.get(), partialTicks) >= 0.0F ? 1.0F : 0.0F;
    }

    // Per entity and ability: the game time of the last charging frame and the game time of release.
    private static final Map<LivingEntity, Map<AbilityCore<?>, long[]>> CHARGES = new WeakHashMap<>();

    /**
     * Progress of a charged gesture in [0, 1): rises up to {@code peak / finish} while charging, then
     * plays on from there after release and drops to 0 once it reaches the end.
     */
    public static float gesture(LivingEntity entity, AbilityCore<?> core, int peak, int finish, float partialTicks)
    {
        long now = entity.m_9236_().m_46467_();
        // Slot 0 is the last charging tick and slot 1 the release tick; Long.MIN_VALUE marks
        // unset.
        long[] stack = CHARGES.computeIfAbsent(entity, unused -> new WeakHashMap<>()).computeIfAbsent(core, unused -> new long[] { Long.MIN_VALUE, Long.MIN_VALUE });
        float charge = chargeTime(entity, core);
        if (charge >= 0.0F)
        {
            stack[0] = now;
            // Charging again clears the release, so a new charge restarts the gesture.
            stack[1] = Long.MIN_VALUE;
            // While charging, progress is capped at peak / finish; with peak 15 and finish 22 it
            // stops at 15/22 ≈ 0.68.
            return Mth.m_14036_((charge + partialTicks) / finish, 0.0F, (float) peak / finish);
        }
        // The first non-charging frame after a charge records the release time.
        if (stack[0] != Long.MIN_VALUE && stack[1] == Long.MIN_VALUE)
            stack[1] = now;
        if (stack[1] == Long.MIN_VALUE)
            // Never charged: nothing to play out.
            return 0.0F;
        // Play-out resumes from the peak; with peak 15, finish 22 and 3 ticks since release it is
        // 18/22 ≈ 0.82, ending after 7 ticks.
        float playing = (peak + now - stack[1] + partialTicks) / finish;
        // Reaching 1 returns 0, but the release time stays stored, so later calls keep returning 0
        // until the next charge.
        return playing >= 1.0F ? 0.0F : playing;
    }

    /**
     * The equipped ability's current charge time, or -1 when it is missing or not charging.
     */
    static float chargeTime(LivingEntity entity, AbilityCore<?> core)
    {
        IAbility ability = AbilityCapability.get(entity).map(data -> data.getEquippedAbility(core)).orElse(null);
        // Missing capability, missing ability, no charge component or not charging all give -1.
        return ability == null ? -1.0F : ability.getComponent(ModAbilityComponents.CHARGE.get()).filter(ChargeComponent::isCharging).map(ChargeComponent::getChargeTime).orElse(-1.0F);
    }

    /** Progress in [0, 1) through the first {@code duration} ticks of an active ability, or 0 otherwise. */
    private static float over(LivingEntity entity, AbilityCore<?> core, int duration, float partialTicks)
    {
        float time = AbilityProgress.continueTime(entity, core, partialTicks);
        // With duration 12, 6 ticks active gives 0.5; from tick 12 on the value drops back to 0.
        return time < 0.0F || time >= duration ? 0.0F : time / duration;
    }
}
