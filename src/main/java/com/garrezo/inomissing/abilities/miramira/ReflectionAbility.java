/*
 * Holds up a mirror in front of the user for HOLD ticks that sends hostile shots from the front
 * back and cancels melee hits from the front. A use starts the continuous hold: onStart spawns a
 * MiraReflectEntity and keeps it in the mirror field, onTick turns incoming shots each server tick
 * and ends the hold if that entity is gone, and onEnd discards it and starts the cooldown.
 * behindTheMirror, hooked into damage taken, cancels melee damage only while the hold runs.
 * inFront is the shared test for both shots and hits, so only a source within 60 degrees either
 * side of where the user faces counts.
 */
package com.garrezo.inomissing.abilities.miramira;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Shots;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.MiraReflectEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.projectile.Projectile;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

// MIRA: Reflection. a looking glass is held up in front. shots from the front are sent back, melee hits from the front are stopped.
public class ReflectionAbility extends Ability {

    /**
     * 80 ticks of hold, split into 6 ticks of the raising animation and 74 of the held one.
     */
    private static final int HOLD = 80;
    /**
     * Cooldown ticks, started in onEnd however the hold ends.
     */
    private static final float COOLDOWN = 240;

    // reach for turning shots back, reach watched for shots, and how far to the side still counts as the front
    private static final double TURN_BACK = 3.0;
    /**
     * The wide box is only searched for candidates; a shot is turned only inside the smaller
     * TURN_BACK box grown by its speed.
     */
    private static final double WATCHED = 8.0;
    /**
     * Minimum dot product between the facing and the direction to the source; 0.5 allows up to 60
     * degrees either side.
     */
    private static final double FRONT = 0.5;

    public static final RegistryObject<AbilityCore<ReflectionAbility>> INSTANCE = MissingRegistry.registerAbility("mira_reflection", "Reflection",
            (abilityName, id) -> {
        Component[] descriptionText = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                ImmutablePair.of("The user raises a mirror in front of them for a few seconds. Projectiles coming from the front are sent back, and melee hits "
                        + "from the front are stopped. Nothing is stopped from behind.", null));

        return new AbilityCore.Builder<>(abilityName, id, AbilityCategory.DEVIL_FRUITS, ReflectionAbility::new).addDescriptionLine(descriptionText)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD), AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/mira_reflection.png"))
                .addGoalWrapper(OneShotGoals.ActiveGuard::new).build("inomissing");
    });

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this).addOnDamageEvent(this::behindTheMirror);
    /**
     * Mirror entity of the current hold, null when none is up; onTick ends the hold if it is null
     * or no longer alive.
     */
    @Nullable
    private MiraReflectEntity mirror;
    /**
     * Ticks since the mirror went up, reset in onStart, used to switch animations at tick 6.
     */
    private int raised;
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ReflectionAbility(AbilityCore<ReflectionAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.damageTakenComponent, this.animationComponent);
        this.addUseEvent((entity, ability) -> this.continuousComponent.triggerContinuity(entity, HOLD));
    }

    /**
     * True while the Reflection hold is running for this entity, as reported by Techniques.
     */
    public static boolean isUp(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    // is the hit coming from the front. the only side the mirror turns
    private static boolean inFront(LivingEntity entity, @Nullable Vec3 from) {
        // A null position counts as behind, so that hit goes through.
        if (from == null)
            return false;

        // Only the horizontal offset is used, so height difference never matters.
        Vec3 toThem = new Vec3(from.f_82479_ - entity.m_20185_(), 0, from.f_82481_ - entity.m_20189_());
        // A source almost on the user's own position, within 0.01 blocks, has no direction and
        // counts as front.
        if (toThem.m_82556_() < 1.0E-4)
            return true;

        // Degrees to radians; facing is then the horizontal look direction for that yaw.
        float yaw = entity.m_146908_() * 0.017453292F;
        Vec3 facing = new Vec3(-Math.sin(yaw), 0, Math.cos(yaw));
        // Example: a source straight ahead gives 1 and counts, one at 45 degrees gives about 0.71
        // and counts, one directly to the side gives 0 and does not.
        return toThem.m_82541_().m_82526_(facing) >= FRONT;
    }

    // while the mirror is up, melee hits from the front never land
    private float behindTheMirror(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // Damage passes unchanged when no mirror is up or the source carries the tag checked here.
        if (!this.continuousComponent.isContinuous() || source.m_269533_(DamageTypeTags.f_268738_))
            return amount;
        Entity attacker = source.m_7640_();
        // A living direct attacker that is also the causing entity means a hit dealt in person;
        // shots, whose direct entity is the projectile, fail this and are left to onTick.
        if (attacker instanceof LivingEntity && attacker == source.m_7639_() && inFront(entity, attacker.m_20182_())) {
            this.lit(entity);
            return 0F; // mirror stops the melee hit. nothing from behind.
        }
        return amount;
    }

    private void lit(LivingEntity entity) {
        // Only a mirror that is still alive flashes; the sound plays either way.
        if (this.mirror != null && this.mirror.m_6084_())
            this.mirror.flash();
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_144245_, SoundSource.PLAYERS, 1.4f, 0.8f);
    }

    /**
     * Only the server spawns the mirror.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // Kept in the field so onTick, lit and onEnd can reach it.
        this.mirror = new MiraReflectEntity(MissingProjectiles.MIRA_REFLECT.get(), level, entity);
        level.m_7967_(this.mirror);
        this.raised = 0;
        MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_REFLECTION, 6);
        MiraGestures.glint(level, MiraGestures.before(entity), MiraGestures.grow(entity), 3);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.4f, 0.6f);
    }

    // a hostile shot close in front of the user
    private static boolean turnsBack(LivingEntity entity, Projectile shot) {
        // Speed is added to the reach so a fast shot is caught before it can cross the box in one
        // tick; at 2 blocks per tick with a reach of 3 the box grows by 5.
        double speed = shot.m_20184_().m_82553_();
        return Shots.hostile(entity, shot)
                && entity.m_20191_().m_82400_(SizeRule.reach(entity, INSTANCE.get(), TURN_BACK) + speed).m_82390_(shot.m_20182_())
                && inFront(entity, shot.m_20182_());
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;

        // The mirror dying or being removed some other way ends the hold.
        if (this.mirror == null || !this.mirror.m_6084_()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // On tick 6 the raising animation started in onStart for 6 ticks hands over to the held
        // one for 74 ticks, filling the 80-tick hold.
        if (++this.raised == 6)
            MiraGestures.play(entity, this.animationComponent, MissingAnimations.MIRA_REFLECTION_HELD, 74);
        // turn the shots coming in. the mirror never touches what comes from behind.
        for (Projectile shot : level.m_6443_(Projectile.class, entity.m_20191_().m_82400_(SizeRule.reach(entity, INSTANCE.get(), WATCHED)),
                s -> turnsBack(entity, s))) {
            // Every shot that passes turnsBack is sent back, and the mirror flashes once per shot.
            Shots.turnBack(shot, entity);
            this.lit(entity);
        }
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Stops the held animation even when the hold ends early.
        this.animationComponent.stop(entity);
        if (this.mirror != null) {
            // Removes the mirror from the world and drops the reference, so a later hit does not
            // flash a removed entity.
            this.mirror.m_146870_();
            this.mirror = null;
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
