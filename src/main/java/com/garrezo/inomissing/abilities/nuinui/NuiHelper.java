package com.garrezo.inomissing.abilities.nuinui;

import com.garrezo.akumalib.api.common.AkumaLines;
import com.garrezo.akumalib.api.common.LineAnchor;
import com.garrezo.akumalib.api.common.LineStyle;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.Masters;
import com.garrezo.akumalib.util.ServerScopedMap;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.projectiles.NuiNeedleProjectile;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.network.MissingNetwork;
import com.garrezo.inomissing.network.NuiLookPacket;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.DamageTypeTags;
import net.minecraft.world.damagesource.DamageSource;
import net.minecraft.world.damagesource.DamageTypes;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.Mob;
import net.minecraft.world.entity.decoration.ArmorStand;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.network.PacketDistributor;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.damagesources.IDamageSourceHandler;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.data.entity.stats.EntityStatsCapability;
import xyz.pixelatedw.mineminenomi.data.entity.stats.IEntityStats;
import xyz.pixelatedw.mineminenomi.init.ModEffects;

/**
 * Server-side state for Nui stitches and the helpers around them. STITCHES and FREED are static
 * and shared by every user, so each lookup scans all live stitches.
 */
public final class NuiHelper {

    /** Base stitch hold: 6 s. */
    public static final int STITCH_TICKS = 120;

    /** Size ratio from which a target counts as big and gets the longer, strapped hold. */
    public static final float BIG_RATIO = 2.0F;
    /**
     * Big hold: 200 ticks, or 10 s. isBound and free tell a strapped stitch from others only by
     * lasts == BIG_STITCH_TICKS, so it must stay different from STITCH_TICKS and from any tack
     * length.
     */
    public static final int BIG_STITCH_TICKS = 200;

    /** Number of strap rings around a big body. */
    private static final int RINGS = 5;
    /** Straps zip in every second tick. */
    private static final int STRAP_EVERY = 2;

    /** Sewn pair: the thread allows 2 blocks of slack, then pulls them together. */
    private static final double TOGETHER_SLACK = 2.0;
    /**
     * Pull per tick for each block past the slack, capped by MAX_PULL. At 3 blocks apart, 0.25 *
     * (3 - 2) = 0.25.
     */
    private static final double TOGETHER_PULL = 0.25;

    private static final float NEEDLE_SPEED = 2.4F;
    private static final double DROP = 4.0;
    private static final double ANCHOR_SLACK = 0.3;

    /** The thread: straight and taut. */
    static final LineStyle THREAD = LineStyle.builder()
            .color(0xFFF2E6CC)
            .width(0.035F)
            .taut()
            .build();

    private static final List<Stitch> STITCHES = new ArrayList<>();

    /**
     * Cooldown after a normal stitch ends before the targets can be sewn again; a big stitch uses
     * BIG_STITCH_TICKS for this instead.
     */
    public static final int FREE_TICKS = 120;

    /** Per target, the game time from which it can be sewn again. */
    private static final ServerScopedMap<UUID, Long> FREED = ServerScopedMap.create();

    private static final Component STAT_TIME = MissingRegistry.stat("duration", "Duration");

    /**
     * THROW_KEY is sent as the key of pair looks and of pair close cues, while single targets use
     * key 0.
     */
    static final int THROW_TICKS = 8;
    static final int THROW_KEY = 2;
    /** Caps for the pull between a sewn pair. */
    private static final double MAX_PULL = 0.3;
    private static final double MAX_SPEED = 0.7;

    private NuiHelper() {}

    /** Scales the line width by the entity's size. */
    public static LineStyle sized(LineStyle style, LivingEntity entity) {
        float ratio = SizeScale.get(entity);
        // An exact ratio of 1 returns the same style instance and builds nothing new.
        return ratio == 1F ? style : style.toBuilder().width(style.width() * ratio).build();
    }

