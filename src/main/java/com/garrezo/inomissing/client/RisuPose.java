/*
 * Turns the Risu Risu Ratatoskr abilities' progress into pose offsets on the entity's body model.
 * Each ability gets a 0–1 progress value from its continue time; Freezing Mist also keeps a
 * per-entity timestamp in a weak map so its release tail can play after the hold ends. Humanoid
 * models are posed through a PlayerPoses hook registered once at client setup. The Heavy partial
 * model gets the same values from a lowest-priority render event, and the Walk model gets them
 * when rendering is called. pose layers each gesture's joint angles over the model's current
 * angles, scaled back by how active the gestures are.
 */
package com.garrezo.inomissing.client;

import com.garrezo.akumalib.api.morph.PlayerPoses;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.inomissing.abilities.risurisuratatoskr.FreezingMistAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.NiflheimAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RagnaGoArrowAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RagnaIzuchiAbility;
import com.garrezo.inomissing.abilities.risurisuratatoskr.RisuHelper;
import com.garrezo.inomissing.abilities.risurisuratatoskr.ThawAbility;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.models.morphs.RisuRatatoskrWalkModel;
import com.garrezo.inomissing.models.morphs.partials.RisuRatatoskrHeavyModel;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.client.model.HumanoidModel;
import net.minecraft.client.model.PlayerModel;
import net.minecraft.client.renderer.entity.LivingEntityRenderer;
import net.minecraft.util.Mth;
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
 * Body poses for the Risu Risu Ratatoskr abilities.
 *
 * <p>Humanoid models get the pose through {@link PlayerPoses}; the Heavy partial model and the
 * Walk model get the pose values written onto their own fields.
 *
 * <p>Each ability's clock comes from {@link AbilityProgress#continueTime} for its {@link AbilityCore}.
 */
@Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT)
public final class RisuPose
{
    /** Length of the Ragna Go Arrow gesture, in ticks. */
    public static final int GO_ARROW_TICKS = 20;
    /** Length of the Thaw gesture, in ticks. */
    public static final int THAW_TICKS = 8;

    private RisuPose() { }

    /** Listens on the MOD bus so the single registration happens during client setup. */
    @Mod.EventBusSubscriber(modid = "inomissing", value = Dist.CLIENT, bus = Mod.EventBusSubscriber.Bus.MOD)
    public static final class Setup
    {
        private Setup() { }

        @SubscribeEvent
        public static void registerRisuPose(FMLClientSetupEvent event)
        {
            // The hook runs for every posed entity and model, so it filters cheaply first and only
            // then reads the clocks for all five abilities.
            PlayerPoses.register((entity, model) -> {
                // Heavy is excluded here because onRenderLivingRisu writes its fields directly;
                // posing it in both places would apply the gestures twice.
                if (!(model instanceof HumanoidModel<?> humanoid)
                        || model instanceof RisuRatatoskrHeavyModel)
                    return;
                // Entities without the fruit get no pose, and the walk form is left out so its
                // values come only through rendering.
                if (!RisuHelper.hasFruit(entity) || RisuHelper.isWalk(entity))
                    return;
                float partialTick = Minecraft.m_91087_().m_91296_();
                RisuPose.pose(humanoid,
                        RisuPose.niflheim(entity, partialTick),
                        RisuPose.mist(entity, partialTick),
                        RisuPose.izuchi(entity, partialTick),
                        RisuPose.goArrow(entity, partialTick),
                        RisuPose.thaw(entity, partialTick),
                        RisuPose.armed(entity));
            });
        }
    }

    /*
     * The Heavy partial model is skipped by the PlayerPoses hook above, so its pose values are
     * written directly from the render event.
     */
    @SubscribeEvent(priority = EventPriority.LOWEST)
    public static void onRenderLivingRisu(RenderLivingEvent.Pre<?, ?> event)
    {
        LivingEntity entity = event.getEntity();
        if (!RisuHelper.isHeavy(entity))
            return;
        // The Heavy model is looked up from the shared partial-morph renderer map; if that entry
        // is missing or is some other type, nothing is written.
        if (!(ModMorphs.Client.PARTIAL_MORPHS_RENDERERS.get(MissingMorphs.RISU_RISU_RATATOSKR_HEAVY.get())
                instanceof RisuRatatoskrHeavyModel model))
            return;
        float partialTick = event.getPartialTick();
        model.niflheim = niflheim(entity, partialTick);
        model.freezingMist = mist(entity, partialTick);
        model.ragnaIzuchi = izuchi(entity, partialTick);
        model.ragnaGoArrow = goArrow(entity, partialTick);
        model.thaw = thaw(entity, partialTick);
        model.armed = armed(entity);
    }

