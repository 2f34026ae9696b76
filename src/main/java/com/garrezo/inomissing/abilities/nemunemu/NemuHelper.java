package com.garrezo.inomissing.abilities.nemunemu;

import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.inomissing.entities.NemuWaveEntity;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.TagKey;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.Tags;
import net.minecraftforge.registries.RegistryObject;

import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Shared Nemu Nemu state: who is asleep, whose head holds which stolen
 * memories and how long each has left, whom a dream's parts were taken from,
 * and what both of those cost in a fight.
 */
public final class NemuHelper {

    /** Each held memory makes the carrier hit this much harder. */
    public static final double MEMORY_DAMAGE = 0.10D;
    /** ...and shaves this much off whatever the carrier takes. */
    public static final double MEMORY_RESISTANCE = 0.05D;
    /** Each robbed level makes the victim hit this much softer. */
    public static final double ROBBED_DAMAGE = 0.10D;
    /** One minute, in ticks. */
    public static final int MEMORY_TICKS = 20 * 60;
    /** Highest memory count the NEMU_MEMORIES effect shows. */
    public static final int MOST_MEMORIES = 5;
    /** Ticks a handed-back memory flies. */
    private static final int FLIGHT = 10;
    /**
     * Arc peak height in blocks. The term 4t(1 − t) is 1 at t = 0.5, so the midpoint sits 0.9
     * above the straight line.
     */
    private static final double ARC = 0.9D;

    /**
     * Keyed by entity UUID. Each list is in take order, so the tail is always the newest memory.
     */
    private static final ServerScopedMap<UUID, List<Memory>> MEMORIES = ServerScopedMap.create();

    /**
     * A held memory: whose it was (handed back on a spill), when it expires,
     * and whether it is a dream part.
     */
    private record Memory(@Nullable UUID owner, long until, boolean dream) {}

    /**
     * Dreamer UUID to the prey UUIDs of their last dream. It is replaced on every dream call.
     */
    private static final ServerScopedMap<UUID, List<UUID>> DREAMERS = ServerScopedMap.create();

    private NemuHelper() {}

    // -------------------------------------------------------------- sleep ---

    /** Bosses count under either the common or the local boss tag. */
    public static final TagKey<EntityType<?>> BOSSES = TagKey.m_203882_(
            Registries.f_256939_,
            new ResourceLocation("inomissing", "bosses"));

    public static boolean boss(LivingEntity entity) {
        return entity.m_6095_().m_204039_(Tags.EntityTypes.BOSSES)
                || entity.m_6095_().m_204039_(BOSSES);
    }

    /** Komoriuta's sleep, after the boss discount. */
    public static int sleepTicks(LivingEntity entity, int stated) {
        // Integer division, so 160 becomes 80, 80 becomes 40, and an odd count rounds down.
        return boss(entity) ? stated / 2 : stated;
    }

    /**
     * Puts the target to sleep with NEMU_ASLEEP and UNCONSCIOUS, and blinds a
     * mob for the same time.
     */
    public static void sleep(LivingEntity target, LivingEntity sleeper, int ticks) {
        int duration = sleepTicks(target, ticks);
        // Both effects get the same duration, which lets wake tell whether UNCONSCIOUS belongs to
        // this sleep.
        target.m_147207_(new MobEffectInstance(MissingEffects.NEMU_ASLEEP.get(), duration, 0, false, false, true), sleeper);
        target.m_147207_(new MobEffectInstance(ModEffects.UNCONSCIOUS.get(), duration, 0, false, false, false), sleeper);
        if (target instanceof Mob mob) {
            Quarry.blind(mob, duration);
        }
    }

    public static boolean asleep(LivingEntity entity) {
        return entity.m_21023_(MissingEffects.NEMU_ASLEEP.get());
    }

    /** Asleep by Nemu, or unconscious by any means. */
    public static boolean sleeper(LivingEntity entity) {
        return asleep(entity) || entity.m_21023_(ModEffects.UNCONSCIOUS.get());
    }

    /** Wakes a Nemu sleeper through the tick queue. */
    public static void wake(LivingEntity entity) {
        if (!asleep(entity)) {
            return;
        }
        // The effects are read when the queue runs, not at the call, so they reflect any change
        // made in between.
        AkumaTickQueue.run(() -> {
            MobEffectInstance sleep = entity.m_21124_(MissingEffects.NEMU_ASLEEP.get());
            MobEffectInstance passout = entity.m_21124_(ModEffects.UNCONSCIOUS.get());
            entity.m_21195_(MissingEffects.NEMU_ASLEEP.get());
            // UNCONSCIOUS may come from another source, so it only goes if it
            // doesn't outlast this sleep.
            if (passout != null && (sleep == null || passout.m_19557_() <= sleep.m_19557_() + 1)) {
                entity.m_21195_(ModEffects.UNCONSCIOUS.get());
            }
        });
    }

