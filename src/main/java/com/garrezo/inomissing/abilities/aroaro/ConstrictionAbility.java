/*
 * Implements a two-mode ability, where the current mode picks what a use does. In constriction
 * mode one use binds an aimed target plus nearby foes with timed bind entities and starts the full
 * cooldown at once. In carry mode one use binds a single target and starts a continuous phase
 * whose tick handler drags it to a point in front of the user. A second use throws it, and the
 * tick then waits for a landing to deal throw damage or ends the phase after a grace window. The
 * fields carried, bind and thrownAt are shared by the use, tick, throw and end handlers, and the
 * end handler resets them and starts the carry cooldown.
 */
package com.garrezo.inomissing.abilities.aroaro;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.entities.AroBindEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.NpcTargets;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/*
 * Aro Aro no Mi.
 *
 * Constriction binds the target and up to 2 enemies next to it.
 *
 * Carry takes hold of one target and holds it in front of the user whatever
 * its size. Using it again throws it, dealing Throw Damage where it lands. The
 * hold lets go on its own after a few seconds, and a carried body breaks free
 * if it lands a hit on the user.
 */
public class ConstrictionAbility extends Ability {
    /**
     * Base target range, passed through AkumaTargeting.sizedRange so it grows or shrinks with the
     * user's size.
     */
    public static final float REACH = 16.0F;
    /**
     * Extra bodies beyond the aimed one, so constriction binds at most 1 + MORE = 3 bodies.
     */
    public static final int MORE = 2;
    /**
     * Base radius around the target for finding extra foes, scaled by AroHelper.reach before use.
     */
    public static final double TOGETHER = 3;
    public static final int BIND_TICKS = 70;
    public static final float SQUEEZE = 3.0F;
    public static final int SQUEEZE_EVERY = 10;
    public static final int SLOW = 3;

    private static final float COOLDOWN = 280.0F;
    /**
     * Length of the hold for players, in ticks; it also sets the continuity ceiling of CARRY_TICKS
     * + 30.
     */
    public static final int CARRY_TICKS = 80;
    /**
     * Base distance of the hold point before AkumaSpawnSize.before scales it.
     */
    public static final double CARRY_AHEAD = 3;
    public static final float THROW_DAMAGE = 14.0F;
    /** Speed of the throw. */
    private static final double THROW_SPEED = 1.6;
    /** Grace window after the throw: a body that does not land in this long is dismissed. */
    private static final int FLIGHT_TICKS = 30;
    /** NPCs hold for 2 seconds, then throw on their own. */
    private static final int NPC_HOLD = 40;
    /**
     * Started by onCarryEnd, so it applies after a throw, a timeout or a break-free alike.
     */
    private static final float CARRY_COOLDOWN = 320.0F;

    /**
     * Labels for the numbers shown on the tooltip pages.
     */
    private static final net.minecraft.network.chat.Component STAT_BODIES = MissingRegistry.stat("aro_constriction_bodies", "Bodies");
    private static final net.minecraft.network.chat.Component STAT_BIND = MissingRegistry.stat("aro_constriction_bind", "Bound (s)");
    private static final net.minecraft.network.chat.Component STAT_CARRY = MissingRegistry.stat("aro_carry_time", "Carried (s)");
    private static final net.minecraft.network.chat.Component STAT_THROW = MissingRegistry.stat("aro_carry_throw", "Throw Damage");