    /** Description line showing a duration in seconds. */
    static AbilityDescriptionLine.IDescriptionLine duration(int ticks) {
        // Integer division drops partial seconds, so 30 ticks shows as 1 s.
        return (user, ability) -> new AbilityStat.Builder(STAT_TIME, ticks / 20)
                .withUnit(Component.m_237113_("s"))
                .build()
                .getStatDescription();
    }

    /** Shoots one needle, offset in yaw by {@code side}. Server side only. */
    static void throwNeedle(LivingEntity user, IAbility ability, NuiNeedleProjectile.Mode mode, float side) {
        // Only the server spawns needles, and only for a living user.
        if (!user.m_9236_().m_5776_() && user.m_6084_()) {
            NuiNeedleProjectile needle = new NuiNeedleProjectile(MissingProjectiles.NUI_NEEDLE.get(),
                    user.m_9236_(), user, ability, mode);
            needle.m_37251_(user, user.m_146909_(), user.m_146908_() + side, 0F,
                    NEEDLE_SPEED, 0.5F);
            user.m_9236_().m_7967_(needle);
            user.m_9236_().m_5594_(null, user.m_20183_(), SoundEvents.f_11687_, SoundSource.PLAYERS,
                    0.6F, 1.8F);
        }
    }

    /** Sends a look packet about {@code user} to the tracking clients. */
    static void look(LivingEntity user, int mode, int key, int target, int hold, int stitchKey, float accuracy) {
        look(user, new NuiLookPacket(mode, key, user.m_19879_(), target, hold, stitchKey, accuracy,
                Vec3.f_82478_, Vec3.f_82478_));
    }

    static void look(LivingEntity user, NuiLookPacket packet) {
        if (!user.m_9236_().m_5776_()) {
            MissingNetwork.CHANNEL.send(
                    PacketDistributor.TRACKING_ENTITY_AND_SELF.with(() -> user), packet);
        }
    }

    /**
     * Sews {@code target} down where it is, dropping it onto the ground below if it is in the
     * air. A big target gets the longer hold with straps around it.
     */
    public static void pin(LivingEntity user, LivingEntity target) {
        // A target already in a full stitch or still in its cooldown is left alone.
        if (!maySew(user, target) || !takesStitch(target)) {
            return;
        }
        // A ridden target is dismounted first, so the anchor and the drop to the ground apply to
        // the target and not to its mount.
        if (target.m_20159_()) {
            target.m_8127_();
        }
        Vec3 ground = groundUnder(target);
        if (ground != null) {
            target.m_6021_(ground.f_82479_, ground.f_82480_, ground.f_82481_);
            target.m_20256_(Vec3.f_82478_);
            // Clearing the fall distance keeps the forced drop from dealing fall damage.
            target.f_19789_ = 0F;
        }
        Level level = target.m_9236_();
        // The size ratio is target against user, so a target twice the user's size or more gets
        // the strapped hold.
        if (AkumaSize.sizeRatio(target, user) >= BIG_RATIO) {
            STITCHES.add(new Stitch(user.m_20148_(), target, null, target.m_20182_(),
                    level.m_46467_() + BIG_STITCH_TICKS, new ArrayList<>(), BIG_STITCH_TICKS,
                    straps(target)));
            // The anchor is read after the drop, so the target is held on the ground and not at
            // its old height in the air.
            look(target, 0, 0, -1, BIG_STITCH_TICKS, 0, 1F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1F, 1.4F);
        } else {
            long toTheEnd = level.m_46467_() + STITCH_TICKS;
            STITCHES.add(new Stitch(user.m_20148_(), target, null, target.m_20182_(), toTheEnd,
                    new ArrayList<>(), STITCH_TICKS, new ArrayDeque<>()));
            look(target, 0, 0, -1, STITCH_TICKS, 0, 1F);
            level.m_5594_(null, target.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1F, 1.4F);
        }
    }

    /** Pins {@code target} where it stands for {@code ticks}, unless it is already stitched. */
    static void tack(LivingEntity user, LivingEntity target, int ticks) {
        // Unlike pin, a tack skips the cooldown check but refuses any existing stitch, short ones
        // included.
        if (!maySew(user, target) || isStitched(target)) {
            return;
        }
        if (target.m_20159_()) {
            target.m_8127_();
        }
        STITCHES.add(new Stitch(user.m_20148_(), target, null, target.m_20182_(),
                target.m_9236_().m_46467_() + ticks, new ArrayList<>(), ticks, new ArrayDeque<>()));
        look(target, 0, 0, -1, ticks, 0, 1F);
    }

