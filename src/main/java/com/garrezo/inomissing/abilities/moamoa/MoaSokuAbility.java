/*
 * Runs a held speed buff whose strength and length come from the chosen MoaSpeed stage. A use
 * first goes through the wind-up check in dispatchUseEvents. When the charge component finishes,
 * cast starts the continuous component for the current stage's ticks. The continuous component's
 * start event applies movement speed, attack speed and step height modifiers. Its tick event puts
 * them back if the speed one is lost and draws wind streaks. Its end event removes all three and
 * starts the cooldown, and the stage cannot be switched while the buff runs.
 */
package com.garrezo.inomissing.abilities.moamoa;

import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.SizedStep;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;

/**
 * Moa Soku (Jubai Soku / Sanjubai Soku / Hyakubai Soku). The user multiplies
 * their own speed by ten, thirty or a hundred after a short wind-up. The faster
 * they go, the shorter it lasts.
 */
public class MoaSokuAbility extends Ability {

    /**
     * Cooldown in ticks, so 400 is 20 seconds, started only once the buff ends.
     */
    private static final float COOLDOWN = 400;
    /** Extra step height, scaled to the user's size. */
    private static final double STEP_UP = 0.6;
    /** The wind-up ticks before the form takes. */
    private static final int CAST_TICKS = 4;
    /** Length of the cast pose animation. */
    private static final int POSE_TICKS = 8;
    /**
     * Fixed modifier ids let the same modifier be found on tick and removed on end; SPEED_ID is
     * also the one whose absence triggers a reapply.
     */
    private static final UUID SPEED_ID = UUID.fromString("5b1f7c3e-8a24-4d90-b6e1-2f3a4c5d6e71");
    private static final UUID SWING_ID = UUID.fromString("5b1f7c3e-8a24-4d90-b6e1-2f3a4c5d6e81");
    private static final UUID STEP_ID = UUID.fromString("5b1f7c3e-8a24-4d90-b6e1-2f3a4c5d6e90");
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
    private static final Component STAT_SWING = MissingRegistry.stat("attack_speed", "Attack Speed");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    public static final RegistryObject<AbilityCore<MoaSokuAbility>> INSTANCE = MissingRegistry.registerAbility("moa_soku", "Jubai Soku", (key, name) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", key,
                Pair.of("The user multiplies their own speed by ten, thirty or a hundred. The faster they go, the shorter it lasts.", null));

