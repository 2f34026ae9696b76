/*
 * Defines a chained melee ability for the fox forms: nine tail strikes land in a cone in front of
 * the user, spaced a few ticks apart. Using it resets the strike counter and starts a continuous
 * run of fixed length; each server tick checks whether the next strike is due, then damages every
 * fightable target inside reach and the cone. The counter field is shared between the use event
 * and the tick handler. Between strikes, targets keep the velocity they had before being hit, and
 * only the ninth strike throws them. A static helper turns the run time into a swing phase for
 * each tail, for rendering.
 */
package com.garrezo.inomissing.abilities.inuinukyubi;

import com.garrezo.akumalib.events.SizeMoves;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AbilityProgress;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * <h2>Nine Tails</h2>
 *
 * The user's nine tails strike in front of them one after the other, hitting
 * every enemy there nine times.
 *
 * <p><b>Balance:</b> <i>Hybrid / fox only</i>. The final blow sends its
 * target flying.
 */
public class NineTailsAbility extends Ability {
    /**
     * Damage per tail. The tooltip shows nine times this, for example 6 × 9 = 54 before scaling.
     */
    private static final float DAMAGE = 6.0F;
    private static final float WALK_DAMAGE = 7.0F;

    private static final float REACH = 4.5F;
    private static final float WALK_REACH = 6.5F;
    /**
     * Half-angle of the cone in degrees. Targets more than 60° off the facing are skipped, which
     * leaves a 120° wedge.
     */
    private static final double CONE = 60.0;

    /**
     * Public so render code can iterate over the tails passed to strike.
     */
    public static final int TAILS = 9;

    /** Ticks between successive tail strikes. */
    private static final int EVERY = 3;
    /** Delay before the first strike lands. */
    private static final int HIT = 3;
    /** How long one tail takes to sweep — it overlaps the next. */
    private static final int SWING = 6;

    /**
     * 8 × 3 + 3 + 3 = 30 ticks. The ninth strike is due at time 27, which leaves a 3-tick margin
     * before the run ends.
     */
    private static final int TICKS = (TAILS - 1) * EVERY + HIT + 3;

    /**
     * The cooldown starts from the continuous component's end event, not at use.
     */
    private static final float COOLDOWN = 800.0F;

