/*
 * Moves the user's existing KyubuCubeEntity cubes into a wall of up to WIDTH by HEIGHT spots in
 * front of them, in two steps joined by a charge. On use, places and foot compute candidate spots.
 * Each spot that passes fits is paired with the next spare cube from KyubuHelper.cubes, that cube
 * is told to headTo the spot, and the pair is recorded in wall. When the SET_AT charge ends, onSet
 * checks each recorded pair again, then calls settle or release and clears wall. The same
 * empty-cube check both blocks use and is handed to GreyedSlots.unless.
 */
package com.garrezo.inomissing.abilities.kyubukyubu;

import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.ClaimEvents;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.inomissing.entities.KyubuCubeEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.phys.AABB;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/*

 Assembles the user's floating cubes into a wall of blocks in front of them

 needs cubes taken with cubreak to work

 */
public class CubeWallAbility extends Ability {
    /**
     * Passed through AkumaSpawnSize.before for the user; the rounded result is how many blocks
     * along the facing direction the wall's center column sits.
     */
    private static final int AHEAD = 2;
    // wall is 3 wide and 2 high
    private static final int WIDTH = 3;
    private static final int HEIGHT = 2;
    /**
     * Bounds the search in foot to DROP steps each way, which is 2 * 3 + 1 = 7 positions.
     */
    private static final int DROP = 3;
    private static final float COOLDOWN = 120f;
    /**
     * The charge length between sending cubes off and settling them in onSet.
     */
    private static final int SET_AT = 4;