    /** Releases every stitch {@code user} holds on {@code target}. */
    static void letGo(LivingEntity user, LivingEntity target) {
        // A stitch is released when user owns it and target is either its target or its partner.
        STITCHES.removeIf(stitch -> {
            if (!stitch.owner.equals(user.m_20148_())
                    || (stitch.target != target && stitch.partner != target)) {
                return false;
            }
            stitch.close(1);
            free(stitch);
            return true;
        });
    }

    /** Short-lived thread from {@code user} to the point {@code at}. */
    static void pulled(Level level, LivingEntity user, Vec3 at, LivingEntity target) {
        AkumaLines.open(level, LineAnchor.center(user),
                LineAnchor.point(at.m_82520_(0, 0.3, 0)),
                sized(THREAD, target).toBuilder().lifetime(16).fadeOut(4).build());
    }

    public static boolean hasFruit(LivingEntity user) {
        return AkumaDevilFruits.hasFruit(user, MissingItems.NUI_NUI_NO_MI.getId());
    }

    /** The solid, dry ground below an airborne target within reach, or {@code null}. */
    @Nullable
    static Vec3 groundUnder(LivingEntity target) {
        // A target on the ground returns null, so pin holds it where it stands.
        if (target.m_20096_()) {
            return null;
        }
        Vec3 from = target.m_20182_();
        // Reach grows with height past 1.8 blocks. A 3.6-block target searches 4 * 2 = 8 blocks
        // down, and smaller ones keep 4.
        double reach = DROP * Math.max(1, target.m_20206_() / 1.8);
        BlockHitResult hit = target.m_9236_().m_45547_(
                new ClipContext(from, from.m_82492_(0, reach, 0),
                        ClipContext.Block.COLLIDER, ClipContext.Fluid.ANY, target));
        // The hit point is accepted only if the block hit holds no fluid, so a target over water
        // stays where it is.
        return hit.m_6662_() == HitResult.Type.BLOCK
                && target.m_9236_().m_6425_(hit.m_82425_()).m_76178_()
                ? hit.m_82450_() : null;
    }

    /** Builds the strap strands around a body, ring by ring, to be opened over time. */
    private static Deque<Line> straps(LivingEntity target) {
        ArrayDeque<Line> queue = new ArrayDeque<>();
        Vec3 center = target.m_20182_();
        double half = target.m_20205_() * 0.6;
        double length = half + 1 + target.m_20206_() * 0.15;
        Vec3[] previous = null;
        // Rings are evenly spaced from 10% to 96% of the height: with 5 rings, 0.1, 0.315, 0.53,
        // 0.745 and 0.96.
        for (int ring = 0; ring < RINGS; ring++) {
            Vec3 at = center.m_82520_(0, target.m_20206_() * (0.1 + 0.86 * ring / (RINGS - 1)), 0);
            Vec3[] corners = {
                    at.m_82520_(half, 0, half), at.m_82520_(-half, 0, half),
                    at.m_82520_(-half, 0, -half), at.m_82520_(half, 0, -half)
            };
            // Each ring adds 4 side strands plus 4 more, diagonals or ground strands, for 8 per
            // ring and 40 in all. tick opens 8 at once, one ring per step.
            for (int side = 0; side < 4; side++) {
                // The ring itself.
                strap(queue, corners[side], corners[(side + 1) % 4]);
                if (previous != null) {
                    // Diagonal to the ring below.
                    strap(queue, previous[side], corners[(side + 1) % 4]);
                } else {
                    // Off the bottom ring: strands out to the ground.
                    strap(queue, corners[side], center.m_82520_(
                            Math.signum(corners[side].f_82479_ - center.f_82479_) * length, 0,
                            Math.signum(corners[side].f_82481_ - center.f_82481_) * length));
                }
            }
            previous = corners;
        }
        return queue;
    }

