/*
 * A bite-and-hold attack built on HoldAbility. target() picks an entity in front of the user, and
 * holdTime() sets the hold length and stores it in length. The hooks then run in order: start,
 * each hold tick, end. Start records where the target stood, roots the user by zeroing movement
 * speed, marks the target through HoundPrey.bit and deals the bite. Each hold tick pins the user
 * and squeezes on every beat of EVERY ticks, counting squeezes in beats; end removes the root,
 * makes up squeezes the hold earned but missed, and slows the target.
 */
package com.garrezo.inomissing.abilities.inuinuhound;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.BeastFx;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

public class HoldFastAbility extends HoldAbility {

    /**
     * Hold lengths in ticks: 3 s and 5 s, or 4 s and 6 s on a marked prey, as the tooltip stats
     * show; awakening picks the second value of each pair.
     */
    public static final int HOLD = 60;
    public static final int HOLD_PREY = 80;
    public static final int HOLD_AWAKENED = 100;
    public static final int HOLD_PREY_AWAKENED = 120;

    private static final float REACH = 3.0F;
    /**
     * Passed to inFront together with REACH when choosing the target.
     */
    private static final double TALLEST = 3.0;
    private static final float BITE = 19.0F;
    private static final float SQUEEZE = 3.0F;
    /**
     * Squeeze interval in ticks, one per second, which is why SQUEEZE is shown as damage per
     * second.
     */
    private static final int EVERY = 20;
    private static final int SLOW = 60;
    private static final float COOLDOWN = 360.0F;
    /**
     * Fixed id for the rooting speed modifier, so onHoldEnd removes exactly the modifier
     * onHoldStart added.
     */
    private static final UUID ROOTED = UUID.fromString("b0f1a5d2-6c3e-4f7a-8b19-2d4e6a8c0f31");

    private static final Component STAT_SQUEEZE = MissingRegistry.stat("hold_fast_squeeze", "Damage per Second");
    private static final Component STAT_HOLD = MissingRegistry.stat("hold_fast_hold", "Hold");
    private static final Component STAT_HOLD_PREY = MissingRegistry.stat("hold_fast_hold_prey", "Hold on the Prey");

