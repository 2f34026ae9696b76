/*
 * Charges a song whose hold length and reach depend on awakening, and at the end of the charge
 * sends the players and creatures in reach on to the dream. The constructor wires the can-use
 * check and use event, and the charge component's tick and end events run onSinging and onSung.
 * onUseEvent either ends a dream the singer leads while alone in it or starts a new charge. onSung
 * collects the players in a size-scaled sphere, lets heard split nearby creatures into allies and
 * sleepers, and hands all of them to UtaDreamEntry.open. The interrupted flag is set by interrupt,
 * cleared at each new charge and read by onSung.
 */
package com.garrezo.inomissing.abilities.utauta;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.inomissing.entities.UtaSleeperEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Uta's song. Held for a charge that depends on awakening; every player still in reach at the end
 * is taken to Uta World with the singer, their bodies left asleep. A hit interrupts it and nobody
 * under a silence hears it. With the dream open, using it again while alone there ends it.
 */
public class UtaSongAbility extends Ability {

    /**
     * Charge length passed to startCharging for a singer that is not awakened, and, truncated to
     * an int, used as the animation length.
     */
    private static final float HOLD = 60.0F;

    /**
     * Base radius before AkumaTargeting.sizedRange scales it by the singer's size.
     */
    private static final float REACH = 16.0F;

    /**
     * Awakened charge length: half of HOLD, so the song finishes twice as fast.
     */
    private static final float AWAKENED_HOLD = 30.0F;

    /**
     * Awakened base radius, scaled the same way as REACH.
     */
    private static final float AWAKENED_REACH = 24.0F;

    /**
     * Label of the defeat-cost stat line; its percentage is worked out in the tooltip builder
     * below.
     */
    private static final Component STAT_DEFEAT = Component.m_237115_(MissingRegistry.registerAbilityName("stat.name.uta_defeat", "Defeat Cost"));

    /**
     * Cap on creatures taken into the dream; heard moves the farthest ones beyond it into the
     * sleepers list, and the description text prints it.
     */
    public static final int CREATURES = 16;

    /**
     * Cooldown that rest starts when called with awoke false.
     */
    private static final float COOLDOWN = 600.0F;

    /**
     * Cooldown that rest starts when called with awoke true, four times COOLDOWN.
     */
    private static final float BEATEN_COOLDOWN = 2400.0F;

    /**
     * Short cooldown for an interrupted song, a dead or unsupported singer, a silenced singer, or
     * a creature singing with no player in reach.
     */
    private static final float INTERRUPTED_COOLDOWN = 100.0F;

    // Pitches cycled through while the song is held.
    private static final float[] MELODY = {0.8F, 1.0F, 1.2F, 1.0F, 1.35F, 1.2F, 1.5F, 1.6F};