    /**
     * The description has one line per mode. NPCs use the ability through a projectile goal capped
     * at REACH and wrapped by OneShotGoals.offGlobalCooldown.
     */
    public static final RegistryObject<AbilityCore<ConstrictionAbility>> INSTANCE = MissingRegistry.registerAbility(
            "constriction", "Constriction", (resource, name) -> {
                net.minecraft.network.chat.Component[] lines = xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper.registerDescriptionText(
                        "inomissing", resource,
                        Pair.of("Strips wrap round the target and up to " + MORE + " enemies next to it. They are crushed, can barely move or breathe and cannot jump.", null),
                        Pair.of("Strips bind the target and carry it in front of the user, whatever its size. Use again to throw it. A carried body breaks free if it lands a hit on the user.", null));
                return new AbilityCore.Builder<ConstrictionAbility>(resource, name, AbilityCategory.DEVIL_FRUITS, ConstrictionAbility::new)
                        .addDescriptionLine(lines)
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/constriction.png"))
                        .setSourceHakiNature(SourceHakiNature.SPECIAL)
                        .addGoalWrapper(((mob, core) -> OneShotGoals.offGlobalCooldown(new ProjectileAbilityWrapperGoal<>(mob, core).setMaxDistance(REACH))))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Only carry mode starts this continuity; its tick drives the hold and the flight, and its end
     * does all cleanup.
     */
    private final ContinuousComponent carryComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onCarryTick)
            .addEndEvent(this::onCarryEnd);
    /**
     * Starts in CONSTRICTION; canChangeMode can veto every switch.
     */
    private final AltModeComponent<Mode> modeComponent = (AltModeComponent<Mode>) new AltModeComponent<>(this, Mode.class, Mode.CONSTRICTION)
            .addChangeModeEvent(this::canChangeMode);

    /** The carried body, null outside carry. */
    @Nullable
    private LivingEntity carried;
    /** Owner's binding of the carried body, kept so it can be freed. */
    @Nullable
    private AroBindEntity bind;
    /** Carry time at which the throw happened, -1 while still holding. */
    private int thrownAt = -1;

    public ConstrictionAbility(AbilityCore<ConstrictionAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.carryComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    @Override
    public void appendDescription(net.minecraft.world.entity.player.Player player, xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip tooltip) {
        // One tooltip page per mode; the constriction page shows 1 + MORE = 3 bodies.
        ModeTooltips.pages(this, player, tooltip, this.modeComponent, Mode::title,
                m -> ModeTooltips.text("inomissing", "constriction", m.ordinal()),
                m -> m == Mode.CONSTRICTION ? new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[] {
                        xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent.getTooltip(COOLDOWN),
                        xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.getTooltip(REACH, xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.RangeType.LINE),
                        (e, a) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_BODIES, 1 + MORE).build().getStatDescription(),
                        (e, a) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_BIND, 3.8F).build().getStatDescription(),
                        DealDamageComponent.getTooltip(com.garrezo.akumalib.util.AkumaAbilityHelper.scaledDamage(24.0F)),
                        com.garrezo.akumalib.util.AkumaSourceTooltip.iconless() }
                : new xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine.IDescriptionLine[] {
                        xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent.getTooltip(CARRY_COOLDOWN),
                        xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.getTooltip(REACH, xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent.RangeType.LINE),
                        (e, a) -> new xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat.Builder(STAT_CARRY, CARRY_TICKS / 20F).build().getStatDescription(),
                        SizeTooltips.damageLine(STAT_THROW, THROW_DAMAGE),
                        com.garrezo.akumalib.util.AkumaSourceTooltip.iconless() });
    }

    /** The body currently held in the hold, null when nothing is carried. */
    @Nullable
    public LivingEntity carried() {
        // A thrown body in flight still sits in the field but counts as not carried here, so
        // breakFree and a repeat press do nothing during the flight.
        return this.carryComponent.isContinuous() && this.thrownAt < 0 ? this.carried : null;
    }

