/*
 * Implements a two-mode ability. On use, the server captures the current mode, starts a morph and
 * an animation, and runs a continuous phase of SHOW ticks. Spear mode strikes at once, hurting and
 * holding every fightable entity whose box crosses a block-clipped line. Grab mode strikes from
 * the tick handler once the run passes GRAB_AT. It keeps the nearest hit entity in shared fields,
 * pins it, then slides it back to a spot in front of the user. At the end the entity is released
 * with the rest of its hold as movement blocking, and the cooldown chosen at use starts.
 */
package com.garrezo.inomissing.abilities.ameame;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.TechniqueSource;
import com.garrezo.akumalib.util.TimeMarks;
import com.garrezo.akumalib.util.tooltip.ModeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMorphs;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.MovementBlocks;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;
import com.garrezo.inomissing.util.Ways;

import java.util.Comparator;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityTooltip;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AltModeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.MorphComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.data.entity.ability.AbilityCapability;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Syrup Spear. In Spear mode the user's arm thrusts straight ahead, hurting and sticking every
 * enemy along a line. In Grab mode the arm catches the nearest enemy on that line and carries it
 * back in front of the user.
 */
public class SyrupSpearAbility extends Ability {
    /**
     * Public; also sets the distance at which the mob goal wrapper activates, and the tooltip
     * range.
     */
    public static final float REACH = 12.0f;
    private static final double WIDTH = 0.5;
    private static final float DAMAGE = 18.0f;
    /**
     * Hold length for each entity the spear hits.
     */
    private static final int STUCK_TICKS = 30;
    /**
     * Both the animation length and the length of the continuous run, so the grab's GRAB_BACK of
     * 10 ends inside it.
     */
    private static final int SHOW = 12;
    private static final float COOLDOWN = 120.0f;

