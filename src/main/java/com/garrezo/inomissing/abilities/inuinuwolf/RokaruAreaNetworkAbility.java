/*
 * Runs a dash-and-slash attack on one foe. On use, it picks the first foe in sight within REACH
 * and finds a free spot in front of it with before(). It then charges shared Soru time and starts
 * a continuous run of GESTURE_TICKS. On ticks 1 to RUSH the user is moved step by step from the
 * stored start to that spot, facing the foe. From FIRST_RAKE, a slash lands every EVERY ticks, up
 * to SLASHES hits. The run ends early when the foe dies, leaves claw reach or the user stops being
 * heavy. The fields target, from and spot carry the choice from the use event to the tick handler,
 * and the end event clears target and spot and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinuwolf;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.commands.arguments.EntityAnchorArgument;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.SoruAbility;
import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Rokaru Area Network, Soru followed by a burst of claw slashes.
 *
 * The user rushes with Soru to a spot in front of the enemy in sight, then slashes
 * them several times in quick succession while they stay within reach of the claws.
 */
public class RokaruAreaNetworkAbility extends Ability {

    /** Range to find a target in sight */
    private static final float REACH = 10.0f;
    /** Number of slashes, one every EVERY ticks */
    public static final int SLASHES = 8;
    /**
     * Slashes land on ticks 4, 6, …, 18, so all eight fall inside the 20-tick run.
     */
    public static final int EVERY = 2;
    /**
     * Number of ticks the move to the spot takes: tick 1, 2 and 3 use fractions 1/3, 2/3 and 1.
     */
    private static final int RUSH = 3;
    /** Tick of the first slash, after the rush has landed */
    private static final int FIRST_RAKE = 4;
    /** Length of the slashing animation and of the whole move */
    private static final int GESTURE_TICKS = 20;

    /**
     * Damage per slash before scaledDamage. The tooltip scales the total, 1.5 * 8 = 12.
     */
    private static final float SLASH_DAMAGE = 1.5f;
    /**
     * Base claw reach passed to SizeRule.reach. The range check in onTick allows 1 block more than
     * that result.
     */
    private static final float CLAW_REACH = 3.0f;

    /**
     * Starts on every end of the run, including an early stop. Soru is charged this plus
     * GESTURE_TICKS, so 220.
     */
    private static final float COOLDOWN = 200;

    private static final Component STAT_SLASHES = MissingRegistry.stat("rokaru_slashes", "Slashes");

    /**
     * The AI wrapper only activates within REACH, the same range used to find a target.
     */
    public static final RegistryObject<AbilityCore<RokaruAreaNetworkAbility>> INSTANCE = MissingRegistry.registerAbility("rokaru_area_network", "Rokaru Area Network", (abilityId, registryName) -> {
        var description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.of("While in the hybrid form, the user rushes at the enemy in sight with Soru and slashes them with both hands so fast they seem to have many.", null));
        return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS, RokaruAreaNetworkAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(SLASH_DAMAGE * SLASHES)),
                        (e, a) -> new AbilityStat.Builder(STAT_SLASHES, SLASHES).build().getStatDescription(),
                        AkumaSourceTooltip.iconless()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/rokaru_area_network.png"))
                .setUnlockCheck(SixPowersTechniques.afterSixPowers(WolfHelper::hasFruit, SoruAbility.INSTANCE))
                .setSourceHakiNature(SourceHakiNature.HARDENING)
                .setSourceType(SourceType.PHYSICAL)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    /**
     * The end step clears target and spot so a later tick cannot reuse a stale foe, then starts
     * the full cooldown.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent((e, a) -> {
                this.target = null;
                this.spot = null;
                cooldownComponent.startCooldown(e, COOLDOWN);
            });
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /** Target picked when the rush begins */
    private @Nullable LivingEntity target;
    /**
     * User position at the moment of use; the start point of the rush.
     */
    private @Nullable Vec3 from;
    /**
     * Destination from before(); the end point of the rush.
     */
    private @Nullable Vec3 spot;



    public RokaruAreaNetworkAbility(AbilityCore<RokaruAreaNetworkAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent);

