package com.garrezo.inomissing.abilities.tonton;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.StrongBodies;
import com.garrezo.inomissing.entities.JuryokuGroundEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingEffects;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/**
 * Ton Ton: Juryoku. The user stomps and everything around that spot grows heavier every few
 * seconds; at the end of the hold everyone still inside is crushed at once. A second cast ends it
 * without the crush.
 */
public class JuryokuAbility
        extends GestureCastAbility {
    /** Radius of the area for a normal-sized user. */
    public static final float RADIUS = 24.0f;
    /** How far above the stomp spot the weight reaches. */
    public static final double OVER = 24.0;
    /** How far below the stomp spot the weight reaches. */
    public static final double UNDER = 12.0;
    /** Interval between the weight-gain steps, in ticks. */
    public static final int STEP = 60;
    /** Maximum hold, in ticks. */
    public static final int HOLD = 240;
    /** Damage dealt once a second at each step. */
    private static final float[] DAMAGE = {2.0f, 4.0f, 6.0f};
    /** Damage dealt at the final crush. */
    public static final float CRUSH = 36.0f;
    /** Multiplier for the first fall inside the area. */
    private static final float FALL_TIMES = 2.0f;
    /** Cap on the multiplied fall damage. */
    public static final float FALL_MOST = 20.0f;
    /** Strong bodies held at the top tier longer than this, in ticks, drop back one tier. */
    public static final int HELD_STRONG = 60;
    /** Cooldown after release, in ticks. */
    public static final float COOLDOWN = 1200.0f;

    /** Ticks between rescans of the area. */
    private static final int SEARCH = 5;
    /**
     * Unused in this class. Kept beside SEARCH and LAID as a tick count like the other timings
     * here.
     */
    private static final int BEHIND = 5;
    /**
     * Unused in this class. A tick count like BEHIND.
     */
    private static final int LAID = 30;

    /** Casting pose duration, in ticks. */
    private static final int CAST_POSE = 10;
    /** Ticks of cast delay. */
    private static final int CAST = 5;

    /** Highest weighed-effect amplifier. */
    public static final int NAILED = 2;
    /**
     * Stat labels for the advanced tooltip. The keys and English defaults are registered once,
     * when the class loads.
     */
    private static final Component STAT_STEP = MissingRegistry.stat("juryoku_step", "Heavier Every");

    private static final Component STAT_CRUSH = MissingRegistry.stat("juryoku_crush", "Final Crush");
    private static final Component STAT_FALL = MissingRegistry.stat("juryoku_fall", "Most Fall Damage");
    private static final Component STAT_HELD = MissingRegistry.stat("juryoku_held", "Players and Bosses Nailed For");
    /** Every active weight, read by the fall damage hook. */
    private static final List<Weight> LYING = new ArrayList<>();
    /** The running weight, or null when none is active. */
    @Nullable
    private Weight weight;

    /**
     * Tooltip stats turn tick values into seconds by dividing by 20. For example, STEP 60 shows as
     * 3 s and HELD_STRONG 60 shows as 3 s.
     */
    public static final RegistryObject<AbilityCore<JuryokuAbility>> INSTANCE = MissingRegistry.registerAbility("ton_juryoku",
            "Ton Ton: Juryoku", (abilityId, registryName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        Pair.of("Awakened. Everything around where the user stomps grows heavier and heavier. Enemies are slowed and hurt, then they cannot jump or fly, then they can barely move, and at the end they are all crushed at once. Their first fall there hurts twice as much. "
                                + "Use the ability again to stop it without the crush.", null));
                return new AbilityCore.Builder<>(abilityId, registryName, AbilityCategory.DEVIL_FRUITS,
                        JuryokuAbility::new)
                                .addDescriptionLine(description)
                                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                        CooldownComponent.getTooltip(COOLDOWN),
                                        ChargeComponent.getTooltip(CAST),
                                        ContinuousComponent.getTooltip(HOLD),
                                        DealDamageComponent.getTooltip(
                                                AkumaAbilityHelper.scaledDamage(DAMAGE[0]),
                                                AkumaAbilityHelper.scaledDamage(DAMAGE[2])),
                                        RangeComponent.getTooltip(RADIUS, RangeComponent.RangeType.AOE),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_STEP, STEP / 20.0f)
                                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_CRUSH, CRUSH).build()
                                                .getStatDescription(),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_FALL, FALL_MOST).build()
                                                .getStatDescription(),
                                        (entity, ability) -> new AbilityStat.Builder(STAT_HELD, HELD_STRONG / 20.0f)
                                                .withUnit(Component.m_237113_("s")).build().getStatDescription(),
                                        AkumaSourceTooltip.iconless())
                                .setUnlockCheck(Awakened.afterAwakening(MissingItems.TON_TON_NO_MI))
                                .setIcon(new ResourceLocation("inomissing", "textures/abilities/ton_juryoku.png"))
                                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                                .build("inomissing");
            });
    /**
     * The true flag is passed to ContinuousComponent. Ending is handled in onEnd, which always
     * starts the cooldown, whether the hold ran out or was cancelled.
     */
    private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
            .addTickEvent(this::onTick)
            .addEndEvent(this::onEnd);
    private final DealDamageComponent dealDamageComponent = new DealDamageComponent(this);

    public JuryokuAbility(AbilityCore<JuryokuAbility> core) {
        super(core, MissingAnimations.TON_HYAKUTON_STOMP, 10, CAST);
        addComponents(continuousComponent, dealDamageComponent, this.animationComponent, this.castComponent);
        addCanUseCheck((user, abl) -> Awakened.isAwakened(user)
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_awakened_fruit")));
        // The stomp needs the ground; a second cast to end it works anywhere.
        Ability.ICanUseEvent feetOnGround = (user, abl) -> user.m_20096_() || this.continuousComponent.isContinuous()
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_feet_on_ground"));
        addCanUseCheck(feetOnGround);
        // Greys out the slot under the same rule as the ground check, so the ability looks
        // unusable while airborne unless a weight is already running.
        GreyedSlots.unless(this, feetOnGround);
    }

    /**
     * A second cast is turned into a cancel. Setting pressed before stopping is needed because
     * stopContinuity runs onEnd, which reads pressed to skip the crush.
     */
    @Override
    protected boolean mayStart(LivingEntity user) {
        // A second cast ends the running weight without the crush.
        if (this.continuousComponent.isContinuous()) {
            Weight w = this.weight;
            if (w != null) {
                w.pressed = true;
            }
            this.continuousComponent.stopContinuity(user);
            return false;
        }
        return true;
    }

    @Override
    protected void cast(LivingEntity user, IAbility ability) {
        // Only the server spawns the marker and tracks the weight. A dead user gets nothing.
        if (!(user.m_9236_() instanceof ServerLevel level) || !user.m_6084_()) {
            return;
        }
        // The marker's radius is scaled by the user's size, the same as the search radius, so the
        // shown area matches the affected one.
        JuryokuGroundEntity look = new JuryokuGroundEntity(MissingProjectiles.JURYOKU_GROUND.get(), level,
                user.m_20182_(), (float) SizeRule.reach(user, this.getCore(), RADIUS));
        look.keep();
        level.m_7967_(look);
        // The weight is registered in LYING before the hold starts, so the fall hook sees it from
        // the first tick.
        this.weight = new Weight(level, user, look);
        LYING.add(this.weight);
        this.continuousComponent.startContinuity(user, HOLD);
    }

    private static final class Weight {
        final ServerLevel level;
        final LivingEntity user;
        final Vec3 centre;
        final JuryokuGroundEntity look;
        /** Ticks each strong body has spent at the top tier. */
        final Map<UUID, Integer> held = new HashMap<>();
        /** Who has already taken their doubled fall. */
        final Set<UUID> fallen = new HashSet<>();
        /** The victims the weight has on it right now. */
        List<LivingEntity> caught = List.of();
        /**
         * lastTick is -1 so that the first real game time always counts as a new tick.
         */
        long lastTick = -1L;
        int ticks;
        /** Set when the user ended the weight by casting again. */
        boolean pressed;

        Weight(ServerLevel level, LivingEntity user, JuryokuGroundEntity look) {
            this.level = level;
            this.user = user;
            this.centre = user.m_20182_();
            this.look = look;
        }
    }

    /**
     * One call per game tick advances ticks by one. Tier is ticks / STEP: 0 for ticks 0 to 59, 1
     * for 60 to 119, 2 for 120 to 179, 3 for 180 to 239.
     */
    private void onTick(LivingEntity user, IAbility ability) {
        if (user.m_9236_().m_5776_()) {
            return;
        }
        Weight w = this.weight;
        // The weight drops as soon as the user dies, changes dimension, loses the fruit or loses
        // awakening. In that case holds() also fails in onEnd, so there is no crush.
        if (w == null || !holds(w, user)) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        // Runs at most once per game tick.
        long time = w.level.m_46467_();
        // The tick event may fire more than once in a game tick. Without this guard, ticks would
        // advance too fast and damage would repeat.
        if (time == w.lastTick) {
            return;
        }
        w.lastTick = time;
        // Ending here after HOLD ticks gives w.ticks >= HOLD - 10 in onEnd, so the crush runs.
        if (w.ticks >= HOLD) {
            this.continuousComponent.stopContinuity(user);
            return;
        }
        // Keeps the component's own timer from ending the hold before ticks reaches HOLD. The
        // timer is pushed back to about ticks - SEARCH, never below 0.
        this.continuousComponent.decreaseContinuityTime(
                Math.max(0.0f, this.continuousComponent.getContinueTime() - Math.max(0, w.ticks - SEARCH)));
        // Refreshed every tick so the marker entity does not expire during the hold.
        w.look.keep();
        int level = w.ticks / STEP;
        // At each tier change the marker, particles and sound step up. Volume goes up by 0.4 and
        // pitch goes down by 0.1 per tier.
        if (w.ticks % STEP == 0) {
            w.look.setStep(level);
            TonParticles.weight(user, w.centre, w.look.getRadius(), level);
            w.level.m_6263_(null, w.centre.f_82479_, w.centre.f_82480_, w.centre.f_82481_,
                    SoundEvents.f_11668_, SoundSource.PLAYERS, 1.2f + level * 0.4f, 0.8f - level * 0.1f);
        }
        // The area is rescanned every SEARCH ticks, and at tick 0. caught is empty until the first
        // scan.
        if (w.ticks % SEARCH == 0) {
            weigh(w, level);
        }
        // Damage falls on tick 10 of each second, offset from the rescans at multiples of 5. Tier
        // 3, the last 60 ticks, deals no periodic damage and waits for the crush.
        if (level < DAMAGE.length && w.ticks % 20 == 10) {
            for (LivingEntity e : w.caught) {
                strike(user, e, DAMAGE[level]);
                // A hit may end the weight; stop if it did.
                if (this.weight != w) {
                    return;
                }
            }
        }
        w.ticks++;
    }

    /** Whether the weight's user is still here, alive, with the fruit and awakened. */
    private static boolean holds(Weight w, LivingEntity user) {
        return w.user == user && user.m_6084_() && user.m_9236_() == w.level
                && TonHelper.hasFruit(user) && Awakened.isAwakened(user);
    }

    /** Everyone inside the cylinder around the stomp, reaching OVER up and UNDER down. */
    private List<LivingEntity> search(Weight w) {
        double reach = SizeRule.reach(w.user, getCore(), RADIUS);
        // The box is widened by reach on X and Z, then stretched up by OVER and down by UNDER,
        // each scaled by size. The filter below trims the box's corners to a true circle, using
        // horizontal distance squared.
        AABB area = new AABB(w.centre, w.centre).m_82377_(reach, 0.0, reach)
                .m_82363_(0.0, SizeRule.reach(w.user, getCore(), OVER), 0.0)
                .m_82363_(0.0, -SizeRule.reach(w.user, getCore(), UNDER), 0.0);
        // AkumaAim.within runs under a fixed ability context.
        List<LivingEntity> found = AbilityContext.fixed(() -> AkumaAim.within(w.user, area, getCore()));
        return found.stream()
                .filter(e -> e.m_20182_().m_82546_(w.centre).m_165925_() <= reach * reach).toList();
    }

    /** Re-reads who stands under the weight and applies the current tier to them. */
    private void weigh(Weight w, int level) {
        // Victims who have left the area lose the weighed effect at once rather than waiting for
        // it to run out.
        List<LivingEntity> previous = w.caught;
        w.caught = search(w);
        for (LivingEntity e : previous) {
            if (!w.caught.contains(e)) {
                e.m_21195_(MissingEffects.TON_WEIGHED.get());
            }
        }
        for (LivingEntity e : w.caught) {
            // Effect amplifiers stop at 2. Tier 3 keeps applying amplifier 2.
            int applied = Math.min(level, 2);
            // Strong bodies held at the top tier too long drop back one tier.
            if (applied == 2 && StrongBodies.is(e)
                    && w.held.merge(e.m_20148_(), SEARCH, Integer::sum) > HELD_STRONG) {
                applied = 1;
            }

            MobEffectInstance effect = e.m_21124_(MissingEffects.TON_WEIGHED.get());
            // The effect is only reapplied when its tier changes or fewer than 15 of its 30 ticks
            // remain. This avoids re-adding it on every scan, which runs every 5 ticks.
            if (effect == null || effect.m_19564_() != applied || effect.m_19557_() < 15) {
                e.m_147215_(new MobEffectInstance(MissingEffects.TON_WEIGHED.get(), 30, applied,
                        false, false, true), w.user);
            }
        }
    }

    /** Damages one victim without moving it. */
    private void strike(LivingEntity user, LivingEntity e, float damage) {
        if (!e.m_6084_() || TonHelper.isRubber(e) || !AkumaAim.mayFight(user, e, this.getCore())) {
            return;
        }
        // Motion and the on-ground flag are restored after a hit, so the damage adds no knockback
        // and the victim stays pinned.
        Vec3 momentum = e.m_20184_();
        boolean grounded = e.f_19864_;
        if (AkumaAbilityHelper.hurtBurst(this.dealDamageComponent, user, e,
                AkumaAbilityHelper.scaledDamage(damage))) {
            e.m_20256_(momentum);
            e.f_19864_ = grounded;
        }
    }

    /** The final crush: everyone still under the weight takes the crush damage. */
    private void crush(LivingEntity user, Weight w) {
        // Passes tier DAMAGE.length + 1 (4), one past the last step tier, for the crush visuals.
        TonParticles.weight(user, w.centre, w.look.getRadius(), DAMAGE.length + 1);
        w.level.m_6263_(null, w.centre.f_82479_, w.centre.f_82480_, w.centre.f_82481_,
                SoundEvents.f_11913_, SoundSource.PLAYERS, 3.0f, 0.5f);
        w.level.m_6263_(null, w.centre.f_82479_, w.centre.f_82480_, w.centre.f_82481_,
                SoundEvents.f_11668_, SoundSource.PLAYERS, 3.0f, 0.5f);
        // Searches afresh rather than using caught, so anyone who walked in since the last scan is
        // also crushed.
        for (LivingEntity e : search(w)) {
            TonParticles.crushed(user, e);
            strike(user, e, CRUSH);
        }
    }

    private void onEnd(LivingEntity user, IAbility ability) {
        Weight w = this.weight;
        // Cleared first, so that a strike during the crush, or a check in onTick, sees the weight
        // as gone.
        this.weight = null;
        if (w != null) {
            LYING.remove(w);
            w.look.undo();
            // Only a weight held to the end, not cancelled by the user, crushes.
            if (!w.pressed && w.ticks >= HOLD - 10 && holds(w, user)) {
                crush(user, w);
            }
            for (LivingEntity e : w.caught) {
                e.m_21195_(MissingEffects.TON_WEIGHED.get());
            }
        }
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** Fall damage hook: the first fall of a victim under a weight is multiplied, later ones cost nothing. */
    static float fall(LivingEntity victim, float amount) {
        for (Weight w : LYING) {
            if (w.level == victim.m_9236_() && w.caught.contains(victim)) {
                // The first fall per victim per weight is doubled and capped at FALL_MOST; for
                // example, 12 becomes 20. Every later fall returns 0. Only the first matching
                // weight in LYING applies.
                return w.fallen.add(victim.m_20148_()) ? Math.min(amount * FALL_TIMES, FALL_MOST) : 0.0f;
            }
        }
        return amount;
    }

    /** Forgets every active weight. */
    static void clearAll() {
        // Drops every weight without running onEnd, so markers and effects are not undone here.
        LYING.clear();
    }
}
