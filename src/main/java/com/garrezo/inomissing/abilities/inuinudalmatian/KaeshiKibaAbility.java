/*
 * Runs a held counter-stance. Using the ability freezes the user through two attribute modifiers
 * and cuts incoming damage by 60% unless the source is unavoidable. onHurt only records the first
 * eligible attacker as the striker. onTick picks the striker up on the next server tick, stores
 * that tick in struckAt, bites back KAESHI_AT ticks later and stops KAESHI_TICKS ticks after the
 * strike; with no strike the stance stops at HOLD. Using the ability again while it runs ends it
 * early, and onEnd removes the modifiers, clears the latch and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.inuinudalmatian;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SixPowersTechniques;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.rokushiki.TekkaiAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityAttributeModifier;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChangeStatsComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DamageTakenComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Tekkai: Kaeshi Kiba. The user freezes in Tekkai and takes less damage; the first enemy that hits
 * them while frozen is bitten back.
 */
public class KaeshiKibaAbility extends Ability {

    /** maximum frozen time in ticks while nobody strikes. */
    public static final int HOLD = 60;
    /** ticks after the strike at which the bite-back lands. */
    public static final int KAESHI_AT = 3;
    /** ticks after the strike at which the ability ends. */
    public static final int KAESHI_TICKS = 8;
    /** share of incoming damage removed while frozen. */
    private static final float REDUCTION = 0.6F;
    /** bite-back reach, scaled by size. */
    private static final float STRIKER_REACH = 4.0F;
    /**
     * Base bite-back damage before AkumaAbilityHelper.scaledDamage; the same scaled value is shown
     * in the tooltip and dealt in biteBack.
     */
    private static final float DAMAGE = 10.0F;
    /** strength of the push applied to the striker. */
    private static final double THROW = 0.9;
    /**
     * Cooldown in ticks, started in onEnd; the tooltip and the Tekkai spend and settle calls use
     * the same value.
     */
    private static final float COOLDOWN = 200.0F;

    /**
     * Tooltip labels for the hold-time and damage-reduction lines built in the ability core below.
     */
    private static final Component STAT_HOLD = MissingRegistry.stat("kaeshi_kiba_hold", "Holds Up To");
    private static final Component STAT_REDUCTION = MissingRegistry.stat("kaeshi_kiba_reduction", "Damage Taken");

    public static final RegistryObject<AbilityCore<KaeshiKibaAbility>> INSTANCE = MissingRegistry
            .registerAbility("tekkai_kaeshi_kiba", "Tekkai: Kaeshi Kiba", (abilityId, properties) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId, Pair.of(
                        "While in the hybrid form, the user freezes in Tekkai and takes less damage, "
                                + "the first enemy that hits them gets bitten back", null));

