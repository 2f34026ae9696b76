/*
 * Runs a timed flight form for a living entity. Using the ability starts a continuous component,
 * and that component's start, tick and end events are the three private handlers below. Start
 * saves the entity's earlier gravity flag, turns gravity off, marks persistent data and, on a
 * server, spawns an anchored swarm entity. Each tick steers the entity along its look vector, cuts
 * the flight short in water or under powerCut, pecks nearby targets and keeps the SUSU_MURDER
 * effect topped up. End restores the flag, clears the mark and effect, lets the swarm linger while
 * re-forming and starts the cooldown.
 */
package com.garrezo.inomissing.abilities.susususu;

import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SparedFalls;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.entities.SootCarrierEntity;
import com.garrezo.inomissing.entities.SootSwarmEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import it.unimi.dsi.fastutil.ints.Int2LongMap;
import it.unimi.dsi.fastutil.ints.Int2LongOpenHashMap;
import it.unimi.dsi.fastutil.ints.IntOpenHashSet;
import it.unimi.dsi.fastutil.ints.IntSet;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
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
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Karasu Hiko: the user turns into a swarm of soot crows and flies where they
 * look, untouchable while the {@link MissingEffects#SUSU_MURDER} effect is on.
 * The crows peck anyone they pass through once a second and snatch their
 * main-hand item, which a {@link SootCarrierEntity} carries off. Water or
 * Seastone forms the user back early.
 */
public class KarasuHikoAbility extends Ability {

    /**
     * Flight length handed to triggerContinuity for players; non-players get NPC_TICKS instead.
     */
    private static final int TICKS = 120;
    private static final double SPEED = 1.0;
    private static final float COOLDOWN = 600;
    // NPCs only stay crows for a moment.
    private static final int NPC_TICKS = 12;
    /**
     * Length given to each SUSU_MURDER refresh; onTick renews it before it runs out, so it lasts
     * as long as the flight does.
     */
    private static final int HIDDEN_TICKS = 12;
    /**
     * Passed to SparedFalls.spare when the form ends, so landing after a high flight can be
     * forgiven.
     */
    private static final int SPARED_FALL = 100;
    private static final float PECK = 3.0f;
    /**
     * Minimum game-time gap between two pecks on the same target; at 20 a target first pecked at
     * tick 100 can next be pecked at tick 120, not 119.
     */
    private static final int PECK_EVERY = 20;
    /**
     * Amount the user's bounding box is grown on every side when looking for targets to peck.
     */
    private static final double PECK_REACH = 0.5;

    public static final RegistryObject<AbilityCore<KarasuHikoAbility>> INSTANCE = MissingRegistry.registerAbility(
            "karasu_hiko",
            "Karasu Hiko",
            (key, displayName) -> new AbilityCore.Builder<>(
                    key,
                    displayName,
                    AbilityCategory.DEVIL_FRUITS,
                    KarasuHikoAbility::new)
                    .addDescriptionLine(AbilityHelper.registerDescriptionText(
                            "inomissing", key,
                            ImmutablePair.of("The user comes apart into a murder of soot crows and flies fast where they look, nothing can hit them until they form again. Water and Seastone make them form again.", null),
                            ImmutablePair.of("Use the ability again to form again sooner.", null),
                            ImmutablePair.of("The crows peck the enemies they go through, once a second, and snatch what they hold in their hand, a crow carries it off and drops it a little further.", null)))
                    .addAdvancedDescriptionLine(
                            AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            SusuHelper.duration(TICKS),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(PECK)),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/karasu_hiko.png"))
                    .setSourceType(SourceType.PHYSICAL, SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper(OneShotGoals.Dash::new)
                    .build("inomissing"));

    /**
     * Its start, tick and end events are the only places the flight state below is set up, used
     * and torn down.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    /**
     * Set only on a server in onStart and cleared in onEnd, so it refers to the current flight's
     * swarm or is null.
     */
    @Nullable
    private SootSwarmEntity swarm;
    /** Whether the user already had no gravity before the flight, restored when it ends. */
    private boolean floated;
    /** When each target was last pecked, so the peck is once a second not once a tick. */
    private final Int2LongMap peckedAt = new Int2LongOpenHashMap();
    /** Targets that have already had a disarm attempt this flight. */
    private final IntSet disarmed = new IntOpenHashSet();
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Delay before the untouchable effect applies, and the re-forming time.
    private static final float UNSEEN_FROM = 2.0f;
    /**
     * Used twice in onEnd: as the length of the out animation and as how long the swarm is told to
     * last, so the two end together.
     */
    private static final int FORMING = 4;

    public KarasuHikoAbility(AbilityCore<KarasuHikoAbility> core) {
        super(core);

        this.addComponents(
                this.continuousComponent,
                this.animationComponent);

        this.addUseEvent((entity, ability) -> {
            // Players and NPCs get different lengths: 120 for a Player, 12 for anything else.
            this.continuousComponent.triggerContinuity(entity, entity instanceof Player ? TICKS : NPC_TICKS);
        });
    }

    /** True while {@code entity} is off as crows. */
    public static boolean isMurder(LivingEntity entity) {
        return Techniques.isRunning(entity, INSTANCE.get());
    }

    /** Ends the crow form early if it is running. */
    public static void stop(LivingEntity entity) {
        // If nothing is equipped under this core, map yields null and the Optional becomes empty,
        // so the call does nothing; stopContinuity is only reached while the form is running.
        AbilityCapability.get(entity)
                .map(props -> (KarasuHikoAbility) props.getEquippedAbility(INSTANCE.get()))
                .filter(ability -> ability.continuousComponent.isContinuous())
                .ifPresent(ability -> ability.continuousComponent.stopContinuity(entity));
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        // Both records belong to one flight; without clearing them, a target disarmed in an
        // earlier flight could never be disarmed again.
        this.peckedAt.clear();
        this.disarmed.clear();
        // Read before gravity is switched off below, so onEnd writes back the entity's own earlier
        // value rather than always true.
        this.floated = entity.m_20068_();

        // The crows ignore gravity while flying.
        entity.m_20242_(true);
        // The persistent-data mark is written only on the logical server; onEnd removes it there
        // too.
        if (!entity.m_9236_().m_5776_()) {
            entity.getPersistentData().m_128379_("inomissing.susu_murder", true);
        }

        if (entity.m_9236_() instanceof ServerLevel level) {
            this.animationComponent.start(entity, MissingAnimations.SUSU_KARASU_HIKO_IN, 3);

            // The swarm spawns at the entity's mid-height and is anchored to it. The handle is
            // kept so onEnd can shorten its life.
            this.swarm = SootSwarmEntity.make(level, entity, this,
                            entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0),
                            26, 1.1f, 130)
                    .anchor(entity);

            SusuHelper.soot(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 40, 0.6);
            level.m_5594_(null, entity.m_20183_(),
                    SoundEvents.f_12230_, SoundSource.PLAYERS, 2f, 1f);
        }
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        // Fly where the user looks; players are moved client-side, others server-side.
        if (entity instanceof Player ? entity.m_9236_().m_5776_() : !entity.m_9236_().m_5776_()) {
            entity.m_20256_(entity.m_20154_().m_82490_(SPEED * AkumaSize.factor(entity, this, AkumaSize.Family.MOVEMENT)));
            // The flag is true only for non-players, whose motion is set here on the server rather
            // than on a client.
            entity.f_19864_ = !(entity instanceof Player);
        }
        entity.f_19789_ = 0.0f;

        // Everything below is server-only: the cut-off checks, pecking and the effect.
        if (!(entity.m_9236_() instanceof ServerLevel level)) return;

        // Water or Seastone ends this even if the timer doesn't.
        if (entity.m_20069_() || SusuHelper.powerCut(entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }

        peck(level, entity);
        // Keep the untouchable effect topped up once the crows have been out for a moment.
        MobEffectInstance instance = entity.m_21124_(MissingEffects.SUSU_MURDER.get());
        // Refreshes only when the effect is missing or nearly spent, rather than re-adding it
        // every tick.
        if (instance == null || instance.m_19557_() < 6) {
            // Before the continue time reaches UNSEEN_FROM no effect is added, so the first
            // moments of the flight leave the user hittable.
            if (this.continuousComponent.getContinueTime() >= UNSEEN_FROM) {
                entity.m_7292_(new MobEffectInstance(
                        MissingEffects.SUSU_MURDER.get(), HIDDEN_TICKS, 0, false, false, false));
            }
        }
    }

    /**
     * Pecks everyone the user flies through, at most once a second each, and
     * tries once per target to knock their main-hand item loose.
     */
    private void peck(ServerLevel level, LivingEntity entity) {
        long now = level.m_46467_();
        // Targets are living entities in the grown box, other than the user, that
        // AkumaAim.mayFight allows.
        for (LivingEntity target : level.m_6443_(LivingEntity.class,
                entity.m_20191_().m_82400_(PECK_REACH),
                e -> e != entity && AkumaAim.mayFight(entity, e, INSTANCE.get()))) {

            // add returns true only the first time an id is seen this flight, so disarm runs at
            // most once per target. An empty-handed target still counts as tried.
            if (this.disarmed.add(target.m_19879_())) {
                disarm(level, entity, target);
            }

            // Disarming comes before this gap check, so a target is disarmed on first contact even
            // when it is not pecked. The default of Long.MIN_VALUE / 2 makes an unpecked target's
            // gap huge without overflowing the subtraction.
            if (now - this.peckedAt.getOrDefault(target.m_19879_(), Long.MIN_VALUE / 2) < PECK_EVERY) continue;
            // When hurt reports failure the time is not recorded, so the same target is tried
            // again next tick instead of a second later.
            if (!AkumaSize.hurt(entity, this, target, TechniqueSource.of(entity, INSTANCE.get()),
                    AkumaAbilityHelper.scaledDamage(PECK))) continue;

            this.peckedAt.put(target.m_19879_(), now);
            SusuHelper.soot(level, target.m_20182_().m_82520_(0, target.m_20206_() * 0.6, 0), 6,
                    target.m_20205_() * 0.5);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12228_,
                    SoundSource.PLAYERS, 0.8f, 1.4f);
        }
    }

    /** Takes the target's main-hand item; a soot carrier flies it off. */
    private static void disarm(ServerLevel level, LivingEntity entity, LivingEntity target) {
        ItemStack weapon = target.m_21205_();
        if (weapon.m_41619_()) return;

        // The hand is emptied before the carrier is spawned, and the carrier holds the removed
        // stack itself, so the item leaves the target's hand for the carrier.
        target.m_21008_(InteractionHand.MAIN_HAND, ItemStack.f_41583_);

        // The carrier starts at the target's mid-height, heads along the user's look direction and
        // is scaled by the user's size.
        SootCarrierEntity carrier = new SootCarrierEntity(
                MissingProjectiles.SOOT_CARRIER.get(), level,
                target.m_20182_().m_82520_(0, target.m_20206_() * 0.5, 0),
                entity.m_20154_(),
                AkumaSize.size(entity),
                weapon
        );
        level.m_7967_(carrier);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        // Restores the value saved in onStart. This runs on both sides, like the gravity change
        // made at start.
        entity.m_20242_(floated);
        entity.f_19789_ = 0.0f;

        if (entity.m_9236_() instanceof ServerLevel level) {
            // Form back and spare the fall damage from coming down after the flight.
            entity.getPersistentData().m_128473_("inomissing.susu_murder");
            entity.m_21195_(MissingEffects.SUSU_MURDER.get());
            // Removing the effect and the mark here means an early stop through water, powerCut or
            // stop() clears them just as the timer running out does.
            SparedFalls.spare(entity, SPARED_FALL);

            SusuHelper.soot(level, entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0), 40, 0.6);
            this.animationComponent.start(entity, MissingAnimations.SUSU_KARASU_HIKO_OUT, FORMING);
            // The swarm is shortened only if it still exists, so one that has already gone away is
            // left alone.
            if (this.swarm != null && this.swarm.m_6084_()) {
                this.swarm.lastFor(FORMING);
            }
        }

        // Cleared on every side and every ending, so a later flight never reaches an old swarm.
        this.swarm = null;
        // The cooldown begins on every ending, early or timed, so cutting the flight short does
        // not shorten the wait.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
