package com.garrezo.inomissing.abilities.shikushiku;

import com.garrezo.akumalib.init.AkumaParticles;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.CooldownFamily;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingParticles;

import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.particles.DustParticleOptions;
import net.minecraft.nbt.CompoundTag;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffect;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.effect.MobEffects;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.ForgeRegistries;

import org.joml.Vector3f;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.data.entity.devilfruit.DevilFruitCapability;
import xyz.pixelatedw.mineminenomi.data.entity.haki.HakiCapability;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * State and rules shared by the four <i>Shiku Shiku</i> diseases: who gave
 * each disease, immunity after a cure, spreading to bodies nearby, shaking
 * them off with Haki, and their particles.
 * <p>
 * The source of each disease is kept in the entity's persistent data, one
 * entry per disease.
 */
public final class ShikuHelper {

    /** Fraction of the time left that a disease keeps when it passes on. */
    public static final float PASSED = 0.75F;

    /** Distance within which a disease passes to another body. */
    public static final double NEAR = 2.5;

    /** Distance within which feminization passes to another body. */
    public static final double NEAR_FEMINIZATION = 5.0;

    /** Below this much time left a disease does not pass on. */
    private static final int LEAST = 40;

    /** Highest chance for a strong Haki to shake the diseases off. */
    private static final float SHAKE = 0.1F;

    /** Ticks a body cannot catch the disease it has just been cured of. */
    public static final int ANTIBODIES = 600;

    /** Distance within which shaking the diseases off cures the sick around as well. */
    private static final double CURE_NEAR = 5.0;

    /**
     * Ticks of the daze; the held-back window is twice this, so 60 gives 120 ticks.
     */
    public static final int DAZE = 60;

    /** Ticks after the last cast during which the user counts as held back. */
    public static final float SHARED = DAZE * 2.0F;

    /** One shared cooldown family for every disease of the power. */
    public static final CooldownFamily DISEASES = CooldownFamily.apart(
            FeverAbility.INSTANCE, WastingAbility.INSTANCE,
            CoughingFitAbility.INSTANCE, FeminizationAbility.INSTANCE);

    /** Key of the entry inside entity persistent data: who gave each disease. */
    private static final String SOURCES = "inomissing:shiku_sources";

    /** Key of the entry inside the kept data: the disease the user cast last. */
    private static final String LAST = "inomissing:shiku_last";

    /** Key of the entry inside the kept data: the game time of the last cast. */
    private static final String CAST_AT = "inomissing:shiku_cast_at";

    /** Key of the entry inside entity persistent data: for each disease,
     *  the game time until which the body cannot catch it again. */
    private static final String IMMUNE = "inomissing:shiku_immune";

    private ShikuHelper() {}

    /** The four diseases of Shiku Shiku. */
    public static List<MobEffect> diseases() {
        return List.of(MissingEffects.SHIKU_FEVER.get(), MissingEffects.SHIKU_WASTING.get(), MissingEffects.SHIKU_COUGHING.get(), MissingEffects.SHIKU_FEMINIZATION.get());
    }

    /** Whether this status effect is one of the diseases. */
    public static boolean isDisease(MobEffect effect) {
        return diseases().contains(effect);
    }

    /** The body the disease came from, if it is still loaded in any level. */
    @Nullable
    public static LivingEntity sourceBody(ServerLevel level, LivingEntity entity, MobEffect effect) {
        UUID source = source(entity, effect);

        // A body that is its own source has no other body to find, so the search is skipped.
        if (source == null || source.equals(entity.m_20148_())) {
            return null;
        }

        // The source may stand in any level, so every level is searched.
        for (ServerLevel check : level.m_7654_().m_129785_()) {
            if (check.m_8791_(source) instanceof LivingEntity living) return living;
        }

        return null;
    }

    /** The UUID of whoever gave this disease to the entity, if known. */
    @Nullable
    public static UUID source(LivingEntity entity, MobEffect effect) {
        CompoundTag sources = entity.getPersistentData().m_128469_(SOURCES);
        String key = key(effect);

        // A disease with no recorded source gives null rather than a default UUID.
        return sources.m_128403_(key) ? sources.m_128342_(key) : null;
    }

    /** The registry name of a disease, used as its key in the stored data. */
    private static String key(MobEffect effect) {
        ResourceLocation name = ForgeRegistries.MOB_EFFECTS.getKey(effect);

        // Every unregistered effect shares the key "?", so they would overwrite each other's
        // entries.
        return name == null ? "?" : name.toString();
    }