                // The reduction line shows -60% (0.6 × 100 rounded, with a "-" sign) and the hold
                // line shows 3s (60 ticks / 20 rounded).
                return new AbilityCore.Builder<>(abilityId, properties, AbilityCategory.DEVIL_FRUITS,
                        KaeshiKibaAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                (entity, ability) -> new AbilityStat.Builder(STAT_REDUCTION,
                                        Math.round(REDUCTION * 100)).withSign("-")
                                        .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                (entity, ability) -> new AbilityStat.Builder(STAT_HOLD,
                                        Math.round(HOLD / 20.0F)).withUnit(Component.m_237113_("s"))
                                        .build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/tekkai_kaeshi_kiba.png"))
                        .setUnlockCheck(SixPowersTechniques.afterSixPowers(DalmatianHelper::hasFruit, TekkaiAbility.INSTANCE))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(SourceType.PHYSICAL)
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                                .setActivationDistance(3.0F))
                        .build("inomissing");
            });

    /** Frozen in Tekkai: no movement speed and full knockback resistance. */
    private static final AbilityAttributeModifier FROZEN = new AbilityAttributeModifier(
            UUID.fromString("3b7e2c5a-91d4-4f0e-8a6b-1c2d3e4f5a61"), INSTANCE,
            "Kaeshi Kiba Speed", -1.0, AttributeModifier.Operation.MULTIPLY_TOTAL);
    /**
     * Added together with FROZEN by the stats component, so both are applied in onStart and both
     * are removed in onEnd.
     */
    private static final AbilityAttributeModifier ANCHOR = new AbilityAttributeModifier(
            UUID.fromString("8c1f4d2e-5a6b-4c7d-9e0f-2a3b4c5d6e72"), INSTANCE,
            "Kaeshi Kiba Knockback", 1.0, AttributeModifier.Operation.ADDITION);

    /**
     * Continuity is started in onUseEvent with HOLD + KAESHI_TICKS ticks, and these events drive
     * the stance from start to end.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final ChangeStatsComponent statsComponent = new ChangeStatsComponent(this);
    /**
     * Routes each hit on the user through onHurt, which both reduces the amount and may latch the
     * striker.
     */
    private final DamageTakenComponent damageTakenComponent = new DamageTakenComponent(this)
            .addOnHurtEvent(this::onHurt);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    /** The first enemy that hit the frozen user. */
    private @Nullable LivingEntity striker;
    /**
     * Checked in onTick against the continue time and reset on each activation, so marks from an
     * earlier run don't carry over.
     */
    private final TimeMarks marks = new TimeMarks();
    /**
     * Continue time at which the striker was first seen, with -1 meaning no strike yet. onHurt
     * won't latch again once this is set, so there is at most one bite-back per activation.
     */
    private int struckAt = -1;

    public KaeshiKibaAbility(AbilityCore<KaeshiKibaAbility> core) {
        super(core);

        // FROZEN's -1.0 under MULTIPLY_TOTAL scales its attribute by (1 - 1) = 0 while applied.
        this.statsComponent.addAttributeModifier(Attributes.f_22279_, FROZEN);
        this.statsComponent.addAttributeModifier(Attributes.f_22278_, ANCHOR);

        this.addComponents(this.continuousComponent, this.statsComponent, this.damageTakenComponent,
                this.dealDamageComponent);

        // Activation needs Heavy Point, a free Tekkai slot and knowledge of Tekkai; of these, only
        // Heavy Point is also registered as a continue-use check.
        this.addCanUseCheck(DalmatianHelper.HEAVY_POINT);
        this.addCanUseCheck(DalmatianEvents.TEKKAI::free);
        this.addCanUseCheck(SixPowersTechniques.knowsSixPowers(TekkaiAbility.INSTANCE));
        this.addContinueUseCheck(DalmatianHelper.HEAVY_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    /** Whether the entity is currently running this ability. */
    public static boolean isFrozen(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use while the stance runs works as a toggle and ends it early.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Spends with COOLDOWN + HOLD = 260 ticks at the start; onEnd later settles with COOLDOWN
        // alone.
        DalmatianEvents.TEKKAI.spend(entity, this, COOLDOWN + HOLD);

        this.striker = null;
        this.struckAt = -1;
        this.marks.reset();
        // The extra KAESHI_TICKS lets a late strike finish: a strike seen at tick 59 ends at 59 +
        // 8 = 67, inside the 68-tick limit.
        this.continuousComponent.startContinuity(entity, HOLD + KAESHI_TICKS);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        this.statsComponent.applyModifiers(entity);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.5F, 1.4F);
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // All timing, damage and effects run only on a server level.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;
        this.marks.at(this.continuousComponent.getContinueTime());
        int timer = (int) this.continuousComponent.getContinueTime();

        // A striker was latched in onHurt: remember when, and start the bite animation.
        if (this.striker != null && this.struckAt < 0) {
            this.struckAt = timer;
            entity.m_21011_(InteractionHand.MAIN_HAND, true);
        }

        // Before any strike the stance ends on its own once the timer reaches HOLD (60 ticks, 3
        // seconds).
        if (this.struckAt < 0) {
            if (timer >= HOLD) this.continuousComponent.stopContinuity(entity);
            return;
        }

        // Example: a strike seen at tick 20 bites at tick 23 and ends the stance at tick 28.
        // Because biteBack clears the striker, the null check stops a second bite on later ticks.
        if (this.marks.passed(this.struckAt + KAESHI_AT) && this.striker != null) {
            this.biteBack(entity, level);
        }
        if (timer >= this.struckAt + KAESHI_TICKS) {
            this.continuousComponent.stopContinuity(entity);
        }
    }

    private void biteBack(LivingEntity entity, ServerLevel level) {
        // The latch is cleared before the checks, so a striker that died or moved out of range is
        // dropped rather than retried.
        LivingEntity striker = this.striker;
        this.striker = null;
        // Allows one block beyond the reach used when latching in onHurt, so a striker that
        // stepped back slightly during the delay is still bitten.
        if (!striker.m_6084_() || striker.m_20270_(entity)
                > SizeRule.reach(entity, INSTANCE.get(), STRIKER_REACH) + 1.0) {
            return;
        }

        this.dealDamageComponent.hurtTarget(entity, striker,
                AkumaAbilityHelper.scaledDamage(DAMAGE));

        // Push the striker horizontally away from the user, or along the user's facing if they overlap.
        Vec3 push = striker.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // The 1.0E-4 threshold decides when the two positions count as overlapping, and in that
        // case the user's facing is used instead.
        Vec3 away = push.m_82556_() > 1.0E-4 ? push.m_82541_() : AkumaAim.facing(entity);
        AkumaMotion.shoveAlong(striker, away, THROW, 0.3);

        level.m_8767_(ParticleTypes.f_123797_, striker.m_20185_(), striker.m_20227_(0.6),
                striker.m_20189_(), 16, 0.3, 0.3, 0.3, 0.3);
        level.m_5594_(null, striker.m_20183_(), SoundEvents.f_11865_, SoundSource.PLAYERS, 1.0F, 1.0F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Runs whenever the stance stops, early or after its time runs out, so neither the
        // modifiers nor the latch outlive it.
        this.statsComponent.removeModifiers(entity);
        this.striker = null;
        this.struckAt = -1;
        // The cooldown starts only here, so the full 200 ticks count from the end of the stance
        // rather than from activation.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        DalmatianEvents.TEKKAI.settle(entity, this, COOLDOWN);
    }

    /** Reduces incoming damage and latches the first eligible attacker as the striker. */
    private float onHurt(LivingEntity entity, IAbility ability, DamageSource source, float amount) {
        // Hits taken while the stance isn't running pass through unchanged.
        if (!this.continuousComponent.isContinuous()) return amount;

        // Latches only when there is no striker yet, no strike has been recorded, and the attacker
        // is a living entity other than the user, within the size-scaled reach and allowed by
        // mayFight.
        if (this.striker == null && this.struckAt < 0
                && source.m_7639_() instanceof LivingEntity attacker && attacker != entity
                && attacker.m_20270_(entity) <= SizeRule.reach(entity, INSTANCE.get(), STRIKER_REACH)
                && AkumaAim.mayFight(entity, attacker, INSTANCE.get())) {
            this.striker = attacker;
        }
        // unavoidable sources are not reduced
        return IDamageSourceHandler.getHandler(source).isUnavoidable() ? amount : amount * (1 - REDUCTION);
    }
}
