/*
 * Runs a two-mode ability whose shared `staff` field and `singing` flag tie its events together.
 * In staff mode, a use pays the cost and starts a short charge whose tick event draws glitter;
 * when the charge ends, `onCast` damages the enemy in sight, spawns a staff entity that pins it
 * and starts a continuous hold. The hold's tick event ends it once the staff is gone, and the end
 * event releases the enemy and starts the cooldown. A second press during the hold schedules that
 * release a few ticks later. In toy mode, a use applies the toy effect at once and goes straight
 * to cooldown.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.UtaStaffEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * <p>
 * Pins the enemy looked at on a musical staff after a short cast, or, in the toy mode,
 * turns it into a stuffed toy. Using the ability again while an enemy is pinned
 * releases it.
 * </p>
 */
public class UtaStaffAbility extends Ability {

    /**
     * Base reach, widened by `AkumaTargeting.sizedRange` for the actual search; it is also the NPC
     * goal's activation distance and the tooltip's line range.
     */
    private static final float REACH = 14.0F;
    /**
     * Pin length in ticks, given both to the staff entity and to the continuous phase so the two
     * end together.
     */
    private static final int HOLD = 80;
    /**
     * Used when the user is not awakened; `damage()` picks between this and the awakened value
     * before scaling.
     */
    private static final float DAMAGE = 6.0F;
    private static final float AWAKENED_DAMAGE = 20.0F;
    /**
     * Checked by the can-use check and paid in `onUseEvent` only after a target is found.
     */
    private static final float OUTSIDE_COST = 15.0F;
    /**
     * Full cooldown after a toy use, after a hold ends, or after a cast whose staff did not stay
     * alive; a cast that finds no target uses 10 instead.
     */
    private static final float COOLDOWN = 320.0F;
    /** Duration of the toy effect, in ticks. */
    public static final int TOY_TICKS = 80;

    /**
     * The two display names are swapped by the mode change event and reused as tooltip page
     * titles.
     */
    private static final Component STAFF_NAME = Component.m_237115_("ability.inomissing.uta_staff");
    private static final Component TOY_NAME = Component.m_237115_(
            MissingRegistry.registerAbilityName("uta_staff.toy", "Toy"));
    private static final Component STAT_TOY = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.toy_time", "Toy Time"));

    /** Charge time of the cast, in ticks. */
    private static final int CAST_TICKS = 7;
    /**
     * Animation length passed with the cast pose; `SING_POSE` plays the same role for the release
     * pose.
     */
    private static final int CAST_POSE = 10;
    /** Delay before a second press ends the hold. */
    private static final int SING_TICK = 3;
    private static final int SING_POSE = 8;

