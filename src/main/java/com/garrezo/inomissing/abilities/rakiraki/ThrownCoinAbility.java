/*
 * Throws a coin projectile that costs a player one belly and may also spend luck. A can-use check
 * blocks players with no belly. Mobs are counted as having unlimited belly and never pay. On the
 * server, use takes the belly first, then tries the luck payment, and passes the result to
 * RakiCoinProjectile as its lucky flag. The coin is thrown either way, followed by a sound, an arm
 * animation and the cooldown.
 */
package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.projectiles.RakiCoinProjectile;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.enums.StatChangeSource;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Throws a gold coin, paid with one of the user's own berries. If the user can pay the luck cost,
 * the coin is lucky and sets off a chain of accidents where it stops; otherwise it is only a coin.
 */
public class ThrownCoinAbility extends Ability {

    /**
     * Attempted only after the belly is paid; if it fails, the coin is still thrown, just not
     * lucky.
     */
    public static final float LUCK_COST = 15f;
    /**
     * Accident count shown in the tooltip.
     */
    public static final int ACCIDENTS = 6;
    public static final float ACCIDENT_DAMAGE = 7f;
    /**
     * Passed through AkumaAbilityHelper.scaledDamage for the tooltip's damage line.
     */
    public static final float COIN_DAMAGE = 3f;
    /**
     * Shown in the tooltip as an area range.
     */
    public static final float CHAIN_RANGE = 6f;

    /**
     * 200 ticks, 10 s.
     */
    private static final float COOLDOWN = 20 * 10;
    /**
     * Launch velocity for the coin, thrown with zero spread.
     */
    private static final float SPEED = 1.3f;
    private static final Component STAT_COST = MissingRegistry.stat("raki_coin_luck", "Luck Cost");
    private static final Component STAT_BERRY = MissingRegistry.stat("raki_coin_berry", "Berry Cost");
    private static final Component STAT_ACCIDENTS = MissingRegistry.stat("raki_coin_accidents", "Accidents");
    private static final Component STAT_ACCIDENT_DAMAGE = MissingRegistry.stat("raki_coin_accident_damage", "Accident Damage");

    public static final RegistryObject<AbilityCore<ThrownCoinAbility>> INSTANCE = MissingRegistry.registerAbility("raki_thrown_coin", "Thrown Coin",
            (name, displayName) -> {
                // A single description page, since the ability has no modes.
                net.minecraft.network.chat.Component[] description = AbilityHelper.registerDescriptionText("inomissing", name,
                        Pair.of("The user throws a gold coin, paid with one of their own berries. With enough luck, where it stops a chain of accidents strikes the enemies around, one after the other. Without luck it is only a coin", null));
                return new AbilityCore.Builder<>(name, displayName, AbilityCategory.DEVIL_FRUITS, ThrownCoinAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(CHAIN_RANGE, RangeComponent.RangeType.AOE),
                                (p, c) -> new AbilityStat.Builder(STAT_BERRY, 1).build().getStatDescription(),
                                (p, c) -> new AbilityStat.Builder(STAT_COST, LUCK_COST).build().getStatDescription(),
                                (p, c) -> new AbilityStat.Builder(STAT_ACCIDENTS, ACCIDENTS).build().getStatDescription(),
                                SizeTooltips.damageLine(STAT_ACCIDENT_DAMAGE, ACCIDENT_DAMAGE),
                                DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(COIN_DAMAGE)),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/raki_thrown_coin.png"))
                        .addGoalWrapper((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(14f)))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public ThrownCoinAbility(AbilityCore<ThrownCoinAbility> core) {
        super(core);
        addComponents(this.animationComponent);
        // Players need at least one belly to use the ability; mobs always pass because berries()
        // returns Long.MAX_VALUE for them.
        addCanUseCheck((entity, ability) -> berries(entity) >= 1
                ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.raki.no_berry")));
        addUseEvent(this::onUseEvent);
    }

    /** The berries the user can pay with: NPCs are unlimited. */
    public static long berries(LivingEntity entity) {
        // A player without the stats capability counts as having 0 and fails the can-use check.
        return entity instanceof Player
                ? EntityStatsCapability.get(entity).map(stats -> stats.getBelly()).orElse(0L)
                : Long.MAX_VALUE;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // Payments and the projectile are handled on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // The belly is taken before any luck, so a refused or missing belly payment spends no
        // luck. It sets a 10-tick cooldown and throws nothing.
        if (entity instanceof Player && !EntityStatsCapability.get(entity).map(stats -> stats.alterBelly(-1L, StatChangeSource.STORE)).orElse(false)) {
            this.cooldownComponent.startCooldown(entity, 10f);
            return;
        }

        InsolentLuckAbility luck = RakiHelper.luck(entity);
        // Short-circuiting calls pay only when a luck ability exists, so a user without one throws
        // an ordinary coin.
        boolean lucky = luck != null && luck.pay(entity, LUCK_COST);

        // The projectile is given its owner, this ability and the lucky flag.
        RakiCoinProjectile coin = new RakiCoinProjectile(MissingProjectiles.RAKI_COIN.get(), level, entity, this, lucky);
        // Aimed along the user's current view rotation, with no pitch offset and no inaccuracy.
        coin.m_37251_(entity, entity.m_146909_(), entity.m_146908_(), 0f, SPEED, 0f);
        level.m_7967_(coin);

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11745_, SoundSource.PLAYERS, 0.8f, 1.8f);
        // Plays the raised-right-arm animation for 6 ticks.
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 6);
        // The full cooldown starts whether or not the coin turned out lucky.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
