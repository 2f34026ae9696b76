package com.garrezo.inomissing.abilities.sarusarushojo;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ThrownBodies;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.HoldAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Grip: the user grabs the enemy in front of them with their gorilla hand
 * and crushes it while holding it. When the hold ends the target is thrown
 * where the user looks and gets hurt when it hits something.
 */
public class GripAbility extends HoldAbility {

    /** Reach of the grab (blocks). */
    private static final float REACH = 4.0F;

    /**
     * Targets taller than this are not grabbed.
     */
    private static final double TALLEST = 2.6D;

    /** Hold duration. */
    public static final float HOLD = 40.0F;

    /** Grip tick period — how often the body gets crushed while held. */
    private static final int BEAT = 10;

    /** Damage per grip tick. */
    private static final float DAMAGE = 3.0F;

    /** Damage dealt when the thrown body hits something. */
    private static final float SLAM = 10.0F;

    /** Throw strength — how hard the body flies when the Shojo throws it. */
    private static final double THROW = 1.8D;

    /**
     * Cooldown ticks, counted after the hold ends.
     */
    private static final float COOLDOWN = 280.0F;

    public static final RegistryObject<AbilityCore<GripAbility>> INSTANCE =
            MissingRegistry.registerAbility("gorilla_grip", "Grip",
                    (id, name) -> new AbilityCore.Builder<GripAbility>(id, name, AbilityCategory.DEVIL_FRUITS, GripAbility::new)
                            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                                    ImmutablePair.of("The user grabs the enemy in front of them with their gorilla hand and crushes it. Use the ability again to throw it where they look, it gets hurt if it hits a wall or the ground", null)))
                            .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                    CooldownComponent.getTooltip(COOLDOWN),
                                    ContinuousComponent.getTooltip(HOLD),
                                    DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(22.0F)),
                                    RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                    AkumaSourceTooltip.iconless())
                            .setIcon(new ResourceLocation("inomissing", "textures/abilities/gorilla_grip.png"))
                            .setSourceType(SourceType.FIST)
                            .setSourceHakiNature(SourceHakiNature.HARDENING)
                            .addGoalWrapper((AbilityCore.IAbilityGoalFactory<GripAbility>) (mob, core) ->
                                    OneShotGoals.offGlobalCooldown(new OneShotGoals.CloseMelee<GripAbility>(mob, core).setActivationDistance(REACH)))
                            .build("inomissing"));

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);

    public GripAbility(AbilityCore<GripAbility> core) {
        // The message key is used when no target is found in front of the user.
        super(core, COOLDOWN, "ability.inomissing.needs_target");
        this.addComponents(animationComponent, morphComponent);
    }

    @Override
    protected @Nullable LivingEntity target(LivingEntity shojo) {
        return inFront(shojo, INSTANCE.get(), REACH, TALLEST);
    }

    @Override
    protected float holdTime(LivingEntity shojo, LivingEntity target) {
        return HOLD;
    }

    /** The grip only holds while the user stays in form. */
    @Override
    protected boolean holds(LivingEntity shojo) {
        return SaruHelper.inForm(shojo);
    }

    @Override
    protected boolean mayTake(LivingEntity shojo) {
        // Without a target the ability is still taken; the base class reports the message given at
        // construction.
        LivingEntity target = target(shojo);
        if (target == null) {
            return true;
        }

        // Take the heavy form for the grab when not already in form; it is
        // dropped again when the hold ends.
        if (!SaruHelper.ensureForm(shojo)) {
            // The morph only starts when the user was not already in form, so the end of the hold
            // undoes only this temporary morph.
            morphComponent.startMorph(shojo, MissingMorphs.SARU_SHOJO_HEAVY.get());
        }

        return true;
    }

    @Override
    protected void onHoldStart(LivingEntity shojo) {
        animationComponent.start(shojo, MissingAnimations.SARU_GRIP, 46);

        if (!shojo.m_9236_().m_5776_()) {
            shojo.m_9236_().m_5594_(null, shojo.m_20183_(),
                    SoundEvents.f_11678_, SoundSource.PLAYERS, 1.5F, 0.5F);
        }
    }

    /** Holds the target up in front of the user, slightly to the side of the
     *  body, scaled by the user's height and reach. */
    @Override
    protected Vec3 carryTo(LivingEntity shojo, LivingEntity target) {
        Vec3 look = AkumaAim.facing(shojo);
        // A yaw 90 degrees less than the body's gives the sideways direction, so the held body
        // sits off to one side and not inside the user.
        Vec3 side = Vec3.m_82498_(0.0F, shojo.f_20883_ - 90.0F);
        double scale = shojo.m_20206_() / 1.8D;
        // Half the target's width is added so its near edge, not its centre, sits at arm's length.
        // For example, a 1.8-tall user with reach 1 and a 0.6-wide target gives 1.6 + 0.3 = 1.9.
        double arm = 1.6D * scale * SaruHelper.reach(shojo) + target.m_20205_() / 2.0;
        return shojo.m_20182_()
                .m_82549_(look.m_82490_(arm))
                .m_82549_(side.m_82490_(0.45D * scale))
                .m_82520_(0, 0.9D * scale - target.m_20206_() * 0.4D, 0);
    }

    @Override
    protected void onHold(LivingEntity shojo, LivingEntity target, ServerLevel level) {
        // Motion and fall distance are reset every tick, so the held body neither drifts nor takes
        // fall damage from being carried.
        AbilityHelper.setDeltaMovement(target, 0, 0, 0);
        target.f_19789_ = 0;
        // The four-tick block is renewed each tick, so it wears off soon after the hold stops.
        target.m_147207_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), 4, 0, false, false, false), shojo);

        // Every BEAT ticks the grip crushes the target.
        if (beat(BEAT)) {
            // Particles show only when the crush hurt lands.
            if (dealDamageComponent.hurtTarget(shojo, target, AkumaAbilityHelper.scaledDamage(DAMAGE * SaruHelper.power(shojo)))) {
                level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 6, 0.3, 0.3, 0.3, 0.2);
            }
        }
    }

    @Override
    protected void onHoldEnd(LivingEntity shojo, @Nullable LivingEntity target) {
        // Animation and morph are undone before the early return, so they stop even when there is
        // no live target to throw.
        animationComponent.stop(shojo);

        if (morphComponent.isMorphed()) {
            morphComponent.stopMorph(shojo);
        }

        // The throw runs only on the server and only for a target that is still alive.
        if (target == null || !target.m_6084_() || shojo.m_9236_().m_5776_()) {
            return;
        }

        // Throw the target where the user looks; it gets hurt when it hits something.
        float slam = AkumaAbilityHelper.scaledDamage(SLAM * SaruHelper.power(shojo));
        Vec3 dir = shojo.m_20154_();
        // The upward speed has a floor of 0.3 and gains an extra 0.25, so even a throw aimed at
        // the ground lifts the body first.
        AbilityHelper.setDeltaMovement(target, dir.f_82479_ * THROW, Math.max(0.3, dir.f_82480_ * THROW + 0.25), dir.f_82481_ * THROW);
        // The impact watch lasts 40 ticks, and the slam damage uses power captured at throw time.
        ThrownBodies.track(target, 40, impact -> dealDamageComponent.hurtTarget(shojo, impact.body(), slam));

        shojo.m_9236_().m_5594_(null, shojo.m_20183_(),
                SoundEvents.f_12314_, SoundSource.PLAYERS, 1.6F, 0.5F);
    }
}