    public static final RegistryObject<AbilityCore<HoldFastAbility>> INSTANCE =
            MissingRegistry.registerAbility("hound_hold_fast", "Hold Fast", (id, name) -> {
                Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("The user bites the enemy in front and does not let go "
                                + "while the key is held, longer on a marked prey. Neither can "
                                + "move, and the bite keeps hurting. When it lets go, the enemy "
                                + "is slowed.", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, HoldFastAbility::new)
                        .addDescriptionLine(descriptionLines)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BITE)),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SQUEEZE, SQUEEZE)
                                        .build().getStatDescription(),
                                Awakened.stat(STAT_HOLD, 3.0F, 5.0F, Component.m_237113_("s")),
                                Awakened.stat(STAT_HOLD_PREY, 4.0F, 6.0F, Component.m_237113_("s")),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/hound_hold_fast.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The target's position captured at hold start; carryTo returns it on every call so the held
     * target stays at that spot.
     */
    private Vec3 anchor = Vec3.f_82478_;
    /**
     * Squeezes dealt in the current hold, counted by squeeze(), including the ones made up at the
     * end.
     */
    private int beats;
    /**
     * Hold length from the last holdTime() call; onHoldEnd compares it with reached.
     */
    private float length;
    /**
     * The continuous run's continue time as of the latest hold tick.
     */
    private float reached;

    public HoldFastAbility(AbilityCore<HoldFastAbility> core) {
        super(core, COOLDOWN, "ability.inomissing.hound_no_target");
        this.addCanUseCheck(HoundHelper.ANY_FORM);
    }

    @Override
    protected @Nullable LivingEntity target(LivingEntity entity) {
        return inFront(entity, this.getCore(), REACH, TALLEST);
    }

    @Override
    protected float holdTime(LivingEntity entity, LivingEntity target) {
        // Stores the chosen length as well as returning it, because onHoldEnd needs it to count
        // the squeezes earned.
        this.length = HoundPrey.isPrey(entity, target)
                ? Awakened.pick(entity, HOLD_PREY, HOLD_PREY_AWAKENED)
                : Awakened.pick(entity, HOLD, HOLD_AWAKENED);
        return this.length;
    }

    @Override
    protected boolean holds(LivingEntity entity) {
        // Answers this HoldAbility hook with whether the user is in either hound form.
        return HoundHelper.isHound(entity);
    }

    @Override
    protected Vec3 carryTo(LivingEntity entity, LivingEntity target) {
        return this.anchor;
    }

    @Override
    protected void onHoldStart(LivingEntity entity) {
        LivingEntity target = this.held;
        if (target == null || !(entity.m_9236_() instanceof ServerLevel level))
            return;

        // These are reset on each hold because the same ability instance is reused across holds.
        this.anchor = target.m_20182_();
        this.beats = 0;
        this.reached = 0.0F;
        // MULTIPLY_TOTAL with -1 scales the final movement speed by 1 + (-1) = 0, so the user
        // cannot walk during the hold.
        TimedStats.put(entity, Attributes.f_22279_, ROOTED, "Hold Fast", -1.0,
                AttributeModifier.Operation.MULTIPLY_TOTAL);

        // The target is marked as bitten before the bite damage, whether or not the damage lands.
        // Blood only shows when hurtTarget reports a hit.
        HoundPrey.bit(entity, target);
        if (this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(BITE)))
            BeastFx.blood(level, target);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 1.0F, 0.6F);
    }

    @Override
    protected void onHold(LivingEntity entity, LivingEntity target, ServerLevel level) {
        this.reached = this.continuousComponent.getContinueTime();
        // Zeroes horizontal velocity and clamps upward velocity to zero while keeping downward
        // motion, so the user can fall but cannot drift or jump. Setting the hurt flag makes the
        // server send this velocity to the client.
        entity.m_20334_(0.0, Math.min(0.0, entity.m_20184_().f_82480_), 0.0);
        entity.f_19864_ = true;

        // One squeeze per 20-tick beat, as judged by the inherited beat().
        if (this.beat(EVERY)) {
            this.squeeze(entity, target);
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12619_, SoundSource.PLAYERS, 0.8F, 0.7F);
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity entity, @Nullable LivingEntity target) {
        // Removed before the early return, so the user is not left rooted on the client side or
        // when the target is gone or dead.
        TimedStats.take(entity, Attributes.f_22279_, ROOTED);

        // A missing or dead target gets no make-up squeezes and no slow.
        if (target == null || !target.m_6084_() || entity.m_9236_().m_5776_())
            return;

        // Deal the squeezes the hold earned but did not get to land
        float completed = this.reached + 2.5F >= this.length ? this.length : this.reached;
        int missed = (int) (completed / EVERY) - this.beats;
        for (int i = 0; i < missed; i++) {
            // Clears the target's hurt cooldown before each make-up squeeze, because back-to-back
            // hits would otherwise fall inside its invulnerability window.
            target.f_19802_ = 0;
            this.squeeze(entity, target);
        }
        // Slowness with amplifier 1 (level II) for 60 ticks, applied on each release that passes
        // the checks above.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19597_, SLOW, 1), entity);
    }

    /**
     * Counts a beat on each call, whether or not the damage lands.
     */
    private void squeeze(LivingEntity entity, LivingEntity target) {
        this.beats++;
        this.dealDamageComponent.hurtTarget(entity, target, AkumaAbilityHelper.scaledDamage(SQUEEZE));
    }

    /**
     * True while the hold's continuous run is active.
     */
    public boolean isHolding() {
        return this.continuousComponent.isContinuous();
    }
}
