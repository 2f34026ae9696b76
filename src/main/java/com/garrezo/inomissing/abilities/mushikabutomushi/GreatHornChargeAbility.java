/*
 * Implements a charge in which the user lowers a horn for CAST ticks, then drives forward for up
 * to HOLD ticks, carrying up to MOST entities in fixed slots ahead of them and throwing them at
 * the end. A use starts the ChargeComponent, whose end event onLowered starts the
 * ContinuousComponent. Its start, tick and end events share per-use state: the caught list, the
 * released set, the last position and the running level. On the server each tick catches, then
 * holds, then checks for a wall, and onEnd decides whether to throw. The static entry points
 * struck and place act on the equipped instance found through the ability capability.
 */
package com.garrezo.inomissing.abilities.mushikabutomushi;

import com.garrezo.akumalib.api.abilities.components.ChargeGuard;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaFlight;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.Holds;
import com.garrezo.akumalib.util.ServerAim;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.akumalib.util.ZoanMounts;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.nbt.CompoundTag;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.common.ForgeMod;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityUseConditions;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;

/**
 * Great Horn Charge (Awakened). The user charges where they look, catching up
 * to four enemies in the fork of the horn and hurting them while they are
 * held. It ends when it is used again, after a few ticks against a wall, when
 * its time runs out, or when the user takes enough damage to let go; the
 * caught are thrown unless the user let go.
 */
public class GreatHornChargeAbility extends Ability {

    /**
     * CAST is the lowering time and HOLD the longest drive time, both in ticks; the 310-tick
     * animation started in onUseEvent spans both.
     */
    public static final int CAST = 10;
    public static final int HOLD = 300;

    /**
     * HELD is dealt on catching and again every 20 ticks of holding, which is why the tooltip
     * shows it per second; THROWN is dealt once to each thrown body; MOST caps the slots and the
     * length of the saved id array.
     */
    public static final float HELD = 2;
    public static final float THROWN = 40;
    public static final int MOST = 4;
    /**
     * Damage taken while holding something that makes the user let go.
     */
    public static final float LETS_GO = 30;
    /**
     * A body counted by StrongBodies is released by holdThose after this many ticks held; COOLDOWN
     * is started in full by onEnd.
     */
    public static final int STRONG_HOLD = 100;
    public static final float COOLDOWN = 1200;

    /**
     * SPEED is the drive velocity per tick; the distances below are each passed through
     * SizeRule.reach before use.
     */
    private static final double SPEED = 0.55;
    private static final double FORK = 1.5;
    private static final double ROUND = 0.4;
    private static final double AHEAD = 1.2;
    private static final double LIFT_HEIGHT = 0.5;
    /**
     * Sideways offset per slot, indexed by Caught.slot: slots 0 and 1 sit close on either side, 2
     * and 3 farther out, so a slot must stay below ACROSS.length, which equals MOST.
     */
    private static final double[] ACROSS = { -0.75, 0.75, -1.45, 1.45 };
    /**
     * LOST is how far a held body may stray before it is let go, AGAINST the consecutive walled
     * ticks that end the charge, and STEP the longest backward stretch of the catch box.
     */
    private static final double LOST = 5;
    private static final int AGAINST = 3;
    private static final double STEP = 16;
    /**
     * Length in ticks of the toss animation a heavy user plays on a throw.
     */
    private static final int TOSS_TICKS = 10;

    /**
     * Labels for the stat lines of the advanced tooltip.
     */
    private static final net.minecraft.network.chat.Component STAT_HELD = MissingRegistry.stat("great_horn_held", "In The Fork");
    private static final net.minecraft.network.chat.Component STAT_THROWN = MissingRegistry.stat("great_horn_thrown", "Thrown");
    private static final net.minecraft.network.chat.Component STAT_MOST = MissingRegistry.stat("great_horn_most", "Caught At Once");
    private static final net.minecraft.network.chat.Component STAT_LETS_GO = MissingRegistry.stat("great_horn_lets_go", "Lets Go After");

