package com.garrezo.inomissing.abilities.kotekote;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.KoteGauntletEntity;
import com.garrezo.inomissing.entities.KoteLightningEntity;
import com.garrezo.inomissing.entities.KoteShockEntity;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.awt.Color;
import java.util.function.IntSupplier;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.LightningDischargeEntity;
import xyz.pixelatedw.mineminenomi.particles.data.SimpleParticleData;

/**
 * Shared helpers for the kote abilities: counting the user's two gauntlets, and
 * spawning gauntlets and lightning effects.
 */
public final class KoteHelper {

    /** Size multiplier for spawned gauntlets. */
    public static final float SIZE = 1.35f;

    private KoteHelper() {
    }

    /**
     * A technique that can hold gauntlets. Held gauntlets count against the
     * user's budget of two (Grande holds both).
     */
    public interface Holding {
        /**
         * Gauntlets this technique holds right now; 0 when idle.
         */
        int gauntletsHeld();

        default boolean holds() {
            return this.gauntletsHeld() > 0;
        }
    }

    /** Gauntlets held by the user's other equipped abilities. */
    public static int held(LivingEntity entity, @Nullable IAbility self) {
        // An entity without ability data holds no gauntlets.
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        if (data == null) {
            return 0;
        }

        int held = 0;
        for (IAbility equipped : data.getEquippedAbilities()) {
            // Skips self so a technique's own hold does not count against its own press.
            if (equipped != null && equipped != self && equipped instanceof Holding holding) {
                held += holding.gauntletsHeld();
            }
        }
        return held;
    }

    /** Gauntlets the user owns that are out in the world nearby. */
    public static int out(LivingEntity entity) {
        // Matches owners by entity id, within OUT_SEARCH blocks of the user's bounding box.
        return entity.m_9236_().m_6443_(KoteGauntletEntity.class, entity.m_20191_().m_82400_(OUT_SEARCH),
            (g) -> g.ownerId() == entity.m_19879_()).size();
    }

    /** Everything using a gauntlet or keeping one out: both take the same hand. */
    public static int busy(LivingEntity entity, @Nullable IAbility self) {
        // The larger of the two rather than their sum, since a held gauntlet and one out in the
        // world take the same hand.
        return Math.max(held(entity, self), out(entity));
    }

    /** A CanUse check that lets a press through only if {@code count} hands are free. */
    public static Ability.ICanUseEvent needing(int count) {
        // With HANDS at 2, needing(2) fails as soon as any one hand is busy, and needing(1) fails
        // only when both are.
        return (e, a) -> busy(e, a) + count <= HANDS ? Result.success() : Result.fail(HANDS_FULL);
    }

    /** Greys a technique's slot while {@code count} hands are not free. */
    public static void greyWhileFull(Ability ability, int count) {
        greyWhileFull(ability, () -> count);
    }

    /**
     * Greys a technique's slot while the hands it needs are not free. The count
     * is read each time the check runs. A technique that is holding gauntlets
     * itself is never greyed.
     */
    public static void greyWhileFull(Ability ability, IntSupplier count) {
        // A technique that holds gauntlets itself stays usable, so it can always be released.
        GreyedSlots.unless(ability, (e, a) -> (a instanceof Holding holding && holding.holds() || busy(e, a) + count.getAsInt() <= HANDS)
            ? Result.success() : Result.fail(HANDS_FULL));
    }

