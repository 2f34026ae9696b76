/*
 * Runs a two-stage awakened ability. A use starts a 5-tick cast, and only a cast that completes
 * while the user is awakened opens a 300-tick nest phase. onStart spawns a nest and a ground
 * entity. Each server tick, onTick refreshes the enemies around the nest, prunes marks, releases
 * hornets and tends a nearby user. The public hornet queries read the shared foes, marked and
 * hornets state, which onStart resets and onEnd clears. onEnd starts the cooldown and, after a
 * second use or the full time, schedules a delayed strike on every marked enemy still in range.
 */
package com.garrezo.inomissing.abilities.mushisuzumebachi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.NestHornetEntity;
import com.garrezo.inomissing.entities.PinkHornetEntity;
import com.garrezo.inomissing.entities.SuGroundEntity;
import com.garrezo.inomissing.entities.SuNestEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModNetwork;
import xyz.pixelatedw.mineminenomi.packets.server.ability.SUpdateAbilityNBTPacket;

/**
 * Awakened ability: plants a nest whose hornets sting and mark nearby enemies, then the colony strikes every marked enemy.
 */
public class SuAbility extends Ability {
    /**
     * RADIUS, NEAR and HEIGHT are base distances that SizeRule.reach scales by the user; HEAL is
     * healed once each 20 ticks, which is the 1 per second the tooltip shows.
     */
    public static final float RADIUS = 24F, COOLDOWN = 1200F, NEAR = 6F, HEAL = 1F, COLONY = 30F;
    /**
     * HOLD 300 ticks is 15 seconds of nest, EVERY 40 ticks is the 2 seconds the "A Hornet Every"
     * tooltip shows, and MOST caps living hornets at 6.
     */
    public static final int HOLD = 300, EVERY = 40, MOST = 6, FLIGHT = 6;
    public static final double HEIGHT = 12D, STAMINA = 5D;
    /**
     * The foe list is rebuilt every SEARCH (5) ticks and the ground's marked list every 10.
     */
    private static final int SEARCH = 5;
    /**
     * The nest is first placed this far ahead of the user, times the user's size.
     */
    private static final double AHEAD = 2.5D;
    private static final int POSE_TICKS = 12, POSE_KEY = 5;
    private static final Component STAT_EVERY = MissingRegistry.stat("suzume_su_every", "A Hornet Every"),
            STAT_COLONY = MissingRegistry.stat("suzume_su_colony", "Colony Damage"),
            STAT_NEST = MissingRegistry.stat("suzume_su_nest", "Nest Health"),
            STAT_HEAL = MissingRegistry.stat("suzume_su_heal", "Healing per Second");

