/*
 * Works out how far along each bull ability is for a living entity, on the client, as a value from
 * 0 to 1, and turns those values into poses. The read methods copy the values into fields of the
 * two bull morph models. At client setup a callback is registered with PlayerPoses; for humanoid
 * models it computes every value and pose blends them into the model's parts. chargeToss and
 * chokeThrow keep per-entity start ticks in AFTER, so they must be called every frame to catch the
 * moment their trigger stops holding.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.ushiushibull.BellowAbility;
import com.garrezo.inomissing.abilities.ushiushibull.BullHelper;
import com.garrezo.inomissing.abilities.ushiushibull.BullHornChargeAbility;
import com.garrezo.inomissing.abilities.ushiushibull.ChokeholdAbility;
import com.garrezo.inomissing.abilities.ushiushibull.HoofStompAbility;
import com.garrezo.inomissing.abilities.ushiushibull.JoinedFistsAbility;
import com.garrezo.inomissing.abilities.ushiushibull.ScentAbility;
import com.garrezo.inomissing.abilities.ushiushibull.SuddenRushAbility;
import com.garrezo.inomissing.models.morphs.BullWalkModel;
import com.garrezo.inomissing.models.morphs.partials.BullMinotaurModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;

/**
 * <p>Client-side progress of each bull ability, read into the bull morph models or
 * applied as a pose overlay on humanoid models of heavy bull users.</p>
 *
 * @see BullHelper
 */
public final class BullPose {

    /**
     * Ticks the toss runs after the horn charge stops holding, and the ticks the throw runs after
     * the chokehold stops continuing; both are passed to after as its cap.
     */
    public static final float TOSS_TICKS = 6.0F;
    public static final float THROW_TICKS = 8.0F;

    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup {
        private Setup() {
        }

        @SubscribeEvent
        public static void registerBullPose(FMLClientSetupEvent event) {
            PlayerPoses.register((player, model) -> {
                if (!(model instanceof HumanoidModel<?> humanoid)) {
                    return;
                }

                // BullMinotaurModel is skipped because it gets these values through read instead;
                // players that BullHelper.isHeavy rejects are skipped too.
                if (model instanceof BullMinotaurModel || !BullHelper.isHeavy(player)) {
                    return;
                }

                float partialTick = Minecraft.m_91087_().m_91296_();
                // walk stays 0 unless player.m_20142_() is true, and later only adds lean in
                // proportion to how little guard is active.
                float walk = player.m_20142_()
                        ? Mth.m_14036_(player.f_267362_.m_267711_(partialTick), 0.0F, 1.0F)
                        : 0.0F;

                float time = player.f_19797_ + partialTick;
                // All values are recomputed each frame from partialTick, so none of them is cached
                // between frames.
                float joined = joinedFists(player, partialTick);
                float rush = suddenRush(player, partialTick);
                float charge = chargeDown(player, partialTick);
                float toss = chargeToss(player, partialTick);
                float chokeGrab = chokeGrab(player, partialTick);
                float chokeThrow = chokeThrow(player, partialTick);
                float hoof = hoofStomp(player, partialTick);
                float bellow = bellow(player, partialTick);
                float scent = scent(player, partialTick);

                pose(humanoid, time, walk, joined, rush, charge, toss, chokeGrab, chokeThrow,
                        hoof, bellow, scent);
            });
        }
    }

    // per entity: {toss seen, toss start tick, throw seen, throw start tick}
    private static final Map<LivingEntity, float[]> AFTER = new WeakHashMap<>();

    private BullPose() {
    }

    /**
     * Fills the six fields this model has; it has no joined-fists or chokehold fields, so those
     * values are not computed here.
     */
    public static void read(BullWalkModel<?> model, LivingEntity living) {
        float partialTick = Minecraft.m_91087_().m_91296_();
        model.suddenRush = suddenRush(living, partialTick);
        model.chargeDown = chargeDown(living, partialTick);
        model.chargeToss = chargeToss(living, partialTick);
        model.hoofStomp = hoofStomp(living, partialTick);
        model.bellow = bellow(living, partialTick);
        model.scent = scent(living, partialTick);
    }

    public static void read(BullMinotaurModel<?> model, LivingEntity living) {
        float partialTick = Minecraft.m_91087_().m_91296_();
        model.joinedFists = joinedFists(living, partialTick);
        model.suddenRush = suddenRush(living, partialTick);
        model.chargeDown = chargeDown(living, partialTick);
        model.chargeToss = chargeToss(living, partialTick);
        model.chokeGrab = chokeGrab(living, partialTick);
        model.chokeThrow = chokeThrow(living, partialTick);
        model.hoofStomp = hoofStomp(living, partialTick);
        model.bellow = bellow(living, partialTick);
        model.scent = scent(living, partialTick);
    }