    /** Niflheim progress over 16 ticks, 0 when inactive. */
    public static float niflheim(LivingEntity entity, float partialTick)
    {
        return over(entity, NiflheimAbility.INSTANCE.get(), 16f, partialTick);
    }

    /** Ragna Izuchi progress over 28 ticks, 0 when inactive. */
    public static float izuchi(LivingEntity entity, float partialTick)
    {
        return over(entity, RagnaIzuchiAbility.INSTANCE.get(), 28f, partialTick);
    }

    /** Ragna Go Arrow gesture progress. */
    public static float goArrow(LivingEntity entity, float partialTick)
    {
        var core = RagnaGoArrowAbility.INSTANCE.get();
        // The go-arrow clock is delegated to OkuchiPose.gesture with 12 and GO_ARROW_TICKS, and
        // its result is returned unchanged.
        return OkuchiPose.gesture(entity, core, 12, GO_ARROW_TICKS, partialTick);
    }

    /** Freezing Mist progress at full hold, and the length of the release tail in ticks. */
    private static final float MIST_HOLD = 0.9167F;
    private static final float MIST_OUT_TICKS = 5F;

    /** Freezing Mist: fills while the ability is held (capped at MIST_HOLD), then plays a short release tail. */
    public static float mist(LivingEntity entity, float partialTick)
    {
        var core = FreezingMistAbility.INSTANCE.get();
        // A negative continue time means the ability is not being held; that is the branch that
        // plays the tail.
        float continueTime = AbilityProgress.continueTime(entity, core, partialTick);
        float[] clock = clocks(entity);
        float now = entity.f_19797_ + partialTick;
        if (continueTime >= 0)
        {
            // Each held frame stamps the current time, so after release the tail is measured from
            // the last frame that was actually held.
            clock[0] = now;
            // For example, 30 ticks gives 0.5; the cap of 0.9167 is reached at 55 ticks and then
            // holds for as long as the ability is held.
            return Math.min(continueTime / 60F, MIST_HOLD);
        }

        // After release, run from MIST_HOLD to 1 over MIST_OUT_TICKS since the last held moment.
        float t = (now - clock[0]) / MIST_OUT_TICKS;
        // For example, 2.5 ticks after release t is 0.5, giving 0.9167 + 0.0833 × 0.5 ≈ 0.958. At
        // 5 ticks or more, or if the entity was never held (stamp −1000), the result is 0.
        return t < 0 || t >= 1 ? 0 : MIST_HOLD + (1F - MIST_HOLD) * t;
    }

    /** Thaw progress over THAW_TICKS, 0 when inactive. */
    public static float thaw(LivingEntity entity, float partialTick)
    {
        return over(entity, ThawAbility.INSTANCE.get(), (float) THAW_TICKS, partialTick);
    }

    // --- Walk model wiring --------------------------------

    /** Writes the pose values onto the Walk model before it renders. */
    public static void rendering(LivingEntity entity, LivingEntityRenderer<?, ?> renderer, float partialTick)
    {
        // Only a Walk model receives values; other renderers are left untouched.
        if (renderer.m_7200_() instanceof RisuRatatoskrWalkModel model)
        {
            model.niflheim = niflheim(entity, partialTick);
            model.freezingMist = mist(entity, partialTick);
            model.ragnaIzuchi = izuchi(entity, partialTick);
            model.ragnaGoArrow = goArrow(entity, partialTick);
            model.thaw = thaw(entity, partialTick);
            // The crawl weight is 1 when the first check holds, 0 when the second holds, and
            // otherwise the value the entity reports for this partial tick.
            model.crawl = entity.m_6047_() ? 1F : entity.m_20069_() ? 0F : entity.m_20998_(partialTick);
        }
    }

    /** Per-entity clocks: [0] is the last moment Freezing Mist was seen held (-1000 = never). */
    private static final Map<LivingEntity, float[]> CLOCKS = new WeakHashMap<>();

    private static float[] clocks(LivingEntity entity)
    {
        // The −1000 default puts the last-held moment far in the past, so mist returns 0 until the
        // ability is first held.
        return CLOCKS.computeIfAbsent(entity, key -> new float[] { -1000F, -1000F });
    }

