package com.garrezo.inomissing.abilities.uouoseiryu;

import com.garrezo.akumalib.api.abilities.AmplificationBus;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.MorphGates;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.ZoanForms;

import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.entity.PartEntity;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Shared helpers for the Seiryu Zoan abilities: the form slots, the morph
 * gates, size-scaled reach, targeting, mouth position and the room check
 * for the dragon form.
 */
public final class SeiryuHelper {

    private SeiryuHelper() {}

    // ============================================================ //
    // Mode
    // ============================================================ //

    /** The two forms. */
    public enum Mode { HYBRID, DRAGON }

    /** The shared morph slot definition. */
    public static final ZoanForms.Spec FORMS = new ZoanForms.Spec(
            SeiryuHeavyPointAbility.INSTANCE,
            SeiryuFlyPointAbility.INSTANCE,
            List.of(),
            List.of(
                    DragonTailSweepAbility.INSTANCE,
                    SeiryuTatsumakiAbility.INSTANCE,
                    SeiryuStormAbility.INSTANCE,
                    KaenDaikoAbility.INSTANCE));

    /** Usable while either the hybrid or the dragon morph is active. */
    public static final Ability.ICanUseEvent EITHER_FORM =
            MorphGates.requiring(MissingMorphs.SEIRYU_HYBRID, MissingMorphs.SEIRYU_DRAGON);

    /**
     * Usable only while the hybrid morph is active.
     */
    public static final Ability.ICanUseEvent HYBRID =
            MorphGates.requiring(MissingMorphs.SEIRYU_HYBRID);

    /**
     * Usable only while the dragon morph is active.
     */
    public static final Ability.ICanUseEvent DRAGON =
            MorphGates.requiring(MissingMorphs.SEIRYU_DRAGON);

    // ============================================================ //
    // Reach
    // ============================================================ //

    /** The hybrid's reach, in blocks before size scaling. */
    public static final double HYBRID_REACH = 6.0;
    /** The dragon's reach, in blocks before size scaling. */
    public static final double DRAGON_REACH = 15.0;

    /** Pushes or pops the dragon amplification for the dragon's melee abilities. */
    public static void setDragon(LivingEntity entity, boolean on) {
        // The same flag turns the amplification on or off for all three abilities together.
        AmplificationBus.push(entity, on,
                TailGrabAbility.INSTANCE, DragonBiteAbility.INSTANCE,
                DragonClawsAbility.INSTANCE);
    }

    public static boolean isDragon(LivingEntity entity) {
        return MissingMorphs.SEIRYU_DRAGON.get().isActive(entity);
    }

    public static boolean isHybrid(LivingEntity entity) {
        return MissingMorphs.SEIRYU_HYBRID.get().isActive(entity);
    }

    // ============================================================ //
    // Size
    // ============================================================ //

    /** A distance grown by the caster's size, using the reach family. */
    public static double grown(LivingEntity entity, double blocks) {
        return blocks * AkumaSize.factorOf(AkumaSize.playSize(entity), AkumaSize.Family.REACH);
    }

    public static float grown(LivingEntity entity, float blocks) {
        return (float) grown(entity, (double) blocks);
    }

    /** A distance grown by the caster's size, using the reach family of the given ability. */
    static double grown(LivingEntity entity, double blocks, AbilityCore<?> ability) {
        return blocks * AkumaSize.factorOf(AkumaSize.playSize(entity), AkumaSize.reachFamily(ability));
    }

    /**
     * Living targets within the current form's reach and within the given
     * angle of where the caster faces.
     */
    public static List<LivingEntity> before(LivingEntity self, double degrees, AbilityCore<?> ability) {
        // The form is read on every call, so a change of morph changes the reach on the next call.
        return before(self, isDragon(self) ? DRAGON_REACH : HYBRID_REACH, degrees, ability);
    }