    /**
     * Runs over 20 ticks of continue time: with continueTime 5, joinedFists is 0.25; at 20 ticks
     * or later it drops back to 0.
     */
    public static float joinedFists(LivingEntity living, float partialTick) {
        return progress(living, JoinedFistsAbility.INSTANCE.get(), 20.0F, partialTick);
    }

    public static float suddenRush(LivingEntity living, float partialTick) {
        return progress(living, SuddenRushAbility.INSTANCE.get(), 11.0F, partialTick);
    }

    /**
     * Rises over 6 ticks of windup, then holds at 1 for as long as the ability continues.
     */
    public static float chargeDown(LivingEntity living, float partialTick) {
        return held(living, BullHornChargeAbility.INSTANCE.get(), 6.0F, partialTick);
    }

    /**
     * Uses AFTER slots 0 and 1: while chargeDown is above 0 it records the tick and returns 0;
     * once it falls to 0 the toss runs. If the charge last held at tick 100, then at tick 103 the
     * value is 3 / 6 = 0.5.
     */
    public static float chargeToss(LivingEntity living, float partialTick) {
        return after(living, 0, chargeDown(living, partialTick) > 0.0F, TOSS_TICKS, partialTick);
    }

    public static float chokeGrab(LivingEntity living, float partialTick) {
        return held(living, ChokeholdAbility.INSTANCE.get(), 4.0F, partialTick);
    }

    /**
     * Uses slots 2 and 3; the trigger holds while the chokehold's continue time is non-negative,
     * so the throw starts as it ends.
     */
    public static float chokeThrow(LivingEntity living, float partialTick) {
        return after(living, 2,
                AbilityProgress.continueTime(living, ChokeholdAbility.INSTANCE.get(), partialTick)
                        >= 0.0F,
                THROW_TICKS, partialTick);
    }

    public static float hoofStomp(LivingEntity living, float partialTick) {
        return progress(living, HoofStompAbility.INSTANCE.get(), 18.0F, partialTick);
    }

    public static float bellow(LivingEntity living, float partialTick) {
        return progress(living, BellowAbility.INSTANCE.get(), 20.0F, partialTick);
    }

    public static float scent(LivingEntity living, float partialTick) {
        // Returns 0 when there is no ability data, when the equipped ability is not a
        // ScentAbility, or when sniffing() is 0 or less. With sniffing 0.5 and partialTick 0.5,
        // the value is 1 − 0.5 + 0.03125 = 0.53125 before Mth.m_14036_ with 0 and 1.
        IAbilityData abilityData = AbilityCapability.get(living).orElse(null);
        if (!(abilityData != null
                && abilityData.getEquippedAbility(ScentAbility.INSTANCE.get())
                instanceof ScentAbility scent)) {
            return 0.0F;
        }
        float time = scent.sniffing();
        if (time <= 0.0F) {
            return 0.0F;
        }

        return Mth.m_14036_(1.0F - time + partialTick / 16.0F, 0.0F, 1.0F);
    }

    /**
     * A negative continue time counts as not running. The result is a fraction of duration that
     * falls straight back to 0 at the end rather than holding at 1: with duration 11, time 5.5
     * gives 0.5 and time 11 gives 0.
     */
    private static float progress(LivingEntity living, AbilityCore<?> core,
                                   float duration, float partialTick) {
        float time = AbilityProgress.continueTime(living, core, partialTick);
        return time < 0.0F || time >= duration ? 0.0F : time / duration;
    }

    /**
     * A non-negative OkuchiPose.chargeTime means the windup is in progress: windup 2, partialTick
     * 1, cap 6 gives 0.5. Otherwise the value is 1 while the ability continues and 0 when it does
     * not.
     */
    private static float held(LivingEntity living, AbilityCore<?> core, float cap,
                               float partialTick) {
        float windup = OkuchiPose.chargeTime(living, core);
        if (windup >= 0.0F) {
            return Mth.m_14036_((windup + partialTick) / cap, 0.0F, 1.0F);
        }

        return AbilityProgress.continueTime(living, core, partialTick) >= 0.0F ? 1.0F : 0.0F;
    }

