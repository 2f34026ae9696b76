/*
 * Puts enemies near the user to sleep with an expanding wave. Work happens only on the server:
 * using it starts a gesture animation and the cooldown, then after a short breath delay it spawns
 * breath particles, a wave entity and a sound. It then queues a sleep on each fightable target in
 * range, timed to fire when the wave would reach that target. Sleep lengths go through
 * NemuHelper.sleep, which halves them for boss-tagged entity types.
 */
package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * 子守唄 (Komoriuta) — the lullaby. A wave spreads from the user and every
 * enemy in range falls asleep when it reaches them — a status the sleeper
 * can't move, hit or use an ability past, broken by any hit (NemuHelper.wake,
 * wired in NemuEvents.onHurt). Bosses sleep for half the stated time.
 */
public class KomoriutaAbility extends Ability {

    /**
     * 400 ticks, which is 20 seconds at 20 ticks a second.
     */
    private static final float COOLDOWN = 20f * 20;
    /** Stated AoE range. */
    public static final float RANGE = 6.0f;
    /** Stated sleep: 8 seconds on a mob... */
    public static final int SLEEP_TICKS = 160;
    /** ...and 4 seconds on a player. */
    public static final int PLAYER_TICKS = 80;
    private static final int GESTURE = 20;
    /**
     * Ticks between use and the wave, letting the gesture play before anything lands.
     */
    public static final int BREATH = 9;
    /**
     * Blocks per tick at the stated range, so the wave takes 6 / 0.75 = 8 ticks to reach the edge.
     */
    private static final double WAVE_SPEED = 0.75D;

    private static final Component STAT_SLEEP = MissingRegistry.stat("nemu_sleep_time", "Sleep");
    private static final Component STAT_PLAYER = MissingRegistry.stat("nemu_player_sleep_time", "Sleep of a Player");

    /**
     * The tooltip's 8 and 4 second stats are literals, so they follow SLEEP_TICKS and PLAYER_TICKS
     * only if edited together with them.
     */
    public static final RegistryObject<AbilityCore<KomoriutaAbility>> INSTANCE = MissingRegistry.registerAbility(
            "nemu_komoriuta", "Komoriuta", (registryName, displayName) -> {
                Component[] desc = AbilityHelper.registerDescriptionText("inomissing", registryName, ImmutablePair.of("The user sings a low lullaby and the enemies around fall asleep. A sleeper can't move, hit or use abilities until something hits it. Bosses sleep half as long", null));
                // AI users get an area goal that fires at any distance from 0 to RANGE.
                return new AbilityCore.Builder<>(registryName, displayName, AbilityCategory.DEVIL_FRUITS, KomoriutaAbility::new)
                        .addDescriptionLine(desc)
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(RANGE, RangeComponent.RangeType.AOE), AkumaSourceTooltip.iconless(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_SLEEP, 8).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                (entity, ability) -> new AbilityStat.Builder(STAT_PLAYER, 4).withUnit(Component.m_237113_("s")).build().getStatDescription())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/nemu_komoriuta.png"))
                        .addGoalWrapper((entity, core) -> new OneShotGoals.Area<>(entity, core).setMinDistance(0).setMaxDistance(RANGE))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent;
    private final RangeComponent rangeComponent;

    public KomoriutaAbility(AbilityCore<KomoriutaAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.rangeComponent = new RangeComponent(this);
        // Registering the components lets the framework drive them; the animation and area lookup
        // below rely on it.
        this.addComponents(new AbilityComponent[] { this.animationComponent, this.rangeComponent });
        this.addUseEvent(this::onUseEvent);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        Level level = entity.m_9236_();
        // Client-side uses stop here, so the queued tasks and effects exist only on the server.
        if (!(level instanceof ServerLevel world)) {
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.NEMU_KOMORIUTA, GESTURE);
        // The cooldown starts at use, so it still runs if the user dies during the breath delay.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        AkumaTickQueue.runIn(BREATH, () -> {
            // The user may die or change level during the delay; the level captured at use must
            // still be theirs.
            if (entity.m_6084_() && entity.m_9236_() == world) {
                double range = SizeRule.reach(entity, INSTANCE.get(), RANGE);
                // Speed scales with reach so the edge is always 8 ticks away: a reach of 9 gives
                // 0.75 × 9 / 6 = 1.125 blocks per tick, and 9 / 1.125 = 8.
                float speed = (float) (WAVE_SPEED * range / RANGE);
                NemuHelper.breathe(world, entity);
                NemuHelper.wave(world, entity, (float) range, speed, false);
                world.m_5594_(null, entity.m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 2.0F, 0.5F);
                // Targets are gathered with the scaled reach, not the stated RANGE.
                for (LivingEntity target : this.rangeComponent.<LivingEntity>getTargetsInArea(entity, (float) range)) {
                    // The arrival delay is distance over speed, truncated: a target 4 blocks off
                    // at 0.75 sleeps after 5 ticks, not 5.33.
                    if (AkumaAim.mayFight(entity, target, INSTANCE.get())) {
                        // Each target falls asleep when the wave reaches it.
                        AkumaTickQueue.runIn((int) (target.m_20270_(entity) / speed), () -> {
                            // Either side may die while the wave travels, and then no sleep is
                            // applied.
                            if (target.m_6084_() && entity.m_6084_()) {
                                // A player gets 80 ticks and anything else 160. For a boss these
                                // halve, to 40 and 80.
                                NemuHelper.sleep(target, entity, target instanceof Player ? PLAYER_TICKS : SLEEP_TICKS);
                            }
                        });
                    }
                }
            }
        });
    }
}