    // ---------------------------------------------------------- memories ---

    /** What they are carrying, expired ones already gone. */
    private static List<Memory> held(LivingEntity entity) {
        // A missing entry means nothing is held. The shared empty list is never written to.
        List<Memory> list = MEMORIES.get(entity.m_20148_());
        if (list == null) {
            return List.of();
        }
        long now = entity.m_9236_().m_46467_();
        // Reading prunes expired entries in place, so every count below also drops memories whose
        // time has passed by game time.
        list.removeIf(memory -> memory.until() <= now);
        return list;
    }

    public static int memories(LivingEntity entity) {
        // Always 0 on the client, where the map is not kept.
        return entity.m_9236_().m_5776_() ? 0 : held(entity).size();
    }

    /** Real memories only, without dream parts. */
    public static int stolen(LivingEntity entity) {
        return (int) held(entity).stream().filter(memory -> !memory.dream()).count();
    }

    /** The dream's own. */
    public static int dreamParts(LivingEntity entity) {
        return (int) held(entity).stream().filter(Memory::dream).count();
    }

    /**
     * Adds a memory to target's head that belongs to taker, who is robbed of
     * one level for the same time.
     */
    public static void take(LivingEntity target, @Nullable LivingEntity taker, int ticks, boolean dream) {
        long until = target.m_9236_().m_46467_() + ticks;
        // Appended at the tail, so a later spill throws back this memory first.
        MEMORIES.computeIfAbsent(target.m_20148_(), key -> new ArrayList<>())
                .add(new Memory(taker != null ? taker.m_20148_() : null, until, dream));
        if (taker != null) {
            rob(taker, target, 1, ticks);
        }
        refresh(target);
    }

    /**
     * Replaces the dreamer's dream parts with a fresh set and robs each of the
     * prey by as many levels.
     */
    public static void dream(LivingEntity dreamer, List<LivingEntity> prey, int parts, int ticks) {
        // The old parts go first, handing back what they took.
        List<Memory> list = MEMORIES.computeIfAbsent(dreamer.m_20148_(), key -> new ArrayList<>());
        // Each spillPart removes one dream part, so the loop ends. It also gives one level back to
        // every prey of the old dream, before DREAMERS is replaced below.
        while (dreamParts(dreamer) > 0) {
            spillPart(dreamer, list);
        }
        long until = dreamer.m_9236_().m_46467_() + ticks;
        for (int i = 0; i < parts; i++) {
            // Dream parts carry no owner. Their give-back goes through DREAMERS instead.
            list.add(new Memory(null, until, true));
        }
        List<UUID> dreamed = new ArrayList<>();
        for (LivingEntity target : prey) {
            rob(target, dreamer, parts, ticks);
            dreamed.add(target.m_20148_());
        }
        // Overwrites the old prey list, which has already been paid back by the loop above.
        DREAMERS.put(dreamer.m_20148_(), dreamed);
        refresh(dreamer);
    }

