/*
 * Implements a touch ability, registered as "raki_luck_theft", that damages a touched target,
 * jinxes it and adds luck to its user. It is cast through GestureCastAbility. On a server, cast
 * looks for a touched target with MatoTsukeAbility.touched. On a hit it deals scaled damage
 * through SizeRule.hurt, calls RakiHelper.jinx for UNLUCKY_TICKS and adds LUCK to the user's
 * InsolentLuckAbility passive when one exists. The tooltip stats, the mob goal and cast all read
 * the same constants, so one edit reaches all of them. Mobs may start the ability only on a target
 * that is not already Unlucky, and a miss costs a much shorter cooldown than a hit.
 */
package com.garrezo.inomissing.abilities.rakiraki;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.abilities.matomato.MatoTsukeAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Luck Theft, the touch form. On contact, the target takes {@value #DAMAGE} hardening combat damage, is jinxed with
 * {@link com.garrezo.inomissing.init.MissingEffects#UNLUCKY Unlucky} plus vanilla {@code BAD_LUCK} for
 * {@value #UNLUCKY_TICKS} ticks, and the user steals {@value #LUCK} luck.
 */
public class LuckTheftAbility extends GestureCastAbility {

        /**
         * Feeds the line range tooltip and the mob goal, whose activation distance is REACH + 1.5,
         * or 4.5 blocks.
         */
        public static final float REACH = 3F;
        public static final float DAMAGE = 2F;
        public static final float LUCK = 35F;
        /**
         * 20 * 12 = 240 ticks. The tooltip divides by 20 in integer arithmetic and shows 12 s, so
         * a tick count that is not a multiple of 20 would be rounded down there.
         */
        public static final int UNLUCKY_TICKS = 20 * 12;

        /**
         * Shown in the tooltip and started only after a successful touch; a touch that finds
         * nobody starts a 10 cooldown instead.
         */
        private static final float COOLDOWN = 120F;
        /**
         * POSE_TICKS and KEY_TICK are handed to GestureCastAbility with the MATO_TSUKE animation,
         * and KEY_TICK is also shown as the charge time in the tooltip.
         */
        private static final int POSE_TICKS = 8;
        private static final float KEY_TICK = 3F;

        /**
         * Built once and reused by the tooltip lambdas below, which turn them into stat lines with
         * LUCK and the Bad Luck time in seconds.
         */
        private static final Component STAT_LUCK   = MissingRegistry.stat("raki_luck_stolen", "Luck Stolen");
        private static final Component STAT_UNLUCKY = MissingRegistry.stat("raki_unlucky_time", "Bad Luck Time");

        /**
         * The goal wrapper gives mobs a CloseMelee goal that fires inside REACH + 1.5 blocks,
         * wrapped by OneShotGoals.offGlobalCooldown.
         */
        public static final RegistryObject<AbilityCore<LuckTheftAbility>> INSTANCE = MissingRegistry.registerAbility("raki_luck_theft",
                        "Luck Theft",
                        (abilityId, name) -> new AbilityCore.Builder(abilityId, name, AbilityCategory.DEVIL_FRUITS, LuckTheftAbility::new)
                                        .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", abilityId,
                                                        Pair.of("The user touches the one they look at and steals their luck. The victim is "
                                                                        + "unlucky for a while, its blows miss, it trips, drops what it holds, catches "
                                                                        + "fire, or something falls on its head. It also has Minecraft's Bad Luck for "
                                                                        + "that time",
                                                                        null)))
                                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                                        CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(KEY_TICK),
                                                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                                        (e, a) -> new AbilityStat.Builder(STAT_LUCK, LUCK).build().getStatDescription(),
                                                        (e, a) -> new AbilityStat.Builder(STAT_UNLUCKY, UNLUCKY_TICKS / 20)
                                                                        .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                                        AkumaSourceTooltip.iconless())
                                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/raki_luck_theft.png"))
                                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                                        .setSourceType(SourceType.PHYSICAL)
                                        .addGoalWrapper((mob, core) -> OneShotGoals
                                                        .offGlobalCooldown(new OneShotGoals.CloseMelee<>(mob, core).setActivationDistance(REACH + 1.5F)))
                                        .build("inomissing"));

        /**
         * Supplies the damage source that cast passes to SizeRule.hurt.
         */
        private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

        public LuckTheftAbility(AbilityCore<LuckTheftAbility> core) {
                super(core, MissingAnimations.MATO_TSUKE, POSE_TICKS, KEY_TICK);

                // Registers the inherited animation and cast components together with the damage
                // component that this class owns.
                this.addComponents(this.animationComponent, this.castComponent, this.dealDamageComponent);

                // Mobs only start it on a target that is not already unlucky.
                this.addCanUseCheck((entity, ability) -> {
                        // Players always pass. A mob whose cast is already charging also passes,
                        // so the target rule applies only when a mob starts the ability.
                        if (!(entity instanceof Mob mob) || this.castComponent.isCharging()) {
                                return Result.success();
                        }

                        LivingEntity target = mob.m_5448_();
                        // Fails with a null message when the mob has no target or the target
                        // already has the Unlucky effect, so mobs do not jinx the same target
                        // twice.
                        if (target == null || target.m_21023_(MissingEffects.UNLUCKY.get())) {
                                return Result.fail(null);
                        }

                        return Result.success();
                });
        }

        @Override
        protected void cast(LivingEntity entity, IAbility iAbility) {
                // Returns without any cooldown when the level is not a ServerLevel or when m_6084_
                // is false for the caster.
                if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_()) {
                        return;
                }

                // Null means nobody was touched; the miss branch below handles it.
                LivingEntity target = MatoTsukeAbility.touched(entity, this.getCore());
                if (target == null) {
                        // Only players are told that nobody was in reach; a mob just gets the
                        // short cooldown.
                        if (entity instanceof Player player) {
                                player.m_5661_(Component.m_237115_("ability.inomissing.raki.nobody_to_touch"), true);
                        }
                        // A whiff costs 10 instead of COOLDOWN (120), so missing the touch is not
                        // punished with the full wait.
                        this.cooldownComponent.startCooldown(entity, 10F);
                        return;
                }

                // The damage is scaled with the same AkumaAbilityHelper.scaledDamage call the
                // tooltip uses, so the shown value and the dealt value agree.
                SizeRule.hurt(entity, this.getCore(), target, this.dealDamageComponent.getDamageSource(entity),
                                AkumaAbilityHelper.scaledDamage(DAMAGE));

                // Stores the caster as the target's jinxer, so the target's later mishaps deal
                // damage credited to the caster.
                RakiHelper.jinx(entity, target, UNLUCKY_TICKS);

                // Null when the user lacks the Insolent Luck passive. The damage and the jinx
                // still happen, but no luck is gained.
                InsolentLuckAbility luck = RakiHelper.luck(entity);
                if (luck != null) {
                        luck.add(entity, LUCK);
                }

                RakiHelper.puff(level, target);
                // Glints mark the caster, and the puff from the line above marks the target.
                RakiHelper.glints(level, entity.m_20185_(), entity.m_20227_(0.6D), entity.m_20189_(), 10);
                level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.2F, 1.2F);

                // The full cooldown starts only after a touch that found a target.
                this.cooldownComponent.startCooldown(entity, COOLDOWN);
        }
}
