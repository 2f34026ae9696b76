package com.garrezo.inomissing.abilities.fudefude;

import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.InkMountEntity;
import com.garrezo.inomissing.util.SizeRule;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EntityDimensions;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.BlockGetter;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.Shapes;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Base for fude abilities that draw an ink creature, either on the
 * looked-at surface or on the ground ahead of the caster, and keep it
 * alive while the ability continues. Using the ability again ends it
 * and dissolves the creature.
 */
public abstract class DrawnCreatureAbility extends Ability {

    /** Distance ahead of the caster where a drawing lands when nothing is aimed at. */
    private static final double AHEAD = 3.5;

    /**
     * Continues while the drawn creature lives. The creature is checked each tick and dissolved
     * when the ability ends.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * Ink needed to draw when no surface is aimed at; the same value is checked before use.
     */
    private final float ink;
    private final int life;
    private final float cooldown;

    /** Extra headroom kept above a mount for its rider. */
    private static final double RIDER = 1.2;

    /**
     * UUID of the creature from the latest successful draw. It is looked up again each tick, and
     * cleared on end.
     */
    @Nullable
    private UUID mount;

    protected DrawnCreatureAbility(AbilityCore<? extends DrawnCreatureAbility> core, float ink,
            int life, float cooldown) {
        super(core);
        this.ink = ink;
        this.life = life;
        this.cooldown = cooldown;
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addCanUseCheck(FudeHelper.needsInkOffCanvas(ink));
        this.addUseEvent(this::onUseEvent);
    }

    /** Creates this ability's creature, or null if none can be made. */
    @Nullable
    protected abstract <E extends Entity & InkLiving> E create(ServerLevel level);

    /** Whether casters other than players may draw with this ability. */
    protected boolean drawnByNpc() {
        return false;
    }

    /** Lifetime in ticks of the creature drawn by this caster. */
    protected int life(LivingEntity caster) {
        return this.life;
    }

    /** Adjusts the landing point of a creature drawn on an aimed surface. */
    protected Vec3 onCanvas(LivingEntity caster, Vec3 point) {
        return point;
    }

    /**
     * Landing point ahead of the caster when nothing is aimed at: if
     * that spot is solid, the first open block above it within step
     * reach; otherwise the floor below it within reach. Null when
     * neither is found.
     */
    @Nullable
    private static Vec3 foot(LivingEntity caster, AbilityCore<?> core) {
        // The point is AHEAD blocks (scaled by SizeRule) along the caster's yaw, level with their
        // feet.
        Vec3 ahead = caster.m_20182_().m_82549_(Vec3.m_82498_(0, caster.m_146908_())
                .m_82490_(SizeRule.reach(caster, core, AHEAD)));
        Level level = caster.m_9236_();
        // The +0.5 puts a point at a block's base into that block rather than onto its edge.
        BlockPos.MutableBlockPos pos = BlockPos.m_274561_(ahead.f_82479_, ahead.f_82480_ + 0.5, ahead.f_82481_).m_122032_();
        int y = pos.m_123342_();
        int up = up(caster, core);
        // Downward search depth, for example reach 4.0 gives 4 blocks.
        int below = (int) Math.ceil(SizeRule.reach(caster, core, 4.0));
        if (!open(level, pos)) {
            // The spot is solid: the first open block found within `up` blocks becomes the landing
            // height.
            for (int i = y + 1; i <= y + up; i++)
                if (open(level, pos.m_142448_(i)))
                    return new Vec3(ahead.f_82479_, i, ahead.f_82481_);
        } else {
            // Open at the spot: look down for the floor.
            for (int i = y - 1; i >= y - below; i--)
                if (!open(level, pos.m_142448_(i)))
                    return new Vec3(ahead.f_82479_, i + 1, ahead.f_82481_);
        }
        return null;
    }

