/*
 * Mochi ability that turns the user's forearm into a mochi Gatling gun. Starting it fires one
 * full-damage shot straight away, then the user fires weaker, slightly spread shots every RATE
 * ticks, up to BULLETS of them. The continuous component drives everything: onStart resets the
 * shot count and applies the morph and animation, onTick reads the held input and fires, and onEnd
 * removes both and starts the cooldown. A second use stops it early, and Haki is drawn each tick
 * through HakiCost.perTick.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.api.common.HeldInputs;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.HakiCost;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.projectiles.MochiShotProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

public class MochiHadanAbility extends Ability {

    /**
     * Cooldown started from onEnd, so it applies whether the run was toggled off, timed out or ran
     * out of bullets.
     */
    private static final float COOLDOWN = 300F;
    /**
     * Haki drawn on every tick while the gun is out, including ticks when it is not firing.
     */
    private static final int HAKI = 1;
    /**
     * Damage of each stream bullet.
     */
    private static final float DAMAGE = 2F;
    /**
     * Damage of the opening shot only. That shot does not count against BULLETS.
     */
    private static final float FIRST_DAMAGE = 6F;
    /**
     * Launch speed passed to every shot.
     */
    private static final float SPEED = 3.4F;
    /**
     * One stream shot per two ticks of continue time, so 20 bullets empty in about 40 ticks of
     * held fire, well inside the 240-tick limit.
     */
    private static final int RATE = 2;
    private static final int BULLETS = 20;
    private static final int TICKS = 240;
    private static final Component STAT_BULLETS = MissingRegistry.stat("mochi_hadan_bullets", "Bullets");
    private static final Component STAT_EACH = MissingRegistry.stat("mochi_hadan_each", "Damage per Bullet");

    public static final RegistryObject<AbilityCore<MochiHadanAbility>> INSTANCE = MissingRegistry.registerAbility("mochi_hadan", "Mochi Hadan", (name, displayName) -> {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", name,
                Pair.of("The user shoots a hardened fingertip as a bullet and their forearm becomes a Gatling gun of mochi. While it is out, holding right click with an empty hand fires a stream of bullets. Needs Armament Haki hardening unlocked", null),
                Pair.of("Use the ability again to put the Gatling gun away", null));
        return (new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, MochiHadanAbility::new))
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        HakiCost.tooltipPerTick(HAKI),
                        ContinuousComponent.getTooltip(TICKS),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(FIRST_DAMAGE)),
                        AkumaSourceTooltip.iconless(),
                        (entity, ability) -> (new AbilityStat.Builder(STAT_BULLETS, BULLETS)).build().getStatDescription(),
                        SizeTooltips.damageLine(STAT_EACH, DAMAGE))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_hadan.png"))
                .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setUnlockCheck(MochiHelper.afterHardening())
                .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                .build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Stream bullets left in this run, reset by onStart.
     */
    private int left;
    /**
     * Whether the fire animation is currently playing. It is compared each tick so animations only
     * switch on a change.
     */
    private boolean firing;

    public MochiHadanAbility(AbilityCore<MochiHadanAbility> core) {
        super(core);
        // Extra use check taken from MochiHelper for non-player users.
        addCanUseCheck(MochiHelper::hardenedForNpc);
        addComponents(this.continuousComponent, this.morphComponent, this.animationComponent);
        HakiCost.perTick(this, HAKI);
        // Use toggles the gun: it stops a running phase, otherwise it starts a new one.
        addUseEvent((entity, ability) -> {
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                this.continuousComponent.startContinuity(entity, TICKS);
            }
        });
    }

    /**
     * Builds a projectile carrying this ability and the given damage, launches it with SPEED and
     * the given spread, and plays the sound at the user.
     */
    private void shoot(ServerLevel world, LivingEntity entity, float damage, float spread) {
        MochiShotProjectile shot = new MochiShotProjectile(MissingProjectiles.MOCHI_SHOT.get(), world, entity, this, damage);
        shot.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0.0F, SPEED, spread);
        world.m_7967_(shot);
        world.m_5594_((Player) null, entity.m_20183_(), SoundEvents.f_12391_, SoundSource.PLAYERS, 0.8F, 1.6F);
    }

    /**
     * The morph and animation start on both sides, but the opening shot is only spawned on the
     * server.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.left = BULLETS;
        this.firing = false;
        this.morphComponent.startMorph(entity, MissingMorphs.MOCHI_GATLING.get());
        this.animationComponent.start(entity, MissingAnimations.MOCHI_HADAN, 10);
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }
        // The first bullet goes off right away.
        shoot(world, entity, FIRST_DAMAGE, 0.0F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world)) {
            return;
        }

        // Holding right click with an empty hand opens fire. Non-players fire all the time.
        boolean shouldFire = !(entity instanceof Player player)
                || (HeldInputs.isHeld(player, HeldInputs.Input.USE) && player.m_21205_().m_41619_());
        if (shouldFire != this.firing) {
            this.firing = shouldFire;
            // On a switch the current animation is stopped first. When firing ends, nothing
            // replaces it, so the opening MOCHI_HADAN animation does not come back.
            this.animationComponent.stop(entity);
            if (shouldFire) {
                this.animationComponent.start(entity, MissingAnimations.MOCHI_HADAN_FIRE);
            }
        }
        if (!shouldFire) {
            // Not firing spends no bullets, but the phase timer and Haki cost keep running.
            return;
        }
        // Shots are timed by continue time rather than by the press, so the first shot after
        // pressing can come a tick late.
        if ((int) this.continuousComponent.getContinueTime() % RATE != 0) {
            return;
        }
        shoot(world, entity, DAMAGE, 1.5F);
        // The count drops after each stream shot, and reaching zero ends the phase: 20 stream
        // shots plus the opening one make 21 in total.
        if (--this.left <= 0) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        this.animationComponent.stop(entity);
        this.morphComponent.stopMorph(entity);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
