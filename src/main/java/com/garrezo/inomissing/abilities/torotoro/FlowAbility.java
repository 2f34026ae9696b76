package com.garrezo.inomissing.abilities.torotoro;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaRoom;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.MorphStats;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.ai.attributes.AttributeModifier;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.MorphAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.morph.MorphInfo;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Flow — the user melts into a pool that moves fast along the ground. While a pool, pressing
 * against a block in the flows-through tag for a few ticks moves the user through it, as long as
 * the body fits on the other side and the spot is not protected. The melt is a short charge
 * before the form starts.
 *
 * <p>On taking shape again, if the body does not fit where it stands, the user is moved to the
 * nearest spot where it does.
 */
public class FlowAbility extends MorphAbility {

    /** Speed multiplier while poured out. */
    private static final double SPEED = 0.6;
    /** Ticks the user must press into a block before slipping through. */
    private static final int SEEP_TICKS = 8;
    /** Maximum blocks travelled on a single flow-through. */
    private static final int THROUGH = 2;
    /**
     * Cooldown in ticks, shown in the tooltip and returned by getCooldownTicks.
     */
    private static final float COOLDOWN = 100;
    /** Base search distance for room to take shape again, scaled by body size. */
    private static final int ROOM_FAR = 4;
    /** Charge time melting into the pool, ticks. */
    private static final int MELT = 4;

    private static final Component STAT_SPEED = MissingRegistry.stat("toro_pool_speed", "Speed as a Pool");