        // Unlike the stance, HEAVY_POINT is only checked at start; onTick re-checks
        // WolfHelper.isHeavy before each slash.
        this.addCanUseCheck(WolfHelper.HEAVY_POINT);
        this.addCanUseCheck(WolfEvents.SORU::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(SoruAbility.INSTANCE));
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility iAbility) {
        // A second use during the run does nothing.
        if (this.continuousComponent.isContinuous()) {
            return;
        }
        // Targeting, movement and damage only happen when the level is a ServerLevel.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        LivingEntity target = AkumaTargeting.firstInSight(entity, REACH, foe -> AkumaAim.mayFight(entity, foe, INSTANCE.get()));

        // No foe in sight and no free spot in front of it lead to the same refusal below.
        Vec3 from = target == null ? null : before(entity, target);

        if (from == null) {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));

            // A failed use costs only a 10-tick cooldown and charges no Soru time.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        this.target = target;
        // The field from stores the user's current position, while the local from, the free spot,
        // goes into spot.
        this.from = entity.m_20182_();
        this.spot  = from;

        // Charged only after a target and spot are confirmed.
        WolfEvents.SORU.spend(entity, this, COOLDOWN + GESTURE_TICKS);


        WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_DUST, entity.m_20185_(), entity.m_20186_() + 0.2, entity.m_20189_(), 1.0f, 12, 5, 0.4, 0.05);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12230_, SoundSource.PLAYERS, 0.6f, 1.8f);
        this.animationComponent.start(entity, MissingAnimations.WOLF_ROKARU, GESTURE_TICKS);
        // The animation and the run share GESTURE_TICKS, so the run ends as the animation
        // finishes.
        this.continuousComponent.startContinuity(entity, GESTURE_TICKS);
    }

    private void rush(LivingEntity entity, LivingEntity target, int tick) {
        // The position comes from blending from toward spot with the fraction min(1, tick / RUSH),
        // which reaches 1 at tick 3 and stays there.
        Vec3 position = this.from.m_165921_(this.spot, Math.min(1.0, tick / (double) RUSH));
        entity.m_6021_(position.f_82479_, position.f_82480_, position.f_82481_);
        entity.m_7618_(EntityAnchorArgument.Anchor.EYES, target.m_146892_());
        // Zeroing f_19789_ and the movement each step keeps leftover momentum from pushing the
        // user off the computed position.
        entity.f_19789_ = 0;
        AbilityHelper.setDeltaMovement(entity, 0, 0, 0);
    }

    private void onTick(LivingEntity entity, IAbility iAbility) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        int tick = (int) this.continuousComponent.getContinueTime();
        LivingEntity target = this.target;

        // Rush ticks return early, so no slash can land before the user arrives.
        if (tick >= 1 && tick <= RUSH && target != null && this.spot != null) {
            rush(entity, target, tick);
            return;
        }

        // Only slash ticks pass. Tick 4 is slash 0, tick 5 is skipped as odd, tick 18 is slash 7,
        // and tick 20 gives index 8, which is refused.
        if (tick < FIRST_RAKE || (tick - FIRST_RAKE) % EVERY != 0 || (tick - FIRST_RAKE) / EVERY >= SLASHES) {
            return;
        }


        // Any failed condition ends the run at once, which runs the end step and starts the
        // cooldown.
        if (target == null || !target.m_6084_() || !WolfHelper.isHeavy(entity) || target.m_20270_(entity) > SizeRule.reach(entity, INSTANCE.get(), CLAW_REACH) + 1.0) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Keep the target's own motion so the slashes don't knock it away
        Vec3 held = target.m_20184_();

        // The target's earlier motion is restored only when hurtBurst returns true.
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(SLASH_DAMAGE))) {
            AbilityHelper.setDeltaMovement(target, held.f_82479_, held.f_82480_, held.f_82481_);
        }

        WolfParticles.spawn(entity, INSTANCE.get(), MissingParticles.WOLF_CLAW, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(), 1.0f, 6, 1, 0.3, 0);
        // Pitch rises 0.05 per tick, from 1.5 on the first slash at tick 4 to 2.2 on the last at
        // tick 18.
        level.m_5594_(null, target.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.6f, 1.3f + 0.05f * tick);
    }

    /** Free spot right in front of the target on the user's side, or null if blocked. */
    private @Nullable Vec3 before(LivingEntity entity, LivingEntity target) {
        // Horizontal vector from the target toward the user, with the height part zeroed so the
        // spot stays level with the target.
        Vec3 away = entity.m_20182_().m_82546_(target.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // When the two stand almost on the same column, with squared length at most 1e-4, the
        // reversed facing direction is used instead.
        Vec3 dir = away.m_82556_() > 1.0E-4 ? away.m_82541_() : AkumaAim.facing(entity).m_82490_(-1.0);
        // Half the sum of both widths keeps the boxes from overlapping, and the size-scaled 0.3
        // adds a gap. With widths 0.6 each the base distance is 0.6.
        double reach = (target.m_20205_() + entity.m_20205_()) * 0.5 + SizeRule.reach(entity, INSTANCE.get(), 0.3);

        Vec3 place = target.m_20182_().m_82549_(dir.m_82490_(reach));

        // Tests the user's bounding box shifted to place with m_45756_, and returns null unless
        // that test passes.
        return entity.m_9236_().m_45756_(entity, entity.m_20191_().m_82383_(place.m_82546_(entity.m_20182_()))) ? place : null;
    }
}
