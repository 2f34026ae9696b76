package com.garrezo.inomissing.abilities.toshitoshi;

import com.garrezo.akumalib.api.abilities.Awakenings;
import com.garrezo.akumalib.api.races.AkumaBody;
import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.GatedUnlocks;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SizeGrabs;
import com.garrezo.inomissing.abilities.modomodo.ModoHelper;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.Ageing;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Predicate;
import java.util.function.Supplier;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.core.particles.ParticleType;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.ai.attributes.Attribute;
import net.minecraft.world.entity.ai.attributes.AttributeInstance;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Visuals, sparkles, rings, jewels and the age-book-keeping shared between the
 * fruit's abilities.
 */
public final class ToshiHelper {

    private ToshiHelper() {
    }

    /** The fruit's conviction passive, or null if the wielder lacks the fruit. */
    @Nullable
    public static ConvictionAbility conviction(LivingEntity entity) {
        // An entity without ability data has no passive at all, so this yields null rather than
        // failing.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data == null ? null
                : (ConvictionAbility) data.getPassiveAbility(ConvictionAbility.INSTANCE.get());
    }

    /** True while the entity wields the fruit (it has the conviction passive). */
    public static boolean hasFruit(LivingEntity entity) {
        return conviction(entity) != null;
    }

    /** True while the given ability is equipped and running continuously. */
    public static boolean running(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> core) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        // Only an equipped ability counts; one that is unlocked but not on the bar reads as not
        // running.
        IAbility ability = data == null ? null : data.getEquippedAbility(core.get());
        return ability != null
                && ability.getComponent(ModAbilityComponents.CONTINUOUS.get())
                        .map(ContinuousComponent::isContinuous).orElse(false);
    }

    /**
     * Toggles a per-ability stat modifier — flips presence only when needed, since an
     * AttributeInstance rejects re-adding one already present.
     */
    static void stat(LivingEntity entity, Supplier<Attribute> attribute, AttributeModifier modifier, boolean on) {
        AttributeInstance instance = entity.m_21051_(attribute.get());
        // A missing attribute is skipped; when the modifier's presence already matches the wanted
        // state nothing changes, so calling this every tick with the same flag is harmless.
        if (instance == null || instance.m_22109_(modifier) == on) {
            return;
        }
        if (on) {
            instance.m_22118_(modifier);
        } else {
            instance.m_22130_(modifier);
        }
    }

    /** Stops a running continuous ability. */
    public static void stop(LivingEntity entity, RegistryObject<? extends AbilityCore<?>> core) {
        // Does nothing when the ability is missing, unequipped or already stopped, so it may be
        // called on any entity.
        AbilityCapability.get(entity)
                .map(data -> data.getEquippedAbility((AbilityCore<?>) core.get()))
                .flatMap(ability -> ability.getComponent(ModAbilityComponents.CONTINUOUS.get()))
                .filter(ContinuousComponent::isContinuous)
                .ifPresent(continuous -> continuous.stopContinuity(entity));
    }

    /**
     * Marks the awakening abilities, gates their unlocks on having the fruit and
     * declares the muscle body shape.
     */
    public static void register() {
        // These three are awakening abilities, and the recheck keeps their unlocks tied to still
        // having the fruit.
        Awakenings.mark(FreestFutureAbility.INSTANCE, NikaFutureAbility.INSTANCE, NikaPunchAbility.INSTANCE);
        GatedUnlocks.recheck(ToshiHelper::hasFruit,
                FreestFutureAbility.INSTANCE, NikaFutureAbility.INSTANCE, NikaPunchAbility.INSTANCE);

        // the muscle morph uses the muscle body shape
        AkumaBody.declare(entity ->
                DevilFruitCapability.get(entity).flatMap(df -> df.getCurrentMorph())
                        .filter(morph -> morph == MissingMorphs.TOSHI_MUSCLE.get())
                        .map(morph -> MUSCLE_BODY).orElse(null));
    }

    /** His body: a man built like a wall — a broad chest, a thick waist and thick arms. */
    public static final AkumaBody.Shape MUSCLE_BODY = AkumaBody.Shape.MAN
            .chest(3.0F, 1.5F).waist(1.0F, 1.0F).armsThick(1.8F, 1.8F);

    /** Unlockable only once the fruit is awakened. */
    public static AbilityCore.ICanUnlock afterAwakening() {
        return player -> Awakenings.canUnlock(player, MissingItems.TOSHI_TOSHI_NO_MI);
    }

    /** The first valid living thing in sight and reach, or null. */
    @Nullable
    public static LivingEntity inReach(LivingEntity entity, float range, AbilityCore<?> ability,
            Predicate<LivingEntity> accepts) {
        // Sight is tried first; the mob-target fallback only runs when nothing in sight passes the
        // filter.
        LivingEntity sighted = SizeGrabs.firstInSight(entity, range, ability, accepts);
        if (sighted != null) {
            return sighted;
        }
        // a mob may still reach its own target when nothing is in sight
        if (entity instanceof Mob mob && mob.m_5448_() != null
                && accepts.test(mob.m_5448_())
                && mob.m_20270_(mob.m_5448_()) <= range * AkumaSize.factor(entity, AkumaSize.Family.REACH)
                        + mob.m_20205_()) {
            return mob.m_5448_();
        }
        return null;
    }

    // ── Everyone his touch has changed, so the fruit can take it back ─────────

    private static final Map<UUID, Set<UUID>> CHANGED = ServerScopedMap.create();

    static void changed(LivingEntity entity, LivingEntity changed) {
        CHANGED.computeIfAbsent(entity.m_20148_(), id -> new HashSet<>()).add(changed.m_20148_());
    }

    static boolean hasChanged(LivingEntity entity) {
        return CHANGED.containsKey(entity.m_20148_());
    }

    /**
     * Undoes everything this entity changed: children it made and ages it took.
     */
    public static void giveAllBack(LivingEntity entity) {
        // The entry is removed before the bodies are undone, so a second call finds nothing to
        // give back.
        Set<UUID> ids = CHANGED.remove(entity.m_20148_());
        // Only bodies that this entity actually made a child or aged are visited; a victim can
        // have both undone in the same pass.
        for (LivingEntity there : ModoHelper.bodies(entity, ids,
                c -> ToshiTsukiAbility.madeChild(entity, c) || Ageing.agedBy(entity, c))) {
            if (ToshiTsukiAbility.madeChild(entity, there)) {
                ToshiTsukiAbility.giveBack(there);
            }
            if (Ageing.agedBy(entity, there)) {
                Ageing.giveBack(there);
            }
        }
    }

    /** True when a living entity with devil fruit data no longer has this fruit. */
    static boolean lostFruit(LivingEntity entity) {
        // Dead or removed entities, and entities with no devil fruit data, never count as having
        // lost the fruit.
        return entity.m_6084_() && !entity.m_213877_()
                && DevilFruitCapability.get(entity).isPresent()
                && !DevilFruitCapability.hasDevilFruit(entity, MissingItems.TOSHI_TOSHI_NO_MI);
    }

    // ── Visuals ───────────────────────────────────────────────────────────────

    /** Pink glints at a point. */
    public static void sparkle(ServerLevel level, Vec3 pos, int count, double spread, float size) {
        SimpleParticleData particle = new SimpleParticleData(AkumaParticles.GLINT.get());
        // The glint colour matches the pink dust in PINK and the ring.
        particle.setColor(1.0F, 0.5411765F, 0.78431374F).setMotion(0.0, 0.02, 0.0).setSize(size).setLife(8);
        level.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, 0.0);
    }

    /** A pink ring. */
    public static void ring(ServerLevel level, Vec3 pos, float size) {
        SimpleParticleData particle = new SimpleParticleData(AkumaParticles.RING.get());
        particle.setColor(1.0F, 0.5411765F, 0.78431374F).setMotion(0.0, 0.0, 0.0).setSize(size).setLife(8);
        // A count of one with zero spread places a single ring exactly at the point.
        level.m_8767_(particle, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
    }

    /** A custom stat line for the description screen. */
    private static final Component STAT_CAST = MissingRegistry.stat("toshi_cast", "Cast Time");

    public static AbilityDescriptionLine.IDescriptionLine castLine(float ticks) {
        // The cast time is given in ticks and shown in seconds rounded to one decimal place: 3
        // ticks gives round(1.5) = 2, and 2 / 10 shows 0.2 s.
        return (entity, ability) -> new AbilityStat.Builder(STAT_CAST,
                (float) Math.round(ticks / 2) / 10)
                .withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    private static final DustParticleOptions PINK =
            new DustParticleOptions(
                    new Vector3f(1.0f, 0.54f, 0.78f), 1.2f);

    /** Pink dust motes at a point. */
    public static void glow(ServerLevel level, Vec3 pos, int count, double spread) {
        level.m_8767_(PINK, pos.f_82479_, pos.f_82480_, pos.f_82481_, count, spread, spread, spread, 0.0);
    }

    /** A burst of jewel particles around a changed creature. */
    public static void jewels(ServerLevel level, LivingEntity entity, int count) {
        // Particles start at the middle of the body height, not at the feet.
        Vec3 centre = entity.m_20182_().m_82520_(0, entity.m_20206_() * 0.5, 0);
        // the burst grows with the creature it bursts through
        float scale = entity.m_20206_() / 1.8f;
        ParticleType<?>[] kinds = {
                MissingParticles.TOSHI_STAR.get(), MissingParticles.TOSHI_HEART.get(),
                MissingParticles.TOSHI_GEM.get(), MissingParticles.TOSHI_PEARL.get() };
        for (int i = 0; i < count; i++) {
            double angle = level.f_46441_.m_188500_() * Math.PI * 2.0;
            double speed = (0.07 + level.f_46441_.m_188500_() * 0.07) * scale;
            // The four kinds take turns, so a count of 16 gives four of each.
            SimpleParticleData particle = new SimpleParticleData(kinds[i % kinds.length]);
            particle.setMotion(Math.cos(angle) * speed,
                            (0.12 + level.f_46441_.m_188500_() * 0.12) * scale, Math.sin(angle) * speed)
                    .setSize((0.3f + level.f_46441_.m_188501_() * 0.1f) * scale * 4).setLife(30).setHasMotionDecay(true);
            level.m_8767_(particle, centre.f_82479_, centre.f_82480_, centre.f_82481_, 1, 0.0, 0.0, 0.0, 0.0);
        }
    }
}
