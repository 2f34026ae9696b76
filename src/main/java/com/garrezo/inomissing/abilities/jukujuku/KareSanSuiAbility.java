package com.garrezo.inomissing.abilities.jukujuku;

import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaTargeting;
import com.garrezo.akumalib.util.ParticleBursts;
import com.garrezo.akumalib.util.SizeTooltips;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingParticles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.item.FallingBlockEntity;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ProjectileAbilityWrapperGoal;

/**
 * Kare-San-Sui (Juku): rots the ceiling over the enemy the user looks at, or
 * over the block they aim at, and drops the rotted blocks as falling rubble
 * that hurts whatever it lands on.
 *
 * <p>The whole ceiling is marked up front, staggered by distance from the
 * centre, so it comes down in a spreading ring rather than all at once.
 */
public class KareSanSuiAbility extends Ability {

    /** How far the user can look for a target or a block to aim at. */
    private static final float REACH = 16;
    /** How many blocks up to search for a ceiling. */
    private static final int UP = 12;
    /** How far out, at most, the ceiling rots from its centre. */
    private static final double RADIUS = 3.5;

    /** How much faster than normal the ceiling rots. */
    private static final float HASTE = 3.0F;
    /** Downward speed given to a dropped block. */
    private static final double THROWN = 0.9;
    /** Least and most damage a falling block does. */
    private static final float DAMAGE_LEAST = 2;
    private static final float DAMAGE_MOST = 40;
    /**
     * Damage at hardness 1, and how much it grows with the log of hardness.
     */
    private static final double DAMAGE_AT_ONE = 9.42;
    private static final double DAMAGE_PER_LOG = 7.82;
    /** Extra ticks of wait per block of distance from the centre. */
    private static final int RING_TICKS = 1;
    private static final float COOLDOWN = 400;

    private static final Component STAT_BLOCK_DAMAGE = Component.m_237115_(
            MissingRegistry.registerAbilityName("stat.name.kare_san_sui_block_damage", "Damage a Block, by Hardness"));

    public static final RegistryObject<AbilityCore<KareSanSuiAbility>> INSTANCE = MissingRegistry.registerAbility("kare_san_sui",
            "Kare-San-Sui", (abilityId, abilityName) -> {
                Component[] description = AbilityHelper.registerDescriptionText("inomissing", abilityId,
                        ImmutablePair.of("The ceiling above the enemy the user looks at rots through and falls on whoever is under it. The fallen blocks break where they land.", null),
                        ImmutablePair.of("The harder the ceiling, the longer it takes to rot and the more it hurts", null));

                return new AbilityCore.Builder<>(abilityId, abilityName, AbilityCategory.DEVIL_FRUITS, KareSanSuiAbility::new)
                        .addDescriptionLine(description)
                        .addAdvancedDescriptionLine(
                                AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                                SizeTooltips.damageLine(STAT_BLOCK_DAMAGE, DAMAGE_LEAST, DAMAGE_MOST),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/kare_san_sui.png"))
                        .addGoalWrapper((mob, core) -> new ProjectileAbilityWrapperGoal(mob, core).setMaxDistance(REACH))
                        .build("inomissing");
            });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    public KareSanSuiAbility(AbilityCore<KareSanSuiAbility> core) {
        super(core);

        this.addComponents(this.animationComponent);

        // The ceiling check runs only on the server, because ceiling returns null off the server
        // and would fail every use on the client.
        this.addCanUseCheck((user, ability) ->
                !user.m_9236_().m_5776_() && ceiling(user) == null ? Result.fail(Component.m_237115_("ability.inomissing.no_ceiling")) : Result.success());
        this.addUseEvent(this::onUseEvent);
    }

    /**
     * The ceiling block over the enemy {@code user} looks at, or over the block
     * they aim at, or {@code null} when there is none in reach or it cannot rot.
     */
    @Nullable
    private static BlockPos ceiling(LivingEntity user) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return null;
        }

        // A target in sight wins: search upward from the top of its head.
        LivingEntity looked = AkumaTargeting.firstInSight(user, REACH,
                entity -> AkumaAim.mayFight(user, entity, INSTANCE.get()));
        BlockPos head;
        if (looked != null) {
            // Just under the top of the head, so the upward search starts in the block the head
            // fills and not the block above it.
            head = BlockPos.m_274561_(looked.m_20185_(), looked.m_20186_() + looked.m_20206_() - 0.01, looked.m_20189_());
        } else {
            Vec3 eye = user.m_146892_();
            BlockHitResult hit = level.m_45547_(new ClipContext(eye, eye.m_82549_(user.m_20154_().m_82490_(SizeRule.aim(user, REACH))),
                    ClipContext.Block.OUTLINE, ClipContext.Fluid.NONE, user));

            if (hit.m_6662_() == HitResult.Type.MISS) {
                return null;
            }

            // An underside hit is the ceiling itself; anything else means
            // searching up from the block in front of the hit face.
            if (hit.m_82434_() == Direction.DOWN && holdsUp(level, hit.m_82425_())) {
                return JukuRot.canRot(level, user, hit.m_82425_()) ? hit.m_82425_() : null;
            }
            // Searching starts from the open block in front of the face that was hit.
            head = hit.m_82425_().m_121945_(hit.m_82434_());
        }