    public static final RegistryObject<AbilityCore<SuAbility>> INSTANCE = MissingRegistry.registerAbility("suzumebachi_su",
            "Suzumebachi: Su", (id, name) -> {
        Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("Awakened. While in either form, the user sets down a nest. "
                        + "Hornets come out of it, sting the enemies around and mark them with a scent. "
                        + "At the end, or when used again, the whole colony strikes every marked enemy around the nest.", null),
                Pair.of("Water washes the scent off, and a broken nest sends no colony. "
                        + "Near the nest the user heals and recovers flight stamina.", null));
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SuAbility::new)
                .addDescriptionLine(description)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN), ChargeComponent.getTooltip(5F),
                        ContinuousComponent.getTooltip(HOLD), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(1F)),
                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                        (e, a) -> new AbilityStat.Builder(STAT_EVERY, 2F).withUnit(Component.m_237113_("s")).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_COLONY, COLONY).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_NEST, 40F).build().getStatDescription(),
                        (e, a) -> new AbilityStat.Builder(STAT_HEAL, HEAL).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                .setUnlockCheck(Awakened.afterAwakening(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_SUZUMEBACHI))
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/suzumebachi_su.png"))
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .build("inomissing");
    });

    /**
     * The continuous component drives the nest phase: onStart when it begins, onTick while it
     * runs, onEnd whenever it stops, whether by a second use, by timeout or when onTick forces it.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The cast is a 5-tick charge whose end always goes through onCalled, which either starts the
     * nest phase or applies a partial cooldown.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false).addEndEvent(this::onCalled);
    /**
     * castGuard wraps the charge so onCalled can tell a finished cast from an interrupted one and
     * scale the cooldown to match.
     */
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);
    /**
     * level doubles as the running flag: onStart sets it to the server level and onEnd nulls it
     * first, so isNest and sends answer false once the phase is over.
     */
    @Nullable
    private ServerLevel level;
    @Nullable
    private SuNestEntity nest;
    @Nullable
    private SuGroundEntity ground;
    /**
     * ticks counts processed ticks of the phase and gates the periodic steps; lastTick holds the
     * game time of the last processed tick.
     */
    private int ticks;
    private long lastTick;
    /**
     * Set when a second use stops the phase; onEnd treats it like reaching the full time.
     */
    private boolean pressed;
    /**
     * Marks are kept as UUIDs and looked up in the level each time, so a mark is dropped once its
     * id no longer resolves to a living entity.
     */
    private final Set<UUID> marked = new HashSet<>();
    private final List<NestHornetEntity> hornets = new ArrayList<>();
    /**
     * Replaced as a whole every SEARCH ticks rather than mutated.
     */
    private List<LivingEntity> foes = List.of();

    public SuAbility(AbilityCore<SuAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);
        this.addCanUseCheck((entity, ability) -> Awakened.isAwakened(entity) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(SuzumeHelper.EITHER_POINT);
        this.addCanUseCheck(AbilityUseConditions::requiresOnGround);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * A use while charging is ignored. A use during the nest phase ends it with pressed set, so
     * the colony may strike. Otherwise the summon pose plays and the 5-tick cast begins.
     */
    private void onUseEvent(LivingEntity entity, IAbility ability) {
        if (this.castComponent.isCharging()) {
            return;
        }
        if (this.continuousComponent.isContinuous()) {
            this.pressed = true;
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        this.animationComponent.start(entity, MissingAnimations.SUZUME_SUMMON, POSE_TICKS);
        this.castComponent.startCharging(entity, 5F);
    }

    /**
     * On the server, a completed cast by a still-awakened user clears any cooldown and starts the
     * 300-tick phase. An interrupted cast, or one whose user is no longer awakened, stops the pose
     * and applies only the part of COOLDOWN that castGuard computes.
     */
    private void onCalled(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (this.castGuard.completed() && Awakened.isAwakened(entity)) {
            this.cooldownComponent.stopCooldown(entity);
            this.continuousComponent.startContinuity(entity, HOLD);
        } else {
            this.animationComponent.stop(entity);
            this.cooldownComponent.startCooldown(entity, this.castGuard.partialCooldown(COOLDOWN));
        }
    }

    /**
     * Resets all shared state before spawning so nothing from an earlier run carries over;
     * lastTick -1 keeps the first tick from being taken for a repeat.
     */
    private void onStart(LivingEntity entity, IAbility ability) {
        this.level = entity.m_9236_() instanceof ServerLevel server ? server : null;
        this.pressed = false;
        this.marked.clear();
        this.hornets.clear();
        this.foes = List.of();
        this.ticks = 0;
        this.lastTick = -1;
        // With no server level no nest is spawned, and onTick then stops the phase at once because
        // level is null.
        if (this.level == null) {
            return;
        }
        this.nest = MissingMobs.SU_NEST.get().m_20615_(this.level);
        // The offset is the horizontal facing direction scaled by AHEAD times the user's size,
        // e.g. 2.5 blocks ahead at size 1.
        Vec3 offset = Vec3.m_82498_(0F, entity.m_146908_()).m_82490_(AHEAD * AkumaSize.size(entity));
        this.nest.build(entity, this, entity.m_20182_().m_82549_(offset));
        /* If the spot ahead is blocked or has no ground under it, the nest sits at the user's feet instead. */
        if (!this.level.m_45786_(this.nest) || this.level.m_45756_(this.nest, this.nest.m_20191_().m_82386_(0D, -0.6D, 0D))) {
            this.nest.m_146884_(entity.m_20182_());
        }
        this.level.m_7967_(this.nest);
        // The ground entity is created after the fallback move, so it sits at the nest's final
        // position, with RADIUS scaled by the user as its size.
        this.ground = new SuGroundEntity(MissingProjectiles.SU_GROUND.get(), this.level, this.nest.m_20182_(),
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        this.ground.keep();
        this.level.m_7967_(this.ground);
        this.sound(this.level, SoundEvents.f_11695_, 2F, 0.6F);
        this.sound(this.level, SoundEvents.f_11690_, 2F, 0.6F);
    }

    /**
     * Plays the sound one block above the nest's base, so nest must already be set.
     */
    private void sound(ServerLevel level, SoundEvent sound, float volume, float pitch) {
        level.m_6263_(null, this.nest.m_20185_(), this.nest.m_20186_() + 1D, this.nest.m_20189_(),
                sound, SoundSource.PLAYERS, volume, pitch);
    }

    /**
     * Runs only on the server, and stops the phase if it has no level, the user changed level, the
     * nest was removed or the user is no longer awakened.
     */
    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        if (this.level == null || entity.m_9236_() != this.level || this.nest.m_213877_() || !Awakened.isAwakened(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        /* Run at most once per game tick. */
        if (this.level.m_46467_() == this.lastTick) {
            return;
        }
        this.lastTick = this.level.m_46467_();
        this.ground.keep();
        // Because ticks starts at 0, the foe list is built on the first processed tick and then on
        // ticks 5, 10, 15 and so on.
        if (this.ticks % SEARCH == 0) {
            this.foes = this.within(entity);
        }
        /* A mark ends with its prey: dead, gone from the dimension, or in water. */
        this.marked.removeIf(id -> !(this.level.m_8791_(id) instanceof LivingEntity living) || !living.m_6084_() || living.m_20069_());
        // The ground gets the marked entities every 10 ticks, after the pruning above, so it never
        // receives a mark that was washed off.
        if (this.ticks % (SEARCH * 2) == 0) {
            this.ground.hold(this.smelled());
        }
        // Dead hornets are pruned before the count check, so losses are replaced: with 6 alive
        // none is released, and after one dies the next 40-tick step releases another.
        this.hornets.removeIf(hornet -> !hornet.m_6084_());
        // The ticks > 0 guard skips tick 0, so the first hornet comes at tick 40 rather than at
        // the start.
        if (this.ticks > 0 && this.ticks % EVERY == 0 && this.hornets.size() < MOST) {
            this.release(entity);
        }
        // Every 20 ticks, if the user is no farther from the nest than NEAR scaled by size, tend
        // heals and restores stamina.
        if (this.ticks > 0 && this.ticks % 20 == 0 && entity.m_20270_(this.nest) <= SizeRule.reach(entity, this.getCore(), NEAR)) {
            this.tend(entity);
        }
        this.ticks++;
    }

    /**
     * The hornet is tracked before it spawns and dropped again if the level refuses it, so the
     * list holds only spawned hornets and the sound plays only on success.
     */
    private void release(LivingEntity entity) {
        NestHornetEntity hornet = MissingMobs.NEST_HORNET.get().m_20615_(this.level);
        // Hornets come out at 60% of the nest's height.
        hornet.come(entity, this, this.nest.m_20182_().m_82520_(0D, this.nest.m_20206_() * 0.6D, 0D));
        this.hornets.add(hornet);
        if (this.level.m_7967_(hornet)) {
            this.sound(this.level, SoundEvents.f_11696_, 2F, 0.8F);
        } else {
            this.hornets.remove(hornet);
        }
    }

    /**
     * Heals HEAL, then adds STAMINA to the flight passive only while its stamina is under 100 and
     * syncs the new value to a player's client; without the flight passive, only the healing
     * happens.
     */
    private void tend(LivingEntity entity) {
        entity.m_5634_(HEAL);
        SuzumebachiFlightAbility flight = AbilityCapability.get(entity).map(data -> data.getPassiveAbility(SuzumebachiFlightAbility.INSTANCE.get())).orElse(null);
        if (flight != null && flight.getStamina() < 100D) {
            flight.alterStamina(STAMINA);
            if (entity instanceof ServerPlayer player) {
                ModNetwork.sendTo(new SUpdateAbilityNBTPacket(entity, flight), player);
            }
        }
    }

    /**
     * Builds a box around the nest reaching RADIUS sideways and HEIGHT up and down, both scaled by
     * size. It then keeps living entities inside a horizontal circle of that radius, leaving out
     * the nest and pink hornets owned by the user. Example: at reach 24, an entity 20 blocks off
     * on both horizontal axes is inside the box, but its squared distance of 800 exceeds 576, so
     * it is dropped.
     */
    private List<LivingEntity> within(LivingEntity entity) {
        double reach = SizeRule.reach(entity, this.getCore(), RADIUS);
        double height = SizeRule.reach(entity, this.getCore(), HEIGHT);
        AABB box = new AABB(this.nest.m_20182_(), this.nest.m_20182_()).m_82377_(reach, height, reach);
        return AbilityContext.fixed(() -> AkumaAim.within(entity, box, this.getCore())).stream()
                .filter(e -> e != this.nest)
                .filter(e -> !(e instanceof PinkHornetEntity hornet) || !hornet.m_21830_(entity))
                .filter(e -> e.m_6084_() && e.m_20182_().m_82546_(this.nest.m_20182_()).m_165925_() <= reach * reach)
                .toList();
    }

    /**
     * Resolves each marked UUID in the level and skips ids that no longer resolve to a living
     * entity.
     */
    private List<LivingEntity> smelled() {
        List<LivingEntity> result = new ArrayList<>();
        for (UUID id : this.marked) {
            if (this.level.m_8791_(id) instanceof LivingEntity living) {
                result.add(living);
            }
        }
        return result;
    }

    /* Queries for the nest and its hornets. */
    public boolean isNest(SuNestEntity nest) {
        // True only for this run's nest, and only while the phase is running.
        return this.level != null && this.nest == nest;
    }

    public boolean sends(NestHornetEntity hornet) {
        // True only for a hornet this run released and still tracks, and only while the phase is
        // running.
        return this.level != null && this.hornets.contains(hornet);
    }

    public boolean isPrey(LivingEntity living) {
        // Prey must be alive, out of water and in the latest foe list, so an enemy that leaves the
        // radius stops being prey within 5 ticks.
        return living.m_6084_() && !living.m_20069_() && this.foes.contains(living);
    }

    @Nullable
    public LivingEntity prey(NestHornetEntity hornet) {
        // Picks a hornet's prey in this order: unmarked before marked, then the foe that the
        // fewest other hornets are targeting, then the nearest. Example: an unmarked foe chased by
        // two hornets beats a marked foe chased by none, and between two unmarked foes with one
        // chaser each, the closer one wins. Returns null when no foe qualifies.
        return this.foes.stream()
                .filter(this::isPrey)
                .min(Comparator.comparingInt((LivingEntity e) -> this.marked.contains(e.m_20148_()) ? 1 : 0)
                        .thenComparingLong(e -> this.hornets.stream()
                                .filter(other -> other != hornet && other.m_5448_() == e)
                                .count())
                        .thenComparingDouble(e -> e.m_20280_(hornet)))
                .orElse(null);
    }

    public Vec3 home() {
        // Home is 80% up the nest, above the 60% release point.
        return this.nest.m_20182_().m_82520_(0D, this.nest.m_20206_() * 0.8D, 0D);
    }

    public void mark(LivingEntity living) {
        // Dead entities are never marked, and the set makes repeat marks harmless.
        if (living.m_6084_()) {
            this.marked.add(living.m_20148_());
        }
    }

    public boolean isMarked(LivingEntity living) {
        return this.marked.contains(living.m_20148_());
    }

    /**
     * The cooldown always starts. level is nulled before anything else so the queries report the
     * phase as over, and a run that never had a server level just returns.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
        ServerLevel level = this.level;
        this.level = null;
        if (level == null) {
            return;
        }
        /* The colony strikes only when called again or at the full time, with the nest standing and the user alive in the same level. */
        List<LivingEntity> striking = (this.pressed || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2F)
                && !this.nest.m_213877_() && entity.m_6084_() && entity.m_9236_() == level
                ? this.within(entity).stream().filter(e -> this.isMarked(e) && !e.m_20069_()).toList() : List.of();
        // The 2-tick margin in the time check above lets a phase that ran out naturally count as
        // full time. Only marked enemies still in range and out of water strike, and clearing
        // pressed keeps a later run from inheriting it.
        this.pressed = false;
        // The ground gets the final striking list, possibly empty, before it is undone.
        this.ground.hold(striking);
        this.ground.undo();
        // Live hornets are sent off and all tracking is cleared, so later prey, sends or isMarked
        // lookups find nothing.
        this.hornets.forEach(PinkHornetEntity::leave);
        this.hornets.clear();
        this.marked.clear();
        this.foes = List.of();
        if (!striking.isEmpty()) {
            this.sound(level, SoundEvents.f_11690_, 3F, 0.8F);
            /* The strike lands a few ticks after the swarm sound. */
            AkumaTickQueue.runIn(6, () -> this.strike(entity, level, striking));
        }
        // The nest is emptied whether or not the colony struck.
        this.nest.empty();
    }

    /**
     * Each target is checked again when the delayed strike runs, since 6 ticks have passed: user
     * and target must both be alive in the same level and allowed to fight. Venom particles and
     * the sound play only when hurtBurst reports a hit.
     */
    private void strike(LivingEntity entity, ServerLevel level, List<LivingEntity> targets) {
        for (LivingEntity target : targets) {
            if (entity.m_6084_() && entity.m_9236_() == level && target.m_6084_() && target.m_9236_() == level
                    && AkumaAim.mayFight(entity, target, this.getCore())
                    && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, entity, target, AkumaAbilityHelper.scaledDamage(COLONY))) {
                SuzumeParticles.venomDrops(level, entity, target);
                level.m_5594_(null, target.m_20183_(), SoundEvents.f_11692_, SoundSource.PLAYERS, 1.5F, 0.6F);
            }
        }
    }
}
