/*
 * Turns the nearest non-player creatures around the user into bear toys, one every BEAT ticks,
 * over a charge whose length grows with the number of targets. targets() runs the area query for
 * both the can-use check and the start of a cast. onUseEvent stores that result in burst and
 * starts the charge. Each charge tick calls touch with a limit based on the elapsed charge time,
 * and done handles any remaining targets, clears burst and starts the cooldown. burst and touched
 * are shared by one cast and are reset only in onUseEvent.
 */
package com.garrezo.inomissing.abilities.hobihobi;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.entities.ToyEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.OwnableEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.i18n.ModI18nAbilities;

/**
 * The user dashes around touching up to 8 nearby creatures and turns them into
 * small black teddy bears, already under contract. Awakened range is 9 and up
 * to 12. One creature is touched every {@link #BEAT} ticks of the cast.
 */
public class LittleBlackBearsAbility extends Ability {
    private static final float RADIUS = 6.0f;
    private static final float AWAKENED_RADIUS = 9.0f;
    private static final int MAX_BEARS = 8;
    private static final int AWAKENED_BEARS = 12;
    private static final float COOLDOWN = 900.0f;
    /**
     * Ticks per creature: a cast with n targets charges for BEAT * n ticks. So 8 targets take 16
     * ticks and 12 take 24, matching the 16-tick charge tooltip and the awakened 1.2-second one.
     */
    private static final int BEAT = 2;
    /**
     * Lengths of the normal pose and the twelve-target pose; onUseEvent picks one from the target
     * count.
     */
    private static final int POSE_TICKS = 18;
    private static final int AWAKENED_POSE_TICKS = 26;
    public static final RegistryObject<AbilityCore<LittleBlackBearsAbility>> INSTANCE = MissingRegistry
            .registerAbility("little_black_bears", "Little Black Bears", (registryName, displayName) -> {
                // Two description variants; index 1 is shown to awakened users and marks the 12.
                Component[] descriptions = AbilityHelper.registerDescriptionText("inomissing", registryName, ImmutablePair.of("The user dashes around touching up to 8 nearby creatures and turns them into small black teddy bears, already under contract.", null), ImmutablePair.of("The user dashes around touching up to §612§r nearby creatures and turns them into small black teddy bears, already under contract.", null));
                // The mob goal wrapper uses RADIUS as its maximum distance, whether or not the
                // user is awakened.
                return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, LittleBlackBearsAbility::new).addDescriptionLine((entity, ability) -> Awakened.isAwakened(entity) ? descriptions[1] : descriptions[0]).addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN), Awakened.either(ChargeComponent.getTooltip(16.0F), (entity, ability) -> new AbilityStat.Builder(ModI18nAbilities.DESCRIPTION_STAT_NAME_CHARGE, 1.2f).withUnit(ModI18nAbilities.DESCRIPTION_STAT_UNIT_SECONDS).build().getStatDescription()), Awakened.either(RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE), RangeComponent.getTooltip(AWAKENED_RADIUS, RangeComponent.RangeType.AOE)), AkumaSourceTooltip.iconless()).setIcon(new ResourceLocation("inomissing", "textures/abilities/little_black_bears.png")).addGoalWrapper((mob, core) -> new OneShotGoals.Area<>(mob, core).setMinDistance(0.0F).setMaxDistance(RADIUS)).build("inomissing");
            });
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * On each charge tick, targets are turned up to index chargeTime / BEAT; the int cast applies
     * to getChargeTime() before the division. With 5 targets the charge lasts 10 ticks, and at
     * charge time 4 the limit is 2, so targets 0 and 1 are done by then.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addTickEvent((entity, ability) -> this.touch(entity, (int) this.castComponent.getChargeTime() / BEAT))
            .addEndEvent((entity, ability) -> done(entity));
    /**
     * Targets captured when the cast starts, nearest first; touched is the index of the next one,
     * so each entry is handled at most once per cast.
     */
    private final List<LivingEntity> burst = new ArrayList<>();
    private int touched;

    public LittleBlackBearsAbility(AbilityCore<LittleBlackBearsAbility> core) {
        super(core);
        addComponents(animationComponent, castComponent);
        // A cast is refused unless the area query finds at least one target.
        addCanUseCheck(LittleBlackBearsAbility::hasTargets);
        addUseEvent(this::onUseEvent);
    }

    /**
     * The range comes from AkumaSize.reachOf applied to the radius chosen by awakened state. The
     * box query is then narrowed to a sphere by comparing m_20280_ with range squared.
     */
    private static java.util.List<LivingEntity> targets(LivingEntity entity) {
        double range = AkumaSize.reachOf(entity, INSTANCE.get(), Awakened.pick(entity, RADIUS, AWAKENED_RADIUS));
        AABB aabb = entity.m_20191_().m_82400_(range);
        // This excludes players, the user's m_20202_ entity, any OwnableEntity whose owner UUID
        // equals the user's, creatures HobiHelper.canToy refuses and places AkumaProtection
        // forbids. For non-player users only, it also excludes targets AkumaAim.mayFight refuses.
        // The remaining creatures are sorted by ascending m_20280_ and cut to 8 or 12.
        return entity.m_9236_().m_6443_(LivingEntity.class, aabb, e -> !(e instanceof Player) && e.m_20280_(entity) <= range * range && e != entity.m_20202_() && (!(e instanceof OwnableEntity o) || !entity.m_20148_().equals(o.m_21805_())) && HobiHelper.canToy(entity, e) && (entity instanceof Player || AkumaAim.mayFight(entity, e, INSTANCE.get())) && AkumaProtection.canUseAbilityAt(e, INSTANCE.get())).stream().sorted(Comparator.comparingDouble((LivingEntity e) -> e.m_20280_(entity))).limit(Awakened.pick(entity, MAX_BEARS, AWAKENED_BEARS)).toList();
    }

    private static Result hasTargets(LivingEntity entity, IAbility ability) {
        // Runs the full query on every call; an empty list fails with the needs_target message.
        return !targets(entity).isEmpty() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_target"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Returns when m_5776_ is true, and also while a charge is running, so a second use cannot
        // reset burst in the middle of a cast.
        if (entity.m_9236_().m_5776_() || castComponent.isCharging())
            return;
        burst.clear();
        burst.addAll(targets(entity));
        touched = 0;
        int beats = burst.size();
        // More than MAX_BEARS targets can only happen under the awakened cap of 12. For example,
        // 10 targets use the twelve pose for 26 ticks, while 8 or fewer use the 18-tick pose.
        if (beats > MAX_BEARS) {
            animationComponent.start(entity, MissingAnimations.HOBI_LITTLE_BLACK_BEARS_TWELVE, AWAKENED_POSE_TICKS);
        } else {
            animationComponent.start(entity, MissingAnimations.HOBI_LITTLE_BLACK_BEARS, POSE_TICKS);
        }
        // The charge length scales with the count: 3 targets give 6 ticks.
        castComponent.startCharging(entity, BEAT * beats);
    }

    private void touch(LivingEntity entity, int limit) {
        // Targets are turned only on a ServerLevel; otherwise nothing happens and touched stays
        // unchanged.
        if (!(entity.m_9236_() instanceof ServerLevel level))
            return;
        // The index also advances past targets skipped because they are dead, so a dead creature
        // uses up its beat and is not tried again.
        while (touched < burst.size() && touched < limit) {
            LivingEntity target = burst.get(touched++);
            if (target.m_6084_() && entity.m_6084_()) {
                // toyMob may return null. The toy is bound only when it is non-null and the user
                // is a player, but the sound plays in either case.
                ToyEntity toy = HobiHelper.toyMob(entity, target, ToyEntity.Kind.BEAR);
                if (toy != null && entity instanceof Player player)
                    toy.bind(player);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12317_, SoundSource.PLAYERS, 0.6f, 1.6f);
            }
        }
    }

    private void done(LivingEntity entity) {
        if (entity.m_9236_().m_5776_())
            return;
        // Turns every entry not yet reached, which covers a charge that ends before its last beat,
        // then clears burst and starts the 900 cooldown.
        touch(entity, burst.size());
        burst.clear();
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