    /** Whether a disease may land on this body at all: it must be alive,
     *  not an armor stand, not immune to it, not a creative or spectator
     *  player, and not the source itself. */
    public static boolean canCatch(LivingEntity entity, MobEffect effect, @Nullable UUID source) {
        if (!entity.m_6084_() || entity instanceof ArmorStand) return false;

        // A missing immunity entry reads as 0, which never exceeds the game time, so a body never
        // cured can always catch the disease.
        if (entity.getPersistentData().m_128469_(IMMUNE).m_128454_(key(effect)) > entity.m_9236_().m_46467_()) return false;

        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_())) return false;

        // A null source never blocks the catch, so an unknown source can infect anyone the other
        // rules allow.
        return source == null || !source.equals(entity.m_20148_());
    }

    /** Give this body a disease, unless it cannot catch it or already
     *  holds it for at least as long. */
    public static boolean infect(LivingEntity entity, MobEffect effect, int duration, @Nullable UUID source) {
        if (!canCatch(entity, effect, source)) return false;

        MobEffectInstance current = entity.m_21124_(effect);

        // An equal or longer hold is kept as is, so passing a shorter disease back and forth never
        // lengthens it; a longer one replaces the current one.
        if (current != null && current.m_19557_() >= duration) return false;

        entity.m_7292_(new MobEffectInstance(effect, duration, 0, false, true, true));

        // Remember who gave it, so it passes on with the same source.
        if (source != null) {
            // The compound is put back after writing because a missing entry comes back as a fresh
            // compound that is not yet attached to the persistent data.
            CompoundTag sources = entity.getPersistentData().m_128469_(SOURCES);
            sources.m_128362_(key(effect), source);
            entity.getPersistentData().m_128365_(SOURCES, sources);
        }

        // Feminization newly caught brings nausea and a strong slowness.
        if (current == null && effect == MissingEffects.SHIKU_FEMINIZATION.get()) {
            // This check runs before the new instance is counted, so the nausea and slowness come
            // only on the first catch, not on each refresh.
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19604_, 100, 0, false, false));
            entity.m_7292_(new MobEffectInstance(MobEffects.f_19597_, 60, 3, false, false));
        }

        // Particles only when the body did not have this disease yet.
        if (current == null && entity.m_9236_() instanceof ServerLevel level) sickness(level, entity, effect, 10);

        return true;
    }

    /** Record a disease as the user's last cast, with the time of the cast,
     *  and mark the user as primed. */
    public static void remember(LivingEntity entity, MobEffect effect) {
        CompoundTag kept = kept(entity);
        kept.m_128359_(LAST, key(effect));
        // The game time of the cast is what heldBack measures against SHARED.
        kept.m_128356_(CAST_AT, entity.m_9236_().m_46467_());
        keep(entity, kept);
        prime(entity);
    }

    /** Give the user the endless primed effect, unless it already has it. */
    public static void prime(LivingEntity entity) {
        if (!entity.m_21023_(MissingEffects.SHIKU_PRIMED.get())) {
            // A duration of -1 keeps the effect until it is removed, as forgetIfLost does.
            entity.m_7292_(new MobEffectInstance(MissingEffects.SHIKU_PRIMED.get(),
                    -1, 0, false, false, false));
        }
    }

    /** Forget the last cast and the primed state of a living player whose
     *  Devil Fruit data is no longer the Shiku Shiku no Mi, and report
     *  whether that happened. */
    public static boolean forgetIfLost(LivingEntity entity) {
        if (!(entity instanceof Player) || !entity.m_6084_() || entity.m_213877_()) return false;

        // A player with no Devil Fruit data is left alone; state is forgotten only when the data
        // exists and holds another fruit.
        if (DevilFruitCapability.get(entity).isEmpty()
                || DevilFruitCapability.hasDevilFruit(entity, MissingItems.SHIKU_SHIKU_NO_MI)) {
            return false;
        }

        CompoundTag kept = kept(entity);
        kept.m_128473_(LAST);
        kept.m_128473_(CAST_AT);
        keep(entity, kept);

        entity.m_21195_(MissingEffects.SHIKU_PRIMED.get());

        return true;
    }

    /** The disease the user cast last, if any. */
    @Nullable
    public static MobEffect last(LivingEntity entity) {
        String key = kept(entity).m_128461_(LAST);

        // An absent key reads as the empty string, which gives null; a stored name that is no
        // longer registered is looked up as it stands.
        return key.isEmpty() ? null : ForgeRegistries.MOB_EFFECTS.getValue(new ResourceLocation(key));
    }

    /** Whether less than {@link #SHARED} ticks have passed since the last cast. */
    public static boolean heldBack(LivingEntity entity) {
        CompoundTag kept = kept(entity);

        // Without a stored cast time the user never counts as held back. For example, a cast at
        // tick 1000 holds the user back through tick 1119.
        return kept.m_128441_(CAST_AT)
                && entity.m_9236_().m_46467_() - kept.m_128454_(CAST_AT) < SHARED;
    }

    /** Where the user's state lives: for a player the persisted compound,
     *  which survives death, otherwise the entity's persistent data. */
    private static CompoundTag kept(LivingEntity entity) {
        if (entity instanceof Player) {
            // The persisted compound is read out here and written back in keep, because a fresh
            // one is not attached until then.
            return entity.getPersistentData().m_128469_(Player.PERSISTED_NBT_TAG);
        }

        return entity.getPersistentData();
    }

    /**
     * For other entities the compound is already the persistent data itself, so nothing is written
     * back.
     */
    private static void keep(LivingEntity entity, CompoundTag kept) {
        if (entity instanceof Player) {
            entity.getPersistentData().m_128365_(Player.PERSISTED_NBT_TAG, kept);
        }
    }

    /** Pass every disease of a sick body on to the bodies near it that can
     *  see it, with a share of the time it has left. */
    public static void spread(ServerLevel level, LivingEntity entity) {
        for (MobEffect disease : diseases()) {
            MobEffectInstance instance = entity.m_21124_(disease);

            if (instance == null) continue;

            // The time is truncated. For example, 300 ticks left passes on 225; below 54 ticks
            // left the share falls under LEAST, so the disease stops spreading.
            int passed = (int) (instance.m_19557_() * PASSED);

            if (passed < LEAST) continue;

            UUID source = source(entity, disease);
            // A source that is not loaded is null here, which makes spares fall back on the server
            // PvP setting for players.
            LivingEntity realSource = sourceBody(level, entity, disease);
            AbilityCore<?> ability = coreOf(disease);
            double near = disease == MissingEffects.SHIKU_FEMINIZATION.get() ? NEAR_FEMINIZATION : NEAR;

            // The box is widened by near, and the squared distance then trims its corners down to
            // a sphere. Bodies already holding the disease are skipped, so a share never replaces
            // an instance already running.
            for (LivingEntity nearby : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(near),
                    any -> any != entity && any.m_20280_(entity) <= near * near && !any.m_21023_(disease)
                            && any.m_142582_(entity) && spares(level, realSource, any, ability))) {
                infect(nearby, disease, passed, source);
            }
        }
    }

    /** Whether a disease from this source may pass to this body: the
     *  ability must be allowed where the body stands, and a player is only
     *  reached when PvP allows it. */
    static boolean spares(ServerLevel level, @Nullable LivingEntity source, LivingEntity body, AbilityCore<?> ability) {
        if (!AkumaProtection.canUseAbilityAt(body, ability)) return false;

        if (body instanceof Player player) {
            // A player source reaches a player only if that source may hurt them.
            if (source instanceof Player user) return user.m_7099_(player);

            // A known source that is not a player always reaches players; with no loaded source,
            // the server PvP setting decides.
            return source != null || level.m_7654_().m_129799_();
        }

        return true;
    }

    /** The ability that casts this disease. */
    public static AbilityCore<?> coreOf(MobEffect disease) {
        if (disease == MissingEffects.SHIKU_WASTING.get()) return WastingAbility.INSTANCE.get();

        if (disease == MissingEffects.SHIKU_COUGHING.get()) return CoughingFitAbility.INSTANCE.get();

        if (disease == MissingEffects.SHIKU_FEMINIZATION.get()) return FeminizationAbility.INSTANCE.get();

        return FeverAbility.INSTANCE.get();
    }

    /** Whether the entity holds at least one disease. */
    public static boolean isSick(LivingEntity entity) {
        for (MobEffect disease : diseases()) {
            if (entity.m_21023_(disease)) return true;
        }

        return false;
    }

    /** Try to shake the diseases off with Haki. The chance grows with the
     *  Haki experience, up to {@link #SHAKE}; on success the entity and
     *  the sick around it are cured. */
    public static boolean tryShake(ServerLevel level, LivingEntity entity) {
        // This is the ratio of total to maximum Haki experience; a maximum of 0 or less gives 0
        // and so never shakes the diseases off.
        float willpower = HakiCapability.get(entity)
                .map(data -> data.getMaxHakiExp() <= 0 ? 0 : data.getTotalHakiExp() / data.getMaxHakiExp())
                .orElse(0F);

        // The chance is SHAKE times the ratio, capped at the ratio 1. For example, half the
        // maximum experience gives a 5% chance per try.
        if (willpower <= 0 || entity.m_217043_().m_188501_() >= SHAKE * Math.min(1, willpower)) return false;

        cure(entity);

        for (LivingEntity nearby : level.m_6443_(LivingEntity.class, entity.m_20191_().m_82400_(CURE_NEAR),
                any -> any != entity && any.m_20280_(entity) <= CURE_NEAR * CURE_NEAR && isSick(any))) {
            cure(nearby);
        }

        ParticleBursts.burst(level, MissingParticles.SHIKU_MIASMA, entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(), 14, 0.6, 0.6, 0.6, 0.05);
        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_12644_, SoundSource.PLAYERS, 0.6F, 1.6F);

        return true;
    }

    /** Remove every disease from a body, immunise it against each one it
     *  had, and forget all sources. */
    private static void cure(LivingEntity entity) {
        for (MobEffect disease : diseases()) {
            // Immunity is given only for diseases that were actually removed, so a healthy body
            // gains no antibodies.
            if (entity.m_21195_(disease)) immunise(entity, disease);
        }

        // Every source is dropped, even one for a disease the body did not hold.
        entity.getPersistentData().m_128473_(SOURCES);
    }

    /** Make a body immune to a disease for {@link #ANTIBODIES} ticks and
     *  show it with the antibodies effect. */
    public static void immunise(LivingEntity entity, MobEffect disease) {
        CompoundTag lapsed = entity.getPersistentData().m_128469_(IMMUNE);
        // A new cure always restarts immunity 600 ticks from now, replacing any later end time.
        lapsed.m_128356_(key(disease), entity.m_9236_().m_46467_() + ANTIBODIES);
        entity.getPersistentData().m_128365_(IMMUNE, lapsed);

        entity.m_7292_(new MobEffectInstance(MissingEffects.SHIKU_ANTIBODIES.get(),
                ANTIBODIES, 0, false, false, true));
    }

    /** Whether the body is still immune to this disease. */
    public static boolean isImmune(LivingEntity entity, MobEffect disease) {
        return entity.getPersistentData().m_128469_(IMMUNE).m_128454_(key(disease)) > entity.m_9236_().m_46467_();
    }

    // ===========================================
    //         particles
    // ===========================================

    private static final Vector3f FEVER = new Vector3f(0.9F, 0.4F, 0.25F);
    private static final Vector3f WASTING = new Vector3f(0.45F, 0.55F, 0.3F);
    private static final Vector3f COUGHING = new Vector3f(0.75F, 0.75F, 0.8F);
    private static final Vector3f FEMINIZATION = new Vector3f(0.95F, 0.55F, 0.8F);

    /** Dust particles over a sick body, in the colour of its disease. */
    public static void sickness(ServerLevel level, LivingEntity entity, MobEffect disease, int count) {
        // Any effect that is not one of the first three takes the feminization colour.
        Vector3f color = disease == MissingEffects.SHIKU_FEVER.get() ? FEVER
                : disease == MissingEffects.SHIKU_WASTING.get() ? WASTING
                : disease == MissingEffects.SHIKU_COUGHING.get() ? COUGHING : FEMINIZATION;

        level.m_8767_(new DustParticleOptions(color, 1), entity.m_20185_(),
                entity.m_20186_() + entity.m_20206_() * 0.6, entity.m_20189_(),
                count, entity.m_20205_() * 0.5, entity.m_20206_() * 0.3, entity.m_20205_() * 0.5, 0);
    }

    /** A cloud of puffs in the colour of the disease, spread over the given range. */
    public static void cloud(ServerLevel level, Vec3 at, double range, MobEffect disease) {
        Vector3f color = disease == MissingEffects.SHIKU_FEVER.get() ? FEVER
                : disease == MissingEffects.SHIKU_WASTING.get() ? WASTING
                : disease == MissingEffects.SHIKU_COUGHING.get() ? COUGHING : FEMINIZATION;

        SimpleParticleData puff = new SimpleParticleData(AkumaParticles.PUFF.get());
        puff.setColor(color.x(), color.y(), color.z()).setMotion(0, 0.01, 0)
                .setSize(7).setLife(20);

        // The spread is 0.45 of the range on each horizontal axis, so a range of 5 spreads the
        // puffs about 2.25 blocks each way.
        level.m_8767_(puff, at.f_82479_, at.f_82480_ + 1, at.f_82481_,
                12, range * 0.45, 0.8, range * 0.45, 0);
    }
}
