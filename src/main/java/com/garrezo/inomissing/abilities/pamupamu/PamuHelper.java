/*
 * Static helpers for the Pamu Pamu fruit abilities: checks on whether an entity holds the fruit,
 * description lines that grow under Awakening, area bursts, block clearing and ground finding, and
 * timed mines. A burst gathers nearby living entities the user may fight, and hurtAll damages each
 * one with a bonus per damageable armour piece, then wears that armour and pushes the victim away.
 * Mines live in one static list shared by all users. prime adds a mine, and tick checks every mine
 * on each call; when a fightable entity stands on a mine's block, tick removes it, clears the
 * block through burstBlock and runs a burst.
 */
package com.garrezo.inomissing.abilities.pamupamu;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaDevilFruits;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.init.MissingItems;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.KeyMoments;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;
import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.network.chat.Component;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.item.ArmorItem;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraft.world.phys.shapes.VoxelShape;

import xyz.pixelatedw.mineminenomi.api.NuWorld;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.protection.BlockProtectionRule;
import xyz.pixelatedw.mineminenomi.api.protection.DefaultProtectionRules;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;

/**
 * Shared Pamu Pamu logic: the Awakened description switch, the armour mechanic, bursts, mines and the
 * block-editing helpers.
 */
public final class PamuHelper {

    /**
     * Holds only static members, so no instances are made.
     */
    private PamuHelper() {}

    /** Runs a key moment only while the entity holds this fruit. */
    static void atKeyMoment(LivingEntity entity, int id, Runnable action) {
        // The fruit check is passed as the predicate, so the action is gated on the entity still
        // holding this fruit.
        KeyMoments.at(entity, id, PamuHelper::hasFruit, action);
    }

    /** Under Awakening, appends the extra text to the base line; otherwise shows the base line as is. */
    static AbilityDescriptionLine.IDescriptionLine more(AbilityDescriptionLine.IDescriptionLine base, String line) {
        // Awakening is checked each time the line expands, not when the line is built, so the text
        // follows the entity's current state. The extra text follows formatting codes appended
        // after the base string.
        return (entity, ability) -> Awakened.isAwakened(entity)
                ? Component.m_237113_(base.expand(entity, ability).getString() + "§r §6" + line)
                : base.expand(entity, ability);
    }

    public static boolean hasFruit(@Nullable LivingEntity entity) {
        // A null entity counts as not holding the fruit, so callers such as the mine owner lookup
        // can pass a missing entity.
        return entity != null && AkumaDevilFruits.hasFruit(entity, MissingItems.PAMU_PAMU_NO_MI.getId());
    }

    // --- Extra damage: armour eats hits -------------------------------------------------------------------

    /** Flat damage added per swollen armour piece. */
    private static final float ARMOUR_BONUS = 1.5F;

    /** Fraction of a swollen piece's max durability worn off per hit. */
    private static final float ARMOUR_WEAR = 0.1F;

    /**
     * Only the four worn armour slots are checked; items in the hands never add bonus damage or
     * lose durability here.
     */
    private static final EquipmentSlot[] ARMOUR = {EquipmentSlot.HEAD, EquipmentSlot.CHEST, EquipmentSlot.LEGS,
            EquipmentSlot.FEET};

    /**
     * Armour that cannot take durability damage never counts, so it neither raises damage nor gets
     * worn.
     */
    private static boolean swells(ItemStack stack) {
        return stack.m_41720_() instanceof ArmorItem && stack.m_41763_();
    }

    /**
     * Counts matching pieces, from 0 to 4; with four pieces, hurtAll adds 4 × 1.5 = 6 damage.
     */
    private static int armourPieces(LivingEntity entity) {
        int pieces = 0;
        for (EquipmentSlot slot : ARMOUR) {
            if (swells(entity.m_6844_(slot))) pieces++;
        }
        return pieces;
    }

