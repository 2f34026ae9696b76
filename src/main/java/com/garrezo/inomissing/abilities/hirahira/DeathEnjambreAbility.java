/*
 * Runs a two-stage toggle on the server: each use calls triggerContinuity with HOLD_TIME, onStart
 * plays the throw pose and spawns the confetti projectiles at its key tick, and onEnd plays the
 * release pose and, a few ticks later, calls release on every piece still alive. The confetti list
 * is the only state shared between the two stages, filled by throwConfetti and emptied by onEnd,
 * so the pieces from one hold are the ones released when it ends. The cooldown starts when the
 * hold ends, not when it starts.
 */
package com.garrezo.inomissing.abilities.hirahira;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.projectiles.EnjambreConfettiProjectile;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.RepeaterAbilityWrapperGoal;

/**
 * <b>Hira: Death Enjambre</b>.
 * <p>
 * Cast: confetti is thrown up above where the user is looking, up to {@link #REACH} blocks away,
 * and hangs there while the ability stays on. Using it again, or letting it run out, turns the
 * confetti back into spiked iron balls that fall on the enemies below.
 * Awakened, twice the confetti is thrown and each piece rains down several times.
 */
public class DeathEnjambreAbility extends Ability {

    /**
     * Pieces thrown per cast when not awakened; the loop in throwConfetti picks between this and
     * the awakened count.
     */
    private static final int CONFETTI = 12;
    /** Awakened: the confetti count doubles. */
    private static final int AWAKENED_CONFETTI = 24;
    /**
     * Both the search distance for an enemy in sight and the distance of the fallback aim point;
     * unlike HEIGHT and SPREAD it is not passed through SizeRule.
     */
    private static final float REACH = 30F;
    /**
     * Base height of each piece's target point above the chosen spot, scaled by SizeRule and then
     * raised by a random 0 to 2 blocks.
     */
    private static final double HEIGHT = 14D;
    private static final float SPREAD = 5F;
    private static final float BALL_DAMAGE = 12F;
    /**
     * Ticks the hold lasts before it ends by itself; also shown in the tooltip.
     */
    private static final float HOLD_TIME = 100F;
    private static final float COOLDOWN = 400F;
    /**
     * Length of the throw pose in ticks; the confetti leaves at THROW_KEY ticks into it.
     */
    private static final int THROW_TICKS = 12;
    private static final int THROW_KEY = 6;
    /**
     * Length of the release pose in ticks.
     */
    private static final int RELEASE_TICKS = 8;
    /** Ticks into the release animation at which the confetti is turned back. */
    private static final int RELEASE_KEY = 3;

    public static final RegistryObject<AbilityCore<DeathEnjambreAbility>> INSTANCE = MissingRegistry
            .registerAbility("death_enjambre", "Death Enjambre", (abilityName, ability) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityName,
                        ImmutablePair.of(
                                "Shoots confetti above where the user is looking at. "
                                        + "Use the ability again to turn them back into spiked iron balls that falls on the enemies.",
                                null),
                        ImmutablePair.of(
                                "Shoots \u00a7624 \u00a7rconfetti above where the user is looking at. "
                                        + "Use the ability again to turn them back into spiked iron balls that falls on the enemies, "
                                        + "in \u00a76three rains \u00a7rone after the other.",
                                null));

