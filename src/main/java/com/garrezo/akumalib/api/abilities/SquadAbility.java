package com.garrezo.akumalib.api.abilities;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.Techniques;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * A squad of made creatures that serve the user while the ability is on: using it raises one in
 * each slot in front of the user; a member lost (dead, or no longer counting) forms again after the
 * return time; members that stray farther than the leash come back to the user. Using it again
 * dismisses the squad, and the cooldown starts.
 */
public abstract class SquadAbility<E extends Mob> extends Ability {
    protected final ContinuousComponent continuousComponent;
    /** Plays the user's raising and commanding poses. */
    protected final AnimationComponent animationComponent;
    private final Class<E> type;
    private final int slots;
    private final int returnTicks;
    private final float cooldown;
    private final double around;
    private final double ahead;
    private final List<E> members = new ArrayList<>();
    /**
     * Long.MAX_VALUE means no lost member is waiting to form again.
     */
    private long returnAt = Long.MAX_VALUE;

    protected SquadAbility(AbilityCore<? extends IAbility> core, Class<E> type, int slots, int returnTicks, float cooldown,
                           double around, double ahead) {
        super(core);
        this.type = type;
        this.slots = slots;
        this.returnTicks = returnTicks;
        this.cooldown = cooldown;
        this.around = around;
        this.ahead = ahead;
        this.continuousComponent = new ContinuousComponent(this)
                .addStartEvent(this::raiseAll)
                .addTickEvent(this::keep)
                .addEndEvent(this::dismissAll);
        this.animationComponent = new AnimationComponent(this);
        this.addComponents(this.continuousComponent, this.animationComponent);
        this.addUseEvent((entity, ability) -> {
            if (this.continuousComponent.isContinuous()) {
                this.continuousComponent.stopContinuity(entity);
            } else {
                this.continuousComponent.startContinuity(entity);
            }
        });
    }

    /** Whether the user's squad ability of this kind is on. */
    public static boolean isOn(LivingEntity entity, AbilityCore<?> core) {
        return Techniques.isRunning(entity, core);
    }

    /** A member of the user's squad was lost: it forms again after the ticks. */
    public static void lost(LivingEntity owner, AbilityCore<?> core, int ticks) {
        AbilityCapability.get(owner).ifPresent(data -> {
            if (data.getEquippedOrPassiveAbility(core) instanceof SquadAbility<?> squad) {
                // The earlier time wins, so a pending return is never pushed back.
                squad.returnAt = Math.min(squad.returnAt, owner.m_9236_().m_46467_() + ticks);
            }
        });
    }

    @Nullable
    protected abstract E create(ServerLevel level);

    protected abstract void form(E member, LivingEntity user, Vec3 spot, int slot);

    protected abstract void dismiss(E member);

    protected abstract void onRaised(ServerLevel level, E member, Vec3 spot);

    /** Whether the member still counts toward the squad. */
    protected boolean counts(E member) {
        return true;
    }

    /** How many slots the member fills. */
    protected int weight(E member) {
        return 1;
    }

    /** The ground height under the spot (the spot's own height when none is found). */
    protected double groundAt(ServerLevel level, Vec3 spot) {
        // The ray runs from 2 above the spot to 4 below. Ground outside that span is not found,
        // and the spot keeps its height.
        Vec3 from = spot.m_82520_(0.0D, 2.0D, 0.0D);
        BlockHitResult hit = level.m_45547_(new ClipContext(from, spot.m_82520_(0.0D, -4.0D, 0.0D),
                ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, null));
        return hit != null && hit.m_6662_() != HitResult.Type.MISS ? hit.m_82450_().f_82480_ : spot.f_82480_;
    }

    /** No lost member forms again (until another is lost). */
    public void clearComing() {
        this.returnAt = Long.MAX_VALUE;
    }

