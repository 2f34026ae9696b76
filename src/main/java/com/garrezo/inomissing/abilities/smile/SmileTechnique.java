/*
 * Defines techniques as data. A Spec built through chained setters sets the shape, damage,
 * knockback, per-target effects, self effects and timed buffs. register turns that Spec into an
 * ability core with tooltip lines and, unless noNpc was called, a mob goal. Every SmileTechnique
 * made from one core shares that one Spec, so register writes buffId onto it before the core is
 * built. On use, onUse starts the cooldown and then runs land at once or defers it through
 * KeyMoments; land hits the targets the shape covers and then calls buffs, which applies the timed
 * stats through TimedStats. For mobs, npcWaits is a use check that holds back some self techniques
 * until they help.
 */
package com.garrezo.inomissing.abilities.smile;

import com.garrezo.akumalib.api.smile.SmileForm;
import com.garrezo.akumalib.api.smile.SmileForms;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.TimedStats;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.entity.ai.attributes.Attributes;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.entities.ai.AbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.UseAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * A SMILE technique described by a {@link Spec spec} instead of a class of its own: a shape and
 * a range, what it does to the targets it hits, and any timed buffs it gives the user.
 */
public class SmileTechnique extends Ability {

    /**
     * Decides how land collects targets: AREA takes targets in an area of the given range around
     * the user, LINE takes a line of that range and width, and SELF hits nobody and only applies
     * the self side.
     */
    public enum Shape {
        AREA,
        LINE,
        SELF
    }

    /**
     * Mutable settings passed by reference to every ability built from it. Setters return the same
     * Spec for chaining. Fields are read at registration for tooltips and the goal, and again on
     * each use, so a change made after registration also changes later uses.
     */
    public static final class Spec {
        final Shape shape;
        final float range;
        final float width;
        float damage;
        float knockback;
        /**
         * Passed to the cooldown tooltip and to startCooldown on each use; 200 unless set.
         */
        float cooldown = 200;
        /**
         * Zero leaves landing immediate; a positive value defers it through KeyMoments.
         */
        int key;
        boolean everyone;
        SoundEvent sound;
        Supplier<ParticleType<SimpleParticleData>> particle;
        ParticleOptions vanillaParticle;
        Consumer<LivingEntity> onHit = target -> {};
        final List<Supplier<MobEffectInstance>> onTargets = new ArrayList<>();
        final List<Supplier<MobEffectInstance>> onSelf = new ArrayList<>();
        Consumer<LivingEntity> then = body -> {};
        int buffTicks;
        /**
         * Damage-taken multiplier. A value of 1 means no guard buff, and every check compares
         * against it.
         */
        float taken = 1;
        int mendEvery;
        double speed;
        float shield;
        /**
         * Set by register, not by a setter; null until the registration lambda has run.
         */
        UUID buffId;
        boolean leap;
        boolean npc = true;

        private Spec(Shape shape, float range, float width) {
            this.shape = shape;
            this.range = range;
            this.width = width;
        }

        public Spec damage(float damage) {
            this.damage = damage;
            return this;
        }

        public Spec knockback(float knockback) {
            this.knockback = knockback;
            return this;
        }

        public Spec key(int key) {
            this.key = key;
            return this;
        }

        public Spec cooldown(float cooldown) {
            this.cooldown = cooldown;
            return this;
        }

        /** Hits every entity in range, not only those it may fight. */
        public Spec everyone() {
            this.everyone = true;
            return this;
        }

        public Spec sound(SoundEvent sound) {
            this.sound = sound;
            return this;
        }

        public Spec onTargets(Supplier<MobEffectInstance> effect) {
            this.onTargets.add(effect);
            return this;
        }

        public Spec onSelf(Supplier<MobEffectInstance> effect) {
            this.onSelf.add(effect);
            return this;
        }

        /** Take a lower share of the damage, for a while. */
        public Spec guard(float multiplier, int ticks) {
            this.taken = multiplier;
            return buff(ticks);
        }

        /** Heal on a clock, for a while. */
        public Spec mend(int every, int ticks) {
            this.mendEvery = every;
            return buff(ticks);
        }

        /** Change movement speed, for a while. */
        public Spec speed(double factor, int ticks) {
            this.speed = factor;
            return buff(ticks);
        }

        /** Absorption, for a while. */
        public Spec shield(float amount, int ticks) {
            this.shield = amount;
            return buff(ticks);
        }

        /**
         * All buffs share one duration, the longest one asked for. guard(0.5f, 100).mend(20, 60)
         * leaves buffTicks at 100, so mending also lasts 100 ticks.
         */
        private Spec buff(int ticks) {
            this.buffTicks = Math.max(this.buffTicks, ticks);
            return this;
        }

        public Spec particle(Supplier<ParticleType<SimpleParticleData>> particle) {
            this.particle = particle;
            return this;
        }