    /**
     * Registers the core with description and tooltip lines; range and charge lines are worked out
     * per entity, so an awakened singer sees 30 and 24 rather than 60 and 16.
     */
    public static final RegistryObject<AbilityCore<UtaSongAbility>> INSTANCE = MissingRegistry.registerAbility("uta_song", "Song", (id, name) -> {
        Component[] descriptionLines = AbilityHelper.registerDescriptionText("inomissing", id,
                new Pair[]{
                (Pair) ImmutablePair.of(
                        "The user sings for a few seconds. Every player still in range at the end is sent to Uta World with the user, their bodies stay asleep where they stood. " +
                        "A hit interrupts the song. Nobody under a silence hears it", null),
                (Pair) ImmutablePair.of("Up to " + CREATURES + " creatures in range are sent to Uta World too and fight for the user there, the others and bosses only fall asleep. " +
                   "A hit on a sleeping body wakes its player, a hit on the user's body ends the dream for everyone. A silence that falls on a sleeping body wakes its player too", null),
                (Pair) ImmutablePair.of("A player or creature defeated in the dream wakes up and takes heavy damage, and so does the user. While alone in the dream, the user can use this again to end it", null),
                (Pair) ImmutablePair.of("Awakened, the song is shorter and carries further, the dream lasts longer and a defeat in it costs more", null)});
        // The defeat stat rounds the fraction to a percentage, 0.8 * 100 = 80 awakened and 60
        // otherwise; the mob goal wrapper caps use at distance 12, inside the unawakened base
        // reach of 16.
        return (new AbilityCore.Builder<UtaSongAbility>(id, name, AbilityCategory.DEVIL_FRUITS, UtaSongAbility::new))
                .addDescriptionLine(descriptionLines)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN, BEATEN_COOLDOWN),
                        Awakened.either(Awakened.charge(HOLD), Awakened.charge(AWAKENED_HOLD)),
                        (entity, ability) -> RangeComponent.getTooltip(reach(entity), RangeComponent.RangeType.AOE).expand(entity, ability),
                        (entity, ability) -> new AbilityStat.Builder(STAT_DEFEAT, Math.round((UtaHelper.isAwakened(entity) ? 0.8F : 0.6F) * 100.0F))
                                .withUnit(Component.m_237113_("%")).build().getStatDescription(),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/uta_song.png"))
                .addGoalWrapper((mob, core) -> (AbilityWrapperGoal) new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(12.0F))
                .build("inomissing");
    });

    /**
     * onSinging runs on each charge tick and onSung when the charge ends, whether the hold
     * finished or was cut short.
     */
    private final ChargeComponent chargeComponent = new ChargeComponent(this, false).addTickEvent(this::onSinging).addEndEvent(this::onSung);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    // Set when the hold is broken before its end.
    private boolean interrupted;

    /**
     * Registers both components so the ability drives their state, then the check and the use
     * handler that decide whether a charge starts.
     */
    public UtaSongAbility(AbilityCore<UtaSongAbility> core) {
        super(core);
        this.addComponents(this.chargeComponent, this.animationComponent);
        this.addCanUseCheck(this::canSing);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Always succeeds on the client, so the real decision is made on the server.
     */
    private Result canSing(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return Result.success();
        }
        // With the dream open, the singer may only end it, and only while alone in it.
        UtaDreams.Dream dream = UtaDreams.sungBy(entity);
        // Checked before the Uta World test so a singer standing in its own dream can still end
        // it; others() must be zero, otherwise the use fails with a message.
        if (dream != null) {
            return dream.others() == 0 ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.uta.not_alone"));
        }
        // Not from inside Uta World itself.
        if (UtaStage.is(entity.m_9236_())) {
            return Result.fail(Component.m_237115_("ability.inomissing.uta.not_here"));
        }
        // Only server players and mobs may sing; both are accepted again by onSung, which fails
        // any other entity.
        if (!(entity instanceof ServerPlayer) && !(entity instanceof Mob)) {
            return Result.fail(Component.m_237115_("ability.inomissing.needs_player"));
        }
        // Gated on the passive voice ability, for a player and a creature alike.
        UtaVoiceAbility voice = AbilityCapability.get(entity).map((data) -> (UtaVoiceAbility) data.getPassiveAbility(UtaVoiceAbility.INSTANCE.get())).orElse(null);
        // A missing capability or missing voice passive gives null, which fails the check the same
        // way a voice that cannot sing does.
        return voice != null && voice.canSing() ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.uta.no_voice"));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second use during the hold is ignored, so the charge and animation are not restarted.
        if (this.chargeComponent.isCharging()) {
            return;
        }
        UtaDreams.Dream dream = UtaDreams.sungBy(entity);
        if (dream != null) {
            // Alone in the dream, using the song again ends it on the next tick.
            if (entity.m_20194_() != null && dream.others() == 0) {
                AkumaTickQueue.run(() -> UtaDreamEnd.end(entity.m_20194_(), dream, UtaDreams.End.SINGER_ENDED));
            }
            return;
        }
        // Cleared before the charge so an interrupt from an earlier song cannot mark this one as
        // broken.
        this.interrupted = false;
        this.chargeComponent.startCharging(entity, hold(entity));
        // The animation only starts if startCharging actually began a charge, so the two stay in
        // step.
        if (this.chargeComponent.isCharging()) {
            this.animationComponent.start(entity, MissingAnimations.UTA_SONG, (int) hold(entity));
        }
    }

    private static float hold(@Nullable LivingEntity entity) {
        return UtaHelper.isAwakened(entity) ? AWAKENED_HOLD : HOLD;
    }

    private static float reach(@Nullable LivingEntity entity) {
        return UtaHelper.isAwakened(entity) ? AWAKENED_REACH : REACH;
    }

    /** Whether the song is being held. */
    public boolean isSinging() {
        // True only between the start of the charge and its end or interrupt.
        return this.chargeComponent.isCharging();
    }

    /**
     * Breaks off the song, if it is being held.
     */
    public void interrupt(LivingEntity entity) {
        // Sets the flag before stopping the charge, so any end handling triggered by the stop
        // already sees the song as broken; when not charging nothing changes.
        if (this.chargeComponent.isCharging()) {
            this.interrupted = true;
            this.chargeComponent.stopCharging(entity);
            this.animationComponent.stop(entity);
        }
    }

    // Notes, a ring along the reach, a wave and a melody while the song is held.
    private void onSinging(LivingEntity entity, IAbility ability) {
        // All effects are world-side, so a client level does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // Charge ticks drive the wave timing and the melody index, while the entity's own tick
        // count times notes, the ring and each sound.
        int ticks = (int) this.chargeComponent.getChargeTime();
        if (entity.f_19797_ % 4 == 0) {
            // Notes from the singer's head height.
            UtaParticles.notTo(entity, () -> UtaHelper.notes(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.888888888888889D, 0.0D), 2, 0.6D));
            // A ring of notes along the edge of the reach.
            double edge = AkumaTargeting.sizedRange(entity, reach(entity));
            for (int i = 0; i < 6; i++) {
                // Six points spaced pi/3 apart, with the whole ring turning 0.11 radians per tick,
                // so it makes a full turn in about 57 ticks.
                double angle = entity.f_19797_ * 0.11D + i * Math.PI / 3.0D;
                UtaHelper.notes(level, entity.m_20182_().m_82520_(Math.cos(angle) * edge, entity.m_20206_() / 3.0D, Math.sin(angle) * edge), 1, 0.1D);
            }
        }
        if (ticks % 10 == 0) {
            // A wave of sound around the singer.
            UtaParticles.notTo(entity, () -> {
                UtaParticles.wave(level, entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.888888888888889D, 0.0D), Vec3.f_82478_, 1.2F, 8, AkumaSize.size(entity));
            });
        }
        if (entity.f_19797_ % 7 == 0) {
            // The note steps once every 7 charge ticks and wraps after 8 notes; for example ticks
            // 21 gives 21 / 7 = 3, MELODY[3] = 1.0.
            float pitch = MELODY[(ticks / 7) % MELODY.length];
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12211_.m_203334_(), SoundSource.PLAYERS, 2.5F, pitch);
        }
    }

    /**
     * Decides how the song ends: a short cooldown on failure, otherwise gathers the listeners and
     * opens the dream.
     */
    private void onSung(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        LivingEntity singer = entity;
        // A broken hold, a dead singer or an entity that is neither a server player nor a mob all
        // fail here before any target is gathered.
        if (this.interrupted || !entity.m_6084_() || (!(entity instanceof ServerPlayer) && !(entity instanceof Mob))) {
            this.cooldownComponent.startCooldown(entity, INTERRUPTED_COOLDOWN);
            if (entity instanceof ServerPlayer player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.uta.interrupted"), true);
            }
            return;
        }
        // A silenced singer fails with its own message but the same short cooldown.
        if (UtaHelper.inSilence(singer)) {
            // Nobody hears a song sung under a silence.
            if (singer instanceof ServerPlayer player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.uta.unheard"), true);
            }
            this.cooldownComponent.startCooldown(entity, INTERRUPTED_COOLDOWN);
            return;
        }
        float scale = AkumaSize.size(entity);
        // Effects start at 0.888... of the entity's height, near the head.
        Vec3 throat = entity.m_20182_().m_82520_(0.0D, entity.m_20206_() * 0.888888888888889D, 0.0D);
        Vec3 forward = entity.m_20154_();
        UtaParticles.notTo(entity, () -> {
            // A fan of signs and glitter spreading out ahead of the singer.
            for (int i = 0; i < 12; i++) {
                // Spreads 12 directions evenly from -0.8 to +0.8 radians around the look vector, i
                // = 0 giving -0.8 and i = 11 giving +0.8, turned about the vertical axis with a
                // fixed upward tilt of 0.05.
                double turn = (i / 11.0D - 0.5D) * 1.6D;
                Vec3 direction = new Vec3(forward.f_82479_ * Math.cos(turn) - forward.f_82481_ * Math.sin(turn),
                        0.05D,
                        forward.f_82479_ * Math.sin(turn) + forward.f_82481_ * Math.cos(turn));
                UtaParticles.sign(level, throat, direction.m_82490_(0.12D), 16, scale);
                // Glitter goes on even indices only, 6 of the 12 directions.
                if (i % 2 == 0) {
                    UtaParticles.glitter(level, throat, direction.m_82490_(0.12D), 0xFFCE40, 0.26F, 16, scale);
                }
            }
        });
        // The reach grows with the singer's size.
        double radius = AkumaTargeting.sizedRange(entity, reach(entity));
        // The box only narrows the search; the squared-distance test below trims it to a sphere of
        // the same radius.
        AABB area = new AABB(entity.m_20182_(), entity.m_20182_()).m_82400_(radius);
        Vec3 heard = entity.m_20182_();

        // Skips the singer, dead, creative and spectator players, anyone with the UTA_AWAKE
        // effect, silenced players, players outside the sphere and players where protection
        // forbids the ability.
        List<ServerPlayer> players = level.m_6443_(ServerPlayer.class, area,
                (player) -> player != singer && player.m_6084_()
                    && !player.m_7500_() && !player.m_5833_()
                    && !player.m_21023_(MissingEffects.UTA_AWAKE.get())
                    && !UtaHelper.inSilence(player)
                    && player.m_20182_().m_82557_(heard) <= radius * radius
                    && AkumaProtection.canUseAbilityAt(player, this.getCore()));
        
        // A creature singing with no player in reach only spends the short cooldown.
        if (!(singer instanceof ServerPlayer) && players.isEmpty()) {
            // A player singer goes on even with no players in reach, so it can enter the dream
            // with creatures alone.
            this.cooldownComponent.startCooldown(entity, INTERRUPTED_COOLDOWN);
            return;
        }
        
        List<Mob> allies = new ArrayList<>();
        List<Mob> others = new ArrayList<>();
        // Uses the same radius and core as the player search so players and creatures share one
        // reach.
        UtaSongAbility.heard(singer, radius, this.getCore(), allies, others);
        // No stage could be opened: tell the singer and spend only a short cooldown.
        if (UtaDreamEntry.open(singer, players, allies, others) == null) {
            if (singer instanceof ServerPlayer player) {
                player.m_5661_(Component.m_237115_("ability.inomissing.uta.no_stage"), true);
            }
            this.cooldownComponent.startCooldown(entity, 10.0F);
        }
    }

    /**
     * Splits the creatures that hear the song into those taken to the dream ({@code allies}) and
     * those that only fall asleep ({@code listeners}).
     */
    public static void heard(LivingEntity singer, double radius, AbilityCore<?> core, List<Mob> allies, List<Mob> listeners) {
        // Applies the same sphere test as the player search; sleeper bodies, creatures taken by
        // another master and silenced creatures are left out entirely.
        Vec3 heard = singer.m_20182_();
        List<Mob> nearby = singer.m_9236_().m_6443_(Mob.class, new AABB(heard, heard).m_82400_(radius),
                (mob) -> mob != singer && mob.m_6084_()
                    && !(mob instanceof UtaSleeperEntity)
                    && !UtaSongAbility.anothers(mob, singer)
                    && !UtaHelper.inSilence(mob)
                    && mob.m_20182_().m_82557_(heard) <= radius * radius
                    && AkumaProtection.canUseAbilityAt(mob, core));

        for (Mob mob : nearby) {
            // Tagged creatures and those that cannot change dimension only fall asleep.
            if (mob.m_6095_().m_204039_(UtaHelper.NO_PUPPET) || !mob.m_6072_()) {
                listeners.add(mob);
            } else {
                allies.add(mob);
            }
        }

        // The nearest ones go; the rest only fall asleep.
        allies.sort(Comparator.comparingDouble((mob) -> mob.m_20238_(heard)));

        while (allies.size() > CREATURES) {
            listeners.add(allies.remove(allies.size() - 1));
        }
    }

    /**
     * Starts the equipped song's cooldown from outside, BEATEN_COOLDOWN (2400) when awoke is true
     * and COOLDOWN (600) otherwise.
     */
    public static void rest(LivingEntity entity, boolean awoke) {
        AbilityCapability.get(entity).map((data) -> (UtaSongAbility) data.getEquippedAbility(INSTANCE.get()))
                .ifPresent((ability) -> ability.cooldownComponent.startCooldown(entity, awoke ? BEATEN_COOLDOWN : COOLDOWN));
    }

    /** Whether the creature is already taken by another master. */
    private static boolean anothers(Mob creature, LivingEntity singer) {
        // Passes the singer so that a creature taken by the singer itself is not counted as
        // another's.
        return Masters.isTaken(creature, singer);
    }

}
