package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.inomissing.entities.PuncFieldEntity;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.BlockParticleOption;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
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
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Awakened.
 *
 * <p>While the field is held, the ground under each foe in range swells and bursts every
 * <b>20 ticks</b>, and the swelling runs along the ground to the nearest other foe. Using the
 * ability again, or holding it for the full <b>300 ticks</b>, sets off everything still swollen
 * at once: every foe on the ground in range takes 10 + 2 per burst damage, at most 40.
 *
 * <p><b>Cooldown</b>: 1200 ticks.
 */
public class PuncFieldAbility extends Ability {

    /** The radius of the field, in blocks, before size scaling. */
    public static final float RADIUS = 24.0F;
    /** The damage of each burst, before scaling. */
    public static final float DAMAGE = 12.0F;

    /** The base damage of the final rupture. */
    public static final float RUPTURE = 10.0F;

    /** The extra rupture damage per burst. */
    public static final float RUPTURE_MORE = 2.0F;

    /** The most damage the rupture may deal. */
    public static final float RUPTURE_MOST = 40.0F;


    /** Ticks between the bursts a foe takes, unscaled. */
    public static final int EVERY = 20;
    /** How many ticks before a burst a foe's ground starts to swell. */
    public static final int SWELL = 10;

    /** How many times the same foe's ground may burst in one field. */
    public static final int MOST = 15;
    /** How long the field lasts, in ticks — after it, the field sets itself off. */
    public static final int HOLD = 300;
    /** The cooldown, unscaled. */
    public static final float COOLDOWN = 1200.0F;

    /** The most blocks the field may break in one column. */
    public static final int DEPTH = 2;
    /** How many blocks the field may break in one tick. */
    public static final int PER_TICK = 24;
    /** The most blocks a field may break and leave swollen in all. */
    public static final int BLOCKS = 300;
    /** The most blocks a field may leave swollen in one go. */
    public static final int SWOLLEN = 120;

    /** How far under a foe the ground is looked for. */
    public static final double OVER = 4.0;
    /** How far above and below the centre the field looks for foes. */
    public static final double HEIGHT = 12.0;

    /** The search for foes runs every this many ticks. */
    private static final int SEARCH = 5;
    /** The least upward speed a struck foe is given. */
    private static final double THROW = 0.35;

    private static final Component STAT_EVERY = MissingRegistry.stat("punc_field_every", "Bursts Every");
    private static final Component STAT_RUPTURE = MissingRegistry.stat("punc_field_rupture", "Final Rupture");

