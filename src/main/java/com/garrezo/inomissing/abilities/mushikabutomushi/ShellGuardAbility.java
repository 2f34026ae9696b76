/*
 * A held guard: using it starts a continuous hold of HOLD ticks, or AWAKENED_HOLD when awakened.
 * While the hold runs, behindTheShell scales each hit by TAKEN, and every server tick onTick finds
 * hostile projectiles near the user and sends them back. The hold stops early once KabutoHelper
 * reports neither the heavy nor the walk point. onEnd stops the animation, plays a sound and
 * starts the cooldown. isGuarding and bars let other code ask whether the hold is running and
 * whether it stops the user from attacking.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shell Guard: a held guard that cuts incoming damage and sends hostile projectiles back.
 * Unless the user is awakened, they cannot attack while it is held.
 */
public class ShellGuardAbility extends Ability {

    private static final int HOLD = 100;
    private static final int AWAKENED_HOLD = 200;
    /**
     * Multiplier on incoming damage while held: a 20-point hit becomes 20 * 0.25 = 5.
     */
    private static final float TAKEN = 0.25F;
    /**
     * Base turn-back reach in blocks. SizeRule.reach scales it for the user, and turnsBack then
     * widens it by the projectile's speed.
     */
    private static final double TURN_BACK = 3.0;
    /**
     * Amount the user's box is inflated for the entity query in onTick. Projectiles outside this
     * box are never considered, whatever reach turnsBack would allow.
     */
    private static final double WATCHED = 8.0;
    /**
     * Cooldown length, started only from onEnd, so it counts from when the shell opens rather than
     * from when it closed.
     */
    private static final float COOLDOWN = 400.0F;

    private static final Component STAT_DAMAGE_TAKEN = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.shell_damage_taken", "Damage Taken"));

    public static final RegistryObject<AbilityCore<ShellGuardAbility>> INSTANCE = MissingRegistry.registerAbility("shell_guard",
            "Shell Guard",
            (id, name) -> {
                var text = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user closes their shell for a few seconds, taking much less damage and sending back enemy projectiles, but they cannot attack while it is closed. Using it again opens the shell.", null),
                        ImmutablePair.of("The user closes their shell for a few seconds, taking much less damage and sending back enemy projectiles. They §6can attack §rwhile it is closed. Using it again opens the shell.", null));

                // The plain description line and the hold-length tooltip are both chosen by
                // awakening. The stat line shows TAKEN as a multiplier marked as a buff.
                return new AbilityCore.Builder<ShellGuardAbility>(id, name, AbilityCategory.DEVIL_FRUITS, ShellGuardAbility::new)
                        .addDescriptionLine(Awakened.either((e, a) -> text[0], (e, a) -> text[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                Awakened.either(ContinuousComponent.getTooltip(HOLD), ContinuousComponent.getTooltip(AWAKENED_HOLD)),
                                (e, a) -> new AbilityStat.Builder(STAT_DAMAGE_TAKEN, TAKEN).withSign("x").withBuff(true).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/shell_guard.png"))
                        .build("inomissing");
            });

    private final ContinuousComponent continuousComponent;
    private final DamageTakenComponent damageTakenComponent;
    private final AnimationComponent animationComponent;

    public ShellGuardAbility(AbilityCore<ShellGuardAbility> core) {
        super(core);
        // Ties onStart, onTick and onEnd to the life of the hold.
        this.continuousComponent = new ContinuousComponent(this, true)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.damageTakenComponent = new DamageTakenComponent(this)
                .addOnDamageEvent(this::behindTheShell);
        this.animationComponent = new AnimationComponent(this);

        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.animationComponent);
        this.addCanUseCheck(KabutoHelper.EITHER_POINT);
        // Refuses to start the guard mid-attack. An awakened user is checked for a Great Horn
        // charge under way, anyone else for a strike. The isContinuous test means the check never
        // blocks a use made while the hold is already running.
        this.addCanUseCheck((entity, ability) -> {
            if (!this.continuousComponent.isContinuous()
                    && (Awakened.isAwakened(entity) ? GreatHornChargeAbility.isUnderWay(entity) : KabutoHelper.isStriking(entity))) {
                return Result.fail(Component.m_237115_("ability.inomissing.not_while_striking"));
            }
            return Result.success();
        });
        // Duration by awakening: 100 ticks for an ordinary user, 200 for an awakened one.
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, Awakened.pick(entity, HOLD, AWAKENED_HOLD)));
    }

    public static boolean isGuarding(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /**
     * Whether this hold bars the user from striking: the ordinary guard does, the awakened
     * one does not.
     */
    public static boolean bars(LivingEntity entity) {
        // True only while the hold runs and the user is not awakened, matching the two description
        // texts.
        return isGuarding(entity) && !Awakened.isAwakened(entity);
    }

    /** While held, incoming damage is cut to a fraction. */
    private float behindTheShell(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // The isContinuous test keeps the cut to the held period, so a hit outside the hold passes
        // through unchanged.
        return this.continuousComponent.isContinuous() ? amount * TAKEN : amount;
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // The closing animation only plays in the heavy point.
        if (KabutoHelper.isHeavy(entity)) {
            // The animation runs for the same number of ticks as the hold, so the two end together
            // when it times out.
            this.animationComponent.start(entity, MissingAnimations.KABUTO_SHELL_GUARD, Awakened.pick(entity, HOLD, AWAKENED_HOLD));
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12412_, SoundSource.PLAYERS, 1.4F, 0.7F);
    }

    /**
     * A hostile projectile within the turn-back reach, widened by its speed so a fast one is
     * caught before it passes through.
     */
    private static boolean turnsBack(LivingEntity entity, Projectile projectile) {
        // The velocity length is the distance the projectile travels per tick. With a reach of 3
        // and an arrow moving 2 blocks per tick, the box is inflated by 5, so the arrow is caught
        // a tick before it would reach the user.
        double speed = projectile.m_20184_().m_82553_();

        return Shots.hostile(entity, projectile)
                && entity.m_20191_().m_82400_(SizeRule.reach(entity, INSTANCE.get(), TURN_BACK) + speed).m_82390_(projectile.m_20182_());
    }

    /**
     * Ends the hold if the user leaves both points; otherwise sends nearby hostile projectiles
     * back.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        // Projectile scanning and turning back run only on the server.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // Leaving both points ends the hold at once, which also runs onEnd and starts the
        // cooldown.
        if (!KabutoHelper.isHeavy(entity) && !KabutoHelper.isWalk(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // The query takes a wide WATCHED box as a cheap first pass, and turnsBack narrows it to
        // hostile projectiles within the speed-widened reach.
        var projectiles = level.m_6443_(Projectile.class, entity.m_20191_().m_82400_(WATCHED), projectile -> turnsBack(entity, projectile));

        for (var projectile : projectiles) {
            Shots.turnBack(projectile, entity);

            // The chips and the sound are placed at the projectile's position after Shots.turnBack
            // has acted on it.
            KabutoParticles.chips(entity, INSTANCE.get(), projectile.m_20185_(), projectile.m_20186_(), projectile.m_20189_(), 6, false);
            level.m_5594_(null, projectile.m_20183_(), SoundEvents.f_12346_, SoundSource.PLAYERS, 0.9F, 1.2F);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12416_, SoundSource.PLAYERS, 1.2F, 0.7F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

}