    private static void strap(Deque<Line> queue, Vec3 from, Vec3 to) {
        queue.add(new Line(null, LineAnchor.point(from), LineAnchor.point(to)));
    }

    /** Whether this is a melee blow dealt by an entity that is itself bound. */
    static boolean isHeldBlow(DamageSource source) {
        // The cause entity must itself be a bound entity hitting directly, not by a projectile or
        // another attacker. Projectile-tagged damage is excluded.
        if (STITCHES.isEmpty() || !(source.m_7640_() instanceof LivingEntity struck)) {
            return false;
        }
        boolean fromNui = source.m_7639_() == struck && !source.m_269533_(DamageTypeTags.f_268415_)
                && isBound(struck);
        if (!fromNui) {
            return false;
        }
        IDamageSourceHandler handler = IDamageSourceHandler.getHandler(source);
        return source.m_276093_(DamageTypes.f_268464_)
                || source.m_276093_(DamageTypes.f_268566_)
                || source.m_276093_(DamageTypes.f_268511_)
                || handler.hasType(SourceType.FIST) || handler.hasType(SourceType.BLUNT)
                || handler.hasType(SourceType.SLASH);
    }

    /** Whether the entity is held by a big, strapped stitch. */
    public static boolean isBound(LivingEntity entity) {
        // Only strapped stitches count, and only on their target and never on a partner.
        return STITCHES.stream().anyMatch(stitch ->
                stitch.target == entity && stitch.lasts == BIG_STITCH_TICKS);
    }

    /** Sews {@code first} and {@code second} together with a thread between them. */
    public static void sewTogether(LivingEntity user, LivingEntity first, LivingEntity second) {
        // Both bodies must pass maySew and takesStitch, so a single one in a stitch or in its
        // cooldown blocks the pair.
        if (!maySew(user, first) || !maySew(user, second) || !takesStitch(first) || !takesStitch(second)) {
            return;
        }
        Level level = first.m_9236_();
        long toTheEnd = level.m_46467_() + STITCH_TICKS;
        UUID drawn = AkumaLines.open(level, LineAnchor.center(first), LineAnchor.center(second),
                sized(THREAD, user));
        List<Line> lines = List.of(new Line(drawn, LineAnchor.center(first), LineAnchor.center(second)));
        STITCHES.add(new Stitch(user.m_20148_(), first, second, null, toTheEnd, lines, STITCH_TICKS,
                new ArrayDeque<>()));
        look(first, 0, THROW_KEY, second.m_19879_(), STITCH_TICKS, 0, 1F);
        look(second, 0, THROW_KEY, first.m_19879_(), STITCH_TICKS, 0, 1F);
        level.m_5594_(null, first.m_20183_(), SoundEvents.f_12642_, SoundSource.PLAYERS, 1F, 1.2F);
    }

    public static boolean maySew(LivingEntity user, LivingEntity target) {
        return AkumaAim.mayFight(user, target, NuitsukeAbility.INSTANCE.get());
    }

    static boolean isAlly(LivingEntity user, LivingEntity target) {
        if (target == user || target instanceof ArmorStand) {
            return false;
        }
        // Allies are team allies, mobs serving the user, or any non-enemy with a faction. The user
        // itself and armor stands never count.
        return user.m_7307_(target)
                || target instanceof Mob servant && Masters.serves(servant, user)
                // A non-enemy that belongs to a faction counts as an ally.
                || !AkumaTargeting.isEnemy(user, target)
                        && EntityStatsCapability.get(target).flatMap(IEntityStats::getFaction).isPresent();
    }

    /** Releases every stitch held by {@code user}. Returns how many came loose. */
    public static int unstitch(LivingEntity user) {
        int count = 0;
        // The explicit iterator lets each stitch close and start its cooldown before it is
        // removed.
        for (var iterator = STITCHES.iterator(); iterator.hasNext(); ) {
            Stitch stitch = iterator.next();
            if (stitch.owner.equals(user.m_20148_())) {
                stitch.close(1);
                free(stitch);
                iterator.remove();
                count++;
            }
        }
        return count;
    }