    /** Lets the carried body go, as when it lands a hit on the user. */
    public void breakFree(LivingEntity owner) {
        if (this.carried() == null)
            return;

        if (this.carried instanceof Player player)
            player.m_5661_(net.minecraft.network.chat.Component.m_237115_("ability.inomissing.aro.broke_free"), true);

        // Stopping continuity runs onCarryEnd, which frees the bind and starts the carry cooldown.
        this.carryComponent.stopContinuity(owner);
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // All effects and entities are made on the server only.
        if (!(entity.m_9236_() instanceof ServerLevel world))
            return;

        // running carry: this press throws it
        if (this.carryComponent.isContinuous()) {
            // During the flight carried() is null, so the press is used up without throwing or
            // starting a new grab.
            if (this.carried() != null)
                this.throwIt(world, entity);

            return;
        }

        LivingEntity target = NpcTargets.inSight(entity, AkumaTargeting.sizedRange(entity, REACH),
                e -> AkumaAim.mayFight(entity, e, INSTANCE.get()));
        if (target == null) {
            // A miss costs only a 10-tick cooldown instead of the full one.
            this.cooldownComponent.startCooldown(entity, 10.0F);
            return;
        }

        this.reachOut(world, entity, target);

        this.animationComponent.start(entity, MissingAnimations.ARO_STEER, 10);

        if (this.modeComponent.getCurrentMode() == Mode.CARRY) {
            // The carry state is set before continuity starts, because the first tick reads it and
            // stops at once if carried is null.
            this.carried = target;
            this.thrownAt = -1;
            // The bind is kept in a field so throwIt and onCarryEnd can free it early.
            this.bind = new AroBindEntity(MissingProjectiles.ARO_BIND.get(),
                    world, target, entity, INSTANCE.get(), CARRY_TICKS, entity);
            world.m_7967_(this.bind);
            // With a ceiling of 80 + 30 = 110 ticks, a throw at age 79 still has its full 30-tick
            // grace window (79 + 30 = 109).
            this.carryComponent.startContinuity(entity, CARRY_TICKS + 30);
            return;
        }

        // constriction: the aimed body plus up to MORE foes next to it
        java.util.List<LivingEntity> bodies = new java.util.ArrayList<>();
        // The aimed body goes first, so it is always bound whatever foesAround returns.
        bodies.add(target);
        double together = com.garrezo.inomissing.abilities.aroaro.AroHelper.reach(entity, INSTANCE.get(), TOGETHER);
        for (LivingEntity near : AroHelper.foesAround(entity, INSTANCE.get(), target.m_20182_(), together)) {
            // The check comes before each add, so the list stops at three: sizes 1 and 2 pass, and
            // at size 3 (more than MORE) the loop breaks.
            if (bodies.size() > MORE)
                break;

            // foesAround may return the target itself; skipping it stops it from being bound
            // twice.
            if (near == target)
                continue;

            bodies.add(near);
            this.reachOut(world, entity, near);
        }

        // These binds last BIND_TICKS and are not stored, so they run out by themselves.
        for (LivingEntity body : bodies)
            world.m_7967_(new AroBindEntity(MissingProjectiles.ARO_BIND.get(),
                    world, body, entity, INSTANCE.get(), BIND_TICKS, null));

        // Constriction takes its cooldown at once, while carry waits until onCarryEnd.
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** The strips reach out along the target's line and wrap it: cosmetic, the binds do the work. */
    private void reachOut(ServerLevel world, LivingEntity entity, LivingEntity target) {
        // The strips start just below the user's eye height.
        var from = entity.m_146892_().m_82520_(0, -0.3, 0);
        var to = AroHelper.middle(target);
        // The value from m_82554_ is clamped to 3..12 and then truncated: 7.6 gives 7 steps, 20
        // gives 12 and 1 gives 3.
        int steps = (int) Math.min(12, Math.max(3, from.m_82554_(to)));
        // The fractions i/steps run from 1/steps up to 1, so the last burst lands on the target
        // and none on the user.
        for (int i = 1; i <= steps; i++)
            AroHelper.strips(world, from.m_82549_(to.m_82546_(from).m_82490_(i / (double) steps)), 1, 0.05);

        AroHelper.swish(world, to, 1.2F);
    }

    /** The point in front of the owner where the carried body is held. */
    private net.minecraft.world.phys.Vec3 holdPoint(LivingEntity entity, LivingEntity body) {
        // Half the body's width is added to the reach so wide bodies do not overlap the user; for
        // example, a scaled reach of 3 and a width of 0.6 put the point 3.3 along the look. The
        // vertical shift uses half the body's height.
        return entity.m_146892_()
                .m_82549_(entity.m_20154_().m_82490_(AkumaSpawnSize.before(entity, this, CARRY_AHEAD) + body.m_20205_() * 0.5))
                .m_82492_(0, body.m_20206_() * 0.5, 0);
    }

    private void onCarryTick(LivingEntity entity, IAbility ability) {
        if (!(entity.m_9236_() instanceof ServerLevel world))
            return;

        LivingEntity body = this.carried;
        // Ticks since the carry began, read as the carry's clock both before and after the throw.
        int age = (int) this.carryComponent.getContinueTime();
        // A missing body, one that fails m_6084_, or one now in another level ends the carry, and
        // onCarryEnd cleans up.
        if (body == null || !body.m_6084_() || body.m_9236_() != world) {
            this.carryComponent.stopContinuity(entity);
            return;
        }

        // after the throw: watch for the landing, or dismiss it once the grace runs out
        if (this.thrownAt >= 0) {
            int flown = age - this.thrownAt;
            // The first two ticks after the throw are ignored so a body still on the ground at
            // launch does not count as landed at once.
            if (flown > 2 && (body.m_20096_() || body.f_19862_)) {
                AroHelper.hurt(entity, INSTANCE.get(), body, THROW_DAMAGE);
                AroHelper.puff(world, body.m_20182_(), 8, body.m_20205_() * 0.5);
                AroHelper.sound(world, body.m_20182_(), net.minecraft.sounds.SoundEvents.f_11908_, 1.0F, 0.8F);
                this.carryComponent.stopContinuity(entity);
            } else if (flown >= FLIGHT_TICKS)
                this.carryComponent.stopContinuity(entity);

            return;
        }

        // the hold ends after CARRY_TICKS and the strips let go; NPCs throw
        // after NPC_HOLD instead.
        if (age >= CARRY_TICKS || (!(entity instanceof Player) && age >= NPC_HOLD)) {
            if (entity instanceof Player)
                this.carryComponent.stopContinuity(entity);
            else
                this.throwIt(world, entity);

            return;
        }

        // pull it to the hold point in front of the owner
        net.minecraft.world.phys.Vec3 hold = this.holdPoint(entity, body);
        net.minecraft.world.phys.Vec3 toHold = hold.m_82546_(body.m_20182_());
        // The 2-tick effect is renewed every tick, so it lapses almost as soon as the pull stops.
        body.m_7292_(new MobEffectInstance(ModEffects.GRABBED.get(), 2, 3, false, false));
        // The whole gap to the hold point is set as velocity, so the body closes it in about one
        // tick each tick.
        AbilityHelper.setDeltaMovement(body, toHold, true);
        body.f_19789_ = 0;

        if (age % 10 == 0 && body instanceof Player player) {
            // Whole seconds left, rounded up: at age 10, (80 - 10 + 19) / 20 = 4, and at age 70,
            // 29 / 20 = 1.
            int seconds = (CARRY_TICKS - age + 19) / 20;
            player.m_5661_(net.minecraft.network.chat.Component.m_237110_("ability.inomissing.aro.carried", seconds), true);
        }
    }

    private void throwIt(ServerLevel world, LivingEntity entity) {
        LivingEntity body = this.carried;
        if (body == null)
            return;

        // the strips let go so the body can fly its own way
        if (this.bind != null) {
            this.bind.free();
            this.bind = null;
        }

        // Recording the throw time moves the tick into its flight branch and makes carried()
        // return null.
        this.thrownAt = (int) this.carryComponent.getContinueTime();
        // The launch follows the user's look at THROW_SPEED, with an extra 0.3 upward.
        AbilityHelper.setDeltaMovement(body, entity.m_20154_().m_82490_(THROW_SPEED).m_82520_(0, 0.3, 0), true);
        AroHelper.swish(world, body.m_20182_(), 0.6F);
        this.animationComponent.start(entity, MissingAnimations.ARO_CHOP, 8);
    }

    /**
     * Every way the carry ends comes through here, so the state reset and the cooldown happen
     * exactly once per carry.
     */
    private void onCarryEnd(LivingEntity entity, IAbility ability) {
        if (this.bind != null) {
            this.bind.free();
            this.bind = null;
        }

        this.carried = null;
        this.thrownAt = -1;
        this.cooldownComponent.startCooldown(entity, CARRY_COOLDOWN);
    }

    private boolean canChangeMode(LivingEntity entity, IAbility ability, Mode mode) {
        // Switching is refused while a carry or throw is running, because the tick relies on
        // carry-mode state.
        if (this.carryComponent.isContinuous())
            return false;

        this.setDisplayName(mode.title());
        this.setDisplayIcon(mode.icon());
        return true;
    }

    public enum Mode {
        CONSTRICTION("constriction"),
        CARRY("carry");

        private final String id;

        Mode(String id) {
            this.id = id;
        }

        net.minecraft.network.chat.Component title() {
            return net.minecraft.network.chat.Component.m_237115_("ability.inomissing." + this.id);
        }

        @Nullable
        ResourceLocation icon() {
            // The first mode returns null and CARRY returns a texture built from its id.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