    private static float over(LivingEntity entity, AbilityCore<?> core, float duration, float partialTick)
    {
        float time = AbilityProgress.continueTime(entity, core, partialTick);
        // For example, with duration 16, a time of 8 gives 0.5. A negative time or 16 and above
        // gives 0, so the gesture ends abruptly rather than holding at 1.
        return time < 0 || time >= duration ? 0 : time / duration;
    }

    /** Single-gesture shortcuts onto {@link #pose}. */
    public static void niflheim(HumanoidModel<?> model, float niflheim, float armed)
    {
        // Only this shortcut passes armed through; the others pass 0, so the main arm always
        // follows the free-hand reach terms.
        pose(model, niflheim, 0, 0, 0, 0, armed);
    }

    public static void freezingMist(HumanoidModel<?> model, float mist)
    {
        pose(model, 0, mist, 0, 0, 0, 0);
    }

    public static void ragnaIzuchi(HumanoidModel<?> model, float izuchi)
    {
        pose(model, 0, 0, izuchi, 0, 0, 0);
    }

    public static void ragnaGoArrow(HumanoidModel<?> model, float goArrow)
    {
        pose(model, 0, 0, 0, goArrow, 0, 0);
    }

    public static void thaw(HumanoidModel<?> model, float thaw)
    {
        pose(model, 0, 0, 0, 0, thaw, 0);
    }

