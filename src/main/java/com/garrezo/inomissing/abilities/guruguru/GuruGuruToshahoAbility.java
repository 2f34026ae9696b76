package com.garrezo.inomissing.abilities.guruguru;

import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.abilities.bukibuki.MissileGirlAbility;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.PoolComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityPools;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Guru Guru Toshaho: grabs the creature in front of the user, spins it around them and throws it
 * where they look. An ally using Missile Girl is launched instead; an awakened user can grab two
 * creatures at once.
 */
public class GuruGuruToshahoAbility extends Ability {

    /**
     * Grab reach in blocks; also the distance at which mobs start the ability.
     */
    private static final float REACH = 4f;
    /**
     * Holding distance before size scaling; compared as a squared distance each tick.
     */
    private static final double HOLD_REACH = 8;
    /** The wind-up, in ticks. */
    public static final int WIND_UP = 20;
    /** Speed multiplier of the throw along the look. */
    private static final double THROW = 2.4d;
    public static final float IMPACT = 8f;
    private static final float AWAKENED_IMPACT = 16f;

    /**
     * 13 seconds in ticks, 260.
     */
    private static final float COOLDOWN = 13 * 20;
    private static final int LAUNCH_TICKS = 120;
    /** Radians the held creature turns per tick. */
    private static final double ROTOR_SPIN = 1.2;
    private static final double ROTOR_RADIUS = 1.06;
    private static final double ROTOR_HEIGHT = 1.31;