    public static final RegistryObject<AbilityCore<NineTailsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "kyubi_nine_tails",
            "Nine Tails",
            (id, name) -> {
                Component[] playerDescription = AbilityHelper.registerDescriptionText("inomissing", id,
                        ImmutablePair.of("The user's nine tails strike in front of them one after the other, "
                                + "hitting every enemy there nine times", null),
                        ImmutablePair.of("Only in the hybrid or the fox form", null));

                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, NineTailsAbility::new)
                        .addDescriptionLine(playerDescription)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE * TAILS),
                                        AkumaAbilityHelper.scaledDamage(WALK_DAMAGE * TAILS)),
                                RangeComponent.getTooltip(REACH, WALK_REACH, RangeComponent.RangeType.LINE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kyubi_nine_tails.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((entity, core) -> new OneShotGoals.CloseMelee<NineTailsAbility>(entity, core)
                                .setActivationDistance(REACH))
                        .build("inomissing");
            });

    /**
     * The tick handler drives the strikes, and the end event starts the cooldown once the run
     * stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((entity, ability) -> this.cooldownComponent.startCooldown(entity, COOLDOWN));
    /**
     * Every strike's damage goes through this one component via hurtBurst.
     */
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    /** How many strikes have already landed. */
    private int struck;

    public NineTailsAbility(AbilityCore<NineTailsAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent);
        // Use is refused unless the EITHER_POINT check passes.
        this.addCanUseCheck(KyubiHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Render progress for tail strike {@code tail}, 0 while it waits and hidden.
     * Strikes overlap — tail {@code tail} sweeps while tail {@code tail+1} rises.
     */
    public static float strike(LivingEntity entity, int tail, float partialTicks) {
        // A negative time means no active run for this entity, and the method returns 0.
        float time = AbilityProgress.continueTime(entity, INSTANCE.get(), partialTicks);
        if (time < 0) return 0;
        // The phase is offset by 3 ticks per tail and stretched over 6. At time 9, tail 2 is at (9
        // − 6) / 6 = 0.5 while tail 3 is at 0, so neighbouring swings overlap by half.
        return AbilityProgress.riseFall((time - tail * EVERY) / (float) SWING, 0.5F);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Using the ability again during a run does nothing, so the counter is not reset
        // mid-chain.
        if (this.continuousComponent.isContinuous())
            return;
        // The counter lives on the ability instance and outlasts a run, so it must be zeroed
        // before each new one.
        this.struck = 0;
        this.continuousComponent.startContinuity(entity, TICKS);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Strikes are computed only on the server and only while the user is alive; otherwise the
        // tick is skipped and the run continues.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        // Changing form cancels the chain
        if (!KyubiHelper.isFox(entity)) {
            // Leaving the fox forms ends the run early, which fires the end event.
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        float time = this.continuousComponent.getContinueTime();

        // At most one strike per tick, once its time has come
        if (this.struck < TAILS && time >= this.struck * EVERY + HIT) {
            // Strike k, counting from 0, is due at time k × 3 + 3, that is 3, 6, … 27. Only one
            // fires per tick, so a late strike catches up one tick at a time.
            this.struck++;
            // Form is re-read at every strike, so a switch into Walk Point mid-chain changes the
            // reach and damage of the remaining strikes.
            boolean walk = KyubiHelper.isWalk(entity);
            // Reach is size-adjusted and then extended by half the user's width, so it is measured
            // from the user's edge rather than its centre.
            double reach = SizeRule.reach(entity, INSTANCE.get(), walk ? WALK_REACH : REACH) + entity.m_20205_() / 2.0;
            Vec3 facing = AkumaAim.facing(entity);
            // The particle point sits 60% of the reach ahead of the user at half its height. It
            // only places the effect and has no bearing on hits.
            Vec3 tip = entity.m_20182_().m_82549_(facing.m_82490_(reach * 0.6)).m_82520_(0, entity.m_20206_() * 0.5, 0);

            level.m_8767_(ParticleTypes.f_123766_, tip.f_82479_, tip.f_82480_, tip.f_82481_, 1, 0.3, 0.3, 0.3, 0);
            // Pitch climbs 0.05 per strike, from 0.85 on the first to 1.25 on the ninth.
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12316_, SoundSource.PLAYERS, 0.9F,
                    0.8F + this.struck * 0.05F);

            float damage = AkumaAbilityHelper.scaledDamage(walk ? WALK_DAMAGE : DAMAGE);
            // The search box grows by the reach sideways but only 1 block vertically, so targets
            // far above or below are never found.
            for (LivingEntity target : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                    entity.m_20191_().m_82377_(reach, 1.0, reach), t -> AkumaAim.mayFight(entity, t, INSTANCE.get())))) {
                // The vertical component is zeroed, so distance and angle are measured on the
                // horizontal plane.
                Vec3 offset = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1, 0, 1);
                double length = offset.m_82553_();
                // The box search is a square; this turns it into a circle, widened by each
                // target's half width.
                if (length > reach + target.m_20205_() / 2.0)
                    continue;
                // Targets within 0.5 blocks skip the angle test, because the direction of such a
                // short offset says little. A target straight to the side is at 90° and is
                // skipped.
                if (length > 0.5 && Math.toDegrees(Math.acos(offset.m_82541_().m_82526_(facing))) > CONE)
                    continue;

                // Hold momentum through the strike — the last tail does the throwing
                Vec3 motion = target.m_20184_();
                // Velocity was saved before the hit. Nothing changes for a target the hit did not
                // land on.
                if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, damage)) {
                    // Only the ninth strike shoves the target along the facing.
                    if (this.struck == TAILS)
                        AkumaMotion.shoveAlong(target, facing, 1.2, 0.4);
                    else {
                        // Restoring the saved velocity undoes any knockback from the hit, so
                        // earlier strikes hold the target in place.
                        SizeMoves.sized(() -> target.m_20256_(motion));
                        // Marks the target so the restored velocity is sent to clients.
                        target.f_19864_ = true;
                    }
                }
            }
        }
    }
}