    static void wearArmour(LivingEntity entity) {
        for (EquipmentSlot slot : ARMOUR) {
            ItemStack stack = entity.m_6844_(slot);
            if (swells(stack)) {
                // Wear is 10% of max durability, rounded down but at least 1. For example, max 55
                // gives 5 and max 5 gives 1. The callback broadcasts the break for the slot that
                // broke.
                stack.m_41622_(Math.max(1, (int) (stack.m_41776_() * ARMOUR_WEAR)), entity, e -> e.m_21166_(slot));
            }
        }
    }

    // --- Bursts -------------------------------------------------------------------------------------------

    /**
     * Hurts every living thing the user may fight within the scaled radius, pushes the struck ones away,
     * and shows particles and a sound. Returns how many were caught.
     */
    public static int burst(LivingEntity user, Entity cause, AbilityCore<?> ability, Vec3 centre, float radius, float damage) {
        // Defaults to the burst hurt path.
        return burst(user, cause, ability, centre, radius, damage, true);
    }

    /** {@link #burst} where {@code viaBurst} false uses a plain hurt instead of the burst hurt. */
    public static int burst(LivingEntity user, Entity cause, AbilityCore<?> ability, Vec3 centre, float radius, float damage, boolean viaBurst) {
        // Off the server there is nothing to hurt, so 0 is returned and no effects play.
        if (!(user.m_9236_() instanceof ServerLevel level)) return 0;
        // The radius is rescaled by SizeRule for the user and ability before any query or effect
        // uses it.
        float size = (float) SizeRule.reach(user, ability, radius);
        // The cube query is coarse; the filter keeps only entities whose hitbox comes within size
        // of the centre, giving a sphere that reaches hitbox edges, not just feet.
        List<LivingEntity> hit = AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(centre, centre).m_82400_(size),
                e -> e != user && reach(e, centre) <= size * size && AkumaAim.mayFight(user, e, ability)));
        hurtAll(user, cause, ability, hit, centre, damage, viaBurst);
        // Particle count is the scaled radius rounded down, at least 1, with spread 0.3 × size;
        // for size 4, that is 4 particles spread 1.2 across.
        level.m_8767_(ParticleTypes.f_123813_, centre.f_82479_, centre.f_82480_, centre.f_82481_,
                Math.max(1, (int) size), size * 0.3, 0.3, size * 0.3, 0.0);
        // Volume grows with size: 0.6 + 0.1 × size, so size 4 plays at 1.0.
        level.m_5594_(null, BlockPos.m_274446_(centre), SoundEvents.f_11913_, SoundSource.PLAYERS,
                0.6F + size * 0.1F, 1.3F);
        return hit.size();
    }

    /**
     * Squared distance from the centre to the nearest point of the entity's box, found by clamping
     * each coordinate into the box. For example, a centre at x 0 and a box spanning x 2 to 3
     * clamps to 2, adding 4.
     */
    private static double reach(LivingEntity entity, Vec3 centre) {
        AABB box = entity.m_20191_();
        return centre.m_82531_(
                Math.max(box.f_82288_, Math.min(centre.f_82479_, box.f_82291_)),
                Math.max(box.f_82289_, Math.min(centre.f_82480_, box.f_82292_)),
                Math.max(box.f_82290_, Math.min(centre.f_82481_, box.f_82293_)));
    }

    /** Hurts each target with a bonus per swollen armour piece; struck targets wear their armour and are pushed away. */
    public static void hurtAll(LivingEntity user, Entity cause, AbilityCore<?> ability, List<LivingEntity> targets, Vec3 centre,
            float damage, boolean viaBurst) {
        for (LivingEntity victim : targets) {
            // A fresh damage source is built for each victim.
            var source = ModDamageSources.getInstance().ability(cause, user, ability);
            // The bonus is counted before this hit wears the armour. For example, damage 6 with
            // two pieces gives 9 before scaling.
            float withArmour = damage + ARMOUR_BONUS * armourPieces(victim);
            // Both paths scale the same way: the generic scaled damage first, then the SizeRule
            // size factor.
            boolean struck = viaBurst
                    ? AkumaAbilityHelper.hurtBurst(victim, source, SizeRule.damage(user, ability, AkumaAbilityHelper.scaledDamage(withArmour)))
                    : victim.m_6469_(source, SizeRule.damage(user, ability, AkumaAbilityHelper.scaledDamage(withArmour)));
            // Victims the hit did not land on keep their armour and are not moved.
            if (struck) {
                wearArmour(victim);
                // The push direction has its vertical part zeroed, so victims are driven
                // horizontally away from the centre.
                AkumaMotion.nudgeAlong(victim, victim.m_20182_().m_82546_(centre).m_82542_(1, 0, 1), 0.5, 0.3);
            }
        }
    }

    // --- Blocks -------------------------------------------------------------------------------------------

    private static final BlockProtectionRule BLOCK_RULE = new BlockProtectionRule.Builder(DefaultProtectionRules.CORE_FOLIAGE_ORE).build();

    /** Replaces one block with air; returns false when the protection rule refuses it. */
    public static boolean burstBlock(LivingEntity user, BlockPos pos) {
        // Flag 3 updates neighbours and sends the change to clients. If the protection rule
        // refuses the main block, nothing above is touched.
        if (!NuWorld.setBlockState(user, pos, Blocks.f_50016_.m_49966_(), 3, BLOCK_RULE)) {
            return false;
        }
        // Also clear a non-solid, fluid-free block directly above.
        BlockPos above = pos.m_7494_();
        BlockState aboveState = user.m_9236_().m_8055_(above);
        if (!aboveState.m_60795_() && open(aboveState)) {
            // The result is ignored; the main block already broke, so the method still reports
            // success.
            NuWorld.setBlockState(user, above, Blocks.f_50016_.m_49966_(), 3, BLOCK_RULE);
        }
        return true;
    }

    /**
     * Air also counts as open, since it is neither solid nor fluid.
     */
    private static boolean open(net.minecraft.world.level.block.state.BlockState state) {
        return !state.m_280296_() && state.m_60819_().m_76178_();
    }

    /** The first solid block with open space above it, scanned near the given height in this column. */
    @Nullable
    static BlockPos ground(ServerLevel level, int x, double y, int z) {
        // The 0.01 offset makes an entity standing exactly on a block top start at the block
        // below; y 64.0 gives 63.
        int start = Mth.m_14107_(y - 0.01);
        // Offsets run 0, 1, -1, 2, -2, so the nearest match wins, and upward wins at equal
        // distance.
        for (int dy : GROUND_SCAN) {
            BlockPos candidate = new BlockPos(x, start + dy, z);
            if (level.m_8055_(candidate).m_280296_() && open(level.m_8055_(candidate.m_7494_()))) {
                return candidate;
            }
        }
        return null;
    }

    /** The solid block the user stands on, or failing that the first solid block below within the given depth. */
    @Nullable
    static BlockPos groundUnder(ServerLevel level, LivingEntity user, double depth) {
        // When standing on a solid block, that block is returned without scanning.
        if (user.m_20096_() && level.m_8055_(user.m_20097_()).m_280296_()) {
            return user.m_20097_();
        }
        // Scans downward from just below the feet to the floor of y − depth; y 64 with depth 3
        // checks 63, 62 and 61.
        for (int y = Mth.m_14107_(user.m_20186_() - 0.01); y >= Mth.m_14107_(user.m_20186_() - depth); y--) {
            BlockPos candidate = new BlockPos(user.m_146903_(), y, user.m_146907_());
            if (level.m_8055_(candidate).m_280296_()) return candidate;
        }
        return null;
    }

    /**
     * Whether a block may burst: it and the block above hold no block entity or fluid, the block above is open,
     * no neighbour holds fluid, side neighbours are solid, air or plants, and nobody the user may not fight
     * stands on it.
     */
    static boolean mayBurst(LivingEntity user, BlockPos pos, AbilityCore<?> ability) {
        var level = user.m_9236_();
        var state = level.m_8055_(pos);
        var up = level.m_8055_(pos.m_7494_());
        // Rejects the block if it or the block above holds a block entity, if it holds fluid, if
        // the block above is not open, or if the block above is neither air, a plant, nor approved
        // by the protection rule.
        if (state.m_155947_() || !state.m_60819_().m_76178_()
                || !(up.m_60795_() || BLOCK_RULE.isApproved(up) || plant(up)) || up.m_155947_() || !open(up)) return false;
        // Fluid in any of the six neighbours refuses the burst. Only the four horizontal sides
        // must also be solid, air or a plant.
        for (Direction side : Direction.values()) {
            net.minecraft.world.level.block.state.BlockState wall = level.m_8055_(pos.m_121945_(side));
            if (!wall.m_60819_().m_76178_()
                || side.m_122434_().m_122479_() && !(wall.m_280296_() || wall.m_60795_() || plant(wall))) {
                return false;
            }
        }
        // The check box is the block widened 0.3 on each horizontal side and stretched 3 blocks
        // up, covering anyone standing on it.
        return AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class,
                new AABB(pos).m_82377_(0.3, 0, 0.3).m_82363_(0, 3, 0),
                e -> !AkumaAim.mayFight(user, e, ability))).isEmpty();
    }

    private static boolean plant(net.minecraft.world.level.block.state.BlockState state) {
        // Air also passes this test, which is why clearPlants checks for air separately.
        return state.m_247087_() && state.m_60819_().m_76178_();
    }

    /** Clears plants from the given block up to the block above it. */
    static void clearPlants(LivingEntity user, BlockPos pos) {
        // Stops at air, at a non-plant, or after the block one above pos, so at most two blocks
        // are cleared.
        for (BlockPos up = pos; plant(user.m_9236_().m_8055_(up)) && !user.m_9236_().m_8055_(up).m_60795_()
                && up.m_123342_() <= pos.m_123342_() + 1; up = up.m_7494_()) {
            NuWorld.setBlockState(user, up, Blocks.f_50016_.m_49966_(), 3, PLANT_RULE);
        }
    }

    /**
     * Extends the block rule so that any plant may also be replaced.
     */
    private static final BlockProtectionRule PLANT_RULE = new BlockProtectionRule.Builder(BLOCK_RULE)
            .addReplaceRules((level, pos, state) -> plant(state)).build();
    private static final int[] GROUND_SCAN = {0, 1, -1, 2, -2};

    /** Ground spots in a ring around the user, between the scaled inner and outer reach, in shuffled order. */
    static List<BlockPos> groundRing(ServerLevel level, LivingEntity user, double inner, double outer) {
        List<BlockPos> ring = new ArrayList<>();
        BlockPos centre = user.m_20183_();
        // Both radii are scaled for the ability that AbilityContext reports as current.
        double safe = AkumaSize.reach(user, AbilityContext.ability(), inner);
        double far = AkumaSize.reach(user, AbilityContext.ability(), outer);
        // The square scan spans the outer reach rounded down. Squared integer offsets are then
        // kept only between the inner and outer radii; with inner 2 and outer 4, offset (3,0)
        // gives 9 and is kept, while (1,1) gives 2 and is dropped.
        int steps = (int) far;
        for (int dx = -steps; dx <= steps; dx++) {
            for (int dz = -steps; dz <= steps; dz++) {
                int d2 = dx * dx + dz * dz;
                if (d2 < safe * safe || d2 > far * far) continue;
                // Each column is searched near the user's own height, so spots far above or below
                // are skipped.
                BlockPos ground = PamuHelper.ground(level, centre.m_123341_() + dx, user.m_20186_(), centre.m_123343_() + dz);
                if (ground != null) ring.add(ground);
            }
        }
        // The shuffle seed comes from the level's random source, so it draws from world
        // randomness.
        Collections.shuffle(ring, new Random(level.f_46441_.m_188505_()));
        return ring;
    }

    // --- Mines --------------------------------------------------------------------------------------------

    private static final List<Mine> MINES = new ArrayList<>();

    /**
     * end is the game time in ticks when the mine expires; the position is kept immutable.
     */
    private record Mine(UUID owner, Level level, BlockPos pos, long end, float radius, float damage) {}

    static void prime(LivingEntity user, BlockPos block, long end, float radius, float damage) {
        MINES.add(new Mine(user.m_20148_(), user.m_9236_(), block.m_7949_(), end, radius, damage));
    }

    static void clearMines(LivingEntity user) {
        // Matches by UUID, so the mines are found even if the owner entity object was replaced.
        MINES.removeIf(mine -> mine.owner.equals(user.m_20148_()));
    }

    static void tick(MinecraftServer server) {
        Iterator<Mine> it = MINES.iterator();
        while (it.hasNext()) {
            Mine mine = it.next();
            // The Iterator is used so that mines can be dropped while walking the list. Expired
            // mines and mines outside a server level go first.
            if (!(mine.level instanceof ServerLevel level) || level.m_46467_() >= mine.end) {
                it.remove();
                continue;
            }
            // Mines in unloaded areas are kept but skipped until their block is loaded again.
            if (!level.m_46749_(mine.pos)) continue;
            if (level.m_8055_(mine.pos).m_60795_()) {
                it.remove();
                continue;
            }
            // The owner is looked up by UUID in the mine's level. A missing or dead owner, or one
            // without the fruit, ends the mine.
            LivingEntity owner = level.m_8791_(mine.owner) instanceof LivingEntity living ? living : null;
            if (owner == null || !owner.m_6084_() || !hasFruit(owner)) {
                it.remove();
                continue;
            }
            VoxelShape shape = level.m_8055_(mine.pos).m_60812_(level, mine.pos);
            if (shape.m_83281_()) {
                it.remove();
                continue;
            }
            // The trigger box is inset 0.05 from the block edges and sits 0.5 tall on top of the
            // collision shape, so slabs and full blocks both trigger at their actual surface.
            double top = shape.m_83297_(Direction.Axis.Y);
            AABB trigger = new AABB(mine.pos.m_123341_() + 0.05, mine.pos.m_123342_() + top, mine.pos.m_123343_() + 0.05,
                    mine.pos.m_123341_() + 0.95, mine.pos.m_123342_() + top + 0.5, mine.pos.m_123343_() + 0.95);
            boolean tripped = !level.m_6443_(LivingEntity.class, trigger,
                    e -> AkumaAim.mayFight(owner, e, JiraiPuncAbility.INSTANCE.get())).isEmpty();
            if (tripped) {
                // The mine is removed before the blast, so it fires only once.
                it.remove();
                Vec3 centre = new Vec3(mine.pos.m_123341_() + 0.5, mine.pos.m_123342_() + top + 0.5, mine.pos.m_123343_() + 0.5);
                burstBlock(owner, mine.pos);
                burst(owner, owner, JiraiPuncAbility.INSTANCE.get(), centre, mine.radius, mine.damage);
            } else if (level.m_46467_() % 20L == Math.floorMod(mine.pos.hashCode(), 20)) {
                level.m_8767_(ParticleTypes.f_123762_, mine.pos.m_123341_() + 0.5, mine.pos.m_123342_() + 1.02,
                        mine.pos.m_123343_() + 0.5, 1, 0.2, 0.0, 0.2, 0.0);
            }
        }
    }

    static void clearAll() {
        // Drops every mine for every owner and level at once.
        MINES.clear();
    }
}