        /** A vanilla particle shown on each target that is hit. */
        public Spec particle(ParticleOptions particle) {
            this.vanillaParticle = particle;
            return this;
        }

        /** Runs for each target that is hit. */
        public Spec onHit(Consumer<LivingEntity> handler) {
            this.onHit = handler;
            return this;
        }

        /** Mobs get no goal for this technique. */
        public Spec noNpc() {
            this.npc = false;
            return this;
        }

        /**
         * The goal a mob uses this technique with, chosen by its shape.
         */
        <A extends IAbility> AbilityWrapperGoal<Mob, A> goal(Mob self, AbilityCore<A> core) {
            // SELF picks ActiveGuard only for a spec with a damage cut or a shield and no mending.
            // A spec that mends, or only changes speed, gets the plain use goal, whose use
            // npcWaits then gates.
            return OneShotGoals.offGlobalCooldown(switch (this.shape) {
                case AREA -> new OneShotGoals.Area<>(self, core)
                        .setMinDistance(0)
                        .setMaxDistance(this.range);
                case LINE -> new OneShotGoals.CloseMelee<>(self, core)
                        .setActivationDistance(this.range);
                case SELF -> this.mendEvery == 0 && (this.taken != 1 || this.shield > 0)
                        ? new OneShotGoals.ActiveGuard<>(self, core)
                        : new UseAbilityWrapperGoal<>(self, core);
            });
        }

        /**
         * Sets leap, which the constructor turns into a momentum use check, and stores the
         * consumer as the then step. A later then call replaces the consumer but leaves leap set.
         */
        public Spec leap(Consumer<LivingEntity> then) {
            this.leap = true;
            return then(then);
        }

        public Spec then(Consumer<LivingEntity> then) {
            this.then = then;
            return this;
        }

    }

    public static Spec area(float range) {
        return new Spec(Shape.AREA, range, 0);
    }

    public static Spec line(float range, float width) {
        return new Spec(Shape.LINE, range, width);
    }

    public static Spec self() {
        return new Spec(Shape.SELF, 0, 0);
    }

    /**
     * Uses the technique name as the icon art name.
     */
    public static RegistryObject<AbilityCore<SmileTechnique>> register(String name, String title, String about, Spec spec) {
        return register(name, title, about, name, spec);
    }