    public static final RegistryObject<AbilityCore<GreatHornChargeAbility>> INSTANCE = MissingRegistry.registerAbility("great_horn_charge",
            "Great Horn Charge", (resource, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", resource, new Pair[] { ImmutablePair.of(
                        "Awakened. The user lowers their great horn and charges where they look. "
                        + "The enemies met are caught in its fork and hurt as long as they are held. "
                        + "At the end, against a wall, or when used again, they are all thrown. "
                        + "Enough damage makes the user let go of them.", null) });

                // The tooltip lines are built from the same constants the code uses, so changing
                // HELD, THROWN, MOST or LETS_GO also changes the shown stats.
                return new AbilityCore.Builder<>(resource, name, AbilityCategory.DEVIL_FRUITS, GreatHornChargeAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(CAST),
                                ContinuousComponent.getTooltip(HOLD),
                                (player, ability) -> new AbilityStat.Builder(STAT_HELD, HELD).withUnit(Component.m_237113_("/s")).build().getStatDescription(),
                                (player, ability) -> new AbilityStat.Builder(STAT_THROWN, THROWN).build().getStatDescription(),
                                (player, ability) -> new AbilityStat.Builder(STAT_MOST, MOST).build().getStatDescription(),
                                (player, ability) -> new AbilityStat.Builder(STAT_LETS_GO, LETS_GO).withUnit(Component.m_237113_("damage taken")).build().getStatDescription(),
                                AkumaSourceTooltip.iconless())
                        .setUnlockCheck(Awakened.afterAwakening(MissingItems.MUSHI_MUSHI_NO_MI_MODEL_KABUTOMUSHI))
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/great_horn_charge.png"))
                        .setSourceType(SourceType.BLUNT, SourceType.PHYSICAL)
                        .setSourceHakiNature(SourceHakiNature.HARDENING)
                        .build("inomissing");
            });

    /**
     * Drive phase; its start, tick and end events hold all the logic that runs after the horn is
     * lowered.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addStartEvent(this::onStart)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * Lowering phase; when it ends, onLowered consults castGuard through completed and
     * partialCooldown to pick between the drive and a partial cooldown.
     */
    private final ChargeComponent castComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onLowered);
    private final ChargeGuard castGuard = new ChargeGuard(castComponent);

    /**
     * Bodies held now, each with its slot; entries leave only through release or onEnd.
     */
    private final List<Caught> load = new ArrayList<>();
    /**
     * UUIDs of bodies released during this charge; catchThose skips them, so a body that broke
     * free is not caught again until the next onStart clears the set.
     */
    private final Set<UUID> out = new HashSet<>();
    /**
     * Entity ids by slot as read back in loadAdditional; place uses them to position the held
     * bodies.
     */
    private int[] shown = new int[0];
    @Nullable
    private ServerLevel level;
    /**
     * Position at the end of the previous server tick; catchThose stretches its box back to it.
     */
    private Vec3 last = Vec3.f_82478_;
    /**
     * lastTick limits onTick to one pass per game time, against counts consecutive walled ticks,
     * taken sums damage reported to struck, and interrupted marks an end by the user or a wall,
     * which throws.
     */
    private long lastTick;
    private int against;
    private float taken;
    private boolean interrupted;

    public GreatHornChargeAbility(AbilityCore<GreatHornChargeAbility> core) {
        super(core);
        this.addComponents(this.continuousComponent, this.dealDamageComponent, this.animationComponent, this.castComponent);

        // Checks run in order: awakened, KabutoHelper.EITHER_POINT, not guarding, not striking,
        // then the momentum-ability condition.
        this.addCanUseCheck((player, ability) -> Awakened.isAwakened(player) ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        this.addCanUseCheck(KabutoHelper.EITHER_POINT);
        Ability.ICanUseEvent guarding = (entity, ability) -> ShellGuardAbility.isGuarding(entity) ? Result.fail(Component.m_237115_("ability.inomissing.not_while_guarding")) : Result.success();
        this.addCanUseCheck(guarding);
        // The same guarding check also greys out the slot through GreyedSlots.
        GreyedSlots.unless(this, guarding);
        // The striking check is skipped while this charge is under way, so a second use to end the
        // charge is not refused.
        this.addCanUseCheck((player, ability) -> !isUnderWay(player) && KabutoHelper.isStriking(player) ? Result.fail(Component.m_237115_("ability.inomissing.not_while_striking")) : Result.success());
        this.addCanUseCheck(AbilityUseConditions::canUseMomentumAbilities);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Whether the charge is under way — lowering the horn or driving.
     */
    public static boolean isUnderWay(LivingEntity player) {
        // Covers both the CAST lowering and the HOLD drive; false when no instance is found.
        GreatHornChargeAbility ability = findAbility(player);
        return ability != null && (ability.castComponent.isCharging() || ability.continuousComponent.isContinuous());
    }

    @Nullable
    private static GreatHornChargeAbility findAbility(LivingEntity player) {
        // Null when the capability is absent; every caller checks for null before use.
        return AbilityCapability.get(player).map(data -> (GreatHornChargeAbility) data.getEquippedAbility(INSTANCE.get())).orElse(null);
    }

    /**
     * Counts damage the user takes while holding something; enough of it ends
     * the charge.
     */
    static void struck(LivingEntity player, float amount) {
        // Damage counts only while this instance runs on the server and holds something. For
        // example, hits of 12, 12 and 8 add up to 32, which reaches LETS_GO of 30 and stops the
        // drive. interrupted is not set, so onEnd throws nothing unless the drive was already
        // within its last two ticks.
        GreatHornChargeAbility ability = findAbility(player);
        if (ability == null || ability.level == null || ability.load.isEmpty()) {
            return;
        }
        ability.taken += amount;
        if (ability.taken >= LETS_GO) {
            player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12347_, SoundSource.PLAYERS, 1.2F, 0.7F);
            ability.continuousComponent.stopContinuity(player);
        }
    }

    private void onUseEvent(LivingEntity player, IAbility ability) {
        // A use during the lowering is ignored.
        if (this.castComponent.isCharging()) {
            return;
        }
        if (this.continuousComponent.isContinuous()) {
            // Use again to end it — and to throw. The drop happens below via the
            // normal end path, so there is exactly one way it ends.
            this.interrupted = true;
            this.continuousComponent.stopContinuity(player);
            return;
        }
        // 310 ticks is CAST plus HOLD, so one animation runs through the lowering and the drive.
        this.animationComponent.start(player, MissingAnimations.KABUTO_GREAT_HORN_CHARGE, 310);
        player.m_9236_().m_5594_(null, player.m_20183_(), SoundEvents.f_12363_, SoundSource.PLAYERS, 1.5F, 0.8F);
        this.castComponent.startCharging(player, CAST);
    }

    private void onLowered(LivingEntity player, IAbility ability) {
        // Only the server decides; the continuity it starts carries the rest.
        if (player.m_9236_().m_5776_()) {
            return;
        }
        // If the lowering ran fully and canContinue still holds, any cooldown is cleared and the
        // drive starts for HOLD ticks; otherwise the animation stops and castGuard derives a
        // cooldown from COOLDOWN.
        if (this.castGuard.completed() && canContinue(player)) {
            this.cooldownComponent.stopCooldown(player);
            this.continuousComponent.startContinuity(player, HOLD);
        } else {
            this.animationComponent.stop(player);
            this.cooldownComponent.startCooldown(player, this.castGuard.partialCooldown(COOLDOWN));
        }
    }

    private static boolean canContinue(LivingEntity player) {
        // Rechecked on every server tick and again before a throw, so losing awakening or leaving
        // both forms ends the charge without a throw.
        return Awakened.isAwakened(player) && (KabutoHelper.isHeavy(player) || KabutoHelper.isWalk(player));
    }

    private void onStart(LivingEntity player, IAbility ability) {
        // Set only on the server, so on the client onEnd returns early and nothing is caught or
        // thrown there.
        this.level = player.m_9236_() instanceof ServerLevel server ? server : null;
        this.interrupted = false;
        this.load.clear();
        this.out.clear();
        this.shown = new int[0];
        this.last = player.m_20182_();
        // No game time equals -1, so the first tick always runs.
        this.lastTick = -1;
        this.against = 0;
        this.taken = 0;
    }

    private void onTick(LivingEntity player, IAbility ability) {
        boolean client = player.m_9236_().m_5776_();
        // Players are driven on their own client, everything else on the server.
        if (player instanceof Player == client) {
            drive(player);
        }
        if (client) {
            return;
        }
        // Leaving the level or failing canContinue ends the drive before any catching this tick.
        if (this.level == null || player.m_9236_() != this.level || !canContinue(player)) {
            this.continuousComponent.stopContinuity(player);
            return;
        }
        long now = this.level.m_46467_();
        // Runs at most once per game tick.
        if (now == this.lastTick) {
            return;
        }
        this.lastTick = now;

        // Fall distance is cleared every tick so the drive does not build up fall damage.
        player.f_19789_ = 0.0F;

        catchThose(player, now);
        if (this.level == null) {
            // The charge ended while catching.
            return;
        }
        // holdThose can also end the charge through a blow, hence the second check.
        holdThose(player, now);
        if (this.level == null) {
            return;
        }

        // Updated only after catching, so next tick's sweep covers the path just travelled.
        this.last = player.m_20182_();
        Vec3 facing = AkumaAim.facing(player);
        // Dust kicked up behind the user, one puff on each side.
        for (int side = -1; side <= 1; side += 2) {
            // Each puff sits 0.3 widths behind the user and 0.4 widths to one side, along the
            // horizontal perpendicular (-z, 0, x) of facing, and drifts backward.
            Vec3 spot = player.m_20182_().m_82546_(facing.m_82490_(player.m_20205_() * 0.3))
                    .m_82549_(new Vec3(-facing.f_82481_, 0.0D, facing.f_82479_).m_82490_(side * player.m_20205_() * 0.4));
            KabutoParticles.dust(player, INSTANCE.get(), spot.f_82479_, player.m_20186_(), spot.f_82481_, -facing.f_82479_, -facing.f_82481_, 0.05D);
        }
        // A step sound plays every 6 game ticks.
        if (now % 6L == 0L) {
            this.level.m_5594_(null, player.m_20183_(), SoundEvents.f_12361_, SoundSource.PLAYERS, 1.0F, 0.8F);
        }

        // A few ticks in a row against a wall while something is held end the
        // charge and throw.
        this.against = this.load.isEmpty() || !walled(player) ? 0 : this.against + 1;
        // For example, three walled ticks in a row with one body held raise against to 1, 2, 3 and
        // end the charge with a throw; one free tick or an empty load resets it to 0.
        if (this.against >= AGAINST) {
            this.interrupted = true;
            this.continuousComponent.stopContinuity(player);
        }
    }

    private void drive(LivingEntity target) {
        Vec3 look = target.m_20154_();
        // While flying the user follows the full look vector, up and down included; on the ground
        // only the horizontal facing is set and the current vertical speed is kept, so gravity and
        // jumps still apply.
        if (AkumaFlight.isFlying(target)) {
            target.m_20256_(look.m_82490_(SPEED));
        } else {
            Vec3 ahead = AkumaAim.facing(target).m_82490_(SPEED);
            target.m_20334_(ahead.f_82479_, target.m_20184_().f_82480_, ahead.f_82481_);
        }
        target.f_19789_ = 0.0F;
    }

    private void catchThose(LivingEntity player, long now) {
        if (this.load.size() >= MOST) {
            return;
        }
        double reach = SizeRule.reach(player, this.getCore(), ROUND);
        // Vector from the current position back to last tick's position.
        Vec3 passed = this.last.m_82546_(player.m_20182_());
        // If the user moved STEP or more since last tick (compared squared), the box is not
        // stretched back, so one long jump does not sweep everything in between.
        double arc = SizeRule.reach(player, this.getCore(), STEP);
        // Out to the horn and back to where the last tick was, so fast movement
        // does not pass anyone by.
        AABB fork = player.m_20191_().m_82400_(reach)
                .m_82369_(AkumaAim.facing(player).m_82490_(SizeRule.reach(player, this.getCore(), FORK)))
                .m_82369_(passed.m_82556_() < arc * arc ? passed : Vec3.f_82478_);

        // Candidates exclude released bodies, bodies already held, bodies that ZoanMounts or
        // AkumaSize rule out, and bodies the user cannot see.
        List<LivingEntity> beyond = AbilityContext.fixed(() -> player.m_9236_().m_6443_(LivingEntity.class, fork, entity ->
                !this.out.contains(entity.m_20148_())
                        && this.load.stream().noneMatch(caught -> caught.body == entity)
                        && ZoanMounts.mayStrike(player, entity, INSTANCE.get()) && AkumaSize.canLift(player, entity)
                        && player.m_142582_(entity)));
        for (LivingEntity target : beyond) {
            // A candidate the blow fails on is not caught; if that blow ended the charge, the loop
            // stops.
            if (!this.blow(player, target, HELD)) {
                if (this.level == null) {
                    return;
                }
                continue;
            }
            if (this.level == null) {
                return;
            }
            // A body killed by the catching blow is not held.
            if (!target.m_6084_()) {
                continue;
            }
            // Caught entities are taken off their mounts.
            if (target.m_20159_()) {
                target.m_8127_();
            }
            // Takes the lowest free slot, which is below MOST because fewer than MOST are held;
            // with slots 0 and 2 taken it picks 1.
            int slot = 0;
            while (holds(slot)) {
                slot++;
            }
            this.load.add(new Caught(target, slot, now));
            this.tell(player);
            this.level.m_5594_(null, target.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 0.8F, 1.1F);
            // Stops as soon as the fourth body is caught, even if more candidates remain.
            if (this.load.size() >= MOST) {
                return;
            }
        }
    }

    private boolean holds(int slot) {
        return this.load.stream().anyMatch(caught -> caught.slot == slot);
    }

    private void holdThose(LivingEntity player, long now) {
        // A held body is released by distance, by time for strong bodies, or when Holds.carry
        // refuses it.
        double grip = SizeRule.reach(player, this.getCore(), LOST);
        // Iterates over a copy because release removes entries from load.
        for (Caught caught : List.copyOf(this.load)) {
            LivingEntity body = caught.body;
            Vec3 spot = spot(player, body, caught.slot);
            // Strong bodies break free after a while.
            boolean gaveBetter = StrongBodies.is(body) && now - caught.since >= STRONG_HOLD;
            // Moved too far from where it was last held.
            boolean jumped = caught.put != null && body.m_20182_().m_82557_(caught.put) > grip * grip;
            // jumped compares against the last put position, so a body moved beyond LOST is let go
            // even if it lands near its spot; the last check covers bodies left behind the spot.
            if (gaveBetter || jumped || !Holds.carry(player, body, spot) || body.m_20182_().m_82557_(spot) > grip * grip) {
                this.release(caught);
                this.tell(player);
                continue;
            }
            // The body is kept still at its spot, and its fall distance is cleared so the hold
            // adds no fall damage.
            caught.put = body.m_20182_();
            body.m_20256_(Vec3.f_82478_);
            body.f_19789_ = 0.0F;
            // Counts from the catch, every 20 ticks: a body caught at game time 100 is hurt again
            // at 120, 140 and so on, and the catch tick is skipped because the catch already dealt
            // HELD.
            if (now > caught.since && (now - caught.since) % 20L == 0L) {
                this.blow(player, body, HELD);
                if (this.level == null) {
                    return;
                }
            }
        }
    }

    private static Vec3 spot(LivingEntity player, LivingEntity body, int slot) {
        // The spot lies ahead by both half widths plus AHEAD, sideways by the slot's ACROSS and up
        // by LIFT_HEIGHT; facing +x makes across +z, so slot 0 sits toward -z and slot 1 toward
        // +z.
        Vec3 facing = AkumaAim.facing(player);
        Vec3 across = new Vec3(-facing.f_82481_, 0.0D, facing.f_82479_);
        return player.m_20182_()
                .m_82549_(facing.m_82490_(player.m_20205_() / 2.0D + body.m_20205_() / 2.0D + SizeRule.reach(player, INSTANCE.get(), AHEAD)))
                .m_82549_(across.m_82490_(SizeRule.reach(player, INSTANCE.get(), ACROSS[slot])))
                .m_82520_(0.0D, SizeRule.reach(player, INSTANCE.get(), LIFT_HEIGHT), 0.0D);
    }

    private void tell(LivingEntity player) {
        ServerAim.tell(player, this);
    }

    /**
     * Stores the ids of the held entities by slot, -1 where a slot is empty.
     */
    @Override
    public void saveAdditional(CompoundTag tag) {
        // For example, entities 57 and 91 held in slots 0 and 2 give [57, -1, 91, -1].
        int[] ids = new int[MOST];
        Arrays.fill(ids, -1);
        this.load.forEach(caught -> ids[caught.slot] = caught.body.m_19879_());
        tag.m_128385_("load", ids);
    }

    @Override
    public void loadAdditional(CompoundTag tag) {
        // Stored as read; place bounds its loop by the array's length, so a short or empty array
        // is tolerated.
        this.shown = tag.m_128465_("load");
    }

    /**
     * Puts the held entities at their slots in front of the user, by the
     * stored ids, where they fit.
     */
    public static void place(LivingEntity player) {
        GreatHornChargeAbility ability = findAbility(player);
        // Acts only while the drive runs on this instance.
        if (ability == null || !ability.continuousComponent.isContinuous()) {
            return;
        }
        for (int slot = 0; slot < Math.min(MOST, ability.shown.length); slot++) {
            // Skips -1 and other ids with no living entity here, dead bodies and the user.
            if (!(player.m_9236_().m_6815_(ability.shown[slot]) instanceof LivingEntity body) || !body.m_6084_() || body == player) {
                continue;
            }
            Vec3 spot = spot(player, body, slot);
            // A body is moved only when its box, shifted to the spot, collides with nothing.
            if (!body.m_9236_().m_45756_(body, body.m_20191_().m_82383_(spot.m_82546_(body.m_20182_())))) {
                continue;
            }
            body.m_146884_(spot);
            body.m_20256_(Vec3.f_82478_);
        }
    }

    private void release(Caught caught) {
        this.load.remove(caught);
        // Recording the UUID keeps this body from being caught again during this charge.
        this.out.add(caught.body.m_20148_());
        caught.body.f_19789_ = 0.0F;
        // Damage taken only counts while something is held.
        if (this.load.isEmpty()) {
            this.taken = 0.0F;
        }
    }

    private boolean blow(LivingEntity player, LivingEntity target, float base) {
        // True only when the strike is allowed and hurtBurst reports the hit landed; the base
        // damage is scaled by AkumaAbilityHelper.scaledDamage.
        return ZoanMounts.mayStrike(player, target, INSTANCE.get())
                && AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, player, target, AkumaAbilityHelper.scaledDamage(base));
    }

    /**
     * Whether something blocks the way ahead that stepping up would not clear.
     */
    private boolean walled(LivingEntity player) {
        // The nose box is the user's box moved ahead by ROUND.
        Vec3 ahead = AkumaAim.facing(player).m_82490_(SizeRule.reach(player, this.getCore(), ROUND));
        AABB nose = player.m_20191_().m_82383_(ahead);
        if (player.m_9236_().m_45756_(player, nose)) {
            return false;
        }
        // The step is 0.6 plus the step-height attribute, or 0 when flying; walled means the box
        // is blocked both straight ahead and ahead raised by that step.
        double step = AkumaFlight.isFlying(player) ? 0 : 0.6D + player.m_21133_(ForgeMod.STEP_HEIGHT_ADDITION.get());
        return !player.m_9236_().m_45756_(player, nose.m_82386_(0.0D, step, 0.0D));
    }

    private void onEnd(LivingEntity player, IAbility ability) {
        // The cooldown and the animation stop happen on both sides, before the level check.
        this.cooldownComponent.startCooldown(player, COOLDOWN);
        this.animationComponent.stop(player);

        // level is read and cleared first, so struck and the checks after each blow treat the
        // charge as ended during the throw.
        ServerLevel level = this.level;
        this.level = null;
        // Throws when the user or a wall ended the drive, or when it reached its last two ticks
        // (298 or more with HOLD at 300), and only if something is held.
        boolean threw = (this.interrupted || this.continuousComponent.getContinueTime() >= this.continuousComponent.getThresholdTime() - 2.0F)
                && !this.load.isEmpty();
        this.interrupted = false;
        // The load is copied and cleared before any throwing blow, so no body stays held.
        List<Caught> held = List.copyOf(this.load);
        this.load.clear();
        if (level == null) {
            return;
        }

        // Fall distance is cleared for every held body, thrown or not.
        held.forEach(caught -> caught.body.f_19789_ = 0.0F);

        if (!threw || !player.m_6084_() || player.m_9236_() != level || !canContinue(player)) {
            return;
        }
        // Heavy users play the toss animation; others swing the main hand.
        if (KabutoHelper.isHeavy(player)) {
            this.animationComponent.start(player, MissingAnimations.KABUTO_HORN_TOSS, TOSS_TICKS);
        } else {
            player.m_21011_(InteractionHand.MAIN_HAND, true);
        }

        for (Caught caught : held) {
            // Only bodies that are alive, in the same level and hit by THROWN are shoved along the
            // facing and get hit particles.
            if (!caught.body.m_6084_() || caught.body.m_9236_() != level || !this.blow(player, caught.body, THROWN)) {
                continue;
            }
            AkumaMotion.shoveAlong(caught.body, AkumaAim.facing(player), 1.8D, 0.7D);
            KabutoParticles.hit(player, (AbilityCore<?>) INSTANCE.get(), caught.body, 3);
        }

        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11668_, SoundSource.PLAYERS, 1.5F, 0.6F);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12314_, SoundSource.PLAYERS, 2.0F, 0.6F);
    }

    public int loaded() {
        return this.load.size();
    }

    /**
     * One held body: slot indexes ACROSS and the saved ids, since is the game time of the catch
     * used for the 20-tick blows and STRONG_HOLD, and put is where the body was last held, null
     * until its first hold.
     */
    private static final class Caught {

        private final LivingEntity body;
        private final int slot;
        private final long since;
        @Nullable
        private Vec3 put;

        private Caught(LivingEntity body, int slot, long since) {
            this.body = body;
            this.slot = slot;
            this.since = since;
        }
    }
}