    /** Whether the target is neither held by a full stitch nor still in its free cooldown. */
    public static boolean takesStitch(LivingEntity target) {
        Long freeAgain = FREED.get(target.m_20148_());
        // Only stitches of at least STITCH_TICKS block a new stitch, so a short tack does not.
        return STITCHES.stream().noneMatch(stitch -> stitch.lasts >= STITCH_TICKS
                && (stitch.target == target || stitch.partner == target))
                && (freeAgain == null || target.m_9236_().m_46467_() >= freeAgain);
    }

    /** Starts the cooldown before the stitch's targets can be sewn again. */
    private static void free(Stitch stitch) {
        if (stitch.lasts < STITCH_TICKS) {
            return; // short tacks leave no cooldown
        }
        // The cooldown starts from the target's level time and applies to the partner too.
        long freeAgain = stitch.target.m_9236_().m_46467_()
                + (stitch.lasts == BIG_STITCH_TICKS ? BIG_STITCH_TICKS : FREE_TICKS);
        FREED.put(stitch.target.m_20148_(), freeAgain);
        if (stitch.partner != null) {
            FREED.put(stitch.partner.m_20148_(), freeAgain);
        }
    }

    public static boolean isStitched(LivingEntity entity) {
        return STITCHES.stream().anyMatch(stitch ->
                stitch.target == entity || stitch.partner == entity);
    }

    static void tick(MinecraftServer server) {
        // Every 200 ticks, drop cooldowns that ended more than a day ago.
        if (!FREED.isEmpty() && server.m_129921_() % 200 == 0) {
            long day = server.m_129783_().m_46467_();
            FREED.values().removeIf(freeAgain -> day >= freeAgain + 24000L);
        }
        for (var iterator = STITCHES.iterator(); iterator.hasNext(); ) {
            Stitch stitch = iterator.next();
            Level level = stitch.target.m_9236_();
            long now = level.m_46467_();
            // Death, removal or a change of level of either body, or a protected area, counts as
            // broken.
            boolean dead = !stitch.target.m_6084_() || stitch.target.m_213877_()
                    // A target that changed dimension breaks the stitch.
                    || level != stitch.sewnIn;
            if (!dead && stitch.partner != null) {
                dead = !stitch.partner.m_6084_() || stitch.partner.m_213877_()
                        || stitch.partner.m_9236_() != level;
            }
            // Breaks where the ability may not be used.
            if (!dead) {
                dead = !AkumaProtection.canUseAbilityAt(stitch.target,
                        NuitsukeAbility.INSTANCE.get())
                        || stitch.partner != null && !AkumaProtection.canUseAbilityAt(
                        stitch.partner, NuitsukeAbility.INSTANCE.get());
            }
            if (!dead && now < stitch.end) {
                // Open the pending straps a few at a time.
                if (!stitch.straps.isEmpty() && (now - stitch.end + stitch.lasts) % STRAP_EVERY == 0) {
                    // Polling 8 at a time relies on the strap count being a multiple of 8. Straps
                    // stay queued in order.
                    for (int step = 0; step < 8; step++) {
                        Line strap = stitch.straps.poll();
                        stitch.lines.add(new Line(AkumaLines.open(level, strap.from(), strap.to(),
                                bigThread(stitch.target)), strap.from(), strap.to()));
                    }
                    level.m_5594_(null, stitch.target.m_20183_(), SoundEvents.f_12641_,
                            SoundSource.PLAYERS, 0.6F, 1.6F);
                }
                if (stitch.partner == null) {
                    // A single target cannot move and is held at its anchor.
                    stitch.target.m_7292_(new MobEffectInstance(ModEffects.MOVEMENT_BLOCKED.get(),
                            3, 0, false, false, false));
                    // 0.09 is 0.3 squared, so a drift of more than 0.3 blocks from the anchor
                    // snaps the target back.
                    if (stitch.anchor != null && stitch.target.m_20182_().m_82557_(stitch.anchor) > 0.09) {
                        stitch.target.m_6021_(stitch.anchor.f_82479_, stitch.anchor.f_82480_, stitch.anchor.f_82481_);
                        stitch.target.m_20256_(Vec3.f_82478_);
                    }
                } else {
                    pull(stitch.target, stitch.partner);
                }
                continue;
            }
            // Broken stitches play cue 2; expired ones close silently.
            stitch.close(dead ? 2 : -1);
            free(stitch);
            iterator.remove();
        }
    }

