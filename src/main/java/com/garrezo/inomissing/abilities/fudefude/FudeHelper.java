package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.Quarry;
import com.garrezo.inomissing.MissingServerConfig;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.tags.TagKey;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.monster.Enemy;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.data.entity.ability.IAbilityData;
import xyz.pixelatedw.mineminenomi.entities.mobs.OPEntity;

public final class FudeHelper {

    private FudeHelper() {
    }

    /** The artist of a drawn thing, if they exist, are here, and are alive. */
    @Nullable
    public static LivingEntity artist(Level level, @Nullable UUID id) {
        // Null when the id is null, on the client, when no entity has that id in this level, when
        // it is not a LivingEntity, or when it is dead.
        return id != null && level instanceof ServerLevel server && server.m_8791_(id) instanceof LivingEntity entity && entity.m_6084_() ? entity : null;
    }

    /** The user's ink pool, if they have one. */
    @Nullable
    public static InkAbility ink(LivingEntity entity) {
        IAbilityData data = AbilityCapability.get(entity).orElse(null);
        return data == null ? null : data.getPassiveAbility(InkAbility.INSTANCE.get());
    }

    /** Blinds the mob with ink for the given ticks. */
    public static void inkInEyes(Mob mob, int ticks) {
        // Only forwards to Quarry.blind.
        Quarry.blind(mob, ticks);
    }

    // ---- the wall ----

    private static final double WALL_REACH = 0.6;

    /**
     * The nearest horizontal side with a wall two blocks tall within reach, or null.
     * Both blocks must have a sturdy face towards the user.
     */
    @Nullable
    public static Direction wall(LivingEntity entity) {
        Level level = entity.m_9236_();
        AABB box = entity.m_20191_();
        Direction best = null;
        // A side only wins with a gap no larger than the reach; ties keep the side found first.
        double nearest = WALL_REACH;
        for (Direction side : Direction.Plane.HORIZONTAL) {
            // Half the body's size along this side, plus the reach.
            double reach = (side.m_122434_() == Direction.Axis.X ? box.m_82362_() : box.m_82385_()) / 2 + WALL_REACH;
            // The body's outer edge on this side: max x or z for positive sides, min for negative
            // ones.
            double edge = side.m_122434_() == Direction.Axis.X
                    ? (side.m_122429_() > 0 ? box.f_82291_ : box.f_82288_)
                    : (side.m_122431_() > 0 ? box.f_82293_ : box.f_82290_);
            // The probe sits 0.1 above the feet, so the feet block and the block above it make up
            // the two-tall wall.
            BlockPos belly = BlockPos.m_274561_(entity.m_20185_() + side.m_122429_() * reach, entity.m_20186_() + 0.1, entity.m_20189_() + side.m_122431_() * reach);
            // Both blocks need a sturdy face towards the user, the side opposite to the search
            // direction.
            if (!level.m_8055_(belly).m_60783_(level, belly, side.m_122424_())
                    || !level.m_8055_(belly.m_7494_()).m_60783_(level, belly.m_7494_(), side.m_122424_())) {
                continue;
            }
            double face = face(belly, side);
            // The distance from the body's edge to the wall's near face decides which side is
            // nearest.
            double gap = Math.abs(face - edge);
            if (gap <= nearest) {
                nearest = gap;
                best = side;
            }
        }
        return best;
    }

    /** The position with the body just touching the wall on the given side. */
    public static Vec3 against(LivingEntity entity, Direction to) {
        AABB box = entity.m_20191_();
        // The same probe as in wall(), so both methods resolve to the same wall block.
        double reach = (to.m_122434_() == Direction.Axis.X ? box.m_82362_() : box.m_82385_()) / 2 + WALL_REACH;
        BlockPos belly = BlockPos.m_274561_(entity.m_20185_() + to.m_122429_() * reach, entity.m_20186_() + 0.1, entity.m_20189_() + to.m_122431_() * reach);
        double face = face(belly, to);
        // Move the body's edge up to the wall face, stopping a sliver short of it.
        double onBody = edge(entity.m_20191_(), to);
        // The body stops 0.01 short of the face so its box does not touch the wall block.
        double gap = Math.abs(face - onBody) - 0.01;
        // Only x or z changes, along the wall's axis; the height stays.
        return entity.m_20182_().m_82520_(to.m_122429_() * gap, 0, to.m_122431_() * gap);
    }

