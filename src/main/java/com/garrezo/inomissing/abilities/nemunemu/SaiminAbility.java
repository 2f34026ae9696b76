/*
 * Hypnotizes one sleeping target in the user's line of sight, on the server only. onUseEvent picks
 * the target; if there is none, or it is a player the user may not fight, or a mob that is a boss
 * or fails PasteAbility.fooled, it sends a message and a 10-tick cooldown instead. Otherwise it
 * starts the animation, queues the effect TAKE ticks later and starts the full cooldown at once.
 * The queued task wakes the target, then lends a mob to the user or gives a player a timed speed
 * cut under SLOW_ID, and applies the puppet and puppet-link effects; slowed lets other code test
 * for that cut.
 */
package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.abilities.kibikibi.KibiHelper;
import com.garrezo.inomissing.abilities.memomemo.PasteAbility;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.TimedStats;

import java.util.UUID;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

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
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/** Hypnotizes the first sleeping mob or player in the user's sight.
 *  A mob wakes up as the user's puppet and fights for them for a while.
 *  A player wakes up slowed. Bosses are refused.
 *
 *  <p>The hypnosis takes hold {@link #TAKE} ticks after the cast (~0.5s).
 *  Refusal and cooldown are instant. */
public class SaiminAbility extends Ability
{
    /**
     * The full cooldown starts at cast time, although the effect lands TAKE ticks later.
     */
    private static final float COOLDOWN = 600.0F;
    public static final float RANGE = 12.0F;
    /** The puppet lasts ~15s. */
    public static final int PUPPET_TICKS = 300;
    /** Players stay slowed for ~6s. */
    public static final int PLAYER_TICKS = 120;
    /** Players wake slowed by this much. */
    public static final double PLAYER_SLOW = 0.5;
    private static final int GESTURE = 24;
    /** The hypnosis takes hold after ~0.5s. */
    public static final int TAKE = 10;
    /**
     * Fixed id for the speed modifier; give and slowed use the same one, so the check finds what
     * the task applied.
     */
    private static final UUID SLOW_ID = UUID.fromString("5b3f0e2c-6d0a-4f7e-9c1b-8a2e4d6f8c31");
    private static final Component STAT_PUPPET = MissingRegistry.stat("nemu_puppet_time", "Puppet");
    private static final Component STAT_SLOW = MissingRegistry.stat("nemu_player_slow", "Player Slowed");
    private static final Component STAT_SLOW_TIME = MissingRegistry.stat("nemu_player_slow_time", "Player Slowed For");

    public static final RegistryObject<AbilityCore<SaiminAbility>> INSTANCE = MissingRegistry.registerAbility("nemu_saimin", "Saimin", (id, name) ->
    {
        Component[] components = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user looks in the eyes of a sleeper and hypnotizes it. A creature wakes up "
                        + "as the user puppet and fights for them for a while. A player only wakes up slowed. "
                        + "Bosses can't be hypnotized", null));

