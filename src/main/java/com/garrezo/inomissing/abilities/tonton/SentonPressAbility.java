/*
 * Registers the Senton Press ability, which lifts the user onto a foe in reach and drops them onto
 * it. Use, tick and end form one sequence. onUseEvent picks and checks the target, teleports the
 * user above it, stores it in pressed and starts a KEY_TICK charge. Each charge tick runs fall,
 * which poses the foe flat once. The charge end runs press, which reads and clears pressed, then
 * either damages and pins the foe or stands it back up. The pressed and fallTicks fields carry
 * state between these steps, so only one press can be in flight per ability instance.
 */
package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AbilityLifecycle;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.init.MissingAnimations;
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
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.SToggleAnimationPacket;

/**
 * Senton Press — the Ton user is placed on top of the enemy in reach, becomes 1000 t and falls
 * on it: heavy damage plus a movement block that pins the foe to the ground for a few seconds.
 */
public class SentonPressAbility extends Ability
{
    private static final float DAMAGE = 26.0F;
    private static final float REACH = 3.5F;
    private static final int PIN_TICKS = 60;
    private static final float COOLDOWN = 400.0F;
    private static final int FLOP_TICKS = 20;
    private static final int KEY_TICK = 6;
    private static final double OVER = 1.6;
    private static final int LIE_TICK = 2;
    /**
     * Stat label for the pin line in the advanced tooltip.
     */
    private static final Component STAT_PIN = MissingRegistry.stat("ton_press_pin", "Pinned");