    public static RegistryObject<AbilityCore<SmileTechnique>> register(String name, String title, String about,
                                                                       String art, Spec spec) {
        return MissingRegistry.registerAbility(name, title, (id, core) -> {
            var description = AbilityHelper.registerDescriptionText("inomissing", id,
                    new Pair[]{ImmutablePair.of(about, null)});

            var builder = new AbilityCore.Builder<SmileTechnique>(id, core, AbilityCategory.DEVIL_FRUITS,
                    ability -> new SmileTechnique(ability, spec))
                    .addDescriptionLine(description)
                    .setIcon(SmileTechniques.icon(art))
                    .setSourceHakiNature(SourceHakiNature.HARDENING);
            // spec::goal is handed over as the goal wrapper, so the mob goal is built from the
            // spec's shape and buffs.
            if (spec.npc) {
                builder.addGoalWrapper(spec::goal);
            }

            // A stable id per technique, so the timed stats of different techniques do not collide.
            spec.buffId = UUID.nameUUIDFromBytes(("inomissing:smile_technique:" + id).getBytes(StandardCharsets.UTF_8));

            List<AbilityDescriptionLine.IDescriptionLine> advanced = new ArrayList<>();
            advanced.add(AbilityDescriptionLine.NEW_LINE);
            // The advanced tooltip is built from what the spec sets, in this order: cooldown
            // always, then damage, range and each buff, with the duration line last whenever any
            // buff is set.
            advanced.add(CooldownComponent.getTooltip(spec.cooldown));
            if (spec.damage > 0) {
                // Shows the damage after AkumaAbilityHelper.scaledDamage, the same scaled value
                // land passes to hurtTarget.
                advanced.add(DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(spec.damage)));
            }
            if (spec.shape != Shape.SELF) {
                advanced.add(RangeComponent.getTooltip(spec.range,
                        spec.shape == Shape.AREA ? RangeComponent.RangeType.AOE : RangeComponent.RangeType.LINE));
            }
            // Shown as a percentage less, not as the multiplier.
            if (spec.taken != 1) {
                // A multiplier of 0.7 reads as -30%, since round((1 - 0.7) * 100) = 30.
                advanced.add((entity, a) -> new AbilityStat.Builder(STAT_DAMAGE_TAKEN,
                        Math.round((1 - spec.taken) * 100))
                        .withSign("-").withUnit(Component.m_237113_("%")).withBuff(true)
                        .build().getStatDescription());
            }
            if (spec.mendEvery > 0) {
                // Shows how many mend intervals fit in the buff. buffTicks 100 with mendEvery 20
                // shows +5; integer division drops any remainder, so 90 / 20 shows +4.
                advanced.add((entity, a) -> new AbilityStat.Builder(STAT_REGENERATION, spec.buffTicks / spec.mendEvery)
                        .withSign("+").withBuff(true).build().getStatDescription());
            }
            if (spec.speed != 0) {
                // A factor of 0.15 shows +15% as a buff, and -0.3 shows -30% as a debuff; buffs
                // applies the same factor as a MULTIPLY_TOTAL modifier.
                advanced.add((entity, a) -> new AbilityStat.Builder(STAT_SPEED,
                        (int) Math.round(Math.abs(spec.speed) * 100))
                        .withSign(spec.speed > 0 ? "+" : "-").withUnit(Component.m_237113_("%"))
                        .withBuff(spec.speed > 0).build().getStatDescription());
            }
            if (spec.shield > 0) {
                advanced.add((entity, a) -> new AbilityStat.Builder(STAT_ABSORPTION, spec.shield)
                        .withSign("+").withBuff(true).build().getStatDescription());
            }
            if (spec.buffTicks > 0) {
                // Duration in seconds at 20 ticks per second, so 100 ticks shows 5.
                advanced.add((entity, a) -> new AbilityStat.Builder(STAT_TIME, spec.buffTicks / 20f)
                        .withUnit(Component.m_237113_("s")).build().getStatDescription());
            }
            builder.addAdvancedDescriptionLine(advanced.toArray(new AbilityDescriptionLine.IDescriptionLine[0]));

            return builder.build("inomissing");
        });
    }

    /**
     * Stat names for the buff tooltip lines. Regeneration uses a key registered through
     * registerAbilityName instead of MissingRegistry.stat.
     */
    private static final Component STAT_DAMAGE_TAKEN = MissingRegistry.stat("damage_taken", "Damage Taken");
    private static final Component STAT_REGENERATION = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.regeneration", "Regeneration"));
    private static final Component STAT_SPEED = MissingRegistry.stat("movement_speed", "Movement Speed");
    private static final Component STAT_ABSORPTION = MissingRegistry.stat("absorption", "Absorption");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    private final Spec spec;
    /**
     * Both components are added in the constructor. land uses the range component to find targets
     * and the damage component to hurt them.
     */
    private final RangeComponent rangeComponent = new RangeComponent(this);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    // When mobs use self techniques: mending below this share of max health, running from targets beyond this distance.
    private static final float NPC_HEAL_BELOW = 0.5f;
    private static final double NPC_RUN_FROM = 8;

    public SmileTechnique(AbilityCore<SmileTechnique> core, Spec spec) {
        super(core);
        this.spec = spec;
        this.addComponents(this.rangeComponent, this.dealDamageComponent);
        // Leap techniques also need AbilityUseConditions.canUseMomentumAbilities to pass before
        // they can be used.
        if (spec.leap) {
            this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        }
        // Mobs only use some self techniques when they would help.
        this.addCanUseCheck(this::npcWaits);
        this.addUseEvent(this::onUse);
    }

    /**
     * Players may always use the technique; mobs only mend when hurt and only run when their target is far away.
     */
    private Result npcWaits(LivingEntity entity, IAbility ability) {
        // Players always pass, and so do techniques shaped AREA or LINE.
        if (entity instanceof Player) {
            return Result.success();
        }

        if (this.spec.shape != Shape.SELF) {
            return Result.success();
        }

        // Mending comes before the other buffs. A mob with 20 max health may use it only below 10
        // health, whatever speed, guard or shield the spec also has.
        if (this.spec.mendEvery > 0) {
            return entity.m_21223_() < entity.m_21233_() * NPC_HEAL_BELOW ? Result.success() : Result.fail(null);
        }

        // A pure speed buff, with no guard or shield, waits until the mob's target is more than 8
        // away. An entity that is not a Mob, or a mob with no target, fails.
        if (this.spec.speed > 0 && this.spec.taken == 1 && this.spec.shield <= 0) {
            LivingEntity target = entity instanceof Mob mob ? mob.m_5448_() : null;
            return target != null && target.m_20270_(entity) > NPC_RUN_FROM ? Result.success() : Result.fail(null);
        }

        // Guard, shield, slowing, and any mixed self spec without mending are always allowed.
        return Result.success();
    }

    private void onUse(LivingEntity entity, IAbility ability) {
        // Runs only on a server level; on any other level this use does nothing.
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        // The cooldown starts at use, before landing, so it runs even when landing is deferred.
        this.cooldownComponent.startCooldown(entity, this.spec.cooldown);

        // With a key set, landing waits for that moment and only happens while the form still has this technique.
        if (this.spec.key > 0) {
            KeyMoments.at(entity, this.spec.key, this::stillHas, () -> land(entity, level));
        } else {
            // A key of zero (the default) or below lands at once.
            land(entity, level);
        }
    }

    /**
     * Whether the user's current SMILE form still grants this technique.
     */
    private boolean stillHas(LivingEntity entity) {
        SmileForm form = SmileForms.current(entity);
        // No current form counts as not having the technique.
        return form != null && form.abilities().contains(this.getCore());
    }

    /** Hits the targets the shape covers, then applies the self effects, {@code buffs} and the sound. */
    private void land(LivingEntity entity, ServerLevel level) {
        List<LivingEntity> targets = switch (this.spec.shape) {
            case AREA -> this.rangeComponent.getTargetsInArea(entity, this.spec.range);
            // The line length is AkumaTargeting.feetReach for the spec range divided by the user's
            // REACH size factor; the width is the spec width unscaled.
            case LINE -> this.rangeComponent.getTargetsInLine(entity,
                    (float) (AkumaTargeting.feetReach(entity, this, this.spec.range)
                            / AkumaSize.factor(entity, this, AkumaSize.Family.REACH)),
                    this.spec.width);
            case SELF -> List.of();
        };
        for (LivingEntity target : targets) {
            // The user itself is always skipped. Other targets are skipped when AkumaAim.mayFight
            // refuses them, unless everyone() was set.
            if (target == entity || !this.spec.everyone && !AkumaAim.mayFight(entity, target, this.getCore())) {
                continue;
            }

            if (this.spec.damage > 0) {
                // When the hurt does not land, that target gets none of the rest: no knockback,
                // effects, particles or onHit. With no damage set, every target gets them.
                if (!this.dealDamageComponent.hurtTarget(entity, target,
                        AkumaAbilityHelper.scaledDamage(this.spec.damage))) {
                    continue;
                }
                level.m_8767_(ParticleTypes.f_123766_,
                        target.m_20185_(), target.m_20227_(0.5), target.m_20189_(), 1, 0, 0, 0, 0);
            }

            if (this.spec.knockback > 0) {
                // Passes the user-minus-target offset on x and z, the direction from the target
                // toward the user, as the knockback direction.
                target.m_147240_(this.spec.knockback,
                        entity.m_20185_() - target.m_20185_(), entity.m_20189_() - target.m_20189_());
            }

            // Each supplier is called again for every target, and the user is passed along with
            // the effect.
            this.spec.onTargets.forEach(effect -> target.m_147207_(effect.get(), entity));

            if (this.spec.particle != null) {
                // A new particle data per target, with size 3 and life 8, sent as 4 particles.
                var particle = new SimpleParticleData(this.spec.particle.get());
                particle.setSize(3f).setLife(8);
                level.m_8767_(particle, target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        4, target.m_20205_() * 0.3, 0.3, target.m_20205_() * 0.3, 0);
            }

            if (this.spec.vanillaParticle != null) {
                level.m_8767_(this.spec.vanillaParticle,
                        target.m_20185_(), target.m_20227_(0.6), target.m_20189_(),
                        6, target.m_20205_() * 0.3, 0.3, target.m_20205_() * 0.3, 0.02);
            }

            this.spec.onHit.accept(target);
        }

        // Self effects, buffs, the then step and the sound run once per use, after all targets,
        // even when no target was hit.
        this.spec.onSelf.forEach(effect -> entity.m_7292_(effect.get()));
        this.buffs(entity);
        this.spec.then.accept(entity);

        if (this.spec.sound != null) {
            // The sound plays at the user's block position in the PLAYERS category at volume 1 and
            // pitch 1.
            level.m_5594_(null, entity.m_20183_(), this.spec.sound, SoundSource.PLAYERS, 1, 1);
        }
    }

    /** Applies the timed buffs of the spec to the user. */
    private void buffs(LivingEntity entity) {
        Spec spec = this.spec;
        // Each buff is applied on its own for the same buffTicks. cut, give and shield share the
        // per-technique buffId; regenerate takes no id.
        if (spec.taken != 1) {
            TimedStats.cut(entity, spec.buffId, spec.taken, spec.buffTicks);
        }
        if (spec.mendEvery > 0) {
            TimedStats.regenerate(entity, spec.mendEvery, spec.buffTicks);
        }
        if (spec.speed != 0) {
            // Speed is added as a MULTIPLY_TOTAL modifier on Attributes.f_22279_, with the spec
            // factor as its amount.
            TimedStats.give(entity, Attributes.f_22279_, spec.buffId, "SMILE technique",
                    spec.speed, AttributeModifier.Operation.MULTIPLY_TOTAL, spec.buffTicks);
        }
        if (spec.shield > 0) {
            TimedStats.shield(entity, spec.buffId, spec.shield, spec.buffTicks);
        }
    }

}