        // Tooltip stats come from the constants: 300 / 20 = 15 s of puppet, round(0.5 × 100) = 50%
        // slow and 120 / 20 = 6 s slowed; mobs use a projectile goal capped at RANGE.
        return new AbilityCore.Builder(id, name, AbilityCategory.DEVIL_FRUITS, SaiminAbility::new)
                .addDescriptionLine(components)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless(),
                        (user, ability) -> new AbilityStat.Builder(STAT_PUPPET, PUPPET_TICKS / 20)
                                .withUnit(Component.m_237113_("s")).withBuff(true).build().getStatDescription(),
                        (user, ability) -> new AbilityStat.Builder(STAT_SLOW, (int) Math.round(PLAYER_SLOW * 100.0))
                                .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                        (user, ability) -> new AbilityStat.Builder(STAT_SLOW_TIME, PLAYER_TICKS / 20)
                                .withUnit(Component.m_237113_("s")).build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/nemu_saimin.png"))
                .addGoalWrapper((mob, abilityCore) -> new ProjectileAbilityWrapperGoal(mob, abilityCore).setMaxDistance(RANGE))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public SaiminAbility(AbilityCore<SaiminAbility> core)
    {
        super(core);

        this.addComponents(this.animationComponent);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Shared failure path: shows the translated message and sets a 10-tick cooldown in place of
     * COOLDOWN.
     */
    private void refuse(LivingEntity entity, String key)
    {
        WyHelper.sendMessage(entity, Component.m_237115_(key));
        this.cooldownComponent.startCooldown(entity, 10.0F);
    }

    /**
     * True while the SLOW_ID speed modifier has a nonzero amount on the player.
     */
    public static boolean slowed(Player player)
    {
        return TimedStats.amount(player, Attributes.f_22279_, SLOW_ID) != 0.0;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        // On the client the call ends here, with no message and no cooldown.
        if (!(entity.m_9236_() instanceof ServerLevel level))
        {
            return;
        }
        // The search distance is RANGE scaled for the user; only sleepers that are mobs or players
        // count, and the first one in sight is chosen.
        LivingEntity target = AkumaTargeting.firstInSight(entity, AkumaTargeting.sizedRange(entity, RANGE),
                e -> NemuHelper.sleeper(e) && (e instanceof Mob || e instanceof Player));
        // Players must pass the fight check here; mobs are checked separately below.
        if (target == null || (target instanceof Player && !AkumaAim.mayFight(entity, target, INSTANCE.get())))
        {
            this.refuse(entity, "ability.inomissing.nemu.no_sleeper");
            return;
        }
        // Bosses, and mobs for which PasteAbility.fooled is false, get a different message.
        if (target instanceof Mob mob && (NemuHelper.boss(mob) || !PasteAbility.fooled(entity, mob)))
        {
            this.refuse(entity, "ability.inomissing.nemu.not_hypnotized");
            return;
        }

        this.animationComponent.start(entity, MissingAnimations.NEMU_SAIMIN, GESTURE);
        // The lambda captures entity, target and level, so the later check compares the user's
        // current level with the one at cast.
        AkumaTickQueue.runIn(TAKE, () ->
        {
            // Nothing happens if either one died or the user left the level meanwhile.
            if (!entity.m_6084_() || !target.m_6084_() || entity.m_9236_() != level)
            {
                return;
            }
            // Chosen once and shared by both effects: 120 ticks for a player, 300 for a mob.
            int time = target instanceof Player ? PLAYER_TICKS : PUPPET_TICKS;
            // The target is woken in both branches before its puppet or slow effect is applied.
            NemuHelper.wake(target);
            if (target instanceof Mob mob)
            {
                // The mob fights for the user for the puppet time.
                KibiHelper.lend(mob, entity, PUPPET_TICKS);
            }
            else
            {
                // A speed cut keyed by SLOW_ID for PLAYER_TICKS, which slowed reads back.
                TimedStats.give(target, Attributes.f_22279_, SLOW_ID, "Saimin",
                        -PLAYER_SLOW, AttributeModifier.Operation.MULTIPLY_TOTAL, PLAYER_TICKS);
            }
            // The puppet effect shows an icon but no particles and names the user as source; the
            // link effect after it carries the low byte of the user's id as its amplifier, so id
            // 300 gives 300 & 0xFF = 44, and hides its icon.
            target.m_147207_(new MobEffectInstance(MissingEffects.NEMU_PUPPET.get(), time, 0, false, false, true), entity);
            // The amplifier carries the low byte of the user's entity id.
            target.m_147207_(new MobEffectInstance(MissingEffects.NEMU_PUPPET_LINK.get(), time,
                    entity.m_19879_() & 0xFF, false, false, false), entity);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12049_, SoundSource.PLAYERS, 1.2F, 0.8F);
        });

        // Starts right after queuing, so the cooldown runs even if the queued task later finds
        // either entity dead.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