    /**
     * Living targets within the grown reach of the eyes and within the given
     * angle of the horizontal facing. Targets closer than a block horizontally
     * count regardless of angle.
     */
    public static List<LivingEntity> before(LivingEntity self, double reach, double degrees,
                                             AbilityCore<?> ability) {
        Vec3 origin = self.m_146892_();
        Vec3 facing = AkumaAim.facing(self);
        // A target counts when the cosine of its angle from the facing is at least this value; 90
        // degrees gives 0, which means everything in front.
        double limit = Math.cos(Math.toRadians(degrees));
        double sweep = blowReach(self, reach, ability);

        return AbilityContext.fixed(() -> AkumaAim.within(self, self.m_20191_().m_82400_(sweep), ability)).stream()
                .filter(other -> other.m_20191_().m_272282_(origin) <= sweep * sweep)
                .filter(other -> {
                    Vec3 to = other.m_20191_().m_82399_().m_82546_(origin);
                    Vec3 flat = new Vec3(to.f_82479_, 0.0D, to.f_82481_);
                    // Below one block horizontally the direction is unstable, and normalizing a
                    // zero vector would give no usable direction, so such targets pass regardless
                    // of angle.
                    return flat.m_82556_() < 1.0D || flat.m_82541_().m_82526_(facing) >= limit;
                })
                .toList();
    }

    /**
     * The radius a blow sweeps: the grown reach, or the eye height combined
     * with the grown horizontal remainder of the reach, whichever is larger.
     */
    static double blowReach(LivingEntity entity, double reach, AbilityCore<?> ability) {
        double eye = entity.m_20192_();
        // Eye height in unscaled body units, so it can be taken off the unscaled reach.
        double unconverted = eye / SeiryuBody.scale(entity);
        // This is the horizontal part of the reach once the eye height is taken off, and it is 0
        // when the eye height exceeds the reach, so the square root never sees a negative number.
        double lunge = Math.sqrt(Math.max(0.0D, reach * reach - unconverted * unconverted));
        // The hypotenuse of the real eye height and the grown horizontal part is never shorter
        // than the eye height, so a tall caster still reaches the ground below it.
        return Math.max(grown(entity, reach, ability), Math.hypot(eye, grown(entity, lunge, ability)));
    }

    // ============================================================ //
    // Body
    // ============================================================ //

    /** The model scale, for render classes. */
    public static float scale(LivingEntity entity) {
        // The dragon's render scale comes from the body size at 2.5 units, not from the plain body
        // scale the hybrid uses.
        return (float) (isDragon(entity) ? SeiryuBody.blocks(entity, 2.5) : SeiryuBody.scale(entity));
    }

    /**
     * Where breath attacks start. For the dragon this is ahead of the nape
     * along the head's direction, with pitch clamped to sixty degrees; for
     * the hybrid it is just ahead of and below the eyes.
     */
    public static Vec3 mouth(LivingEntity entity) {
        if (isDragon(entity)) {
            // Pitch is clamped to sixty degrees so the mouth cannot swing right under or over the
            // nape when the caster looks straight down or up.
            Vec3 snout = Vec3.m_82498_(
                    Mth.m_14036_(entity.m_146909_(), -60.0F, 60.0F),
                    entity.m_6080_());
            return SeiryuBody.nape(entity)
                    .m_82549_(snout.m_82490_(SeiryuBody.blocks(entity, 2.0)))
                    .m_82520_(0.0D, SeiryuBody.blocks(entity, -0.3), 0.0D);
        }
        double s = SeiryuBody.scale(entity);
        return entity.m_146892_()
                .m_82549_(entity.m_20154_().m_82490_(0.4D * s))
                .m_82520_(0.0D, -0.2D * s, 0.0D);
    }

    /**
     * Where a jet from the mouth along the look direction ends: the first
     * block it hits, or the end of its range.
     */
    public static Vec3 aim(LivingEntity entity, double range) {
        Vec3 start = mouth(entity);
        Vec3 look = entity.m_20154_();
        Vec3 end = start.m_82549_(look.m_82490_(range));
        // Any fluid stops the jet as well as solid colliders; a hit on fluid counts as a block
        // hit.
        BlockHitResult hit = entity.m_9236_().m_45547_(new ClipContext(
                start, end,
                ClipContext.Block.COLLIDER,
                ClipContext.Fluid.ANY,
                entity));
        return hit.m_6662_() == HitResult.Type.BLOCK
                ? hit.m_82450_() : end;
    }