    /** The living members of the user's squad. */
    public List<E> squad(LivingEntity user) {
        // Dead members are pruned first. A copy is returned, so callers cannot change the squad
        // list.
        this.members.removeIf(member -> !member.m_6084_());
        return new ArrayList<>(this.members);
    }

    /**
     * Raises the member of a slot: it stands ahead of the origin in the facing of the yaw, slots
     * spread side by side, on the ground there.
     */
    public void raise(ServerLevel level, LivingEntity entity, int slot, Vec3 origin, float yaw) {
        double size = AkumaSize.size(entity);
        // A pitch of 0 keeps forward level. side is forward turned a quarter turn on the ground.
        Vec3 forward = Vec3.m_82498_(0.0F, yaw);
        Vec3 side = new Vec3(-forward.f_82481_, 0.0D, forward.f_82479_);
        // Slots are centred on the facing line: 3 slots at size 1 stand at -1.5, 0 and 1.5 blocks
        // to the side.
        double offset = (slot - (this.slots - 1) / 2.0D) * 1.5D * size;
        Vec3 spot = origin.m_82549_(forward.m_82490_(this.ahead * size)).m_82549_(side.m_82490_(offset));
        spot = new Vec3(spot.f_82479_, this.groundAt(level, spot), spot.f_82481_);
        E member = this.create(level);
        // When nothing, or the wrong type, is made, the slot stays empty and nothing is tracked.
        if (member == null || !this.type.isInstance(member)) {
            return;
        }
        // The member is placed before form and before it is added to the level.
        member.m_6034_(spot.f_82479_, spot.f_82480_, spot.f_82481_);
        this.form(member, entity, spot, slot);
        level.m_7967_(member);
        this.members.add(member);
        this.onRaised(level, member, spot);
    }

    private int filled() {
        int filled = 0;
        for (E member : this.members) {
            if (member.m_6084_() && this.counts(member)) {
                filled += this.weight(member);
            }
        }
        return filled;
    }

    private void raiseAll(LivingEntity entity, IAbility ability) {
        this.members.removeIf(member -> !member.m_6084_());
        // A fresh start forgets any pending return.
        this.returnAt = Long.MAX_VALUE;
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        for (int slot = 0; slot < this.slots; slot++) {
            // Every slot is raised. Living members still tracked from before are kept alongside
            // the new ones.
            this.raise(level, entity, slot, entity.m_20182_(), entity.m_146908_());
        }
    }

    private void keep(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        long now = level.m_46467_();
        int before = this.members.size();
        this.members.removeIf(member -> !member.m_6084_());
        // The timer starts only if none is pending, so later losses do not delay it.
        if (this.members.size() < before && this.returnAt == Long.MAX_VALUE) {
            this.returnAt = now + this.returnTicks;
        }
        for (E member : this.members) {
            // Only members in the user's level are pulled back; they are moved onto the user.
            if (member.m_9236_() == level && member.m_20270_(entity) > this.around) {
                member.m_6021_(entity.m_20185_(), entity.m_20186_(), entity.m_20189_());
            }
        }
        if (now >= this.returnAt) {
            this.returnAt = Long.MAX_VALUE;
            int filled = this.filled();
            // Refilling starts at the filled count: with 4 slots and 3 filled, only slot 3 is
            // raised. Members weighing more fill more slots, and nothing is raised once filled
            // reaches slots.
            for (int slot = filled; slot < this.slots; slot++) {
                this.raise(level, entity, slot, entity.m_20182_(), entity.m_146908_());
            }
        }
    }

    private void dismissAll(LivingEntity entity, IAbility ability) {
        // Only living members are dismissed, but the list is cleared either way.
        for (E member : new ArrayList<>(this.members)) {
            if (member.m_6084_()) {
                this.dismiss(member);
            }
        }
        this.members.clear();
        // Pending returns are forgotten, and the cooldown starts on every dismissal.
        this.returnAt = Long.MAX_VALUE;
        this.cooldownComponent.startCooldown(entity, this.cooldown);
    }
}
