/*
 * Plays a sniffing gesture that lasts GESTURE_TICKS. On one tick of it, and only on the server,
 * the ability casts the user's look ray through smelt to pick a living entity, applies a mob
 * effect to it, and hands it to CheetahScent.follow for TICKS. The ticks and caught fields are
 * reset on each use and set during the gesture. When the gesture ends, onEnd reads caught to
 * choose the cooldown. smelt is static and public, so other code can reuse the same pick.
 */
package com.garrezo.inomissing.abilities.nekonekocheetah;

import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.entities.PhantomHoundEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.Optional;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Kagitsuke (Cheetah Form).
 *
 * <p>The user smells the creature they are looking at, up to 48 blocks away, even through walls.
 * The creature glows and its scent trail is followed via {@link CheetahScent}.</p>
 */
public class KagitsukeAbility extends Ability
{
    /**
     * Starting continuity with GESTURE_TICKS makes onTick run on each tick of the gesture and
     * onEnd run once it stops.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Counts the gesture's ticks since use; onTick compares it against SCENT_TICKS.
     */
    private int ticks;
    /**
     * Records whether a target was found, which decides the cooldown length in onEnd.
     */
    private boolean caught;

    public KagitsukeAbility(AbilityCore<KagitsukeAbility> core)
    {
        super(core);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addCanUseCheck(CheetahHelper.EITHER_POINT);
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity user, IAbility ability)
    {
        // A second use during the gesture is ignored, so ticks and caught are not reset halfway
        // through.
        if (this.continuousComponent.isContinuous())
            return;

        this.ticks = 0;
        this.caught = false;

        this.continuousComponent.startContinuity(user, GESTURE_TICKS);
        this.animationComponent.start(user, MissingAnimations.CHEETAH_FLAIR, GESTURE_TICKS);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS, 1.0f, 1.0f);
    }

    private void onTick(LivingEntity user, IAbility ability)
    {
        // The scent is caught once, on tick SCENT_TICKS of the gesture, server side only.
        if (this.ticks++ != SCENT_TICKS || user.m_9236_().m_5776_())
            return;

        // If no target is found, caught stays false, so the user only gets the short retry
        // cooldown.
        final LivingEntity target = smelt(user, AkumaTargeting.sightRange(user, REACH));
        if (target == null)
            return;

        this.caught = true;
        // The effect lasts TICKS, the same span passed to follow, so both end together. At 20
        // ticks per second, 600 ticks is the 30 seconds the description names.
        target.m_147207_(new MobEffectInstance(MobEffects.f_19619_, TICKS, 0, false, false), user);
        CheetahScent.follow(user, target, TICKS);
        user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11951_, SoundSource.PLAYERS, 1.0f, 1.4f);
    }

    // Length of the sniffing gesture.
    public static final int GESTURE_TICKS = 20;
    // Tick of the gesture on which the scent is caught.
    private static final int SCENT_TICKS = 12;

    private void onEnd(LivingEntity user, IAbility ability)
    {
        // For example, a catch gives an 800-tick cooldown, while an empty sniff gives only 10.
        this.cooldownComponent.startCooldown(user, this.caught ? COOLDOWN : 10);
    }

    /**
     * The creature Kagitsuke smells: the living entity whose box, inflated by {@link #CATCH_MEET},
     * the look ray hits closest to the eyes, ignoring spectators and any phantom hound the user
     * owns. {@code null} if nothing is hit.
     */
    @Nullable
    public static LivingEntity smelt(LivingEntity user, double reach)
    {
        Vec3 start = user.m_146892_();
        // The ray runs from the eyes along the look vector; with reach 48 it ends 48 blocks ahead.
        Vec3 end = start.m_82549_(user.m_20154_().m_82490_(reach));

        LivingEntity best = null;
        double bestDist = Double.MAX_VALUE;
        // The query box is the segment's bounding box grown by CATCH_MEET, only a coarse
        // pre-filter. It skips the user, dead entities, spectating players, and hounds whose owner
        // UUID matches the user's. No blocks are tested, so walls never stop the ray.
        for (LivingEntity candidate : user.m_9236_().m_6443_(LivingEntity.class,
                new AABB(start, end).m_82400_(CATCH_MEET),
                e -> e != user && e.m_6084_()
                        && !(e instanceof Player p && p.m_5833_())
                        && !(e instanceof PhantomHoundEntity h && user.m_20148_().equals(h.m_21805_()))))
        {
            final AABB box = candidate.m_20191_().m_82400_(CATCH_MEET);
            // If the eyes are already inside a candidate's inflated box, the hit point is the eye
            // itself at distance 0, so an overlapping entity beats any farther one. Otherwise the
            // clip gives the ray's entry point, if any.
            final Optional<Vec3> hitPoint = box.m_82390_(start) ? Optional.of(start) : box.m_82371_(start, end);
            // Squared distances are compared on both sides, so the ordering is still correct. The
            // strict less-than keeps the earlier candidate when two are tied.
            if (hitPoint.isPresent() && start.m_82557_(hitPoint.get()) < bestDist)
            {
                bestDist = start.m_82557_(hitPoint.get());
                best = candidate;
            }
        }
        return best;
    }

    private static final float REACH = 48.0f;
    private static final int TICKS = 600;
    // Inflation of the boxes used for the look ray check.
    private static final double CATCH_MEET = 0.5D;
    private static final float COOLDOWN = 800.0f;

    private static final Component STAT_TIME = MissingRegistry.stat("kagitsuke_time", "Trail Seen For");
    public static final RegistryObject<AbilityCore<KagitsukeAbility>> INSTANCE = MissingRegistry.registerAbility("kagitsuke", "Kagitsuke", ((abilityId, entry) ->
    {
        Component[] desc = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                ImmutablePair.<String, Object>of(
                        "While in a cheetah form, the user smells the creature they are looking at, even through walls. It glows, and the user alone sees the trail it left in the last 30 seconds and the one it leaves now",
                        null)
        );
        return new AbilityCore.Builder<>(abilityId, entry, AbilityCategory.DEVIL_FRUITS, KagitsukeAbility::new)
                .addDescriptionLine(desc)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        (user, self) -> new AbilityStat.Builder(STAT_TIME, 30).withUnit(Component.m_237113_("s")).build().getStatDescription()
                )
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/kagitsuke.png"))
                .build("inomissing");
    }));
}