                return new AbilityCore.Builder<>(abilityName, ability, AbilityCategory.DEVIL_FRUITS, DeathEnjambreAbility::new)
                        .addDescriptionLine(Awakened.either(
                                (entity, instance) -> desc[0],
                                (entity, instance) -> desc[1]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE)
                        .addAdvancedDescriptionLine(CooldownComponent.getTooltip(COOLDOWN))
                        .addAdvancedDescriptionLine(ContinuousComponent.getTooltip(HOLD_TIME))
                        .addAdvancedDescriptionLine(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(BALL_DAMAGE)))
                        .addAdvancedDescriptionLine(RangeComponent.getTooltip(SPREAD, RangeComponent.RangeType.AOE))
                        .addAdvancedDescriptionLine(AkumaSourceTooltip.iconless())
                        .addGoalWrapper(RepeaterAbilityWrapperGoal::new)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/death_enjambre.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PROJECTILE)
                        .setSourceHakiNature(SourceHakiNature.IMBUING)
                        .build("inomissing");
            });

    /**
     * Only start and end events are hooked; nothing runs per tick, so between the two the pieces
     * are left to the projectile itself.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Pieces of the current hold, kept so onEnd can release them.
     */
    private final List<EnjambreConfettiProjectile> confetti = new ArrayList<>();

    public DeathEnjambreAbility(AbilityCore<DeathEnjambreAbility> core) {
        super(core);
        this.addComponents(continuousComponent, animationComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        continuousComponent.triggerContinuity(entity, HOLD_TIME);
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Only the server spawns and tracks pieces, so the client copy of the ability never holds
        // any in its list.
        if (entity.m_9236_().m_5776_()) {
            return;
        }

        confetti.clear();
        animationComponent.start(entity, MissingAnimations.DEATH_ENJAMBRE, THROW_TICKS);
        // The check matters because the hold can end before the key tick; onEnd would already have
        // taken the list, so pieces thrown then would never be released.
        HiraHelper.atKeyMoment(entity, THROW_KEY, () -> {
            if (continuousComponent.isContinuous()) {
                throwConfetti(entity);
            }
        });
    }

    private void throwConfetti(LivingEntity entity) {
        /*
         * The confetti gathers above the first enemy in sight, or above the point the user is
         * aiming at, scattered within the spread.
         */
        LivingEntity nearest = AkumaTargeting.firstInSight(entity, REACH,
                target -> AkumaAim.mayFight(entity, target, getCore()));
        // Pieces gather above the enemy's position if one is in sight, otherwise above the aim
        // point at REACH.
        Vec3 mouth = nearest != null ? nearest.m_20182_() : AkumaTargeting.aimPoint(entity, (double) REACH);

        boolean awakened = Awakened.isAwakened(entity);
        // The count is read once per cast, so becoming awakened mid-hold does not change it.
        for (int i = 0; i < (awakened ? AWAKENED_CONFETTI : CONFETTI); i++) {
            double around = entity.m_217043_().m_188500_() * Math.PI * 2D;
            // Taking the square root of the random roll spreads the pieces evenly over the disc
            // instead of bunching them at its centre; with a scaled spread of 5, a roll of 0.25
            // puts a piece 2.5 blocks out.
            double reaching = Math.sqrt(entity.m_217043_().m_188500_()) * SizeRule.reach(entity, INSTANCE.get(), (double) SPREAD);
            Vec3 opening = mouth.m_82520_(Math.cos(around) * reaching,
                    SizeRule.reach(entity, INSTANCE.get(), HEIGHT) + entity.m_217043_().m_188500_() * 2D,
                    Math.sin(around) * reaching);

            // The target point and unscaled BALL_DAMAGE are handed to the projectile, which
            // decides how it reaches that point and how it hits.
            EnjambreConfettiProjectile shot = new EnjambreConfettiProjectile(MissingProjectiles.ENJAMBRE_CONFETTI.get(), entity.m_9236_(), entity, this, opening, BALL_DAMAGE);
            // Awakened pieces are flagged to rain several times, as the class description says.
            if (awakened) {
                shot.rains();
            }
            // Each piece starts at the user's eye height and is sent straight up at 0.9 blocks per
            // tick.
            shot.m_6034_(entity.m_20185_(), entity.m_20188_(), entity.m_20189_());
            shot.m_20334_(0D, 0.9D, 0D);
            entity.m_9236_().m_7967_(shot);
            confetti.add(shot);
        }

        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11932_, SoundSource.PLAYERS, 1.4F, 0.8F);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11913_, SoundSource.PLAYERS, 0.5F, 1.6F);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            // Copying and then clearing means the delayed task works only on this hold's pieces,
            // even if a new hold starts and refills the list before it runs.
            ArrayList<EnjambreConfettiProjectile> toRelease = new ArrayList<>(confetti);
            confetti.clear();

            animationComponent.start(entity, MissingAnimations.HIRA_RELEASE, RELEASE_TICKS);
            // The release waits RELEASE_KEY ticks so it lines up with the release pose rather than
            // happening on the same tick the hold ends.
            AkumaTickQueue.runIn(RELEASE_KEY, () -> {
                for (EnjambreConfettiProjectile shot : toRelease) {
                    // Pieces removed during the hold, for instance by hitting something, are
                    // skipped.
                    if (shot.m_6084_()) {
                        shot.release();
                    }
                }
                entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_11672_, SoundSource.PLAYERS, 1.2F, 0.7F);
            });
        }

        // Runs on both sides whenever the hold ends, whether by a second use or by running out.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