    /**
     * Drops the newest dream part and hands one robbed level back to each of
     * the dreamer's prey.
     */
    private static void spillPart(LivingEntity dreamer, List<Memory> list) {
        // Removes only the newest dream part, searching from the tail. Real memories stay in
        // place.
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).dream()) {
                list.remove(i);
                break;
            }
        }
        if (dreamer.m_9236_() instanceof ServerLevel level) {
            // Prey not found in this level get nothing back from this part.
            for (UUID id : DREAMERS.getOrDefault(dreamer.m_20148_(), List.of())) {
                if (level.m_8791_(id) instanceof LivingEntity target) {
                    giveBack(target);
                }
            }
        }
    }

    /** Wakes everyone whose dream this entity carries. */
    public static void wakeDreamers(LivingEntity dreamer) {
        if (dreamer.m_9236_() instanceof ServerLevel level) {
            for (UUID id : DREAMERS.getOrDefault(dreamer.m_20148_(), List.of())) {
                if (level.m_8791_(id) instanceof LivingEntity target) {
                    wake(target);
                }
            }
        }
    }

    public static void endDream(LivingEntity dreamer) {
        List<Memory> list = MEMORIES.get(dreamer.m_20148_());
        // A null list means nothing is held, but DREAMERS is still cleared and the effect
        // refreshed.
        while (list != null && dreamParts(dreamer) > 0) {
            spillPart(dreamer, list);
        }
        DREAMERS.remove(dreamer.m_20148_());
        refresh(dreamer);
    }

    // ------------------------------------------------------------ the rob ---

    /**
     * Stacks NEMU_ROBBED on the target by amount levels, keeping the longer
     * duration.
     */
    public static void rob(LivingEntity target, LivingEntity dreamer, int amount, int ticks) {
        MobEffectInstance current = target.m_21124_(MissingEffects.NEMU_ROBBED.get());
        // Levels are amplifier + 1. Two levels held (amplifier 1) plus 3 gives 5 levels, stored as
        // amplifier 4.
        int amplifier = (current != null ? current.m_19564_() + 1 : 0) + amount;
        // The longer of the new and remaining times is kept, so a short rob never cuts a longer
        // one.
        int duration = Math.max(ticks, current != null ? current.m_19557_() : 0);
        // Removed first so the new instance replaces the old one outright rather than merging with
        // it.
        target.m_21195_(MissingEffects.NEMU_ROBBED.get());
        target.m_147207_(new MobEffectInstance(MissingEffects.NEMU_ROBBED.get(), duration, amplifier - 1, false, false, true), dreamer);
    }

    public static int robbed(LivingEntity entity) {
        MobEffectInstance current = entity.m_21124_(MissingEffects.NEMU_ROBBED.get());
        return current != null ? current.m_19564_() + 1 : 0;
    }

    /** One part less stolen from this head. */
    private static void giveBack(LivingEntity entity) {
        MobEffectInstance current = entity.m_21124_(MissingEffects.NEMU_ROBBED.get());
        if (current == null) {
            return;
        }
        entity.m_21195_(MissingEffects.NEMU_ROBBED.get());
        // At amplifier 0 the last level is gone, so no effect is re-added.
        if (current.m_19564_() > 0) {
            // The remaining duration is kept. Only the level drops by one.
            entity.m_7292_(new MobEffectInstance(MissingEffects.NEMU_ROBBED.get(), current.m_19557_(), current.m_19564_() - 1, false, false, true));
        }
    }

    // ------------------------------------------------------------ the spill ---

    /** Tail out first: a carrier can only ever throw back what they last took. */
    public static boolean spill(LivingEntity entity) {
        List<Memory> list = held(entity);
        // False ends spillAll's loop, both when empty and off a server level.
        if (list.isEmpty() || !(entity.m_9236_() instanceof ServerLevel level)) {
            return false;
        }
        // The tail is the newest memory, taken last.
        Memory memory = list.get(list.size() - 1);
        Vec3 chest = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.6, 0);
        if (memory.dream()) {
            // A dream part: drop it and hand back to the dreamer's prey.
            spillPart(entity, list);
            for (int i = 0; i < 3; i++) {
                puff(level, MissingParticles.NEMU_FLOW, chest,
                        new Vec3((level.m_213780_().m_188500_() - 0.5) * 0.3, 0.10,
                        (level.m_213780_().m_188500_() - 0.5) * 0.3), 1.2f, 12);
            }
            level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.0f, 1.4f);
            refresh(entity);
            // The spill that walks the number down to none is the waking.
            if (dreamParts(entity) == 0) {
                DREAMERS.remove(entity.m_20148_());
                YumeNoSekaiAbility.wakeUp(entity);
            }
            return true;
        }
        list.remove(list.size() - 1);
        // The owner is looked up in this level only. An owner elsewhere or gone gets nothing back.
        LivingEntity owner = memory.owner() != null && level.m_8791_(memory.owner()) instanceof LivingEntity o ? o : null;
        if (owner != null) {
            giveBack(owner);
            stream(level, chest, owner.m_146892_());
        } else {
            // No owner, or the owner can't be found: the memory just drifts off.
            puff(level, MissingParticles.NEMU_MEMORIES.get(level.m_213780_().m_188503_(MissingParticles.NEMU_MEMORIES.size())),
                    chest, new Vec3(0, 0.08, 0), 1.2f, 20);
        }
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_144050_, SoundSource.PLAYERS, 1.0f, 1.4f);
        refresh(entity);
        return true;
    }

    public static boolean holdsAny(LivingEntity entity) {
        return !held(entity).isEmpty();
    }

    public static boolean hasFruit(LivingEntity entity) {
        return DevilFruitCapability.get(entity).map(fruit -> fruit.hasDevilFruit(MissingItems.NEMU_NEMU_NO_MI)).orElse(false);
    }

    /**
     * Spills every held memory, then forgets the entity's memories and
     * dreamers.
     */
    public static void spillAll(LivingEntity entity) {
        if (entity.m_9236_().m_5776_()) {
            return;
        }
        // Ends because each true spill removes one memory from the list.
        while (spill(entity)) {
        }
        // Entries are dropped even if spill stopped early, so nothing lingers for this UUID.
        MEMORIES.remove(entity.m_20148_());
        DREAMERS.remove(entity.m_20148_());
    }

    // ------------------------------------------------------------ effects ---

    /** Outgoing damage: +10% per memory, 10% less per robbed level. */
    public static double damageFactor(LivingEntity entity) {
        // The memory term has no cap, and the robbed term floors at zero. Three memories and 2
        // levels robbed: 1.3 × 0.8 = 1.04. Ten or more levels robbed means no damage dealt.
        return (1.0D + MEMORY_DAMAGE * memories(entity))
                * Math.max(0.0D, 1.0D - ROBBED_DAMAGE * robbed(entity));
    }

    /** Incoming damage: 5% less per memory. */
    public static double takenFactor(LivingEntity entity) {
        // At 20 or more memories the carrier takes no damage.
        return Math.max(0.0D, 1.0D - MEMORY_RESISTANCE * memories(entity));
    }

    // ------------------------------------------------------------ visuals ---

    /** Flies a memory in an arc from one point to another over ten ticks. */
    public static void stream(ServerLevel level, Vec3 from, Vec3 to) {
        RegistryObject<net.minecraft.core.particles.ParticleType<xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData>> kind =
                MissingParticles.NEMU_MEMORIES.get(level.m_213780_().m_188503_(MissingParticles.NEMU_MEMORIES.size()));
        // Eleven points over ten ticks, one per tick, with the last at step 10.
        int steps = 10;
        for (int step = 0; step <= steps; step++) {
            double t = step / (double) steps;
            // Points lie on the straight line from start to end, lifted by the arc.
            Vec3 point = from.m_165921_(to, t).m_82520_(0, ARC * 4 * t * (1 - t), 0);
            AkumaTickQueue.runIn(step, () -> {
                // A memory particle with a flow trail.
                puff(level, kind, point, Vec3.f_82478_, 1.2f, 2);
                puff(level, MissingParticles.NEMU_FLOW, point, new Vec3(0, 0.01, 0), 0.8f, 8);
            });
        }
    }

    /**
     * Three puffs of breath from the mouth along the look direction, each one
     * bigger and longer-lived.
     */
    public static void breathe(ServerLevel level, LivingEntity entity) {
        Vec3 look = entity.m_20154_();
        Vec3 mouth = entity.m_146892_().m_82549_(look.m_82490_(0.3)).m_82520_(0, -0.15, 0);
        for (int i = 0; i < 3; i++) {
            Vec3 drift = new Vec3(
                    (level.m_213780_().m_188500_() - 0.5) * 0.06,
                    (level.m_213780_().m_188500_() - 0.5) * 0.04,
                    (level.m_213780_().m_188500_() - 0.5) * 0.06);
            Vec3 rush = look.m_82490_(0.22).m_82549_(drift);
            // Each puff is bigger and lasts longer: scale 1.4, 1.8, 2.2 and life 6, 8, 10 ticks.
            puff(level, MissingParticles.NEMU_BREATH, mouth, rush, 1.4f + i * 0.4f, 6 + i * 2);
        }
    }

    /** Spawns a Nemu wave at the thrower's feet. */
    public static void wave(ServerLevel level, LivingEntity thrower, float radius, float speed, boolean field) {
        NemuWaveEntity entity = MissingMobs.NEMU_WAVE.get().m_20615_(level);
        // If the wave entity can't be created, nothing is spawned and no error is raised.
        if (entity == null) {
            return;
        }
        entity.set(thrower.m_20185_(), thrower.m_20186_(), thrower.m_20189_(), radius, speed, field);
        level.m_7967_(entity);
    }

    public static void puff(ServerLevel level, RegistryObject<net.minecraft.core.particles.ParticleType<xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData>> kind,
            Vec3 at, Vec3 velocity, float scale, int life) {
        xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData data = new xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData(kind.get());
        data.setMotion(velocity.f_82479_, velocity.f_82480_, velocity.f_82481_).setSize(scale).setLife(life);
        // One particle with zero spread and speed. Its motion travels in data instead.
        level.m_8767_(data, at.f_82479_, at.f_82480_, at.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** Resets the NEMU_MEMORIES effect to the held count, capped at five. */
    public static void refresh(LivingEntity entity) {
        // The effect level is capped at MOST_MEMORIES, while the damage factors use the uncapped
        // count. Seven held memories show as amplifier 4.
        int amplifier = Math.min(MOST_MEMORIES, held(entity).size());
        entity.m_21195_(MissingEffects.NEMU_MEMORIES.get());
        if (amplifier > 0) {
            // 1200 ticks equals MEMORY_TICKS. It is rewritten on every change, so it tracks the
            // count rather than any single memory's expiry.
            entity.m_7292_(new MobEffectInstance(MissingEffects.NEMU_MEMORIES.get(), 1200, amplifier - 1, false, false, false));
        }
    }
}