    /**
     * The two description texts are given in mode order, staff then toy. NPCs use the ability
     * through a close-melee goal that activates within `REACH`.
     */
    public static final RegistryObject<AbilityCore<UtaStaffAbility>> INSTANCE = MissingRegistry.registerAbility("uta_staff",
            "Staff", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id, Pair.of(
                        "In Uta World, the user pins the enemy looked at on a musical staff, where it cannot move or strike. "
                                + "Using it again releases the enemy", null),
                        Pair.of("The user turns the enemy looked at into a stuffed toy instead, it cannot move, strike or "
                                + "use abilities until something hits it", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, UtaStaffAbility::new)
                        .addDescriptionLine(description)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/uta_staff.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .setSourceType(SourceType.INDIRECT)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The `true` argument is passed through to `ContinuousComponent`. Tick and end events carry
     * the hold, and `onHoldEnd` starts the cooldown rather than the component itself.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onHoldTick)
            .addEndEvent(this::onHoldEnd);
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.STAFF)
            .addChangeModeEvent((entity, instance, newMode) -> {
                // The mode cannot change while an enemy is pinned.
                if (this.continuousComponent.isContinuous()) {
                    return false;
                }
                this.setDisplayName(newMode == Mode.TOY ? TOY_NAME : STAFF_NAME);
                return true;
            });
    /**
     * Its tick event draws the sweep of glitter, and its end event performs the actual pin, so the
     * target is searched again at the end of the cast.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent(this::onStroke)
            .addEndEvent((entity, instance) -> this.onCast(entity));

    /** The staff pinning the current target, if any. */
    @Nullable
    private UtaStaffEntity staff;
    /** Set while the release is pending, so repeated presses are ignored. */
    private boolean singing;

    @Override
    public void appendDescription(Player player, AbilityTooltip tooltip) {
        // Builds one tooltip page per mode, each with its title, the text picked by ordinal, and a
        // stat list.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, mode -> {
            return mode == Mode.TOY ? TOY_NAME : STAFF_NAME;
        }, mode -> {
            return ModeTooltips.text("inomissing", "uta_staff", mode.ordinal());
        }, mode -> {
            if (mode == Mode.STAFF) {
                // The staff page computes damage per viewing player, so an awakened player sees 20
                // rather than 6 before scaling.
                return new AbilityDescriptionLine.IDescriptionLine[]{
                        ChargeComponent.getTooltip(CAST_TICKS),
                        CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD),
                        (player1, ability) -> DealDamageComponent.getTooltip(
                                        AkumaAbilityHelper.scaledDamage(damage(player1)))
                                .expand(player1, ability),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        UtaHelper.costLine(OUTSIDE_COST, false),
                        AkumaSourceTooltip.iconless()
                };
            }

            // The toy page lists no damage or hold duration because toy mode deals none and does
            // not hold. Toy time is shown as `TOY_TICKS / 20` with integer division, so 80 ticks
            // reads as 4 s.
            return new AbilityDescriptionLine.IDescriptionLine[]{
                    ChargeComponent.getTooltip(CAST_TICKS),
                    CooldownComponent.getTooltip(COOLDOWN),
                    (player1, ability) -> new AbilityStat.Builder(STAT_TOY, TOY_TICKS / 20)
                            .withUnit(Component.m_237113_("s"))
                            .build().getStatDescription(),
                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                    UtaHelper.costLine(OUTSIDE_COST, false),
                    AkumaSourceTooltip.iconless()
            };
        });
    }

    public UtaStaffAbility(AbilityCore<UtaStaffAbility> ability) {
        super(ability);

        // The components are registered before the checks and the use event so those callbacks can
        // query them.
        this.addComponents(
                this.animationComponent,
                this.continuousComponent,
                this.modeComponent,
                this.castComponent);

        // The cost check is skipped while an enemy is pinned, so the release is always allowed.
        this.addCanUseCheck((entity, instance) ->
                this.continuousComponent.isContinuous() ? Result.success() : UtaHelper.inDreamOrAwake(entity, OUTSIDE_COST));

        // Passes on the client, during a hold (so release needs no target), or when an enemy is in
        // sight; otherwise the use is refused with the needs-target message.
        this.addCanUseCheck((entity, instance) -> {
            if (entity.m_9236_().m_5776_() || this.continuousComponent.isContinuous() || target(entity) != null) {
                return Result.success();
            }
            return Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
        });

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The returned base value is further scaled by `AkumaAbilityHelper.scaledDamage`, and in
     * `onCast` also by `AkumaSize.damage`.
     */
    private static float damage(@Nullable LivingEntity entity) {
        return UtaHelper.isAwakened(entity) ? AWAKENED_DAMAGE : DAMAGE;
    }

    /**
     * True only while a staff was stored by `onCast` and is still alive; `onHoldEnd` clears the
     * field on the server.
     */
    private boolean holds() {
        return this.staff != null && this.staff.m_6084_();
    }

    @Nullable
    private LivingEntity target(LivingEntity entity) {
        // Returns the entity in sight within the size-scaled reach that `UtaHelper.mayFight`
        // accepts, or null.
        return NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                other -> UtaHelper.mayFight(entity, other, this.getCore()));
    }

    private void onUseEvent(LivingEntity entity, IAbility instance) {
        // A press while an enemy is pinned releases it after a short delay.
        if (this.continuousComponent.isContinuous()) {
            // The release runs on the server only, and `singing` drops repeat presses during the
            // delay.
            if (entity.m_9236_().m_5776_() || this.singing) {
                return;
            }
            this.singing = true;
            this.animationComponent.start(entity, MissingAnimations.UTA_STAFF_SING, SING_POSE);
            // After `SING_TICK` (3) ticks the flag clears. Continuity is re-checked because the
            // hold may already have ended in the meantime, for example by the staff dying.
            AkumaTickQueue.runIn(SING_TICK, () -> {
                this.singing = false;
                if (this.continuousComponent.isContinuous()) {
                    this.continuousComponent.stopContinuity(entity);
                }
            });
            return;
        }

        // Presses during a charge are ignored so the cast is not restarted or paid twice.
        if (!(entity.m_9236_() instanceof ServerLevel level) || this.castComponent.isCharging()) {
            return;
        }

        LivingEntity target = this.target(entity);
        // The target is searched again here; if it has left sight since the check, the use does
        // nothing and costs nothing.
        if (target == null) {
            return;
        }

        // The cost is paid only once a target is found.
        UtaHelper.pay(entity, OUTSIDE_COST);

        // Toy mode skips the charge entirely.
        if (this.modeComponent.getCurrentMode() == Mode.TOY) {
            this.toy(level, entity, target);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.UTA_STAFF_CAST, CAST_POSE);
        this.castComponent.startCharging(entity, CAST_TICKS);
    }

    private void onStroke(LivingEntity entity, IAbility instance) {
        // Glitter starts only from charge value 2 onward.
        float charge = this.castComponent.getChargeTime();
        if (!(entity.m_9236_() instanceof ServerLevel level) || charge < 2.0F) {
            return;
        }
        float size = AkumaSize.size(entity);
        // Glitter in front of the user, moving sideways as the charge goes on.
        Vec3 forward = net.minecraft.world.phys.Vec3.m_82498_(0.0F, entity.m_146908_() + 90.0F);
        // The point sits 0.6×size ahead of the eyes and 0.3×size below them. The sideways offset
        // ((charge−2)/5−0.5)×0.9×size runs from −0.45×size at charge 2 to +0.45×size at charge 7.
        Vec3 pos = entity.m_146892_()
                .m_82549_(entity.m_20154_().m_82490_(0.6 * size))
                .m_82520_(0.0, -0.30 * size, 0.0)
                .m_82549_(forward.m_82490_(((charge - 2.0F) / 5.0F - 0.5) * 0.9 * size));
        for (int i = 0; i < 2; i++) {
            UtaParticles.glitter(level, pos, Vec3.f_82478_, 0xFFCE40, 0.2F, 10, size);
        }
    }

    private void onCast(LivingEntity entity) {
        // Nothing happens if the user died during the charge.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
            return;
        }

        LivingEntity target = this.target(entity);
        if (target == null) {
            // With no target at cast end, the cost has already been paid but only a 10-tick
            // cooldown follows.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        // Damage lands before pinning; if it kills the target, no staff is spawned, but particles
        // and sound still play at its position.
        AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, this.getCore()),
                AkumaSize.damage(entity, this, AkumaAbilityHelper.scaledDamage(damage(entity))));

        if (target.m_6084_()) {
            UtaStaffEntity staffEntity = ((EntityType<UtaStaffEntity>) MissingProjectiles.UTA_STAFF.get())
                    .m_20615_(level);
            // The target is dismounted first, then pinned for `HOLD` ticks from the user's
            // position; the staff is stored so the hold events can reach it.
            if (staffEntity != null) {
                // Dismount the target before pinning it.
                target.m_8127_();
                staffEntity.pin(target, entity.m_20182_(), HOLD);
                level.m_7967_(staffEntity);
                this.staff = staffEntity;
            }
        }

        UtaParticles.signBurst(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0),
                14, 0.08, 12, UtaStaffEntity.scaleFor(target));
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12214_.m_203334_(), SoundSource.PLAYERS, 1.5F, 0.7F);

        // Hold while the staff is alive, otherwise go straight to the cooldown.
        if (this.holds()) {
            this.continuousComponent.startContinuity(entity, HOLD);
        } else {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
    }

    private void toy(ServerLevel level, LivingEntity entity, LivingEntity target) {
        // Dismount the target first.
        target.m_8127_();
        // The toy deals no damage. The effect lasts `TOY_TICKS` at amplifier 0, not ambient, with
        // hidden particles and a visible icon.
        target.m_7292_(new MobEffectInstance(MissingEffects.UTA_TOY.get(), TOY_TICKS, 0, false, false, true));

        Vec3 pos = target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0);
        UtaParticles.signBurst(level, pos, 12, 0.08, 12, AkumaSize.size(target));
        UtaParticles.glitterBurst(level, pos, 6, 0.08, 0xFFCE40, 12, AkumaSize.size(target));
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12210_.m_203334_(), SoundSource.PLAYERS, 1.5F, 1.4F);

        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
        // Toy mode has no continuous phase, so the cooldown starts here.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    private void onHoldTick(LivingEntity entity, IAbility instance) {
        // Runs on the server and ends the hold early once the staff has died or was never stored.
        if (!entity.m_9236_().m_5776_() && !this.holds()) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    /**
     * Runs however the hold ends: by timeout, by the delayed release press, or by the staff being
     * lost. The release effects and `sing()` run only if the staff is still alive.
     */
    private void onHoldEnd(LivingEntity entity, IAbility instance) {
        if (entity.m_9236_() instanceof ServerLevel level) {
            if (this.holds()) {
                LivingEntity pinned = this.staff.getPinned();
                if (pinned != null) {
                    float size = UtaStaffEntity.scaleFor(pinned);
                    // Notes rise from the released enemy.
                    Vec3 pos = pinned.m_20182_().m_82520_(0.0, pinned.m_20206_() * 0.5, 0.0);
                    // Uses the first entry of the note particle list and spawns one note that
                    // rises at 0.1×size for 20 ticks.
                    SimpleParticleData loose = new SimpleParticleData(MissingParticles.UTA_NOTES.get(0).get());
                    loose.setMotion(0.0, 0.1 * size, 0.0).setSize(4.0F * size).setLife(20);
                    level.m_8767_(loose, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
                    UtaParticles.signBurst(level, pos, 10, 0.07, 14, size);
                }
                this.staff.sing();
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 1.5F, 1.6F);
            }
            // Clearing the field makes `holds()` false until the next cast stores a new staff.
            this.staff = null;
        }
        // Lies outside the server check, so the cooldown starts on both sides.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /**
     * The ordinal picks each page's tooltip text, so reordering the constants changes which text a
     * mode shows.
     */
    public enum Mode {
        STAFF, TOY
    }

}