    /** How many blocks up a landing may be searched. */
    private static int up(LivingEntity caster, AbilityCore<?> core) {
        // At unscaled reach, ceil(2.0) gives 2 blocks of rise.
        return (int) Math.ceil(SizeRule.reach(caster, core, 2.0));
    }

    /** Whether the block is replaceable or has no collision. */
    private static boolean open(BlockGetter level, BlockPos pos) {
        var state = level.m_8055_(pos);
        return state.m_247087_() || state.m_60812_(level, pos).m_83281_();
    }

    /** Whether any solid block shape overlaps the box. */
    private static boolean blocked(Level level, AABB vessel) {
        for (BlockPos pos : BlockPos.m_121940_(BlockPos.m_274561_(vessel.f_82288_, vessel.f_82289_, vessel.f_82290_),
                BlockPos.m_274561_(vessel.f_82291_, vessel.f_82292_, vessel.f_82293_))) {
            if (open(level, pos))
                continue;
            for (AABB shape : level.m_8055_(pos).m_60812_(level, pos).m_83299_())
                if (shape.m_82338_(pos).m_82381_(vessel))
                    return true;
        }
        return false;
    }

    /**
     * The lowest box for the creature at the point, raised block by
     * block up to step reach, that no block overlaps (with rider room
     * above a mount). Null when none fits.
     */
    @Nullable
    private static AABB room(LivingEntity caster, AbilityCore<?> core, Entity vessel, Vec3 feet) {
        AABB footprint = vessel.m_6972_(vessel.m_20089_()).m_20393_(feet);
        // Only mounts keep rider headroom, scaled by caster size. At scale 1 that is 1.2 blocks.
        double hover = vessel instanceof InkMountEntity ? RIDER * SizeScale.get(caster) : 0;
        for (int rise = 0; rise <= up(caster, core); rise++) {
            AABB candidate = footprint.m_82386_(0, rise, 0);
            // The test box has a 0.05 margin and is stretched up by the headroom. The box returned
            // has neither.
            if (!blocked(caster.m_9236_(), candidate.m_82406_(0.05).m_82363_(0, hover, 0)))
                return candidate;
        }
        return null;
    }