    private static double edge(AABB box, Direction to) {
        return to.m_122434_() == Direction.Axis.X ? (to.m_122429_() > 0 ? box.f_82291_ : box.f_82288_) : (to.m_122431_() > 0 ? box.f_82293_ : box.f_82290_);
    }

    private static double face(BlockPos belly, Direction to) {
        // The near face is the block's low coordinate when the wall lies in the positive direction
        // and low + 1 when it lies in the negative one.
        return to.m_122434_() == Direction.Axis.X ? belly.m_123341_() + (to.m_122429_() > 0 ? 0 : 1) : belly.m_123343_() + (to.m_122431_() > 0 ? 0 : 1);
    }

    // ---- the gullible and the sighted ----

    /** Entity types that are never fooled by Fude drawings. */
    public static final TagKey<EntityType<?>> SEES_THROUGH = TagKey.m_203882_(
            Registries.f_256939_, new ResourceLocation("inomissing", "fude_sees_through"));

    /** Only monsters and mod NPCs are fooled, unless their type sees through. */
    public static boolean isFooled(Mob mob) {
        // Only hostile mobs and mod NPCs can be fooled, and the fude_sees_through tag overrides
        // that.
        return (mob instanceof Enemy || mob instanceof OPEntity) && !mob.m_6095_().m_204039_(SEES_THROUGH);
    }

    /**
     * Whether ink may be thrown in this entity's eyes: never creative or spectator players,
     * nor players the owner may not harm or while PvP is off, and only where the ability is allowed.
     */
    public static boolean inksEyes(@Nullable Player owner, LivingEntity entity) {
        // Creative and spectator players are always spared; with an owner, so are players the
        // owner cannot harm and everyone while the server has PvP off.
        if (entity instanceof Player player && (player.m_7500_() || player.m_5833_() || (owner != null
                && (!owner.m_7099_(player) || (owner.m_20194_() != null && !owner.m_20194_().m_129799_()))))) {
            return false;
        }
        // Whatever else is hit still depends on the InkDoubleAbility being allowed at the target's
        // place.
        return AkumaProtection.canUseAbilityAt(entity, InkDoubleAbility.INSTANCE.get());
    }

    /** Holding the brush, in either hand. */
    public static boolean holdsBrush(LivingEntity entity) {
        return entity.m_21205_().m_150930_(Items.f_271356_) || entity.m_21206_().m_150930_(Items.f_271356_);
    }

    /** Players need a brush when the server config asks for one. */
    public static boolean needsBrush(LivingEntity entity) {
        // Only players ever need a brush, and only when the server config asks for one.
        return entity instanceof Player && MissingServerConfig.fudeNeedsBrush();
    }

    /** Whether the user has an ink pool holding less than the given amount. */
    public static boolean lacksInk(LivingEntity entity, float amount) {
        InkAbility ink = ink(entity);
        // False for users with no ink pool, so they never lack ink.
        return ink != null && !ink.has(amount);
    }

    /** Fails with a message when the user's ink pool holds less than the given amount. */
    public static Ability.ICanUseEvent needsInk(float amount) {
        return (entity, ability) -> {
            InkAbility ink = ink(entity);
            // Users with no ink pool pass this check.
            return ink == null || ink.has(amount) ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_ink"));
        };
    }

    /** The same, but free while standing in Ukiyo-e no Kuni. */
    public static Ability.ICanUseEvent needsInkOffCanvas(float amount) {
        // Standing in Ukiyo-e no Kuni skips the ink check altogether.
        return (entity, ability) -> UkiyoENoKuniAbility.stands(entity) ? Result.success() : needsInk(amount).canUse(entity, ability);
    }

    private static final Component STAT_PASSENGERS = MissingRegistry.stat("fude_passengers", "Passengers");

    /**
     * Shows one passenger once awakened and nothing before.
     */
    public static final AbilityDescriptionLine.IDescriptionLine PASSENGER_LINE = Awakened.either(
            (entity, ability) -> null,
            (entity, ability) ->
                    new AbilityStat.Builder(STAT_PASSENGERS, 1).build().getStatDescription()
    );

    /**
     * The config is read each time the line is shown, so a config change shows up without a
     * restart.
     */
    public static final AbilityDescriptionLine.IDescriptionLine BRUSH_LINE =
            (e, a) -> Component.m_237115_(
                    MissingServerConfig.fudeNeedsBrush()
                            ? "ability.inomissing.fude_brush_needed"
                            : "ability.inomissing.fude_brush_free");

}
