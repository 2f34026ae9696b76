/*
 * A passive ability whose static follow method, given a user and a struck target, spawns ARMS
 * tendril entities at the target and queues one delayed damage burst per tendril. The only
 * per-instance state is lastFollow, which limits each target to one follow per EVERY ticks and is
 * pruned on every accepted follow. The private of helper finds the user's instance of this passive
 * through its ability capability and treats a missing or paused instance as absent, and both
 * hasArms and follow depend on it. Damage is scaled once per follow, and the hardened look is read
 * from the user's Armament Haki when each tendril spawns.
 */
package com.garrezo.inomissing.abilities.mochimochi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.inomissing.entities.MochiTendrilEntity;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.abilities.haki.HakiHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityType;
import xyz.pixelatedw.mineminenomi.api.abilities.PassiveAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.AlwaysActiveAbilityWrapperGoal;

/** Mochi Mochi — extra arms that follow the user's hits.
 *
 *  <p>Each followed hit sends two mochi tendrils at the struck enemy, the second
 *  a beat after the first, each dealing a small blow. The same enemy is followed
 *  at most once per {@link #EVERY} ticks. The tendrils are hardened only while the
 *  user's Armament Haki hardening is active.</p> */
public class ExtraArmsAbility extends PassiveAbility {
    /** extra blows per followed hit */
    public static final int ARMS = 2;
    /** ticks before the same enemy is followed again */
    public static final int EVERY = 20;

    /**
     * Last follow time per target, keyed by the integer from target.m_19879_(). Right after each
     * accepted follow, only entries younger than EVERY ticks remain, so the map stays small even
     * when many enemies are struck.
     */
    private final Map<Integer, Long> lastFollow = new HashMap<>();

    /**
     * Base damage of one extra blow, before scaledDamage and SizeRule.damage are applied. The
     * tooltip reads the same value through SizeTooltips.damageLine.
     */
    private static final float DAMAGE = 3.0F;

    private static final Component STAT_ARMS = MissingRegistry.stat("mochi_extra_arms", "Extra Blows per Hit");
    private static final Component STAT_EACH = MissingRegistry.stat("mochi_extra_each", "Damage per Extra Blow");
    private static final Component STAT_EVERY = MissingRegistry.stat("mochi_extra_every", "Once per Enemy Every");

    /**
     * The last tooltip line shows a fixed 1 second, which matches EVERY = 20 only at 20 ticks per
     * second, so change both together.
     */
    public static final RegistryObject<AbilityCore<ExtraArmsAbility>> INSTANCE = MissingRegistry.registerAbility(
            "mochi_extra_arms", "Extra Arms",
            (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, AbilityType.PASSIVE, ExtraArmsAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                            Pair.of("Extra arms of soft mochi follow each of the user's own hits in close combat with more punches, "
                                    + "once a second on the same enemy. They harden only while the user's Armament Haki is on", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            AkumaSourceTooltip.iconless(),
                            (entity, ability) -> new AbilityStat.Builder(STAT_ARMS, ARMS).withBuff(true).build().getStatDescription(),
                            SizeTooltips.damageLine(STAT_EACH, DAMAGE),
                            (entity, ability) -> new AbilityStat.Builder(STAT_EVERY, 1).withUnit(Component.m_237113_("s")).build().getStatDescription())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/mochi_extra_arms.png"))
                    .setSourceType(SourceType.FIST)
                    .setSourceHakiNature(SourceHakiNature.HARDENING)
                    .addGoalWrapper(AlwaysActiveAbilityWrapperGoal::new)
                    .build("inomissing"));

    public ExtraArmsAbility(AbilityCore<ExtraArmsAbility> core) {
        super(core);
    }

    /**
     * Returns null when the entity has no ability capability, does not hold this passive, or has
     * it paused, so callers need only one null check.
     */
    private static ExtraArmsAbility of(LivingEntity entity) {
        ExtraArmsAbility ability = AbilityCapability.get(entity)
                .map(data -> (ExtraArmsAbility) data.getPassiveAbility(INSTANCE.get()))
                .orElse(null);
        return ability == null || ability.isPaused() ? null : ability;
    }

    /** whether the entity has this ability and it is not paused */
    public static boolean hasArms(LivingEntity entity) {
        return of(entity) != null;
    }

    /** The arms follow a hit on this enemy, at most once per {@link #EVERY} ticks,
     * with {@link #ARMS} delayed extra blows. */
    public static void follow(LivingEntity entity, LivingEntity target) {
        ExtraArmsAbility ability = of(entity);
        // Needs both the ability and a server level; on a client level nothing is spawned or
        // scheduled.
        if (ability == null || !(entity.m_9236_() instanceof ServerLevel level)) return;
        long now = level.m_46467_();
        Long last = ability.lastFollow.get(target.m_19879_());
        // Example with EVERY = 20: after a follow at tick 100, a hit at 115 is ignored because 15
        // < 20, and a hit at 120 is followed.
        if (last != null && now - last < EVERY) return;
        // Pruning runs only after the rate check passes, so a rejected hit leaves the map as it
        // is; the current target's expired entry is also dropped here and then replaced on the
        // next line.
        ability.lastFollow.values().removeIf(value -> now - value >= EVERY);
        ability.lastFollow.put(target.m_19879_(), now);
        // Computed once, so both blows of this follow use the same scaled value.
        float damage = AkumaAbilityHelper.scaledDamage(DAMAGE);
        for (int index = 0; index < ARMS; index++) {
            // The first tendril starts from RIGHT_BACK and every later one from LEFT_BACK. Each
            // aims at the target's position at spawn time.
            level.m_7967_(new MochiTendrilEntity(MissingProjectiles.MOCHI_TENDRIL.get(), level, entity,
                    index == 0 ? MochiTendrilEntity.Root.RIGHT_BACK : MochiTendrilEntity.Root.LEFT_BACK, target,
                    target.m_20182_(), 0, 8)
                    .hardenedIf(HakiHelper.hasHardeningActive(entity)));
            // Blow delays are 2 + index * 3 ticks, so with ARMS = 2 the first lands after 2 ticks
            // and the second after 5.
            AkumaTickQueue.runIn(2 + index * 3, () -> {
                // Entity and target are checked again when the task runs, so if either fails its
                // m_6084_() check or mayFight refuses, only that blow is skipped.
                if (entity.m_6084_() && target.m_6084_() && AkumaAim.mayFight(entity, target, INSTANCE.get())) {
                    AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(entity, INSTANCE.get()),
                            SizeRule.damage(entity, INSTANCE.get(), damage));
                }
            });
        }
    }
}