    // ============================================================ //
    // Fire
    // ============================================================ //

    /** Fire abilities fail while the caster is in water. */
    public static Result dry(LivingEntity entity, IAbility ability) {
        // Only being in water blocks the ability; rain or standing in a bubble column is not
        // checked.
        if (entity.m_20069_()) {
            return Result.fail(Component.m_237115_("ability.inomissing.seiryu_fire_out"));
        }
        return Result.success();
    }

    // ============================================================ //
    // Blocks
    // ============================================================ //

    /** Whether an entity is this entity or one of its parts. */
    public static boolean isOwnBody(LivingEntity entity, Entity other) {
        // Parts count as the body only when their parent is this very entity.
        return other == entity || (other instanceof PartEntity<?> part && part.getParent() == entity);
    }

    /**
     * A direction the full serpent fits along, or null if none does. Behind
     * the head is tried first, fanning out in 45 degree steps, level and then
     * tilted up; straight up is tried last.
     */
    @Nullable
    public static Vec3 room(LivingEntity entity) {
        // The first size entry of the dragon morph is tested at the entity's feet, grown by a hair
        // sideways so touching a wall counts as a collision and the floor stood on does not.
        if (!entity.m_9236_().m_45756_(entity, MissingMorphs.SEIRYU_DRAGON.get()
                .getSizes().values().iterator().next()
                .m_20393_(entity.m_20182_())
                .m_82377_(0.0001D, 0.0D, 0.0001D))) {
            // The dragon's own box does not fit where the entity stands.
            return null;
        }
        Vec3 nape = SeiryuBody.nape(entity);
        float base = entity.m_6080_();
        // Pitch 0 is level and -45 tilts upward, since negative pitch looks up; every level
        // heading is tried before any tilted one.
        for (float pitch : new float[]{ 0.0F, -45.0F }) {
            for (int i = 0; i < 8; i++) {
                Vec3 dir = Vec3.m_82498_(pitch,
                        base + 180.0F + ((i + 1) / 2) * 45.0F * (i % 2 == 0 ? -1 : 1));
                if (free(entity, nape, dir)) {
                    return dir;
                }
            }
        }
        Vec3 up = new Vec3(0.0D, 1.0D, 0.0D);
        // Null means no heading fits, whether level, tilted or straight up.
        return free(entity, nape, up) ? up : null;
    }

    /** Walks the serpent's length from the nape in `dir` and tests every
     *  segment box, scaled to the body's size. */
    private static boolean free(LivingEntity entity, Vec3 nape, Vec3 dir) {
        double s = SeiryuBody.scale(entity);
        // Body segments.
        for (int i = 0; i < 27; i++) {
            // Segments start one body half-length plus a quarter of a segment past the nape and
            // sit 1.5 units apart; with s = 1, segment 0 is at 1.125 and segment 26 at 40.125.
            Vec3 at = nape.m_82549_(dir.m_82490_((0.75D + 0.375D + i * 1.5D) * s));
            // Each body box is 0.75 * 2.5 = 1.875 units at scale 1, scaled the same way as the
            // spacing.
            if (!entity.m_9236_().m_45756_(entity, SeiryuBody.segmentBox(at, (float) (0.75D * 2.5D * s)))) {
                return false;
            }
        }
        // Tail segments, skipping the first.
        for (int i = 1; i < SeiryuBody.TAIL_BOXES_AT.length; i++) {
            // The tail offsets are measured from a point 40.125 units past the nape, just after
            // the last body segment, and scaled by the body size like the body segments.
            Vec3 at = nape.m_82549_(dir.m_82490_((0.75D + 39.375D + SeiryuBody.TAIL_BOXES_AT[i]) * s));
            if (!entity.m_9236_().m_45756_(entity, SeiryuBody.segmentBox(at, (float) (SeiryuBody.TAIL_BOXES_SIZE[i] * s)))) {
                return false;
            }
        }
        return true;
    }
}