    /**
     * Translation key of the reason a creature cannot be drawn in
     * {@code room}, or null when it can.
     */
    @Nullable
    private static String refusal(ServerLevel level, LivingEntity caster, AABB room) {
        // No drawing inside liquid.
        if (level.m_46855_(room.m_82406_(0.05)))
            return "ability.inomissing.ink_in_water";
        // The caster needs a clear line of sight to the creature's body.
        Vec3 belly = new Vec3((room.f_82288_ + room.f_82291_) / 2,
                room.f_82289_ + Math.min(1, room.m_82376_() / 2),
                (room.f_82290_ + room.f_82293_) / 2);
        ClipContext sight = new ClipContext(caster.m_146892_(), belly,
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, caster) {
            // Open blocks don't block the line of sight.
            @Override
            public VoxelShape m_45694_(BlockState state, BlockGetter level, BlockPos pos) {
                return open(level, pos) ? Shapes.m_83040_() : super.m_45694_(state, level, pos);
            }
        };
        // Any block hit along the line means the creature is out of sight.
        if (level.m_45547_(sight).m_6662_() != HitResult.Type.MISS)
            return "ability.inomissing.needs_room_ahead";
        return null;
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A second press ends the drawing.
        if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
            return;
        }
        // Drawing happens only on the server. Casters other than players need drawnByNpc.
        if (!(entity.m_9236_() instanceof ServerLevel level)
                || (!(entity instanceof Player) && !this.drawnByNpc()))
            return;
        BlockHitResult aim = UkiyoENoKuniAbility.lookedAt(entity);
        // Without an aimed surface the drawing needs ink.
        if (aim == null && FudeHelper.lacksInk(entity, this.ink)) {
            this.refuse(entity, "ability.inomissing.needs_ink");
            return;
        }
        // Nothing aimed at: draw on the ground ahead.
        Vec3 where = aim != null ? aim.m_82450_() : foot(entity, this.getCore());
        // A creature is created only when a landing point exists. A null creature or a
        // non-InkLiving result is refused the same way.
        Entity vessel = where == null ? null : this.create(level);
        if (!(vessel instanceof InkLiving living)) {
            this.refuse(entity, "ability.inomissing.needs_ground_ahead");
            return;
        }
        if (vessel instanceof InkMountEntity)
            AkumaSpawnSize.bodySized(vessel, entity, this);
        if (aim != null) {
            // Push the creature out of the aimed face.
            EntityDimensions dimensions = vessel.m_6972_(vessel.m_20089_());
            Vec3 normal = Vec3.m_82528_(aim.m_82434_().m_122436_());
            // Half the width plus 0.05 clears the face sideways. On a downward-facing face the
            // creature is lowered by its full height so it hangs below.
            double offset = dimensions.f_20377_ / 2.0 + 0.05;
            where = this.onCanvas(entity, where.m_82520_(normal.f_82479_ * offset,
                    normal.f_82480_ < 0.0 ? -dimensions.f_20378_ : 0.0, normal.f_82481_ * offset));
        }
        AABB room = room(entity, this.getCore(), vessel, where);
        // Mounts must fit after raising. Other creatures fall back to the unraised box at the
        // point.
        if (room == null && vessel instanceof InkMountEntity) {
            this.refuse(entity, "ability.inomissing.needs_room_ahead");
            return;
        }
        if (room == null)
            room = vessel.m_6972_(vessel.m_20089_()).m_20393_(where);
        String refusal = refusal(level, entity, room);
        if (refusal != null) {
            this.refuse(entity, refusal);
            return;
        }
        // The feet take the fitted box's bottom, so any rise from room() is kept.
        Vec3 footed = new Vec3(where.f_82479_, room.f_82289_, where.f_82481_);
        living.draw(entity, footed, this.life(entity));
        if (aim != null)
            living.phase()
                    .quick();
        // If the level rejects the spawn, the creature is not recorded and continuity never
        // starts.
        if (!level.m_7967_(vessel)) {
            this.refuse(entity, "ability.inomissing.cannot_draw_here");
            return;
        }
        this.mount = vessel.m_20148_();
        level.m_6263_(null, footed.f_82479_, footed.f_82480_, footed.f_82481_, SoundEvents.f_144181_, SoundSource.PLAYERS, 1F, 1F);
        this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 12);
        // The extra 12 ticks match the arm animation length.
        this.continuousComponent.startContinuity(entity, this.life(entity) + 12);
    }

    private void refuse(LivingEntity entity, String message) {
        if (entity instanceof Player player)
            player.m_5661_(Component.m_237115_(message), true);
        // A refusal still costs a short 10-tick cooldown, which throttles repeated failed presses.
        this.cooldownComponent.startCooldown(entity, 10F);
    }

    @Nullable
    private InkLiving mount(LivingEntity entity) {
        // Returns null on the client, with no recorded UUID, or when the entity is missing, not
        // InkLiving, or no longer valid.
        return this.mount != null && entity.m_9236_() instanceof ServerLevel level && level.m_8791_(this.mount) instanceof InkLiving living && !((Entity) living).m_213877_() ? living : null;
    }

    private void onTick(LivingEntity entity, IAbility ability) {
        if (entity.m_9236_().m_5776_())
            return;
        InkLiving living = this.mount(entity);
        // Stopping continuity here runs onEnd, which dissolves any creature still found.
        if (living == null || living.phase().isMelting())
            // The creature is gone or melting.
            this.continuousComponent.stopContinuity(entity);
    }

    /**
     * The creature is dissolved on the server only, but the full cooldown starts on both sides
     * whenever the ability ends.
     */
    private void onEnd(LivingEntity entity, IAbility ability) {
        if (!entity.m_9236_().m_5776_()) {
            InkLiving living = this.mount(entity);
            if (living != null)
                living.dissolve();
            this.mount = null;
        }
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }
}