    /** Caps horizontal speed and upward speed. */
    private static Vec3 capped(Vec3 motion) {
        Vec3 flat = new Vec3(motion.f_82479_, 0, motion.f_82481_);
        if (flat.m_82553_() > MAX_SPEED) {
            flat = flat.m_82541_().m_82490_(MAX_SPEED);
        }
        // Downward speed is left alone so the pair can still fall. Upward speed is capped at 0.42.
        return new Vec3(flat.f_82479_, Math.min(motion.f_82480_, 0.42), flat.f_82481_);
    }

    /** Pulls a sewn pair together once the slack is used up. */
    private static void pull(LivingEntity target, LivingEntity partner) {
        Vec3 apart = partner.m_20182_().m_82546_(target.m_20182_());
        double distance = apart.m_82553_();
        // The distance < 0.001 check keeps the normalising division away from zero.
        if (distance <= TOGETHER_SLACK || distance < 0.001) {
            return;
        }
        // Equal and opposite steps: target moves toward partner, and partner moves toward target.
        Vec3 step = apart.m_82490_(1 / distance).m_82490_(
                Math.min(MAX_PULL, TOGETHER_PULL * (distance - TOGETHER_SLACK)));
        target.m_20256_(capped(target.m_20184_().m_82549_(step)));
        partner.m_20256_(capped(partner.m_20184_().m_82546_(step)));
        // Marking motion as changed makes the new velocity reach the client.
        target.f_19864_ = true;
        partner.f_19864_ = true;
    }

    /** Strap thread, thicker for wider targets. */
    private static LineStyle bigThread(LivingEntity target) {
        // Width never drops below 0.05. A 4-block-wide target gets 0.12.
        return THREAD.toBuilder().width(Math.max(0.05F, target.m_20205_() * 0.03F)).build();
    }

    /**
     * Drops all state without closing lines or sending cues.
     */
    static void clear() {
        STITCHES.clear();
        FREED.clear();
    }

    /** An opened line by {@code id}, or a pending strap ({@code id == null}). */
    private record Line(@Nullable UUID id, LineAnchor from, LineAnchor to) {}

    /** One active stitch. */
    private static final class Stitch {

        final UUID owner;
        final LivingEntity target;
        @Nullable
        final LivingEntity partner;
        /** Where a single target is held, {@code null} for a pair. */
        @Nullable
        final Vec3 anchor;
        final long end;
        final List<Line> lines;
        final Level sewnIn;
        final int lasts;
        /** Strap strands not yet opened. */
        final Deque<Line> straps;

        Stitch(UUID owner, LivingEntity target, @Nullable LivingEntity partner,
               @Nullable Vec3 anchor, long end, List<Line> lines, int lasts, Deque<Line> straps) {
            this.owner = owner;
            this.target = target;
            this.partner = partner;
            this.anchor = anchor;
            this.end = end;
            this.lines = lines;
            // The level the stitch began in.
            this.sewnIn = target.m_9236_();
            this.lasts = lasts;
            this.straps = straps;
        }

        /** Closes all opened lines; {@code reason} >= 0 also sends that cue to both bodies. */
        void close(int reason) {
            for (Line strap : lines) {
                // Pending straps are never in lines, so only opened ids are closed here.
                AkumaLines.close(target.m_9236_(), strap.id());
            }
            if (reason >= 0) {
                int key = partner == null ? 0 : THROW_KEY;
                look(target, reason, key, -1, 0, 0, 1F);
                if (partner != null) {
                    look(partner, reason, key, -1, 0, 0, 1F);
                }
            }
        }
    }
}