    // progress over `cap` ticks after `hit` was last true; the start is recorded while it holds
    private static float after(LivingEntity living, int slots, boolean hit, float cap,
                                float partialTick) {
        // Each pair starts as a negative flag with a far-past tick, so nothing plays until the
        // trigger has held once.
        float[] landed = AFTER.computeIfAbsent(living,
                unused -> new float[]{-1.0F, -1000.0F, -1.0F, -1000.0F});
        float now = living.f_19797_ + partialTick;
        if (hit) {
            landed[slots] = 1.0F;
            landed[slots + 1] = now;
            return 0.0F;
        }

        float since = now - landed[slots + 1];
        // Returns 0 if the trigger was never seen, if now is earlier than the recorded start, or
        // once cap ticks have passed.
        if (landed[slots] < 0.0F || since < 0.0F || since >= cap) {
            return 0.0F;
        }

        return since / cap;
    }

    public static void pose(HumanoidModel<?> model,
                            float time, float walk,
                            float joined, float rush, float charge, float chargeToss,
                            float chokeGrab, float chokeThrow,
                            float hoof, float bellow, float scent) {
        //per-move envelopes
        float rush1 = bump(rush, 0.00F, 0.20F, 0.24F, 0.30F);
        // Each move is split into envelopes that cross over: rush1 falls between 0.24 and 0.30
        // while rush2 is already rising from 0.24, so the two poses hand over without a gap.
        float rush2 = bump(rush, 0.24F, 0.36F, 0.85F, 1.00F);
        // Scaling by 1000 makes even a very small chargeToss large, e.g. 0.0005 becomes 0.5.
        // charging therefore keeps the charge pose at the start of the toss and fades it over the
        // first 0.30 of it.
        float pinX = Mth.m_14036_(chargeToss * 1_000.0F, 0.0F, 1.0F);
        float charging = Math.max(smoothstep(charge, 0.0F, 1.0F),
                pinX * (1.0F - smoothstep(chargeToss, 0.0F, 0.30F)));
        float chargeImpact = bump(chargeToss, 0.00F, 0.35F, 0.60F, 1.00F);
        float bellow1 = bump(bellow, 0.00F, 0.30F, 0.75F, 1.00F);
        float scent1 = bump(scent, 0.00F, 0.20F, 0.80F, 1.00F);
        float shake = Mth.m_14031_(scent * 25.13F);
        float joined1 = bump(joined, 0.00F, 0.38F, 0.50F, 0.55F);
        float joined2 = bump(joined, 0.50F, 0.55F, 0.75F, 1.00F);
        // Same hand-over for the chokehold: press keeps gripping up early in the throw, fading it
        // over the first 0.35.
        float press = Mth.m_14036_(chokeThrow * 1_000.0F, 0.0F, 1.0F);
        float gripping = Math.max(smoothstep(chokeGrab, 0.0F, 1.0F),
                press * (1.0F - smoothstep(chokeThrow, 0.0F, 0.35F)));
        float throw1 = bump(chokeThrow, 0.0F, 0.40F, 0.60F, 1.00F);
        float cast1 = bump(hoof, 0.00F, 0.40F, 0.48F, 0.556F);
        float cast2 = bump(hoof, 0.48F, 0.556F, 0.75F, 1.0F);

        // Raises four parts by the same f_104201_ offset; rush1 at full strength alone gives a
        // lift of 2.0.
        float lift = 2.0F * rush1 + 1.0F * rush2 + 1.2F * cast2 + 0.8F * joined2;
        model.f_102808_.f_104201_ += lift;
        model.f_102810_.f_104201_ += lift;
        model.f_102811_.f_104201_ += lift;
        model.f_102812_.f_104201_ += lift;

        //arm pitch blends from the base pose toward the move poses
        float brace = -2.75F * joined1 - 1.15F * joined2
                + 0.45F * rush1 + 1.0F * rush2
                + 0.9F * charging + 0.2F * chargeImpact
                - 1.5F * gripping - 1.1F * throw1
                - 0.8F * cast1 + 0.3F * cast2
                + 0.5F * bellow1;

        float choking = 0.05F * Mth.m_14031_(time * 1.8F) * gripping;

        // guard decides how much of the base arm pitch survives. With guard 0.5, a base of 0.4 and
        // guardPitch −1, the result is 0.2 − 1 = −0.8; at guard 1 only guardPitch remains.
        float guard = Mth.m_14036_(joined1 + joined2 + rush1 + rush2
                + charging + chargeImpact + gripping + throw1
                + cast1 + cast2 + bellow1, 0.0F, 1.0F);

        float guardPitch = brace + choking;
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1.0F - guard) + guardPitch;
        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1.0F - guard) + guardPitch;

        // yaw is subtracted on one arm and added on the other, so both arms turn in mirror image.
        float yaw = 0.62F * joined2 + 0.42F * gripping;
        model.f_102811_.f_104204_ -= yaw;
        model.f_102812_.f_104204_ += yaw;

        model.f_102811_.f_104205_ += 0.40F * bellow1 + 0.25F * cast1 + 0.60F * joined1;
        model.f_102812_.f_104205_ -= 0.40F * bellow1 + 0.25F * cast1 + 0.60F * joined1;

        model.f_102808_.f_104203_ += -0.30F * joined1 + 0.15F * joined2
                - 0.45F * rush2 + 0.30F * charging - 1.00F * chargeImpact
                - 0.70F * bellow1 - 0.40F * scent1 + 0.10F * scent1 * shake
                - 0.12F * gripping;

        // The walk term is scaled by (1 − guard), so any active move suppresses the walking lean.
        float lean = -0.22F * joined1 + 0.50F * joined2
                + 0.30F * rush1 + 0.75F * rush2
                + 0.60F * charging - 0.25F * chargeImpact
                + 0.12F * gripping - 0.10F * throw1
                - 0.10F * cast1 + 0.30F * cast2
                - 0.18F * bellow1 - 0.06F * scent1
                + 0.20F * walk * (1.0F - guard);
        float roll = 0.45F * rush2 - 0.90F * throw1;

        //lean around a pivot at waist height, then turn the upper body around the vertical axis
        float pivotY = 12.0F + lift;
        pitch(model.f_102808_, pivotY, 0.0F, lean);
        pitch(model.f_102810_, pivotY, 0.0F, lean);
        pitch(model.f_102811_, pivotY, 0.0F, lean);
        pitch(model.f_102812_, pivotY, 0.0F, lean);
        roll(model.f_102808_, 0.0F, 0.0F, roll);
        roll(model.f_102810_, 0.0F, 0.0F, roll);
        roll(model.f_102811_, 0.0F, 0.0F, roll);
        roll(model.f_102812_, 0.0F, 0.0F, roll);

        // These calls take the final state of the four posed parts, so they must stay after every
        // change above or they would miss the lean and roll.
        model.f_102809_.m_104315_(model.f_102808_);
        if (model instanceof PlayerModel<?> player) {
            player.f_103378_.m_104315_(model.f_102810_);
            player.f_103375_.m_104315_(model.f_102811_);
            player.f_103374_.m_104315_(model.f_102812_);
        }
    }

    /**
     * edge0 and edge1 must differ or the division is by zero. With x 0.15 and edges 0 and 0.3, the
     * scaled x is 0.5 and the result is 0.25 × 2 = 0.5.
     */
    private static float smoothstep(float x, float edge0, float edge1) {
        x = Mth.m_14036_((x - edge0) / (edge1 - edge0), 0.0F, 1.0F);
        return x * x * (3.0F - 2.0F * x);
    }

    /**
     * At joined 0.45, joined1 is 1 × (1 − 0) = 1: the rise over 0 to 0.38 is complete and the fall
     * over 0.50 to 0.55 has not begun.
     */
    private static float bump(float x, float in0, float in1, float out0, float out1) {
        return smoothstep(x, in0, in1) * (1.0F - smoothstep(x, out0, out1));
    }

    /**
     * Moves the part's x and z offset from the pivot with c and s taken from rad and adds rad to
     * f_104204_. pitch does the same with y and z and adds to f_104203_, so a part's position and
     * angle change together.
     */
    private static void roll(ModelPart part, float pivotX, float pivotZ, float rad) {
        float c = Mth.m_14089_(rad);
        float s = Mth.m_14031_(rad);
        float dx = part.f_104200_ - pivotX;
        float dz = part.f_104202_ - pivotZ;
        part.f_104200_ = pivotX + dx * c + dz * s;
        part.f_104202_ = pivotZ - dx * s + dz * c;
        part.f_104204_ += rad;
    }

    private static void pitch(ModelPart part, float pivotY, float pivotZ, float rad) {
        float c = Mth.m_14089_(rad);
        float s = Mth.m_14031_(rad);
        float dy = part.f_104201_ - pivotY;
        float dz = part.f_104202_ - pivotZ;
        part.f_104201_ = pivotY + dy * c - dz * s;
        part.f_104202_ = pivotZ + dy * s + dz * c;
        part.f_104203_ += rad;
    }
}