    public static final RegistryObject<AbilityCore<SentonPressAbility>> INSTANCE = MissingRegistry
            .registerAbility("senton_press", "Senton Press", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("The user grabs the enemy in front of them, becomes 1000 tonnes heavy and "
                                + "falls on it, dealing heavy damage and pinning it to the ground for a few "
                                + "seconds.", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, SentonPressAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                (entity, ability) -> new AbilityStat.Builder(STAT_PIN, PIN_TICKS / 20.0F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH)))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/senton_press.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .build("inomissing");
            });

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge drives the whole fall. Its tick event counts ticks toward LIE_TICK, and its end
     * event performs the landing.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent((entity, ability) -> this.fall(entity))
            .addEndEvent((entity, ability) -> this.press(entity));

    /**
     * Foe chosen at use time. It is set in onUseEvent and consumed and cleared in press.
     */
    private @Nullable LivingEntity pressed;

    /**
     * Ticks since the charge started. onUseEvent resets it to 0, and fall compares it with
     * LIE_TICK.
     */
    private int fallTicks;

    public SentonPressAbility(AbilityCore<SentonPressAbility> core)
    {
        super(core);

        this.addComponents(this.dealDamageComponent, this.animationComponent, this.castComponent);
        // The ternary tests the whole && expression, so the check fails only when the first test
        // is false and no landable target exists. target is not evaluated at all when the first
        // test is true.
        this.addCanUseCheck((entity, ability) -> !entity.m_9236_().m_5776_() && target(entity) == null
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_enemy_in_reach"))
                : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The foe the press would hit: for mobs the one in sight they may fight, otherwise the one in
     * sight of the user — and only one the user can be placed on top of.
     */
    private static @Nullable LivingEntity target(LivingEntity entity)
    {
        LivingEntity found = entity instanceof Mob
                ? NpcTargets.inSight(entity, REACH, candidate -> AkumaAim.mayFight(entity, candidate, INSTANCE.get()))
                : AkumaAim.inSight(entity, REACH, INSTANCE.get());
        // A foe that is in sight but leaves no room to stand on it is rejected here, so the use
        // check and onUseEvent both refuse it.
        return found != null && lands(entity, found) ? found : null;
    }

    /**
     * Whether the user's box, set on the target's feet and stretched {@link #OVER} blocks up, is
     * free of collisions and liquid.
     */
    private static boolean lands(LivingEntity entity, LivingEntity target)
    {
        // The user's box for its current pose is placed 0.1 above the target's feet. For a target
        // at y = 64, the checked space runs from 64.1 up to 64.1 + user height + 1.6.
        AABB standing = entity.m_6972_(entity.m_20089_())
                .m_20384_(target.m_20185_(), target.m_20186_() + 0.1, target.m_20189_())
                .m_82363_(0.0, OVER, 0.0);

        return entity.m_9236_().m_45756_(entity, standing.m_82406_(0.0001))
                && !entity.m_9236_().m_46855_(standing);
    }

    /**
     * Take the foe, put the user on top of it with a cushioned landing, and start the fall; the
     * strike lands when the charge ends.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Refuses re-entry while charging, since restarting would overwrite pressed and fallTicks
        // in the middle of a fall.
        if (entity.m_9236_().m_5776_() || this.castComponent.isCharging())
        {
            return;
        }

        // Chosen again rather than trusting the use check, so the foe that is pressed is the one
        // the landing check just passed.
        LivingEntity target = target(entity);
        if (target == null)
        {
            return;
        }

        entity.m_8127_();
        // Feet go to target y + OVER, which lies inside the box lands verified, starting at y +
        // 0.1 and extending OVER above the user's height.
        entity.m_6021_(target.m_20185_(), target.m_20186_() + OVER, target.m_20189_());
        entity.f_19789_ = 0.0F;
        // TonEvents.onFall spends this grant under the same key and sets the fall damage
        // multiplier to 0, so the drop onto the foe does not hurt the user.
        AbilityLifecycle.grantSoftLanding(entity, "inomissing:ton_float_fall");

        this.pressed = target;
        this.fallTicks = 0;
        // The animation runs FLOP_TICKS (20) while the charge is only KEY_TICK (6), so the strike
        // lands partway through the flop.
        this.animationComponent.start(entity, MissingAnimations.TON_SENTON_PRESS, FLOP_TICKS);
        this.castComponent.startCharging(entity, KEY_TICK);
    }

    /** A couple of ticks into the fall, lay the foe flat. */
    private void fall(LivingEntity entity)
    {
        LivingEntity pressed = this.pressed;
        // Because of the pre-increment equality, the pose is sent exactly once, on the second
        // charge tick, and never on later ticks.
        if (++this.fallTicks == LIE_TICK && pressed != null && !entity.m_9236_().m_5776_())
        {
            // The pose lasts 64 ticks. press cancels it only when the strike does not land.
            lie(pressed, 64);
        }
    }

    /** Pose a foe flat for the given ticks, or stand them back up when ticks is zero. */
    private static void lie(LivingEntity entity, int ticks)
    {
        // A positive tick count plays the UNCONSCIOUS animation, and zero or less stops it. The
        // packet goes to the entity and to everyone tracking it.
        ModNetwork.sendToAllTrackingAndSelf(ticks > 0
                ? SToggleAnimationPacket.playAnimation(entity, ModAnimations.UNCONSCIOUS, ticks, true)
                : SToggleAnimationPacket.stopAnimation(entity, ModAnimations.UNCONSCIOUS), entity);
    }

    /** The landing: hit and pin the foe if it is still in reach, otherwise stand it back up. */
    private void press(LivingEntity entity)
    {
        LivingEntity pressed = this.pressed;
        // Cleared before anything else, so an early exit still leaves no stale foe for the next
        // use.
        this.pressed = null;

        if (entity.m_9236_() instanceof ServerLevel world && entity.m_6084_())
        {
            // All of these must hold for a hit: the foe passes its liveness check, is not rubber,
            // and is strictly within REACH. Distance is compared squared against 3.5² = 12.25 to
            // avoid a square root. Finally, hurtTarget must report success.
            if (pressed != null && pressed.m_6084_() && !TonHelper.isRubber(pressed)
                    && pressed.m_20280_(entity) < REACH * REACH
                    && this.dealDamageComponent.hurtTarget(entity, pressed, AkumaAbilityHelper.scaledDamage(DAMAGE)))
            {
                // Pins the foe with MOVEMENT_BLOCKED for 60 ticks at amplifier 0, and the user is
                // passed as the effect's source.
                pressed.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), PIN_TICKS, 0, false, false, true), entity);
                // Zeroes the foe's motion so any momentum left over from the hit does not carry it
                // out of the pin.
                AbilityHelper.setDeltaMovement(pressed, 0.0, 0.0, 0.0);
            }
            else if (pressed != null)
            {
                // Reached on a miss, a rubber foe or failed damage. It stops the flat pose that
                // fall started, so the foe does not stay posed without being pinned.
                lie(pressed, 0);
            }

            // Particles, sound and cooldown follow whether or not the foe was hit, so a missed
            // press still costs the full COOLDOWN.
            TonParticles.impact(entity, INSTANCE.get(), TonParticles.Shock.PRESS);
            world.m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.6F, 0.5F);
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
            return;
        }
    }
}