    public static final RegistryObject<AbilityCore<GuruGuruToshahoAbility>> INSTANCE =
            MissingRegistry.registerAbility("guru_guru_toshaho", "Guru Guru Toshaho",
                    (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, GuruGuruToshahoAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    Pair.of("Grabs the creature in front of the user, spins it around them at the end "
                                            + "of their arms and throws it where the user is looking at. An ally using "
                                            + "Missile Girl is launched much faster.", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                    Awakened.either(
                                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(IMPACT)),
                                            (target, ability) -> Component.m_237113_(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(AWAKENED_IMPACT)).expand(target, ability).getString() + " §6x2 creatures")),
                                    AkumaSourceTooltip.iconless())
                            .setSourceHakiNature(SourceHakiNature.SPECIAL)
                            .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/guru_guru_toshaho.png"))
                            .build("inomissing"));

    private final ContinuousComponent continuousComponent;
    private final MorphComponent morphComponent;

    /** Who the ability is holding: one creature, two when Awakened. */
    private final List<LivingEntity> held = new ArrayList<>(2);
    /** Set when an ally using Missile Girl is being launched rather than thrown. */
    private boolean launching;

    public GuruGuruToshahoAbility(AbilityCore<GuruGuruToshahoAbility> core) {
        super(core);
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::onStart)
                .addTickEvent(this::onTick)
                .addEndEvent(this::onEnd);
        this.morphComponent = new MorphComponent(this);

        this.addComponents(this.continuousComponent, this.morphComponent, new PoolComponent(this, ModAbilityPools.GRAB_ABILITY));

        // There has to be something in reach to grab.
        this.addCanUseCheck(GuruGuruToshahoAbility::hasTarget);

        // Runs for 20 ticks, which matches the wind-up; the throw needs this threshold reached.
        this.addUseEvent((entity, ability) -> this.continuousComponent.startContinuity(entity, 20));
    }

    /** The creature in reach the user grabs: one it may fight, or an ally using Missile Girl. */
    @Nullable
    private static LivingEntity target(LivingEntity entity) {
        return AkumaTargeting.firstInSight(entity, REACH, candidate ->
                AkumaAim.mayFight(entity, candidate, INSTANCE.get()) || launches(entity, candidate));
    }

    /** Impact damage of a throw, higher when the thrower is awakened. */
    static float impact(@Nullable Entity user) {
        // A user that is not living, or null, deals the base impact.
        return user instanceof LivingEntity living ? Awakened.pick(living, IMPACT, AWAKENED_IMPACT) : IMPACT;
    }

    /** The second creature an awakened user grabs: the nearest other one in reach, in front of them and in sight. */
    @Nullable
    private static LivingEntity second(LivingEntity entity, LivingEntity first) {
        // Missile Girl users are excluded here, so only the first creature can be launched and a
        // launch never carries a second creature.
        return AkumaAim.around(entity, REACH, INSTANCE.get()).stream()
                .filter(other -> other != first && !isMissile(other)
                        && AkumaTargeting.inCone(entity, other, 90f) && entity.m_142582_(other))
                .min(Comparator.comparingDouble(other -> other.m_20280_(entity)))
                .orElse(null);
    }

    private static Result hasTarget(LivingEntity entity, IAbility ability) {
        return target(entity) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    /** Whether the creature is an ally using Missile Girl, who is launched instead of thrown. */
    private static boolean launches(final LivingEntity entity, final LivingEntity other) {
        return isMissile(other) && !AkumaTargeting.isEnemy(entity, other) && AkumaProtection.canUseAbilityAt(other, INSTANCE.get());
    }

    private static boolean isMissile(final LivingEntity other) {
        return other instanceof Player && Techniques.isRunning(other, MissileGirlAbility.INSTANCE.get());
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.morphComponent.startMorph(entity, MissingMorphs.GURU_ARMS.get());
        this.held.clear();

        // Targets are chosen on the server only; on the client the held list stays empty and
        // onTick does nothing.
        LivingEntity first = entity.m_9236_().m_5776_() ? null : target(entity);
        if (first != null) {
            this.held.add(first);
            // An awakened user grabs a second creature, unless the first one is being launched.
            LivingEntity more = Awakened.isAwakened(entity) && !launches(entity, first) ? second(entity, first) : null;
            if (more != null) this.held.add(more);
        }
        // Reset on each start so a launch from an earlier use does not turn this use into a
        // launch.
        this.launching = false;
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11886_, SoundSource.PLAYERS, 0.8f, 1.8f);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (this.held.isEmpty() || !(entity.m_9236_() instanceof ServerLevel level)) return;

        // An ally using Missile Girl is launched right away instead of being spun.
        if (launches(entity, this.held.get(0))) {
            this.launching = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Let go of creatures that died, left the level or got out of reach.
        double reach = Mth.m_144952_(SizeRule.reach(entity, INSTANCE.get(), HOLD_REACH));
        this.held.removeIf(target -> !target.m_6084_() || target.m_9236_() != level
                || target.m_20280_(entity) > reach);
        if (this.held.isEmpty()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Phases 0 and π place two captives on opposite sides of the circle.
        for (int i = 0; i < this.held.size(); i++) {
            this.whirl(level, entity, this.held.get(i), i * Math.PI);
        }
    }

    /** Pulls one held creature onto its point on a circle around the user, which turns every tick. */
    private void whirl(ServerLevel level, LivingEntity entity, LivingEntity target, double phase) {
        float spin = this.continuousComponent.getContinueTime();
        // Advances 1.2 rad per tick, about 69°, so a full turn takes just over five ticks; the
        // added 1 leads the tick by one step.
        double clock = (entity.f_19797_ + 1) * ROTOR_SPIN;
        double angle = clock + Math.toRadians(entity.f_20883_ - 180) + phase;
        // Larger users swing their captives wider and higher.
        double scale = Math.max(1, SizeScale.get(entity));
        // Half the target's width is added so its edge, not its centre, sits at the arm's end. At
        // scale 1 with width 0.6: 1.06 + 0.3 = 1.36.
        double physicalReach = ROTOR_RADIUS * scale + target.m_20205_() / 2;
        // Clamped at zero so tall captives are never pulled below the user's feet.
        double lift = Math.max(0d, ROTOR_HEIGHT * scale - target.m_20206_() / 2);

        Vec3 orbit = entity.m_20182_().m_82520_(Math.cos(angle) * physicalReach, lift, Math.sin(angle) * physicalReach);
        // The velocity is the whole gap to the orbit point, so the target reaches it in one tick.
        Vec3 toward = orbit.m_82546_(target.m_20182_());
        SizeMoves.sized(() -> target.m_20256_(toward));
        // Marks the velocity as changed so the new motion is sent to the client, which moves
        // players.
        target.f_19864_ = true;
        // Fall distance is cleared each tick so being swung never builds up fall damage.
        target.f_19789_ = 0;
        // Two ticks long and renewed every tick, so the effect ends about a tick after the target
        // is let go.
        target.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false, false));

        if ((int) spin % 4 == 0) {
            level.m_8767_(ParticleTypes.f_123796_, target.m_20185_(), target.m_20186_() + 0.5, target.m_20189_(), 2, 0.3, 0.3, 0.3, 0.02);
        }
    }

    /** Drops the held creatures without throwing them. */
    public void letGo() {
        // With the list empty, onEnd has nothing to throw even when the threshold was reached.
        this.held.clear();
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Copied and then cleared before anything else, so letGo or a restart during the release
        // cannot change the list being thrown.
        List<LivingEntity> targets = List.copyOf(this.held);
        this.held.clear();
        // The threshold only counts when one is set; a threshold of zero never allows a throw.
        boolean threshold = this.continuousComponent.getThresholdTime() > 0
                && this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime();

        this.morphComponent.stopMorph(entity);
        // The cooldown starts whether or not anything is thrown.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);

        // Throw only when launching an ally, or once the wind-up is complete and the user still lives.
        if (!entity.m_9236_().m_5776_() && (this.launching
                || (threshold && entity.m_6084_()))) {
            for (LivingEntity target : targets) {
                if (target.m_6084_()) this.release(entity, target);
            }
        }
    }

    private void release(LivingEntity entity, LivingEntity target) {
        if (this.launching) {
            target.m_7292_(new MobEffectInstance(MissingEffects.LAUNCHED.get(), LAUNCH_TICKS, 0, false, false, true));
        } else {
            // Thrown along the user's look, always with some upward speed.
            Vec3 look = entity.m_20154_();
            // Vertical speed is at least 0.3, so even a throw aimed straight down still lifts;
            // looking level gives 0.2, raised to 0.3.
            AbilityHelper.setDeltaMovement(target, look.f_82479_ * THROW, Math.max(0.3d, look.f_82480_ * THROW + 0.2d), look.f_82481_ * THROW);
            target.f_19864_ = true;
            GuruEvents.thrown(target, entity, this.getCore());
        }
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.2f, 0.6f);
    }
}