    public static void pose(HumanoidModel<?> model,
                             float niflheim, float mist, float izuchi, float goArrow,
                             float thaw, float armed)
    {
        // Armed alone never poses the model; at least one gesture must be above zero, otherwise
        // the model keeps its existing angles.
        if (niflheim <= 0 && mist <= 0 && izuchi <= 0 && goArrow <= 0 && thaw <= 0)
            return;

        // Each gesture is split into smoothstepped phases; "a * (1 - b)" is active from phase a until phase b.
        float niflheimClip = eased(niflheim);
        float niflheimGrab = segment(niflheimClip, 0.000F, 0.340F);
        // Phases overlap on purpose. At clip 0.45, grab is already 1 and throw is segment(0.45,
        // 0.375, 0.125) = 0.648, so handRaise on the next lines is 0.352 as the throw takes over.
        float niflheimThrow = segment(niflheimClip, 0.375F, 0.125F);
        float niflheimImpact = segment(niflheimClip, 0.500F, 0.120F);
        float niflheimRecover = segment(niflheimClip, 0.620F, 0.380F);
        float niflheimHandRaise = niflheimGrab * (1F - niflheimThrow);
        float niflheimThrust = niflheimThrow * (1F - niflheimRecover);
        float niflheimLift = niflheimGrab * (1F - niflheimRecover);
        float niflheimImpactFrame = niflheimImpact * (1F - niflheimRecover);
        float weaponMainArm = eased(armed);

        float mistAmount = eased(mist);
        float mistIntro = segment(mistAmount, 0.000F, 0.100F);
        // The outro phase starts exactly at MIST_HOLD, so while the ability is held (progress
        // capped there) mistOutro stays 0. Only the release tail drives mistHeld back to 0.
        float mistOutro = segment(mistAmount, MIST_HOLD, 0.0833F);
        float mistHeld = mistIntro * (1F - mistOutro);
        // Sine sway at 78 radians per unit of progress, a small 0.03 amplitude that fades in and
        // out with mistHeld.
        float mistSway = Mth.m_14031_(mistAmount * 78.0F) * 0.030F * mistHeld;

        float izuchiAmount = eased(izuchi);
        float izuchiIntro = segment(izuchiAmount, 0.000F, 0.2143F);
        float izuchiLift = segment(izuchiAmount, 0.600F, 0.1143F);
        float izuchiThrow = segment(izuchiAmount, 0.800F, 0.200F);
        float izuchiRaised = izuchiIntro * (1F - izuchiLift);
        float izuchiStrike = izuchiLift * (1F - izuchiThrow);
        float izuchiSlam = izuchiIntro * (1F - izuchiThrow);
        // Multiplying by izuchiIntro again makes the sway fade in faster than the pose itself, and
        // izuchiRaised stops it once the lift starts.
        float izuchiSway = Mth.m_14031_(izuchiAmount * 67.2F) * 0.035F * izuchiRaised * izuchiIntro;

        float goArrowAmount = eased(goArrow);
        float goArrowDraw = segment(goArrowAmount, 0.000F, 0.200F);
        float goArrowHoldStart = segment(goArrowAmount, 0.200F, 0.200F);
        float goArrowRecoilStart = segment(goArrowAmount, 0.575F, 0.065F);
        float goArrowRecoilEnd = segment(goArrowAmount, 0.640F, 0.180F);
        float goArrowReset = segment(goArrowAmount, 0.750F, 0.250F);
        float goArrowDrawHold = goArrowDraw * (1F - goArrowHoldStart);
        float goArrowHold = goArrowHoldStart * (1F - goArrowReset);
        float goArrowRecoil = goArrowRecoilStart * (1F - goArrowRecoilEnd);
        // goArrowReturn spans draw to reset, so it drives leg lift and the overall blend for the
        // whole gesture, not just the hold.
        float goArrowReturn = goArrowDraw * (1F - goArrowReset);

        float thawAmount = eased(thaw);
        float thawIntro = segment(thawAmount, 0.000F, 0.250F);
        float thawOutro = segment(thawAmount, 0.550F, 0.450F);
        float thawHeld = thawIntro * (1F - thawOutro);
        // sin(4π·amount) completes two full oscillations over the gesture's progress, weighted so
        // it only shows while thaw is held.
        float thawGrind = Mth.m_14031_(thawAmount * 4F * (float) Math.PI) * thawHeld;

        // How far the vanilla arm and leg animation is replaced by the gesture.
        float activeAmount = Math.max(
                Math.max(niflheimLift, izuchiSlam),
                Math.max(Math.max(mistHeld, goArrowReturn), thawHeld));

        float weaponArmSpread = niflheimHandRaise * 0.450F - niflheimThrust * 0.350F;

        float bodyTurn =
                niflheimThrust * 0.140F
                        - niflheimHandRaise * 0.060F
                        + mistHeld * 0.120F
                        - izuchiRaised * 0.180F
                        + izuchiStrike * 0.500F
                        - goArrowDrawHold * 0.120F
                        + goArrowHold * 0.220F
                        - goArrowRecoil * 0.100F;
        // Unarmed, the niflheim arm spread counts at 60%; armed, at 100%.
        float armTurn = weaponArmSpread * (0.60F + 0.40F * weaponMainArm) + thawGrind * 0.30F;
        float headTurn = mistHeld * 0.060F - izuchiRaised * 0.350F + izuchiStrike * 0.280F + goArrowHold * 0.080F - goArrowRecoil * 0.120F;
        float footLift = niflheimLift * 0.220F + izuchiSlam * 0.280F + mistHeld * 0.120F + goArrowReturn * 0.160F;

        // For example, bodyTurn 0.5 gives bodyCos ≈ 0.122 and bodySin ≈ 0.479. The torso then
        // moves about 1.47 along one axis and −5.75 along the other, so it swings around a pivot
        // 12 units away instead of its own origin.
        float bodyCos = 1F - Mth.m_14089_(bodyTurn);
        float bodySin = Mth.m_14031_(bodyTurn);

        // Pitch and yaw the torso about a pivot 12 pixels below it, carrying the head and arms along.
        model.f_102810_.f_104203_ += bodyTurn;
        model.f_102810_.f_104204_ += armTurn;
        model.f_102810_.f_104201_ += 12F * bodyCos;
        model.f_102810_.f_104202_ -= 12F * bodySin;

        model.f_102808_.f_104201_ += 12F * bodyCos;
        model.f_102808_.f_104202_ -= 12F * bodySin;
        model.f_102808_.f_104203_ += headTurn;
        model.f_102808_.f_104204_ -= thawGrind * 0.35F;

        // The arms shift by 5·(1−cos) and 5·sin of armTurn, in opposite directions, so they stay
        // on the shoulders as the torso yaws. Their 10-unit offsets follow the torso pitch in the
        // same way.
        model.f_102811_.f_104200_ += 5F * (1F - Mth.m_14089_(armTurn));
        model.f_102811_.f_104201_ += 10F * bodyCos;
        model.f_102811_.f_104202_ = model.f_102811_.f_104202_ + 5F * Mth.m_14031_(armTurn) - 10F * bodySin;

        model.f_102812_.f_104200_ -= 5F * (1F - Mth.m_14089_(armTurn));
        model.f_102812_.f_104201_ += 10F * bodyCos;
        model.f_102812_.f_104202_ = model.f_102812_.f_104202_ - 5F * Mth.m_14031_(armTurn) - 10F * bodySin;

        float niflheimMainArm =
                niflheimHandRaise * 0.600F
                        - niflheimThrust * 0.950F
                        - niflheimImpactFrame * 0.350F
                        + armTurn;

        float niflheimFreeReach =
                niflheimHandRaise * 0.750F
                        - niflheimThrust * 1.500F;
        float niflheimFreePitch =
                mistHeld * -1.45F
                        + mistSway
                        + goArrowDrawHold * -0.55F
                        + goArrowHold * -1.550F
                        + goArrowRecoil * -0.25F;
        float niflheimFreeTwist =
                mistHeld * -0.22F
                        + goArrowDrawHold * 0.100F
                        + goArrowHold * 0.300F;
        float niflheimFreeRaise =
                goArrowDrawHold * 0.550F
                        + thawHeld * 0.500F;

        float izuchiMainPitch = izuchiRaised * -2.850F + izuchiStrike * -0.050F + izuchiSway;
        float thawRecoil = thawHeld * -0.300F;
        // Mist, go-arrow, izuchi and thaw pitches are summed once and applied to both arms (see
        // the next arm block too), so the hands move together.
        float niflheimMainPitch = niflheimFreePitch + izuchiMainPitch + thawRecoil;

        // weaponMainArm is 0 or 1, so this chooses between the armed swing (niflheimMainArm) and
        // the unarmed reach (niflheimFreeReach) rather than mixing them.
        model.f_102811_.f_104203_ = model.f_102811_.f_104203_ * (1F - activeAmount) + niflheimMainPitch + weaponMainArm * niflheimMainArm + (1F - weaponMainArm) * niflheimFreeReach;
        model.f_102811_.f_104204_ = model.f_102811_.f_104204_ * (1F - activeAmount) + niflheimFreeTwist - (1F - weaponMainArm) * niflheimThrust * 0.120F;
        model.f_102811_.f_104205_ = model.f_102811_.f_104205_ * (1F - activeAmount) + niflheimFreeRaise + izuchiRaised * 0.100F + weaponMainArm * niflheimLift * 1.300F + (1F - weaponMainArm) * niflheimHandRaise * 0.200F;

        model.f_102812_.f_104203_ = model.f_102812_.f_104203_ * (1F - activeAmount) + niflheimMainPitch - niflheimLift * 0.450F;
        model.f_102812_.f_104204_ = model.f_102812_.f_104204_ * (1F - activeAmount) - niflheimFreeTwist + niflheimLift * 0.300F;
        model.f_102812_.f_104205_ = model.f_102812_.f_104205_ * (1F - activeAmount) - niflheimFreeRaise - izuchiRaised * 0.100F;

        // The legs lift in opposite directions by footLift, which gives a split stance.
        model.f_102813_.f_104203_ = model.f_102813_.f_104203_ * (1F - activeAmount * 0.850F) + footLift;
        model.f_102814_.f_104203_ = model.f_102814_.f_104203_ * (1F - activeAmount * 0.850F) - footLift;
        // The pose of the part just moved is copied onto its companion part so both stay aligned.
        model.f_102809_.m_104315_(model.f_102808_);

        // PlayerModel's matching parts receive copies of each posed part, so both layers show the
        // gesture.
        if (model instanceof PlayerModel<?> playerModel)
        {
            playerModel.f_103378_.m_104315_(model.f_102810_);
            playerModel.f_103375_.m_104315_(model.f_102811_);
            playerModel.f_103374_.m_104315_(model.f_102812_);
            playerModel.f_103377_.m_104315_(model.f_102813_);
            playerModel.f_103376_.m_104315_(model.f_102814_);
        }
    }

    /** Clamps a progress value to [0, 1]. */
    private static float eased(float value)
    {
        // For example, 1.2 becomes 1 and −0.1 becomes 0, so phase math always sees values in [0,
        // 1].
        return Mth.m_14036_(value, 0F, 1F);
    }

    /** Smoothstep of the progress through the phase [start, start + width]. */
    private static float segment(float value, float start, float width)
    {
        float t = Mth.m_14036_((value - start) / width, 0F, 1F);
        // For example, segment(0.4375, 0.375, 0.125) gives t = 0.5, and 0.25 × 2 = 0.5. Ends at 0
        // and 1 have zero slope, so phases ease in and out.
        return t * t * (3F - 2F * t);
    }

    /** 1 when the entity is armed, otherwise 0. */
    public static float armed(LivingEntity entity)
    {
        return RisuHelper.armed(entity) ? 1F : 0F;
    }
}