        int up = (int) Math.ceil(SizeRule.reach(user, INSTANCE.get(), UP));
        // The loop is inclusive and starts at 0, so the starting block itself can be the ceiling.
        // The first supporting block found is the answer, and if it cannot rot there is no result.
        for (int i = 0; i <= up; i++) {
            BlockPos ceiling = head.m_6630_(i);
            if (holdsUp(level, ceiling)) {
                return JukuRot.canRot(level, user, ceiling) ? ceiling : null;
            }
        }

        return null;
    }

    /**
     * The damage a falling block of {@code hardness} does: the least for blocks
     * with no hardness, otherwise a log curve, clamped.
     */
    static float damage(float hardness) {
        if (hardness <= 0) {
            return DAMAGE_LEAST;
        }
        // The damage is 9.42 + 7.82·ln(h), held between 2 and 40. Hardness 1 gives 9.42, stone at
        // 1.5 gives about 12.6, and obsidian at 50 gives about 40.
        return (float) Mth.m_14008_(DAMAGE_AT_ONE + DAMAGE_PER_LOG * Math.log(hardness), DAMAGE_LEAST, DAMAGE_MOST);
    }

    /** Whether the block has a sturdy bottom or top face. */
    private static boolean holdsUp(ServerLevel level, BlockPos pos) {
        BlockState state = level.m_8055_(pos);
        return state.m_60783_(level, pos, Direction.DOWN) || state.m_60783_(level, pos, Direction.UP);
    }

    private void onUseEvent(LivingEntity user, IAbility ability) {
        if (!(user.m_9236_() instanceof ServerLevel level)) {
            return;
        }

        BlockPos ceiling = ceiling(user);
        if (ceiling == null) {
            return;
        }

        double radius = SizeRule.reach(user, INSTANCE.get(), RADIUS);
        int range = (int) Math.ceil(radius);
        // Only blocks with nothing sturdy under them rot, each later the
        // farther it is from the centre.
        for (int x = -range; x <= range; x++) {
            for (int z = -range; z <= range; z++) {
                // Distance is measured across the flat ceiling plane only. Columns are offset from
                // the ceiling's own height and are not searched up or down again.
                double dist = Math.sqrt(x * x + z * z);
                BlockPos pos = ceiling.m_7918_(x, 0, z);
                // A block with a sturdy block under it stays put, so the ring does not rot
                // anything that is being held up. The wait is 1 + rounded distance, so the centre
                // goes first and the edge at distance 3.5 goes 4 ticks after it.
                if (dist <= radius && !holdsUp(level, pos.m_7495_())) {
                    JukuRot.start(level, user, pos, 1 + (int) Math.round(dist * RING_TICKS), KareSanSuiAbility::fall, HASTE);
                }
            }
        }

        JukuFx.cast(level, user, Vec3.m_82512_(ceiling).m_82520_(0, -0.6, 0));
        this.animationComponent.start(user, MissingAnimations.JUKU_KARE_SAN_SUI, 12);
        this.cooldownComponent.startCooldown(user, COOLDOWN);
    }

    /** Rot end: the block is taken out and dropped as falling rubble instead of crumbling. */
    private static boolean fall(ServerLevel level, LivingEntity user, BlockPos pos, BlockState state) {
        // If the block cannot be taken out it is left alone.
        if (!JukuRot.remove(level, user, pos, state)) {
            // Returning true even when removal fails keeps JukuRot from crumbling the block as a
            // fallback.
            return true;
        }

        FallingBlockEntity falling = FallingBlockEntity.m_201971_(level, pos, state);
        // The falling block drops no item when it breaks, and it is kept from hurting entities on
        // its own, because JukuRot applies the damage when it lands.
        falling.m_272001_();
        falling.f_31943_ = false;
        // Thrown straight down, and synced to clients.
        falling.m_20334_(0, -THROWN, 0);
        falling.f_19864_ = true;
        // Hardness is read at the original position after the block there has been removed, so it
        // is the hardness of whatever was left behind, not of the dropped block.
        JukuRot.rubble(level, pos, falling, user, damage(state.m_60800_(level, pos)));

        ParticleBursts.burst(level, MissingParticles.JUKU_ROT, pos.m_123341_() + 0.5, pos.m_123342_() + 0.5, pos.m_123343_() + 0.5,
                6, 0.3, 0.3, 0.3, 0);
        return true;
    }
}