    /** A description line for how long a continuous technique lasts, in seconds. */
    static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        // Integer division drops partial seconds: 30 ticks shows as 1 s.
        return (e, a) -> new AbilityStat.Builder(STAT_TIME, ticks / 20).withUnit(Component.m_237113_("s")).build().getStatDescription();
    }

    /** Where a gauntlet sits beside the user: to one side of and ahead of the chest. */
    public static Vec3 hand(LivingEntity entity, boolean left) {
        Vec3 facing = entity.m_20154_();
        Vec3 flat = new Vec3(facing.f_82479_, 0, facing.f_82481_);
        // Looking straight up or down leaves no horizontal facing, so the body yaw gives the
        // direction instead.
        Vec3 forward = flat.m_82556_() < 0.0001 ? Vec3.m_82498_(0, entity.m_146908_()) : flat.m_82541_();
        // Perpendicular to forward in the horizontal plane; the sign of the offset picks the side.
        Vec3 across = new Vec3(-forward.f_82481_, 0, forward.f_82479_).m_82490_(AkumaSpawnSize.around(entity, null, left ? -0.9 : 0.9));

        return entity.m_20182_()
            .m_82520_(0, entity.m_20206_() * 0.6, 0)
            .m_82549_(across)
            .m_82549_(forward.m_82490_(AkumaSpawnSize.around(entity, null, 0.6)));
    }

    /** Spawns a gauntlet, its {@code size} scaled by {@link #SIZE}. */
    public static KoteGauntletEntity gauntlet(ServerLevel level, LivingEntity entity, Vec3 startPos, boolean follow,
                                              float size, float wrap, int lifetimeTicks) {
        KoteGauntletEntity gauntlet = new KoteGauntletEntity(MissingProjectiles.KOTE_GAUNTLET.get(), level, entity,
            startPos, follow, size * SIZE, wrap, lifetimeTicks);
        level.m_7967_(gauntlet);
        return gauntlet;
    }

    /**
     * Spawns a gripping gauntlet at the given size, with its spawn size fixed at 1.
     */
    public static KoteGauntletEntity gripping(ServerLevel level, LivingEntity entity, Vec3 startPos, boolean follow,
                                              float size, float wrap, int lifetimeTicks) {
        KoteGauntletEntity gauntlet = new KoteGauntletEntity(MissingProjectiles.KOTE_GAUNTLET.get(), level, entity,
            startPos, follow, size, wrap, lifetimeTicks);
        // The spawn size is set to 1 so the size passed in is used as it stands, without the SIZE
        // factor.
        AkumaSpawnSize.set(gauntlet, 1.0f);
        level.m_7967_(gauntlet);
        return gauntlet;
    }

    /** Core and outline colours of the lightning bolts. */
    private static final Color BOLT_CORE = new Color(240, 252, 255, 110);
    private static final Color BOLT_NEON = new Color(70, 226, 255, 70);

    /** How many gauntlets the user has and the search radius for ones out in the world. */
    private static final int HANDS = 2;
    private static final double OUT_SEARCH = 96;

    private static final Component HANDS_FULL = Component.m_237115_("ability.inomissing.kote_hands_full");
    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /** Short blue sparks, for hits, slams and turned-back shots. */
    public static void sparks(ServerLevel level, Vec3 pos, int count, double spread) {
        ParticleBursts.burst(level, MissingParticles.KOTE_BOLT, pos.f_82479_, pos.f_82480_, pos.f_82481_,
            count, spread, spread, spread, 0.15);
    }

    /**
     * Spawns {@code count} lightning bolts from {@code pos} at random yaw, scaled
     * by the user's reach. With {@code down} their pitch stays within 8 degrees,
     * otherwise it can be anything up to 90 degrees either way.
     */
    public static void lightning(ServerLevel level, LivingEntity entity, AbilityCore<?> core, Vec3 pos,
                                 int count, float boltSize, float torque, int lifetime, boolean down) {
        float reach = (float) SizeRule.reach(entity, core, 1.0);
        RandomSource random = level.m_213780_();
        for (int i = 0; i < count; i++) {
            // With down the pitch is -8 to 8 degrees; otherwise it is -90 to 90.
            float pitch = down ? random.m_188501_() * 16 - 8 : random.m_188501_() * 180 - 90;

            LightningDischargeEntity bolt = KoteLightningEntity.of(entity, pos, random.m_188501_() * 360, pitch);
            bolt.setAliveTicks(lifetime);
            bolt.setLightningLength(boltSize * reach);
            bolt.setSize(torque * reach);
            bolt.setDetails(4);
            bolt.setDensity(4);
            bolt.setSkipSegments(1);
            bolt.setColor(BOLT_CORE);
            bolt.setOutlineColor(BOLT_NEON);
            level.m_7967_(bolt);
        }
    }

    /**
     * A flash particle at {@code pos}.
     *
     * @param scale multiplies the flash's size, which also grows with the user's reach
     */
    public static void flash(ServerLevel level, LivingEntity entity, AbilityCore<?> core, Vec3 pos, float scale) {
        SimpleParticleData flash = new SimpleParticleData(MissingParticles.KOTE_FLASH.get());
        // The base size is 5, scaled by reach and scale: a 1.4 scale at reach 1 gives 7.
        flash.setMotion(0, 0, 0).setSize(scale * 5.0f * (float) SizeRule.reach(entity, core, 1.0)).setLife(6);
        level.m_8767_(flash, pos.f_82479_, pos.f_82480_, pos.f_82481_, 1, 0, 0, 0, 0);
    }

    /**
     * Spawns a shock ring at {@code origin} with size {@code reach}.
     */
    public static void shock(ServerLevel level, Vec3 origin, double reach, boolean beat, float push) {
        level.m_7967_(new KoteShockEntity(MissingProjectiles.KOTE_SHOCK.get(), level, origin, (float) reach, beat, push));
    }
}