        return new AbilityCore.Builder<>(key, name, AbilityCategory.DEVIL_FRUITS, MoaSokuAbility::new)
                .addDescriptionLine(desc)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/moa_soku.png"))
                .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                .build("inomissing");
    });

    /**
     * The constructor flag and the triggerContinuity call give the buff its length from the
     * current stage, so it ends on its own after that many ticks.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    /**
     * Returning false while the buff is active blocks stage switching mid-effect, so the modifiers
     * applied at start always match the stage that onEnd clears; an accepted switch also renames
     * the ability after the new stage.
     */
    private final AltModeComponent<MoaSpeed> stageComponent = new AltModeComponent<>(this, MoaSpeed.class, MoaSpeed.JUBAI)
            .addChangeModeEvent((entity, ability, stage) -> {
                if (this.continuousComponent.isContinuous())
                    return false;
                this.setDisplayName(stage.displayName);

                return true;
            });
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The wind-up plays the cast pose when it starts, and its end event is what actually starts
     * the buff through cast.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addStartEvent((entity, ability) ->
                    this.animationComponent.start(entity, MissingAnimations.MOA_SOKU_CAST, POSE_TICKS))
            .addEndEvent(this::cast);

    public void appendDescription(Player player, AbilityTooltip toolTip) {
        // One tooltip page per stage; for JUBAI the speed line reads +80% (0.8 × 100), attack
        // speed +20%, and duration 600 / 20 = 30 s.
        ModeTooltips.pages(this, player, toolTip, this.stageComponent,
                s -> s.displayName,
                s -> ModeTooltips.text("inomissing", "moa_soku", 0),
                s -> new AbilityDescriptionLine.IDescriptionLine[] {
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(CAST_TICKS),
                        (e, a) -> new AbilityStat.Builder(STAT_SPEED, (int) Math.round(s.speed * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_SWING, (int) Math.round(s.swing * 100)).withSign("+").withUnit(Component.m_237113_("%")).withBuff(true).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_TIME, s.ticks / 20).withUnit(Component.m_237113_("s")).build().getStatDescription()
                }
        );
    }

    public MoaSokuAbility(AbilityCore<MoaSokuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.stageComponent, this.animationComponent, this.castComponent);

        // A use starts the continuous component for the current stage's tick count, e.g. 100 ticks
        // for HYAKUBAI.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, this.stageComponent.getCurrentMode().ticks));
    }

    /** Wind up the form first, then hold it. */
    @Override
    public void dispatchUseEvents(LivingEntity entity) {
        // When MoaHelper.casting reports true, the use stops here and the charge component carries
        // it on.
        if (MoaHelper.casting(this.castComponent, this.continuousComponent.isContinuous(), entity, CAST_TICKS))
            return;

        // Without the wind-up gate firing, the normal use events run.
        super.dispatchUseEvents(entity);
    }

    /**
     * Calls super.dispatchUseEvents directly, which skips this class's override and so does not go
     * back into the wind-up check.
     */
    private void cast(LivingEntity entity, IAbility ability) {
        // Skips the client side and a user who died or was removed during the wind-up.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_())
            return;
        // Guards against starting a second run while one is active.
        if (this.continuousComponent.isContinuous())
            return;

        super.dispatchUseEvents(entity);
    }

    public MoaSpeed getStage() {
        return this.stageComponent.getCurrentMode();
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.quicken(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12317_, SoundSource.PLAYERS, 0.9F, 1.6F);
    }

    /** Apply, or refresh, the three speed modifiers. */
    private void quicken(LivingEntity entity) {
        // Attribute modifiers are applied on the server only.
        if (entity.m_9236_().m_5776_())
            return;

        MoaSpeed stage = this.getStage();
        // MULTIPLY_TOTAL scales by one plus the amount, so JUBAI's 0.8 gives 1.8 times the
        // movement speed and HYAKUBAI's 3.0 gives 4 times.
        TimedStats.put(entity, Attributes.f_22279_, SPEED_ID, "Moa Soku",
                stage.speed, AttributeModifier.Operation.MULTIPLY_TOTAL);
        TimedStats.put(entity, Attributes.f_22283_, SWING_ID, "Moa Soku",
                stage.swing, AttributeModifier.Operation.MULTIPLY_TOTAL);
        // Step height is added, not multiplied, and SizedStep adjusts the 0.6 base to the user's
        // size.
        TimedStats.put(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID, "Moa Soku",
                SizedStep.of(entity, STEP_UP), AttributeModifier.Operation.ADDITION);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        AttributeInstance speed = entity.m_21051_(Attributes.f_22279_);
        // Reapply the modifiers once a second if the speed one went missing.
        if (!entity.m_9236_().m_5776_() && entity.f_19797_ % 20 == 0
                && speed != null && speed.m_22111_(SPEED_ID) == null) {
            // Reapplies all three modifiers, not only speed, so they stay in step; the check runs
            // when the tick count is a multiple of 20, so at most once a second.
            this.quicken(entity);
        }

        // A trail of wind streaks behind the moving user.
        if (entity.m_9236_() instanceof ServerLevel sl
                && entity.m_20184_().m_165925_() > 0.01) {
            // Size scale keeps the trail offset and height in proportion to bigger or smaller
            // users.
            float scale = SizeScale.get(entity);
            // Flattens the velocity to the horizontal plane, normalises it and steps back 0.6 ×
            // scale from the user, so at scale 1 the streaks start 0.6 blocks behind.
            Vec3 back = entity.m_20182_().m_82546_(entity.m_20184_()
                    .m_82542_(1, 0, 1).m_82541_().m_82490_(0.6 * scale));
            // Two streaks per tick, each at a random height between 0.3 and 1.7 times the scale.
            for (int i = 0; i < 2; i++) {
                Vec3 at = back.m_82520_(0, (0.3 + entity.m_217043_().m_188500_() * 1.4) * scale, 0);
                // The last flag marks the fastest stage so the streaks can look different.
                MoaParticles.streaks(sl, at, 1, 0.25, 0.9F,
                        this.getStage() == MoaSpeed.HYAKUBAI, scale);
            }
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Modifiers are removed on the server only, matching where quicken adds them.
        if (!entity.m_9236_().m_5776_()) {
            TimedStats.take(entity, Attributes.f_22279_, SPEED_ID);
            TimedStats.take(entity, Attributes.f_22283_, SWING_ID);
            TimedStats.take(entity, ForgeMod.STEP_HEIGHT_ADDITION.get(), STEP_ID);
        }
        // The cooldown starts on both sides, whatever ended the buff.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