    public static final RegistryObject<AbilityCore<CubeWallAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cube_wall", "Cube Wall", (id, name) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", id,
                        Pair.of("Needs cubes taken with Cubreak. The user assembles their floating cubes into a wall of blocks in front of them, 3 blocks wide and 2 high", null));
                return new AbilityCore.Builder<>(id, name, AbilityCategory.DEVIL_FRUITS, CubeWallAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(new AbilityDescriptionLine.IDescriptionLine[]{
                                AbilityDescriptionLine.NEW_LINE, CooldownComponent.getTooltip(COOLDOWN),
                                AkumaSourceTooltip.iconless()})
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/cube_wall.png"))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);
    /**
     * The charge's end hook onSet is the second step; false is passed as its second argument.
     */
    private final ChargeComponent setComponent = new ChargeComponent(this, false)
            .addEndEvent(this::onSet);

    // Target spots and the cubes heading to them.
    private final List<Pair<BlockPos, KyubuCubeEntity>> wall = new ArrayList<>();

    public CubeWallAbility(AbilityCore<CubeWallAbility> core) {
        super(core);

        this.addComponents(this.animationComponent, this.setComponent);
        // Use is refused while KyubuHelper.cubes returns an empty list. The same lambda goes to
        // GreyedSlots.unless, so both follow one rule.
        Ability.ICanUseEvent canUse = (entity, ability) -> KyubuHelper.cubes(entity).isEmpty()
                ? Result.fail(Component.m_237115_("ability.inomissing.needs_cubes"))
                : Result.success();
        this.addCanUseCheck(canUse);

        GreyedSlots.unless(this, canUse);
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * Wall spots in front of the entity, row by row, spread sideways from the facing direction
     */
    private static List<BlockPos> places(LivingEntity entity, ServerLevel level) {
        Direction facing = entity.m_6350_();
        // Offsets of -1 and 1 along side give the two neighbor columns on either side of center.
        Direction side = facing.m_122427_();
        BlockPos center = entity.m_20183_().m_5484_(facing, (int) Math.round(AkumaSpawnSize.before(entity, null, AHEAD)));
        List<BlockPos> spots = new ArrayList<>();

        for (int y = 0; y < HEIGHT; y++) {
            // Offsets run 0, -1, 1, so the center column is filled first. The width test keeps
            // offsets with absolute value up to (WIDTH - 1) / 2: for WIDTH 3 that is 1, so all
            // three stay, while WIDTH 1 would keep only 0.
            for (int offset : new int[]{0, -1, 1}) {
                if (Math.abs(offset) > (WIDTH - 1) / 2) continue;
                // foot runs again for every row, and y is added to the column base through
                // m_6630_. A column where foot finds nothing is skipped, so fewer than 6 spots can
                // come back; spots are listed row 0 first, then row 1.
                BlockPos base = foot(level, center.m_5484_(side, offset));
                if (base != null) spots.add(base.m_6630_(y));
            }
        }
        return spots;
    }

    /**
     * Nearest open spot on solid ground in the column, searching alternately up and down
     */
    private static BlockPos foot(ServerLevel level, BlockPos start) {
        // i maps to offsets 0, -1, 1, -2, 2, -3, 3, so the start itself is tried first and the
        // lower of two equal distances wins. For example, i = 3 gives -((3 + 1) / 2) = -2.
        for (int i = 0; i <= DROP * 2; i++) {
            BlockPos pos = start.m_6630_(i % 2 == 0 ? i / 2 : -((i + 1) / 2));
            if (level.m_8055_(pos).m_247087_()
                    && level.m_8055_(pos.m_7495_()).m_60838_(level, pos.m_7495_())) {
                return pos;
            }
        }
        // No position within DROP of start passed both checks; places skips such columns.
        return null;
    }

    /**
     * Whether a cube can be set at the spot; spots already taken count as support below
     */
    private static boolean fits(LivingEntity entity, ServerLevel level, KyubuCubeEntity cube,
                                BlockPos pos, List<BlockPos> taken) {
        // A spot needs to pass m_247087_, have no LivingEntity in its block box, and have support:
        // either the spot below is in taken, or the block below passes m_60838_.
        if (!level.m_8055_(pos).m_247087_()) return false;
        if (!level.m_45976_(LivingEntity.class, new AABB(pos)).isEmpty()) return false;
        // taken lets an upper-row spot count on a lower-row spot chosen earlier in the same pass,
        // before any cube has settled there.
        if (!taken.contains(pos.m_7495_()) && !level.m_8055_(pos.m_7495_()).m_60838_(level, pos.m_7495_())) return false;
        // ghost cubes skip the protection and claim checks
        return cube.isGhost() || (AkumaProtection.canAlterBlocksAt(entity, pos)
                && ClaimEvents.allowed(entity, pos, cube.getBlockState()));
    }

    private void onUseEvent(LivingEntity entity, IAbility ability) {
        // A use while the charge is running is ignored, so wall is not cleared under cubes already
        // heading out.
        if (this.setComponent.isCharging()) return;

        this.wall.clear();
        if (entity.m_9236_() instanceof ServerLevel serverLevel) {
            // A new ArrayList copy, so removing from it leaves the list returned by
            // KyubuHelper.cubes untouched.
            List<KyubuCubeEntity> spare = new ArrayList<>(KyubuHelper.cubes(entity));
            List<BlockPos> taken = new ArrayList<>();

            for (BlockPos spot : places(entity, serverLevel)) {
                if (spare.isEmpty()) break;
                KyubuCubeEntity cube = spare.get(0);
                // The front spare cube is removed only once a spot fits it, so a failed spot
                // passes the same cube on to the next spot. Example: with 2 cubes and the row-0
                // center spot blocked, the cubes go to the two side spots of row 0.
                if (!fits(entity, serverLevel, cube, spot, taken)) continue;
                spare.remove(0);
                taken.add(spot);

                cube.headTo(spot);
                this.wall.add(Pair.of(spot, cube));
            }
        }

        // The charge and animation start even when no spot was filled; onSet then finds wall
        // empty, places 0, and gives the short cooldown.
        this.setComponent.startCharging(entity, SET_AT);
        this.animationComponent.start(entity, MissingAnimations.KYUBU_CUBE_WALL, 8);
    }

    /**
     * Settles the cubes that are still heading to their spots and releases those whose spot no longer fits
     */
    private void onSet(LivingEntity entity, IAbility ability) {
        // Off a ServerLevel nothing is settled, wall is not cleared, and no cooldown starts here.
        if (!(entity.m_9236_() instanceof ServerLevel serverLevel)) return;

        int placed = 0;
        for (var waiting : this.wall) {
            BlockPos pos = waiting.getLeft();
            KyubuCubeEntity cube = waiting.getRight();
            // A pair is skipped without release when the cube fails m_6084_, is no longer heading,
            // has an owner id other than entity.m_19879_(), or when the user fails m_6084_.
            if (!cube.m_6084_() || !cube.isHeading() || cube.getOwnerId() != entity.m_19879_() || !entity.m_6084_()) continue;

            // Checked again with an empty taken list, so support must now come from the level
            // itself. Because wall keeps row order, row-0 cubes are settled before the row-1 spots
            // above them are checked. A cube whose spot no longer fits is released instead.
            if (!fits(entity, serverLevel, cube, pos, List.of())) {
                cube.release();
                continue;
            }
            // Only a settle that returns true counts toward placed and shows shard particles at
            // the block's center.
            if (cube.settle(serverLevel, pos)) {
                placed++;
                ParticleBursts.burst(serverLevel, MissingParticles.KYUBU_SHARD,
                        pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5, 3, 0.4, 0.4, 0.4, 0.03);
            }
        }
        // Cleared so the next use starts with no pairs left over.
        this.wall.clear();

        // Example: 4 cubes settled gives the first sound and a cooldown of 120; none settled gives
        // the other sound and a cooldown of 10.
        serverLevel.m_5594_(null, entity.m_20183_(), placed > 0 ? SoundEvents.f_12447_ : SoundEvents.f_12442_,
                SoundSource.PLAYERS, 1.2F, 0.8F);
        this.cooldownComponent.startCooldown(entity, placed > 0 ? COOLDOWN : 10f);
    }
}
