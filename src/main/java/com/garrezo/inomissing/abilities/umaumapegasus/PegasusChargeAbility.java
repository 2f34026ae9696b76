/*
 * Makes the user gallop forward for a fixed number of ticks, striking living entities in its path.
 * Use starts a continuous run after clearing the hit set. Each server tick checks the user is
 * still in a Pegasus form, forces movement along the look direction, emits particles, and hurts
 * and shoves each new entity in the path. The struck set is shared across those ticks, so a target
 * is handled once per charge. The end event settles the user and only then starts the cooldown,
 * whether the run timed out or was stopped early.
 */
package com.garrezo.inomissing.abilities.umaumapegasus;

import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;

/**
 * Charge — the user gallops along their heading for a short burst, on the ground or in the air,
 * striking each entity in the path once and shoving it aside.
 *
 * <p>
 * Usable in either Pegasus form and gated by {@link AbilityUseConditions#canUseMomentumAbilities}.
 * Movement is forced for {@link #TICKS} ticks; each struck target is hurt through
 * {@link AkumaAbilityHelper#hurtBurst} and pushed off the charge line.
 */
public class PegasusChargeAbility extends Ability {
    /**
     * Base damage; both the tooltip and the real hits pass it through scaledDamage, so the shown
     * figure matches the dealt one.
     */
    private static final float DAMAGE = 22.0F;
    /**
     * Length of each charge; used both to start continuity and as the denominator in charge(), so
     * changing it rescales the animation progress as well.
     */
    public static final int TICKS = 12;
    // gallop speed in the fly form
    private static final double SPEED = 1.1D;
    // gallop speed in the assault form
    private static final double ASSAULT_SPEED = 0.9D;
    // how far the host's hitbox is inflated to find targets
    private static final double REACH = 1.2D;
    /**
     * Passed to startCooldown in the end event and to the tooltip, so the cooldown only counts
     * from when the charge finishes.
     */
    private static final float COOLDOWN = 240.0F;

    public static final RegistryObject<AbilityCore<PegasusChargeAbility>> INSTANCE = MissingRegistry.registerAbility("pegasus_charge", "Charge", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user gallops forward on the ground or in the air, running through every enemy in front of them and throwing them aside. The riders stay on",
                        null));

        // Mobs use the ability through a one-shot dash goal.
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, PegasusChargeAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/pegasus_charge.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper(OneShotGoals.Dash::new)
                .build("inomissing");
    });

    /**
     * The end event fires on timeout and on the early stop in onTick alike, so settling and the
     * cooldown never get skipped.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, instance) -> {
                PegasusHelper.settle(entity);
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
            });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /**
     * UUIDs of entities already handled in the current charge; cleared on each new use, so a
     * target can be hit again only by a later charge.
     */
    private final Set<UUID> struck = new HashSet<>();

    public PegasusChargeAbility(AbilityCore<PegasusChargeAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);

        // Both checks must pass: the user must be in one of the Pegasus forms and allowed momentum
        // abilities.
        this.addCanUseCheck(PegasusHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);

        this.addUseEvent(this::onUseEvent);
    }

    /** Rise-and-fall progress of the current charge. */
    public static float charge(LivingEntity entity, float partialTicks) {
        // Feeds the elapsed share of TICKS, smoothed by partialTicks, into riseFall with 0.15 to
        // get the render curve.
        return AbilityProgress.riseFall(AbilityProgress.fraction(entity, INSTANCE.get(), TICKS, partialTicks), 0.15F);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the charge is running does nothing, so the hit set is not wiped
        // mid-charge.
        if (this.continuousComponent.isContinuous())
            return;

        // Cleared before continuity starts so earlier charges' targets can be struck again.
        this.struck.clear();
        this.continuousComponent.startContinuity(entity, TICKS);
        // Plays the start sound at the user's block with volume 1.4 and pitch 0.8; the null player
        // means no listener is left out.
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11972_, SoundSource.PLAYERS,
                1.4F, 0.8F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Movement, particles and damage run only on the server and only while the user is alive.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // the charge ends if the user is in neither Pegasus form
        boolean fly = PegasusHelper.isFly(entity);
        boolean assault = PegasusHelper.isAssault(entity);
        // Leaving both forms mid-charge ends it at once through stopContinuity, which still runs
        // the end event.
        if (!fly && !assault) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // airborne the gallop follows the look vector; grounded it stays horizontal
        boolean airborne = !entity.m_20096_();
        // Example: looking at (0.6, -0.8, 0) on the ground flattens to (0.6, 0, 0), normalizes to
        // (1, 0, 0) and scales to 1.1 in the fly form or 0.9 in assault form; looking straight up
        // or down leaves no horizontal part, so the normalized vector is zero and the user does
        // not advance.
        double speed = fly ? SPEED : ASSAULT_SPEED;
        Vec3 look = entity.m_20154_();
        Vec3 motion = airborne
                ? look.m_82490_(speed)
                : new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_().m_82490_(speed);
        // grounded, the current vertical motion is kept
        AbilityHelper.setDeltaMovement(entity, motion.f_82479_,
                airborne ? motion.f_82480_ : entity.m_20184_().f_82480_,
                motion.f_82481_);

        // Particles spawn on even ticks only, three at a time just above the feet.
        if (entity.f_19797_ % 2 == 0)
            level.m_8767_(ParticleTypes.f_123796_, entity.m_20185_(), entity.m_20186_() + 0.2D, entity.m_20189_(),
                    3, 0.3D, 0.1D, 0.3D, 0.02D);

        // Targets must be allowed by ZoanMounts, not yet struck, and in the path along the
        // normalized motion; the last AkumaAim argument is true only when grounded.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        Vec3 direction = motion.m_82541_();
        for (LivingEntity target : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(REACH),
                victim -> ZoanMounts.mayStrike(entity, victim, INSTANCE.get())
                        && !this.struck.contains(victim.m_20148_())
                        && AkumaAim.inPath(entity, victim, direction, !airborne))) {
            // The UUID is recorded before the hurt call, so a target whose hit fails is not
            // retried later in the same charge.
            this.struck.add(target.m_20148_());
            if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                // shove the target onward and sideways off the charge line
                Vec3 push = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                Vec3 heading = new Vec3(look.f_82479_, 0.0D, look.f_82481_).m_82541_();
                Vec3 side = push.m_82546_(heading.m_82490_(push.m_82526_(heading)));
                AkumaMotion.shoveAlong(target,
                        heading.m_82490_(0.6D).m_82549_(side.m_82556_() > 1.0E-4D ? side.m_82541_() : heading).m_82541_(),
                        1.2D, 0.35D);
                // The impact sound plays only when hurtBurst reports the hit landed, at the
                // target's position.
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 1.0F, 0.8F);
            }
        }
    }
}