    public static final RegistryObject<AbilityCore<PuncFieldAbility>> INSTANCE = MissingRegistry
            .registerAbility("punc_field", "Punc Field", (abilityId,
                    name) -> {

                Component[] desc = AbilityHelper.registerDescriptionText(
                        "inomissing",
                        abilityId,
                        Pair.of("Awakened. The ground swells and bursts under every enemy around where the user stood, "
                                + "again and again, and the swelling runs from one enemy to the next. Use the ability again, "
                                + "or wait, and everything still swollen bursts at once, harder the more bursts there were.",
                                null));

                        return new AbilityCore.Builder(
                                abilityId, name, AbilityCategory.DEVIL_FRUITS, PuncFieldAbility::new)
                                .addDescriptionLine(desc)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ContinuousComponent.getTooltip((float) HOLD),
                                        DealDamageComponent.getTooltip(
                                                AkumaAbilityHelper.scaledDamage(DAMAGE)),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_EVERY, 1.0F)
                                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_RUPTURE, RUPTURE, RUPTURE_MOST).build().getStatDescription(), AkumaSourceTooltip
                                                .iconless())
                                .setUnlockCheck(Awakened.afterAwakening(MissingItems.PAMU_PAMU_NO_MI))
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/punc_field.png"))
                                .setSourceType(SourceType.INDIRECT)
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setSourceElement(SourceElement.EXPLOSION)
                                .build("inomissing");
                    });

    /** The state of one active field. */
    private static final class Field {
        final ServerLevel level;
        final LivingEntity user;
        /** Where the user stood when the field began. */
        final Vec3 centre;
        final PuncFieldEntity look;
        final Map<UUID, Foe> foes = new HashMap<>();
        final Set<BlockPos> swollen = new LinkedHashSet<>();
        final Deque<BlockPos> doomed = new ArrayDeque<>();
        final Map<Long, Integer> columns = new HashMap<>();
        List<LivingEntity> caught = List.of();
        /** The last tick counted, so a stacked tick is never counted twice. */
        long lastTick = -1L;
        int ticks;
        int bursts;
        int broken;
        boolean changed;

        Field(ServerLevel level, LivingEntity user, PuncFieldEntity look) {
            this.level = level;
            this.user = user;
            this.centre = user.m_20182_();
            this.look = look;
        }
    }

    /** What the field tracks for one foe. */
    private static final class Foe {
        /** The tick his ground next bursts. */
        long next;
        /** How often his ground already burst for this. */
        int taken;
    }

    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);

    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    @Nullable
    private Field field;

    public PuncFieldAbility(AbilityCore<PuncFieldAbility> core) {
        super(core);

        this.addComponents(this.continuousComponent, this.dealDamageComponent);


        this.addCanUseCheck((player, ability) -> Awakened.isAwakened(player)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));

        this.addUseEvent((entity, ability) -> {
            if (this.field != null) {
                finish(entity);
            } else {
                this.continuousComponent.startContinuity(entity, HOLD);
            }
        });
    }

    private void onStart(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        PuncFieldEntity look = new PuncFieldEntity(
                MissingProjectiles.PUNC_FIELD.get(),
                level, entity.m_20182_(),
                (float) SizeRule.reach(entity, this.getCore(), RADIUS));
        look.keep();
        level.m_7967_(look);
        this.field = new Field(level, entity, look);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12442_, SoundSource.PLAYERS, 1.5f, 0.4f);
    }

    private void onTick(
            LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        Field field = this.field;
        if (field == null || !holds(field, entity)) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        long now = field.level.m_46467_();
        // The tick event may come more than once in one game tick; comparing the level's game time
        // keeps ticks, bursts and beats counted once per tick.
        if (now == field.lastTick) {
            return;
        }
        field.lastTick = now;

        // Checked before the work of the tick, so after HOLD counted ticks the field is set off
        // rather than run a 301st time.
        if (field.ticks >= HOLD) {
            this.finish(entity);
            return;
        }

        // Keep the component's time in step with the field's own tick count.
        this.continuousComponent.decreaseContinuityTime(
                Math.max(0.0f, this.continuousComponent.getContinueTime() - field.ticks - 1.0f));
            
        field.look.keep();

        // Refresh the foes in range every few ticks.
        if (field.ticks % SEARCH == 0) {
            field.caught = search(field);
        }

        for (LivingEntity target : field.caught) {
            work(field, target, now);
            // The field may have ended while a foe was worked.
            if (this.field != field) {
                return;
            }
        }

        breakSome(field);
        if (field.changed) {
            field.changed = false;
            field.look.swell(field.swollen);
        }
        field.ticks++;
    }

    private static boolean holds(Field field, LivingEntity entity) {
        return field.user == entity
                && entity.m_6084_()
                && entity.m_9236_() == field.level
                && PamuHelper.hasFruit(entity)
                && Awakened.isAwakened(entity);
    }

    private List<LivingEntity> search(Field field) {
        double radius = SizeRule.reach(field.user, this.getCore(), RADIUS);
        double height = SizeRule.reach(field.user, this.getCore(), HEIGHT);
        // The box is built on where the user first stood, not where he is now, so the field stays
        // put when he moves; search then trims the box corners to a horizontal circle.
        AABB box = new AABB(field.centre, field.centre).m_82377_(radius, height, radius);
        List<LivingEntity> foes = AbilityContext
                .fixed(() -> AkumaAim.within(field.user, box, this.getCore()));
        return foes.stream()
                .filter(entity -> entity.m_20182_().m_82546_(field.centre).m_165925_() <= radius * radius)
                .toList();
    }

    /** Swells the ground under one foe ahead of his burst, and bursts it when it is due. */
    private void work(Field field, LivingEntity entity, long now) {
        if (!entity.m_6084_() || entity.m_9236_() != field.level) {
            return;
        }

        Foe foe = field.foes.computeIfAbsent(entity.m_20148_(), gone -> new Foe());
        // If his burst was missed for too long, his beat starts over from now.
        if (now - foe.next > SWELL) {
            foe.next = now + SWELL;
        }
        if (foe.next > now) {
            // The swelling runs under him first, the thrust only after.
            if (foe.next - now == SWELL || foe.next - now == SWELL / 2L) {
                swellUnder(field, entity);
            }
            return;
        }

        // The beat moves on before the checks below, so a foe who is off the ground, at his MOST,
        // or not fightable still waits a full EVERY before the next try.
        foe.next = now + EVERY;
        BlockPos foot = groundUnder(field, entity);
        // foot is looked up only after the beat moves on; a foe in the air still pays the wait but
        // takes no burst.
        if (foot == null || foe.taken >= MOST || !AkumaAim.mayFight(field.user, entity, this.getCore())) {
            return;
        }

        // The ground bursts
        for (BlockPos tile : cross(field, foot)) {
            field.swollen.remove(tile);
            // A tile may be reached from several foes' crosses; the contains check keeps it queued
            // once, at the cost of a linear scan of the queue.
            if (!field.doomed.contains(tile)) {
                field.doomed.add(tile);
            }
        }
        field.changed = true;
        run(field, entity, foot);
        blast(field.level, foot, 14);
        // Only a burst that lands counts.
        if (strike(field, entity, DAMAGE)) {
            foe.taken++;
            field.bursts++;
        }
    }

    /** Damages a foe and throws him up; returns whether the hit landed. */
    private boolean strike(Field field, LivingEntity entity, float damage) {
        // The motion is read before the hit, so the throw keeps the foe's own sideways speed and
        // only lifts him to at least THROW upward.
        Vec3 speed = entity.m_20184_();
        if (!AkumaAbilityHelper.hurtBurst(
                this.dealDamageComponent, field.user, entity,
                AkumaAbilityHelper.scaledDamage(damage))) {
            return false;
        }
        AbilityHelper.setDeltaMovement(entity, speed.f_82479_, Math.max(speed.f_82480_, THROW), speed.f_82481_);
        // Fall distance is cleared, so being thrown up by a burst does not also cost him fall
        // damage.
        entity.m_183634_();
        return true;
    }

    // Swells the ground along the line to the nearest other foe.
    private void run(Field field, LivingEntity entity, BlockPos tile) {
        LivingEntity neighbour = null;
        for (LivingEntity other : field.caught) {
            if (other != entity && other.m_6084_()
                    && (neighbour == null
                            || other.m_20280_(entity) < neighbour.m_20280_(entity))) {
                neighbour = other;
            }
        }
        BlockPos to = neighbour == null ? null : groundUnder(field, neighbour);
        if (to == null) {
            return;
        }

        Vec3 from = Vec3.m_82512_(tile);
        Vec3 span = Vec3.m_82512_(to).m_82546_(from);
        // One step per block of horizontal length; with a span of 10 blocks steps run 2 to 9, so
        // the two tiles at each end, already under a foe's cross, are left out.
        int steps = Mth.m_14165_(span.m_165924_());
        // The ends of the line are left out, the run only crosses between.
        for (int step = 2; step < steps; step++) {
            Vec3 point = from.m_82549_(span.m_82490_((double) step / steps));
            BlockPos to2 = PamuHelper.ground(field.level, Mth.m_14107_(point.f_82479_), point.f_82480_ + 0.5,
                    Mth.m_14107_(point.f_82481_));
            if (to2 != null) {
                swell(field, to2);
            }
        }
    }

    /** Swells the ground around where the foe stands. */
    private void swellUnder(Field field, LivingEntity entity) {
        BlockPos tile = groundUnder(field, entity);
        if (tile == null) {
            return;
        }
        for (BlockPos place : cross(field, tile)) {
            swell(field, place);
        }
    }

    /** The ground under a foe, within the field's reach. */
    @Nullable
    private BlockPos groundUnder(Field field, LivingEntity entity) {
        return PamuHelper.groundUnder(field.level, entity, SizeRule.reach(field.user, this.getCore(), OVER));
    }

    // The tile itself and the ground beside it on each horizontal side.
    private static List<BlockPos> cross(Field field, BlockPos tile) {
        List<BlockPos> places = new ArrayList<>();
        places.add(tile);
        for (Direction side : Direction.Plane.HORIZONTAL) {
            BlockPos next = PamuHelper.ground(field.level, tile.m_123341_() + side.m_122429_(),
                    tile.m_123342_() + 1.0, tile.m_123343_() + side.m_122431_());
            if (next != null) {
                places.add(next);
            }
        }
        return places;
    }

    private static void swell(Field field, BlockPos tile) {
        // Once SWOLLEN tiles are swollen, new ones are dropped until bursts or the rupture take
        // some out of the set.
        if (field.swollen.size() >= SWOLLEN) {
            return;
        }
        if (field.swollen.add(tile)) {
            field.changed = true;
        }
    }

    private static void breakSome(Field field) {
        for (int count = 0; count < PER_TICK && !field.doomed.isEmpty(); count++) {
            BlockPos tile = field.doomed.poll();
            // Columns are keyed by x and z with y forced to 0, so every block in one vertical
            // column shares one count; DEPTH then caps how deep a single column may be dug,
            // however often it is struck.
            long air = BlockPos.m_121882_(tile.m_123341_(), 0, tile.m_123343_());
            // Swollen tiles count against BLOCKS as well as broken ones, so a full swollen set
            // leaves less room for breaking; a skipped tile is dropped from the queue and never
            // retried.
            if (field.broken + field.swollen.size() >= BLOCKS
                    || field.columns.getOrDefault(air, 0) >= DEPTH
                    || !field.level.m_46749_(tile)) {
                continue;
            }
            BlockState state = field.level.m_8055_(tile);
            if (!PamuHelper.mayBurst(field.user, tile, INSTANCE.get())) {
                continue;
            }
            if (PamuHelper.burstBlock(field.user, tile)) {
                PamuHelper.clearPlants(field.user, tile.m_7494_());
                field.broken++;
                field.columns.merge(air, 1, Integer::sum);
                field.level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                        tile.m_123341_() + 0.5, tile.m_123342_() + 1.0, tile.m_123343_() + 0.5, 4, 0.3, 0.2, 0.3,
                        0.1);
            }
        }
    }

    private static void blast(ServerLevel level, BlockPos tile, int particles) {
        Vec3 at = Vec3.m_82539_(tile.m_7494_());
        level.m_8767_(ParticleTypes.f_123813_, at.f_82479_, at.f_82480_ + 0.3, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        BlockState state = level.m_8055_(tile);
        if (!state.m_60795_()) {
            level.m_8767_(new BlockParticleOption(ParticleTypes.f_123794_, state),
                    at.f_82479_, at.f_82480_ + 0.2, at.f_82481_, particles, 0.4, 0.3, 0.4, 0.25);
        }
        level.m_6263_(null, at.f_82479_, at.f_82480_, at.f_82481_, SoundEvents.f_11913_,
                SoundSource.PLAYERS, 0.8f, 1.3f);
    }

    /**
     * Ends the field: sets it off if the user still holds it, otherwise only removes it.
     */
    private void finish(LivingEntity entity) {
        Field field = this.field;
        // The field is cleared before the continuity is stopped, so the end event that stopping
        // may raise finds no field and cannot set it off a second time.
        this.field = null;
        this.continuousComponent.stopContinuity(entity);
        // Setting off needs the user still to hold the field; a user who died, changed level or
        // lost the fruit or awakening only has the look removed.
        if (holds(field, entity)) {
            rupture(field);
        } else {
            field.look.undo();
        }
    }

    /** The set-off: everything still swollen bursts AT ONCE, and everything near takes the hit. */
    private void rupture(Field field) {
        float rupture = ruptureDamage(field.bursts);
        // A copy is taken before the set is cleared, so the queued tiles and the particle sample
        // below keep every swollen tile.
        List<BlockPos> doomed = List.copyOf(field.swollen);
        field.swollen.clear();
        field.doomed.addAll(doomed);
        field.look.swell(Set.of());
        field.look.undo();

        // About twelve tiles get a blast: with 60 tiles every fifth one, with fewer than 24 every
        // one.
        int burst = Math.max(1, doomed.size() / 12);
        for (int index = 0; index < doomed.size(); index += burst) {
            blast(field.level, doomed.get(index), 8);
        }
        field.level.m_6263_(null, field.centre.f_82479_, field.centre.f_82480_, field.centre.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 2.5f, 0.6f);

        for (LivingEntity target : search(field)) {
            // Only foes standing on ground within reach take the rupture; a foe in the air is
            // spared.
            if (target.m_6084_() && groundUnder(field, target) != null
                    && strike(field, target, rupture)) {
                PamuHelper.wearArmour(target);
            }
        }
        breakOn(field);
    }

    /** Breaks the swollen ground as the server takes it, until there is none left. */
    private static void breakOn(Field field) {
        breakSome(field);
        if (!field.doomed.isEmpty()) {
            AkumaTickQueue.runIn(
                    1, () -> {
                        // Breaking carries on one tick at a time only while the user is alive,
                        // present and in the same level; otherwise the rest of the queue is
                        // dropped.
                        if (field.user.m_6084_() && !field.user.m_213877_() && field.user.m_9236_() == field.level) {
                            breakOn(field);
                        }
                    });
        }
    }

    /** The rupture damage, for this many bursts: 10 +2 per burst, to a cap of 40. */
    public static float ruptureDamage(int bursts) {
        // With 5 bursts this gives 10 + 10 = 20; from 15 bursts on it stays at 40.
        return Math.min(RUPTURE_MOST, RUPTURE + RUPTURE_MORE * (float) bursts);
    }

    private void onEnd(LivingEntity entity, IAbility ability) {
        Field field = this.field;
        this.field = null;
        if (field != null) {
            // Sets off only when the time left is at least HOLD; otherwise an ended field only
            // loses its look. The cooldown starts either way.
            if (holds(field, entity) && this.continuousComponent.getContinueTime() >= HOLD) {
                rupture(field);
            } else {
                field.look.undo();
            }
        }
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }
}
