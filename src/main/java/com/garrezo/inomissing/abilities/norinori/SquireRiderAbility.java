package com.garrezo.inomissing.abilities.norinori;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;

/**
 * Squire Rider: leap in an arc onto another creature in sight, from the
 * current mount or from the ground, and ride it on landing.
 *
 * <p>Leaps in progress are kept in {@link #LEAPS}; the window without fall
 * damage is kept in {@link #GRACES}, both keyed by the user's UUID.</p>
 */
public class SquireRiderAbility extends Ability
{
    /**
     * Horizontal reach, in blocks, within which a creature can be chosen to leap onto.
     */
    public static final float REACH = 12.0F;
    /** After a landing the user is spared fall damage a moment longer. */
    public static final int GRACE = 60;

    /**
     * Cooldown in ticks after a leap; a failed aim only costs 10 ticks.
     */
    private static final float COOLDOWN = 120.0F;

    /** Vanilla's gravity. */
    private static final double GRAVITY = 0.08;

    /**
     * Hard limit in ticks on one leap; past it the leap ends without a landing.
     */
    private static final int MAX_FLIGHT = 40;

    private static final Component STAT_GRACE = MissingRegistry.stat("nori_no_fall", "No Fall Damage");

    public static final RegistryObject<AbilityCore<SquireRiderAbility>> INSTANCE = MissingRegistry.registerAbility(
        "nori_squire_rider", "Squire Rider",
        (id, name) -> new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, SquireRiderAbility::new)
            .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id,
                Pair.of("The user leaps in an arc to another creature they look at,"
                    + " from their mount or from the ground, and rides it as they land."
                    + " No fall damage during the leap and a moment after", null)))
            .addAdvancedDescriptionLine(
                AbilityDescriptionLine.NEW_LINE,
                CooldownComponent.getTooltip(COOLDOWN),
                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                AkumaSourceTooltip.iconless(),
                (entity, ability) -> new AbilityStat.Builder(STAT_GRACE, GRACE / 20)
                    .withUnit(net.minecraft.network.chat.Component.m_237113_("s")).withBuff(true).build().getStatDescription())
            .setIcon(new ResourceLocation("inomissing", "textures/abilities/nori_squire_rider.png"))
            .build("inomissing"));

    /**
     * One leap in the air.
     */
    private record Leap(LivingEntity target, long start, double rise, long arrive, long until) {}

    /**
     * Both maps are static and keyed by UUID, so they outlive the ability instance and are shared
     * across all users and levels; forget clears one user's entries.
     */
    private static final Map<UUID, Leap> LEAPS = new HashMap<>();
    private static final Map<UUID, Long> GRACES = new HashMap<>();

    public SquireRiderAbility(AbilityCore<SquireRiderAbility> core)
    {
        super(core);

        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The creature in sight this ability would leap to.
     *
     * @param entity the user
     *
     * @return who is in sight, or {@code null}
     */
    @Nullable
    public static LivingEntity target(LivingEntity entity)
    {
        // The current mount is passed along, so the target search can tell the mount apart from a
        // new creature to leap onto.
        return NoriHelper.inSight(entity, REACH, INSTANCE.get(), NoriHelper.mountOf(entity));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability)
    {
        Level level = entity.m_9236_();
        // Leaps are only planned on the server; client calls return with no cooldown.
        if (!(level instanceof ServerLevel sl))
            return;

        LivingEntity target = target(entity);
        if (target == null)
        {
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.nori.no_mount"), true);

            // A short cooldown, so a missed aim cannot be spammed every tick.
            this.cooldownComponent.startCooldown(entity, 10);
            return;
        }

        long now = sl.m_46467_();

        // Off the current mount, if the user is riding one.
        NoriHelper.leave(entity);

        // The aim point is the top of the target's box, where the user should come down; only the
        // horizontal part of the gap sets the flight time.
        Vec3 start = entity.m_20182_();
        Vec3 aim = target.m_20182_().m_82520_(0.0, target.m_20206_(), 0.0);
        Vec3 across = aim.m_82546_(start).m_82542_(1.0, 0.0, 1.0);

        // The air time follows the horizontal distance.
        int flight = Mth.m_14045_((int) Math.round(across.m_82553_() * 1.5), 6, 30);

        // Upward speed needed to reach the seat height over the flight time.
        double peak = (aim.f_82480_ - start.f_82480_) / flight + 0.04 * flight;

        // Capped, so a long leap does not launch the user too high.
        double rise = Math.min(peak, 2.0);

        // The leap ends no later than start plus MAX_FLIGHT, even if the planned arrival is
        // earlier.
        LEAPS.put(
            entity.m_20148_(),
            new Leap(target, now, rise, now + flight, now + (long) MAX_FLIGHT)
        );
        // The grace covers the longest possible leap plus GRACE, so fall damage is spared even if
        // tickLeap never clears the leap.
        GRACES.put(entity.m_20148_(), now + (long) MAX_FLIGHT + (long) GRACE);

        // Horizontal speed spreads the gap evenly over the flight; for 8 blocks across, flight is
        // 12 ticks and speed is about 0.67 per tick.
        entity.m_20256_(new Vec3(across.f_82479_ / flight, rise, across.f_82481_ / flight));
        entity.f_19864_ = true;
        // Clears fall distance built up before the leap, so the take-off height does not count
        // toward fall damage.
        entity.m_183634_();

        level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11979_, SoundSource.PLAYERS, 0.8F, 1.3F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Is this entity mid-air on a leap it made? */
    public static boolean leaping(LivingEntity entity)
    {
        return LEAPS.containsKey(entity.m_20148_());
    }

    /** Is this entity inside the window where it takes no fall damage? */
    public static boolean spared(LivingEntity entity)
    {
        Long until = GRACES.get(entity.m_20148_());
        if (until == null)
            return false;

        // Expired entries are removed lazily, here; until then they stay in the map.
        if (entity.m_9236_().m_46467_() > until)
        {
            GRACES.remove(entity.m_20148_());
            return false;
        }

        return true;
    }

    /**
     * Drive one entity's leap and, where it lands, make it ride the target.
     *
     * @param entity the one who leapt
     */
    static void tickLeap(LivingEntity entity)
    {
        Leap leap = LEAPS.get(entity.m_20148_());
        if (leap == null)
            return;

        LivingEntity target = leap.target;
        long now = entity.m_9236_().m_46467_();

        // A dead or dead-riding target, a timed-out leap or a dead user all end the leap; the user
        // still gets a fresh grace window.
        if (!target.m_6084_() || target.m_20160_() || now > leap.until || !entity.m_6084_())
        {
            // The leap is over without a landing; only the grace remains.
            LEAPS.remove(entity.m_20148_());
            GRACES.put(entity.m_20148_(), now + (long) GRACE);
            return;
        }

        // Steer toward where the target stands now.
        Vec3 to = target.m_20182_().m_82546_(entity.m_20182_()).m_82542_(1.0, 0.0, 1.0);
        // At least 1, so the division below never divides by zero once the planned arrival has
        // passed.
        long remaining = Math.max(1, leap.arrive - now);

        // Until the planned arrival, the vertical speed follows a fixed gravity arc.
        if (now < leap.arrive)
        {
            // The vertical speed is set from elapsed ticks, not added to, so the arc stays the
            // same whatever else moved the user; with rise 1.0 it reaches zero at tick 12.5.
            entity.m_20334_(
                to.f_82479_ / remaining,
                leap.rise - GRAVITY * (now - leap.start),
                to.f_82481_ / remaining
            );
            entity.f_19864_ = true;
        }

        // The touch range grows with both widths; two 0.6-wide entities give a seat of 1.6.
        double seat = (entity.m_20205_() + target.m_20205_()) / 2.0 + 1.0;
        boolean landed = entity.m_20191_().m_82400_(seat * 0.5).m_82381_(target.m_20191_())
            || entity.m_20182_().m_82554_(target.m_20182_().m_82520_(0.0, target.m_20206_(), 0.0)) <= seat;

        // Touching only counts once the user is no longer rising; otherwise an
        // entity on the ground close enough to the target counts too.
        boolean planted = landed && (entity.m_20184_().f_82480_ <= 0.1 || entity.m_20096_());
        boolean fallen  = entity.m_20096_() && entity.m_20270_(target) <= seat + 1.0;
        if (planted || fallen)
        {
            LEAPS.remove(entity.m_20148_());
            GRACES.put(entity.m_20148_(), now + (long) GRACE);

            // Leaps and grace are updated before riding starts, so a later tick does not handle
            // the same landing twice.
            ForcedRideAbility.rideOn(entity, target);
        }
    }

    /**
     * Renew the fall's grace.
     *
     * @param entity the entity to spare
     */
    static void grace(LivingEntity entity)
    {
        // Starts from the current game time, so each call pushes the end back and does not stack.
        GRACES.put(entity.m_20148_(), entity.m_9236_().m_46467_() + (long) GRACE);
    }

    static void forget(LivingEntity entity)
    {
        LEAPS.remove(entity.m_20148_());
        GRACES.remove(entity.m_20148_());
    }
}
