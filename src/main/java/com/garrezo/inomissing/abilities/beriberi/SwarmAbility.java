/*
 * Defines a devil fruit ability that, on the server, looks for a living target in the user's line
 * of sight within 12 blocks, plays a swarm pose and, at an early moment of that pose, spawns six
 * berry ball entities aimed at the target. The static registration builds the tooltip, icon and AI
 * goal from the same constants the use event reads, so changing BALLS, DAMAGE, REACH or COOLDOWN
 * changes both. The constructor registers a body part requirement, the animation component and the
 * use handler. The handler defers the spawning to a callback and starts the full cooldown at once,
 * while a missing target costs only a short cooldown.
 */
package com.garrezo.inomissing.abilities.beriberi;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.entities.BeriBallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * "Swarm" — six berry balls are sent around the target in sight, circle it and charge it one
 * after the other.
 */
public class SwarmAbility extends Ability
{
    public static final int BALLS = 6;
    public static final float DAMAGE = 3.0F;
    public static final double ORBIT = 1.8D;
    public static final double SPEED = 0.9D;
    public static final int CHARGE_TICKS = 25;

    private static final float REACH = 12.0F;
    /**
     * First value of the staggered per-ball argument: ball i gets FIRST + i * 5, so the six balls
     * get 6, 11, 16, 21, 26 and 31.
     */
    private static final int FIRST = 6;
    private static final int SPREAD = 30;
    private static final float COOLDOWN = 280F;
    /**
     * Equals the sum of BALL_PARTS (1 + 2 + 4) and is the count the constructor passes to
     * BeriBody.needs.
     */
    private static final int PARTS = 7;
    /**
     * Cycled by ball index modulo three, so the six balls take 1, 2, 4, 1, 2, 4.
     */
    private static final int[] BALL_PARTS =
    { 1, 2, 4 };

    private static final Component STAT_HITS = MissingRegistry.stat("beri_hits", "Hits");
    private static final Component STAT_TOTAL = MissingRegistry.stat("beri_total", "Total Damage");

    /**
     * The tooltip lines reuse the ability's constants: 12 block line range, 280 cooldown, a hits
     * stat equal to BALLS and a total of 3 × 6 = 18 damage, while mobs trigger the ability through
     * a close melee goal at 8 blocks.
     */
    public static final RegistryObject<AbilityCore<SwarmAbility>> INSTANCE = MissingRegistry
        .registerAbility(
            "beri_swarm",
            "Swarm",
            (id, name) ->
            {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                    new Pair[]{(Pair)ImmutablePair.of("The user sends berry balls of their body around the enemy they look at, the balls circle it and charge it from every side one after the other", null),
                    (Pair)ImmutablePair.of("The balls are both arms and both legs, they fly back to the user after and must all be back to use it again", null)});
                return new AbilityCore.Builder<>(id,
                    name,
                    AbilityCategory.DEVIL_FRUITS,
                    SwarmAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            RangeComponent.getTooltip(REACH,
                                RangeComponent.RangeType.LINE),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            (entity,
                                ability) -> new AbilityStat.Builder(STAT_HITS,
                                    BALLS).build().getStatDescription(),
                            SizeTooltips.damageLine(STAT_TOTAL, DAMAGE * BALLS),
                            AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/beri_swarm.png"))
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .setSourceType(new SourceType[] {SourceType.BLUNT})
                        .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                            .setActivationDistance(8.0F))
                        .build("inomissing");
            });

    private static final int POSE_TICKS = 14;
    /**
     * Key moment handed to BeriHelper.atKeyMoment for releasing the balls, early in the 14-tick
     * pose.
     */
    private static final int LEAVE = 4;

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SwarmAbility(AbilityCore<SwarmAbility> core)
    {
        super(core);
        BeriBody.needs(this, PARTS);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // Aiming and spawning happen only on the server level; elsewhere the handler returns
        // without starting any cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }

        LivingEntity target = AkumaAim.inSight(entity, REACH, INSTANCE.get());
        // Without a target the user gets a message and a cooldown of 10 instead of 280, so a miss
        // is cheap to retry.
        if (target == null)
        {
            WyHelper.sendMessage(entity, Component.m_237115_("ability.inomissing.needs_target"));
            this.cooldownComponent.startCooldown(entity, 10F);
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.BERI_SWARM, POSE_TICKS);

        // The callback captures the target and level found at use time, so its liveness check
        // refers to that same target.
        BeriHelper.atKeyMoment(entity, LEAVE, () ->
        {
            // The target may have died before the balls leave.
            if (!target.m_6084_())
            {
                return;
            }
            for (int i = 0; i < BALLS; i++)
            {
                // Angles are i × 2π / 6, so the balls start 60 degrees apart around the target.
                level.m_7967_(BeriBallEntity.swarm(
                    entity, INSTANCE.get(), target,
                    FIRST + i * 5, i * 6.2831855F / BALLS,
                    BALL_PARTS[i % BALL_PARTS.length]));
            }
            // Sixteen burst particles come from 0.6 of the user's height, about chest level.
            BeriHelper.burst(level,
                entity.m_20182_().m_82520_(0D, entity.m_20206_() * 0.6D, 0D), 16, 0.4D);
            level.m_5594_(null, entity.m_20183_(),
                SoundEvents.f_12388_, SoundSource.PLAYERS, 1.0F, 1.5F);
        });

        // The full cooldown starts at use, before the balls leave, so it is still paid when the
        // target dies first and no ball spawns.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