    private static final Component STAT_STUCK = MissingRegistry.stat("ame_stuck", "Stuck");
    public static final RegistryObject<AbilityCore<SyrupSpearAbility>> INSTANCE = MissingRegistry.registerAbility(
            "syrup_spear",
            "Syrup Spear", (id, en) -> {
        AbilityHelper.registerDescriptionText("inomissing", id,
                ImmutablePair.of("The user's arm stretches far ahead into a spear of hardened syrup. It pierces every enemy in a line and leaves them stuck for a moment.", null),
                ImmutablePair.of("The user's arm stretches far ahead and catches the first enemy in its way. The enemy is brought back stuck against the user's syrup body.",
                        null));
        // Mobs use the ability through a close-melee goal that fires within REACH.
        return new AbilityCore.Builder<>(id, en, AbilityCategory.DEVIL_FRUITS, SyrupSpearAbility::new)
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/syrup_spear.png"))
                .setSourceHakiNature(SourceHakiNature.HARDENING).setSourceType(SourceType.SLASH)
                .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<SyrupSpearAbility>(mob, core).setActivationDistance(REACH))
                .build("inomissing");
    });

    // Grab mode values.
    private static final float GRAB_DAMAGE = 8.0f;
    /**
     * Used for the hold and the movement release on the catch; letDown tops up whatever part of it
     * is left after the carry.
     */
    private static final int GRAB_HELD = 60;
    private static final float GRAB_COOLDOWN = 160.0f;
    // When the grab strike lands, and when the catch starts being pulled back.
    private static final float GRAB_AT = 3.0f;
    /**
     * Between GRAB_AT and GRAB_SHUT the catch is held still by zeroing its velocity each tick.
     */
    private static final float GRAB_SHUT = 4.5f;
    // When the catch is fully home.
    private static final float GRAB_BACK = 10.0f;
    /**
     * Set at use time and read in onEnd, so the cooldown matches the mode the run started in, even
     * if the mode changes meanwhile.
     */
    private float cooldown = COOLDOWN;
    private final AnimationComponent animationComponent = new AnimationComponent(this);
    private final MorphComponent morphComponent = new MorphComponent(this);
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::grabTick)
            .addEndEvent(this::onEnd);
    /**
     * On each mode change, the shown name and icon follow the new mode.
     */
    private final AltModeComponent<Mode> modeComponent = new AltModeComponent<>(this, Mode.class, Mode.SPEAR)
            .addChangeModeEvent((e, ability, mode) -> {
                this.setDisplayName(mode.title());
                this.setDisplayIcon(mode.icon());
                return true;
            });

    /**
     * Timing of the grab strike, and the enemy it caught.
     */
    private final TimeMarks marks = new TimeMarks();
    @Nullable
    private LivingEntity caught;
    /**
     * Where the catch was struck; the carry interpolates from here to home.
     */
    private Vec3 caughtAt = Vec3.f_82478_;
    private Vec3 home = Vec3.f_82478_;
    /**
     * Continue time at the moment of the catch, used by letDown to work out how much hold remains.
     */
    private float caughtTime;
    /**
     * The mode captured at use; grabTick checks this instead of the live mode, so a mode switch
     * mid-run does not start or stop a grab.
     */
    private boolean grabRunning;

    public SyrupSpearAbility(AbilityCore<SyrupSpearAbility> core) {
        super(core);
        this.addComponents(this.animationComponent, this.morphComponent, this.continuousComponent, this.modeComponent);
        this.addUseEvent(this::onUseEvent);
    }

    private boolean grabbing() {
        return this.modeComponent.getCurrentMode() == Mode.GRAB;
    }

    /**
     * Whether {@code user}'s Syrup Spear is running in Grab mode.
     */
    public static boolean isGrab(LivingEntity user) {
        // Looks up the instance equipped by this user, and is true only while that instance's run
        // is active and its current mode is GRAB; with no capability or no equipped instance it is
        // false.
        SyrupSpearAbility a = AbilityCapability.get(user).map(p -> (SyrupSpearAbility) p.getEquippedAbility((AbilityCore) INSTANCE.get())).orElse(null);
        return a != null && a.continuousComponent.isContinuous() && a.grabbing();
    }

    @Override
    public void appendDescription(Player player, AbilityTooltip tt) {
        // Builds one tooltip page per mode; the grab page swaps in the grab cooldown and damage.
        ModeTooltips.pages(this, player, tt, this.modeComponent, Mode::title,
                m -> ModeTooltips.text("inomissing", "syrup_spear", m.ordinal()),
                m -> m == Mode.SPEAR
                        ? new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AmeHelper.seconds(STAT_STUCK, STUCK_TICKS),
                        AkumaSourceTooltip.iconless()}
                        : new AbilityDescriptionLine.IDescriptionLine[]{CooldownComponent.getTooltip(GRAB_COOLDOWN), DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(GRAB_DAMAGE)),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE), AmeHelper.seconds(STAT_STUCK, 60), AkumaSourceTooltip.iconless()});
    }

    private void onUseEvent(LivingEntity player, IAbility ability) {
        // Ignores uses while a run is already active and any use on the client, so all strike and
        // catch state lives on the server.
        if (this.continuousComponent.isContinuous() || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The mode is fixed when the use begins and kept for the whole run.
        boolean grab = this.grabbing();
        this.grabRunning = grab;
        // Clearing the catch and resetting the marks lets each grab run time its strike from its
        // own start.
        this.caught = null;
        this.marks.reset();
        // The spear strikes at once; the grab strikes later, from the tick.
        if (!grab) {
            this.strike(level, player, false);
        }
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_12520_, SoundSource.PLAYERS, 1.2f, 0.7f);
        level.m_5594_(null, player.m_20183_(), SoundEvents.f_11964_, SoundSource.PLAYERS, 1.2f, 0.8f);
        player.m_21011_(InteractionHand.MAIN_HAND, true);
        this.morphComponent.startMorph(player, MissingMorphs.AME_SPEAR.get());
        this.animationComponent.start(player, grab ? MissingAnimations.AME_SYRUP_GRAB : MissingAnimations.AME_SYRUP_SPEAR, SHOW);
        this.continuousComponent.startContinuity(player, SHOW);
        this.cooldown = grab ? GRAB_COOLDOWN : COOLDOWN;
    }

    /**
     * Hurts and sticks every hostile on one line — or, for the grab, just the nearest one.
     */
    private void strike(ServerLevel level, LivingEntity player, boolean grab) {
        // The line starts at the user's eyes, and targets are later sorted by squared distance to
        // this point.
        Vec3 start = player.m_146892_();
        // A line along the look direction, cut short at the first block.
        double range = SizeRule.aim(player, 12.0);
        Vec3 end = start.m_82549_(player.m_20154_().m_82490_(range));
        // Clips against block colliders only, ignoring fluids; on a miss the full-length end is
        // kept.
        BlockHitResult wall = level.m_45547_(new ClipContext(start, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, player));
        Vec3 hitEnd = wall.m_6662_() == HitResult.Type.MISS ? end : wall.m_82450_();
        // Targets whose grown bounding box crosses the line, nearest first.
        double reach = SizeRule.reach(player, this.getCore(), WIDTH);
        // A broad box around the line, grown by reach plus one, gathers candidates; each is then
        // kept only if fightable and its own box, grown by reach, crosses the line.
        List<LivingEntity> all = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                        new AABB(start, hitEnd).m_82400_(reach + 1.0),
                        t -> AkumaAim.mayFight(player, t, this.getCore()) && Ways.crosses(t.m_20191_().m_82400_(reach), start, hitEnd)))
                .stream().sorted(Comparator.comparingDouble(e -> e.m_20238_(start))).toList();
        // The catch takes only the nearest one.
        for (LivingEntity target : grab ? all.stream().limit(1L).toList() : all) {
            float dmg = AkumaSize.damage(player, this, AkumaAbilityHelper.scaledDamage(grab ? GRAB_DAMAGE : DAMAGE));
            // Effects apply only if the hit registers and the target survives; a target that dies
            // or is not hurt still gets the drip below.
            if (AkumaAbilityHelper.hurtBurst(target, TechniqueSource.of(player, this.getCore()), dmg) && target.m_6084_()) {
                if (grab) {
                    // Keep hold of the catch so the tick can carry it back.
                    this.caught = target;
                    this.caughtAt = target.m_20182_();
                    this.home = home(player, target);
                    this.caughtTime = this.continuousComponent.getContinueTime();
                    // The hold and movement release use GRAB_HELD so the catch stays stuck through
                    // the whole carry.
                    AmeHelper.hold(target, GRAB_HELD);
                    MovementBlocks.release(target, GRAB_HELD);
                    level.m_5594_(null, target.m_20183_(), SoundEvents.f_11968_, SoundSource.PLAYERS, 1.4f, 0.6f);
                } else {
                    AmeHelper.hold(target, STUCK_TICKS);
                    // A light shove along the spear.
                    AkumaMotion.nudgeAlong(target, player.m_20154_(), 0.2, 0.05);
                    level.m_8767_(ParticleTypes.f_123797_, target.m_20185_(), target.m_20186_() + target.m_20206_() * 0.6, target.m_20189_(), 8, 0.2, 0.2, 0.2, 0.1);
                }
            }
            AmeHelper.drip(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.6, 0.0), 8, 0.25);
        }
        // The impact, on the wall if there was one.
        AmeHelper.drip(level, hitEnd, 10, 0.2);
    }

    /**
     * Where a caught enemy is carried back to: just in front of the user.
     */
    private static Vec3 home(LivingEntity player, LivingEntity target) {
        // Flattens the look to the horizontal plane; looking almost straight up or down leaves it
        // near zero, so a direction from the user's rotation is used instead.
        Vec3 look = player.m_20154_().m_82542_(1.0, 0.0, 1.0);
        Vec3 dir = look.m_82556_() > 1.0E-4 ? look.m_82541_() : Vec3.m_82498_(0.0f, player.m_146908_());
        // The spot sits half of both widths plus 0.1 ahead, e.g. widths 0.6 and 0.6 give 0.7
        // blocks, so the two boxes just miss touching.
        return player.m_20182_().m_82549_(dir.m_82490_((player.m_20205_() + target.m_20205_()) * 0.5 + 0.1));
    }

    /**
     * Lands the grab strike and carries the catch back.
     */
    private void grabTick(LivingEntity player, IAbility ability) {
        if (!this.grabRunning || !(player.m_9236_() instanceof ServerLevel level)) {
            return;
        }
        // The run's continue time drives both the strike timing and the carry position.
        float at = this.continuousComponent.getContinueTime();
        this.marks.at(at);
        if (this.marks.passed(GRAB_AT)) {
            this.strike(level, player, true);
        }
        LivingEntity target = this.caught;
        if (target == null) {
            return;
        }
        // A dead catch is simply dropped.
        if (!target.m_6084_()) {
            this.caught = null;
            return;
        }
        // Until the pull back starts, the catch is pinned in place.
        if (at < GRAB_SHUT) {
            target.m_20256_(Vec3.f_82478_);
            return;
        }
        // Position is home plus the remaining share of the offset back to caughtAt: share 1 is the
        // strike point, share 0 is home.
        Vec3 to = this.home.m_82549_(this.caughtAt.m_82546_(this.home).m_82490_(left(at)));
        // Only move the catch where it fits, never through a wall.
        boolean free = level.m_45756_(target, target.m_20191_().m_82383_(to.m_82546_(target.m_20182_())));
        if (free) {
            target.m_6021_(to.f_82479_, to.f_82480_, to.f_82481_);
            target.m_20256_(Vec3.f_82478_);
        }
        // A blocked step ends the carry where the catch stands; otherwise it ends on reaching home
        // at GRAB_BACK.
        if (!free || at >= GRAB_BACK) {
            // Blocked or home: let go of the catch.
            AmeHelper.drip(level, target.m_20182_().m_82520_(0.0, target.m_20206_() * 0.5, 0.0), 10, 0.3);
            this.letDown(at);
        }
    }

    /**
     * The share of the way back still left at time {@code t}, eased in and out.
     */
    private static float left(float t) {
        // Maps GRAB_SHUT to GRAB_BACK onto 0 to 1 and applies smoothstep. For example t 4.5 gives
        // p 0 and left 1; t 7.25 gives p 0.5 and left 0.5; t 10 gives p 1 and left 0.
        float p = Mth.m_14036_((t - GRAB_SHUT) / (GRAB_BACK - GRAB_SHUT), 0.0f, 1.0f);
        return 1.0f - p * p * (3.0f - 2.0f * p);
    }

    /**
     * Ends the grab: frees the catch, keeping it blocked for the rest of its hold.
     */
    private void letDown(float remaining) {
        // Clearing caught first makes repeat calls, as from grabTick and then onEnd, do nothing.
        LivingEntity target = this.caught;
        this.caught = null;
        if (target != null && target.m_6084_()) {
            // Takes the time since the catch off GRAB_HELD: caught at 3.0 and let go at 10.0 gives
            // 60 minus 7, so 53 ticks of movement blocking remain.
            int hold = GRAB_HELD - (int) (remaining - this.caughtTime);
            if (hold > 0) {
                target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(), hold, 0, false, false, true));
            }
        }
    }

    private void onEnd(LivingEntity player, IAbility ability) {
        // Releases any catch still held when the run ends early or times out.
        this.letDown(this.continuousComponent.getContinueTime());
        // Non-player users on the server switch mode after each use, so mobs alternate spear and
        // grab.
        if (!(player instanceof Player) && !player.m_9236_().m_5776_()) {
            this.modeComponent.setNextInCycle(player);
        }
        if (this.morphComponent.isMorphed()) {
            this.morphComponent.stopMorph(player);
        }
        this.animationComponent.stop(player);
        // Uses the cooldown stored at use, not the current mode's value.
        this.cooldownComponent.startCooldown(player, this.cooldown);
    }

    /**
     * The two modes of the ability.
     */
    public enum Mode {
        SPEAR("syrup_spear", null),
        GRAB("syrup_grab", "Syrup Grab");

        private final String id;
        private final Component title;

        Mode(String id, @Nullable String en) {
            this.id = id;
            // SPEAR reuses the ability's own translation key; GRAB registers its own name and uses
            // the key that registration returns.
            this.title = Component.m_237115_(en == null ? "ability.inomissing." + id : MissingRegistry.registerAbilityName(id, en));
        }

        Component title() {
            return this.title;
        }

        @Nullable
        ResourceLocation icon() {
            // The first constant returns no icon; others point to a texture named after their id.
            return this.ordinal() == 0 ? null : new ResourceLocation("inomissing", "textures/abilities/" + this.id + ".png");
        }
    }
}