    public static final RegistryObject<AbilityCore<FlowAbility>> INSTANCE = MissingRegistry.registerAbility("flow", "Flow", (id, name) -> {
        Component[] lines = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] {
                ImmutablePair.of("The user becomes a pool of liquid that slides fast along the ground, under low ceilings " + "and through one-block openings.", null),
                ImmutablePair.of("Pressed against bars, a fence or a gate, the pool flows through it. The user takes shape " + "again only where the body fits.", null),
                ImmutablePair.of("As a pool the user cannot attack, only Geyser and Slick are used as a pool.", null)
        });
        return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, FlowAbility::new)
                .addDescriptionLine(lines)
                .addAdvancedDescriptionLine(
                        AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        ChargeComponent.getTooltip(MELT),
                        (user, ability) -> new AbilityStat.Builder(STAT_SPEED, (float) (SPEED * 100))
                                .withSign("+").withUnit(Component.m_237113_("%")).withBuff(true)
                                .build().getStatDescription())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/flow.png"))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent;
    private final ChargeComponent meltComponent;

    /** Game time the user started pressing into the current block, or {@code -1} when not pressing. */
    private long pressedSince = -1;

    public FlowAbility(AbilityCore<FlowAbility> core) {
        super(core);
        this.animationComponent = new AnimationComponent(this);
        this.meltComponent = new ChargeComponent(this, false).addEndEvent(this::onMelted);
        this.addComponents(this.animationComponent, this.meltComponent);

        MorphStats.on(this.statsComponent, INSTANCE, "Flow")
                .movementSpeed(SPEED, AttributeModifier.Operation.MULTIPLY_TOTAL);

        // The same check both blocks use and greys the slot, so the two cannot disagree.
        this.addCanUseCheck(this::mayChange);
        GreyedSlots.unless(this, this::mayChange);

        this.continuousComponent.addStartEvent(this::onStart).addTickEvent(this::onTick).addEndEvent(this::onEnd);
    }

    private Result mayChange(LivingEntity user, IAbility ability) {
        if (ToroHelper.isFrozen(user)) return Result.fail(Component.m_237115_("ability.inomissing.toro_frozen"));
        if (ToroHelper.isJarred(user)) return Result.fail(Component.m_237115_("ability.inomissing.toro_jarred"));
        return Result.success();
    }

    @Override
    public void dispatchUseEvents(LivingEntity user) {
        // While already a pool, using the ability again goes straight to the base handling;
        // otherwise it only starts the melt charge, and the form begins in onMelted.
        if (this.continuousComponent.isContinuous()) {
            super.dispatchUseEvents(user);
            return;
        }
        // Ignores repeat presses during the melt so the charge and animation are not restarted.
        if (this.meltComponent.isCharging()) return;
        this.meltComponent.startCharging(user, MELT);
        this.animationComponent.start(user, MissingAnimations.TORO_FLOW_MELT, 4);
    }

    private void onMelted(LivingEntity user, IAbility ability) {
        // Server side only, and skipped if the user died during the melt or the form already
        // began, so the form never starts twice.
        if (!user.m_9236_().m_5776_() && user.m_6084_() && !this.continuousComponent.isContinuous()) {
            super.dispatchUseEvents(user);
        }
    }

    /** Whether the user's full-size body fits at its current position. */
    public static boolean fitsHere(LivingEntity user) {
        return AkumaRoom.fits(user.m_9236_(), user, user.m_6095_().m_20680_(), user.m_20182_());
    }

    public boolean isRunning() {
        return this.continuousComponent.isContinuous();
    }

    /** Takes shape again if the user is currently a pool. */
    public void leave(LivingEntity user) {
        // No effect when not a pool, so it is harmless to call from other abilities.
        if (this.continuousComponent.isContinuous()) this.continuousComponent.stopContinuity(user);
    }

    @Override
    public MorphInfo getTransformation() {
        return MissingMorphs.TORO_POOL.get();
    }

    public float getCooldownTicks() {
        return COOLDOWN;
    }

    private void onStart(LivingEntity user, IAbility ability) {
        // Clears any press left over from a previous form.
        this.pressedSince = -1;
        if (!(user.m_9236_() instanceof ServerLevel world)) return;
        ToroHelper.splash(world, user.m_20182_().m_82520_(0, 0.8, 0), 24, 0.4);
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_11778_,
                SoundSource.PLAYERS, 1.2F, 1.2F);
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel world)) return;
        // Search radius grows with body size, e.g. a body factor of 1.5 gives ceil(4 * 1.5) = 6;
        // if nothing is found the user stays where it is.
        if (!fitsHere(user)) {
            // Search farther for larger bodies.
            var cap = (int)Math.ceil(ROOM_FAR * AkumaSpawnSize.body(user, this));
            var far = AkumaRoom.nearest(world, user, user.m_6095_().m_20680_(), user.m_20182_(), cap);
            if (far != null) user.m_6021_(far.f_82479_, far.f_82480_, far.f_82481_);
        }
        // Effects play at the final position, after any move.
        ToroHelper.splash(world, user.m_20182_().m_82520_(0, 0.6, 0), 16, 0.3);
        world.m_5594_(null, user.m_20183_(), SoundEvents.f_11781_,
                SoundSource.PLAYERS, 1.2F, 1.2F);
    }

    private void onTick(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel world)) return;

        // A frozen user cannot stay a pool.
        if (ToroHelper.isFrozen(user)) { this.continuousComponent.stopContinuity(user); return; }

        // Horizontal look only; a nearly straight up or down gaze has no usable direction and
        // cancels pressing, as does sneaking or being jarred.
        var look = user.m_20154_().m_82542_(1.0, 0.0, 1.0);
        if (look.m_82556_() < 1.0E-4 || user.m_6144_() || ToroHelper.isJarred(user)) {
            this.pressedSince = -1;
            return;
        }
        var dir = look.m_82541_();

        // Probe point sits half the body width plus a quarter block ahead of centre, lifted 0.1 so
        // it samples the block at foot level rather than the floor below.
        BlockPos ahead = BlockPos.m_274446_(user.m_20182_()
                .m_82549_(dir.m_82490_(user.m_20205_() * 0.5 + 0.25)).m_82520_(0, 0.1, 0));
        if (!world.m_8055_(ahead).m_204336_(ToroHelper.FLOWS_THROUGH)) {
            this.pressedSince = -1;
            return;
        }

        // Pressing into the block: only after the full seep does the user actually flow through.
        long now = world.m_46467_();
        if (this.pressedSince < 0) this.pressedSince = now;
        // Counting starts at 0 on the first pressing tick, so with SEEP_TICKS 8 the flow happens
        // on the eighth consecutive tick (now - pressedSince reaches 7).
        if (now - this.pressedSince < SEEP_TICKS - 1) return;
        // Reset before the landing checks so a failed attempt restarts the full seep instead of
        // retrying on every tick.
        this.pressedSince = -1;

        // Snaps the facing to the nearest horizontal axis so the walk follows whole block steps.
        Direction dirFacing = Direction.m_122366_(dir.f_82479_, 0, dir.f_82481_);
        BlockPos target = ahead;
        int travelled = 0;
        // Walks at most THROUGH blocks along the facing; target ends on the first block outside
        // the tag, or on the last tagged block if THROUGH runs out first.
        while (travelled < THROUGH && world.m_8055_(target).m_204336_(ToroHelper.FLOWS_THROUGH)) {
            target = target.m_121945_(dirFacing);
            travelled++;
        }

        // Keeps the user's own height and centres on the target block, e.g. target x=10, z=-3
        // lands at 10.5, -2.5.
        Vec3 landing = new Vec3(target.m_123341_() + 0.5, user.m_20186_(), target.m_123343_() + 0.5);
        // Target must have left the tagged blocks, so a run longer than THROUGH never moves the
        // user; the body must also fit and the spot must not be protected, otherwise the press
        // just starts over.
        if (!world.m_8055_(target).m_204336_(ToroHelper.FLOWS_THROUGH)
                && AkumaRoom.fits(world, user, landing)
                && AkumaProtection.canUseAbilityAt(world, target, INSTANCE.get())) {
            ToroHelper.splash(world, user.m_20182_().m_82520_(0, 0.2, 0), 10, 0.25);
            user.m_6021_(landing.f_82479_, landing.f_82480_, landing.f_82481_);
            ToroHelper.splash(world, landing.m_82520_(0, 0.2, 0), 10, 0.25);
            world.m_5594_(null, target, SoundEvents.f_11778_, SoundSource.PLAYERS,
                    0.8F, 1.6F);
        }
    }
}
