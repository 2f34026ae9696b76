package com.garrezo.akumalib.api.abilities;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaRoom;

import net.minecraft.core.BlockPos;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;

/**
 * Passing through blocks for a while: the user's body ignores blocks and moves as the subclass
 * steers it; unbreakable or protected blocks stay shut. When the passage ends inside blocks, the
 * user is put out at the way out.
 */
public abstract class BlockPassageAbility extends Ability {
    protected final ContinuousComponent passageComponent;

    protected BlockPassageAbility(AbilityCore<? extends IAbility> core) {
        super(core);
        this.passageComponent = new ContinuousComponent(this)
                .addTickEvent(this::pass)
                .addEndEvent(this::leave);
        this.addComponents(this.passageComponent);
    }

    public boolean isPassing() {
        return this.passageComponent.isContinuous();
    }

    /** Ticks the current passage has lasted. */
    public int passedTicks() {
        // Truncated to whole ticks.
        return (int) this.passageComponent.getContinueTime();
    }

    protected void startPassage(LivingEntity entity, int ticks) {
        // Set before the continuity starts, so it is already in place when the first tick event
        // runs.
        entity.f_19794_ = true;
        this.passageComponent.startContinuity(entity, ticks);
    }

    protected void endPassage(LivingEntity entity) {
        // Does nothing when no passage runs, so the end event and the way out run once per
        // passage.
        if (this.isPassing()) {
            this.passageComponent.stopContinuity(entity);
        }
    }

    /** Whether the block at the spot is shut to the passage (unbreakable or protected). */
    protected boolean isRestricted(Level level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        // A negative m_60800_ value, or a spot where the ability is not allowed, keeps the block
        // shut.
        return state.m_60800_(level, pos) < 0.0F || !AkumaProtection.canUseAbilityAt(level, pos, this.getCore());
    }

    /** The horizontal way the user walks: a player's movement keys turned by its facing; a mob's facing. */
    protected Vec3 walking(LivingEntity entity) {
        if (entity instanceof Player) {
            float forward = entity.f_20902_;
            float strafe = entity.f_20900_;
            // Inputs under 1.0E-3 on both axes count as no keys held: the player then gets
            // f_82478_, while a mob always goes its facing.
            if (Math.abs(forward) < 1.0E-3F && Math.abs(strafe) < 1.0E-3F) {
                return Vec3.f_82478_;
            }
            Vec3 ahead = AkumaAim.facing(entity);
            Vec3 left = new Vec3(ahead.f_82481_, 0.0D, -ahead.f_82479_);
            Vec3 way = ahead.m_82490_(forward).m_82549_(left.m_82490_(strafe));
            return way.m_82556_() < 1.0E-6D ? Vec3.f_82478_ : way.m_82541_();
        }
        return AkumaAim.facing(entity);
    }

    /** The motion of each tick of the passage. */
    protected Vec3 steer(LivingEntity entity) {
        // Override to steer another way; by default the walking way times 0.2 each tick.
        return this.walking(entity).m_82490_(0.2D);
    }

    protected void onPassageTick(ServerLevel level, LivingEntity entity) {
    }

    protected void onPassageEnd(LivingEntity entity) {
    }

    /** Where the user comes out when the passage ends inside blocks. */
    protected Vec3 wayOut(ServerLevel level, LivingEntity entity) {
        // By default the first room above the user's position; override to pick another exit.
        return AkumaRoom.firstRoomAbove(level, entity, entity.m_20182_());
    }

    private void pass(LivingEntity entity, IAbility ability) {
        entity.f_19794_ = true;
        entity.f_19789_ = 0.0F;
        entity.m_20256_(this.steer(entity));
        entity.f_19864_ = true;
        // onPassageTick is called only on a ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level) {
            this.onPassageTick(level, entity);
        }
    }

    private void leave(LivingEntity entity, IAbility ability) {
        // Cleared before the fit test, and onPassageEnd runs only after the user has been put out.
        entity.f_19794_ = false;
        // A user that fits where it stopped stays there; the way out is looked up only on a
        // ServerLevel.
        if (entity.m_9236_() instanceof ServerLevel level && !AkumaRoom.fits(level, entity, entity.m_20182_())) {
            Vec3 out = this.wayOut(level, entity);
            entity.m_6021_(out.f_82479_, out.f_82480_, out.f_82481_);
        }
        this.onPassageEnd(entity);
    }
}
