/*
 * Builds a water attack on top of ScrollStoreAbility: take looks for water near a point, and pour
 * releases it as a wave that moves away from the user one slice per step. take counts the user
 * being in water or in rain, or any water block within the source reach. With probeOnly, take only
 * reports whether water exists, without particles or sound. pour must see step 0 first, because
 * that step fixes the wave's start and horizontal direction in from and runs and clears the met
 * set. Steps 0 to WAVE-1 each draw the front, hit entities inside their slice once per release,
 * and put out fire blocks and lit campfires in the same slice. Water blocks are never removed; the
 * scan only draws particle trails from them.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.world.effect.MobEffectInstance;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.WyHelper;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceElement;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.init.ModDamageSources;
import xyz.pixelatedw.mineminenomi.init.ModEffects;
import xyz.pixelatedw.mineminenomi.init.ModParticleEffects;

/** Stores nearby water in a scroll and releases it as a wave. */
public class DelugeAbility extends ScrollStoreAbility {
    /**
     * Number of slices the wave travels in; steps at or past this value draw nothing.
     */
    private static final int WAVE = 16;
    /**
     * Wave length in blocks before size scaling; also the distance at which mobs activate the
     * ability.
     */
    private static final float REACH = 10f;
    /**
     * Half the wave's width, before scaling.
     */
    private static final double HALF_WIDE = 2.5;
    private static final double TALL = 3.0;
    /**
     * Base damage, scaled by AkumaAbilityHelper before use.
     */
    private static final float DAMAGE = 5f;
    /**
     * Horizontal push and upward lift given to entities the wave hurts.
     */
    private static final double PUSH = 1.3;
    private static final double LIFT = 0.35;
    /**
     * Duration in ticks of the wet effect applied on a hit.
     */
    private static final int WET_TICKS = 100;
    private static final float COOLDOWN = 240f;

    public static final RegistryObject<AbilityCore<DelugeAbility>> INSTANCE = MissingRegistry
            .registerAbility("deluge", "Deluge", (name, key) -> new AbilityCore.Builder(name, key,
                            AbilityCategory.DEVIL_FRUITS, DelugeAbility::new)
                    .addDescriptionLine(
                            AbilityHelper.registerDescriptionText("inomissing", name,
                                    Pair.of("The user's scroll takes in water nearby, or the rain, then lets it out 3 times as a wave that throws the enemies back, soaks them and puts out every fire it passes.", null),
                                    Pair.of("The wave leaves no water behind", null)))
                    .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                            CooldownComponent.getTooltip(COOLDOWN),
                            DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                            RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                            AkumaSourceTooltip.iconless())
                    .setIcon(new ResourceLocation("inomissing", "textures/abilities/deluge.png"))
                    .setSourceElement(SourceElement.WATER)
                    .setSourceType(SourceType.INDIRECT)
                    .setSourceHakiNature(SourceHakiNature.SPECIAL)
                    .addGoalWrapper((mob, core) -> new OneShotGoals.CloseMelee<>(mob, core)
                            .setActivationDistance(REACH))
                    .build("inomissing"));

    // Entities already struck by the current release.
    private final Set<UUID> met = new HashSet<>();
    /**
     * Start point of the current release, at the user's feet height; set on step 0.
     */
    private Vec3 from = Vec3.f_82478_;
    /**
     * Unit horizontal direction of the wave; it stays +z until the first release sets it.
     */
    private Vec3 runs = new Vec3(0, 0, 1);

    public DelugeAbility(AbilityCore<DelugeAbility> core) {
        super(core, (byte) 3, WAVE, COOLDOWN);
    }

    @Override
    protected String needs() {
        return "ability.inomissing.needs_water_nearby";
    }

    @Override
    protected boolean take(ServerLevel level, LivingEntity entity, Vec3 vec, boolean probeOnly) {
        // Being in water or under rain counts as a source by itself.
        boolean found = entity.m_20072_()
                || level.m_46758_(entity.m_20183_().m_7494_());
        if (found && probeOnly)
            return true;
        if (found)
            this.draw(level, entity.m_146892_().m_82520_(0, 1, 0), vec);

        // The scan covers a cube of ceil(reach) blocks in each direction and keeps only positions
        // within the reach sphere. For example, a reach of 4.3 scans an 11×11×11 cube and keeps
        // squared distances up to 18.49, which avoids a square root per block.
        double sourceReach = this.sourceReach(entity);
        int reachBlocks = (int) Math.ceil(sourceReach);
        BlockPos pos = BlockPos.m_274446_(vec);
        int drawn = 0;
        for (BlockPos pos1 : BlockPos.m_121940_(
                pos.m_7918_(-reachBlocks, -reachBlocks, -reachBlocks),
                pos.m_7918_(reachBlocks, reachBlocks, reachBlocks))) {
            if (pos1.m_203193_(vec) > sourceReach * sourceReach)
                continue;
            // Any fluid in the water tag counts, flowing water included.
            if (!level.m_6425_(pos1).m_205070_(FluidTags.f_13131_))
                continue;
            if (probeOnly)
                return true;
            found = true;
            // Only the first 12 water blocks (drawn 0 to 11) get a particle trail; later ones
            // still count toward found.
            if (drawn++ < 12)
                this.draw(level, Vec3.m_82512_(pos1), vec);
        }
        if (found)
            level.m_6263_(null, vec.f_82479_, vec.f_82480_, vec.f_82481_,
                    SoundEvents.f_11781_, SoundSource.PLAYERS, 1.2f, 0.8f);
        return found;
    }

    /**
     * Draws a particle trail from vec toward vec1 at fractions 0, 0.2, 0.4, 0.6 and 0.8, so the
     * last puff stops short of vec1.
     */
    private void draw(ServerLevel level, Vec3 vec, Vec3 vec1) {
        Vec3 vec2 = vec1.m_82546_(vec);
        for (int i = 0; i < 5; i++) {
            Vec3 vec3 = vec.m_82549_(vec2.m_82490_(i / 5.0));
            level.m_8767_(ParticleTypes.f_123769_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 3, 0.1, 0.1, 0.1, 0);
            level.m_8767_(ParticleTypes.f_123772_, vec3.f_82479_, vec3.f_82480_, vec3.f_82481_, 1, 0.1, 0.1, 0.1, 0);
        }
    }

    @Override
    protected void pour(ServerLevel level, LivingEntity entity, Vec3 vec, Vec3 vec1, int step) {
        if (step == 0) {
            this.met.clear();
            Vec3 vec2 = new Vec3(vec1.f_82479_, 0, vec1.f_82481_);
            // Horizontal direction of the aim; falls back to facing when the aim is near vertical.
            this.runs = vec2.m_82556_() < 1.0E-4 ? MakiHelper.facing(entity) : vec2.m_82541_();
            // Fixed on the first step, so the wave keeps its start as the user moves.
            this.from = new Vec3(vec.f_82479_, entity.m_20186_(), vec.f_82481_);
            // Step 0 also puts out fire on the user.
            entity.m_20095_();
            level.m_6263_(null, vec.f_82479_, vec.f_82480_, vec.f_82481_,
                    SoundEvents.f_11917_, SoundSource.PLAYERS, 1.6f, 0.6f);
            level.m_6263_(null, vec.f_82479_, vec.f_82480_, vec.f_82481_,
                    SoundEvents.f_11778_, SoundSource.PLAYERS, 1.4f, 0.6f);
        }
        // Steps past the last slice leave the wave finished.
        if (step >= WAVE)
            return;

        double halfWide = AkumaSize.reach(entity, this, HALF_WIDE);
        double tall = AkumaSize.reach(entity, this, TALL);
        // Each step advances the slice by reach / WAVE. With a reach of 10, step0 is 0.625, and
        // step 3 covers 1.875 to 2.5 blocks from the start.
        double step0 = AkumaSize.reach(entity, this, REACH) / WAVE;
        double start = step * step0;
        double end = start + step0;
        // Horizontal perpendicular of runs, used for positions across the wave's width.
        Vec3 side = new Vec3(-this.runs.f_82481_, 0, this.runs.f_82479_);
        // Particle columns every half block across the front edge of the slice.
        for (double offset = -halfWide; offset <= halfWide; offset += 0.5) {
            Vec3 vec3 = this.from.m_82549_(this.runs.m_82490_(end)).m_82549_(side.m_82490_(offset));
            // Taller toward the middle.
            double height = tall * 0.6 * (1.0 - Math.abs(offset) / (halfWide + 1.0));
            // With tall 3 and halfWide 2.5, height is 1.8 at the centre and about 0.51 at each
            // edge; the +1 in the divisor keeps the edges above zero.
            level.m_8767_(ParticleTypes.f_123769_, vec3.f_82479_, vec3.f_82480_ + 0.2, vec3.f_82481_,
                    6, 0.2, 0.1, 0.2, 0);
            level.m_8767_(ParticleTypes.f_123804_, vec3.f_82479_, vec3.f_82480_ + height, vec3.f_82481_,
                    4, 0.2, height / 2, 0.2, 0);
            level.m_8767_(ParticleTypes.f_123796_, vec3.f_82479_, vec3.f_82480_ + height * 0.5, vec3.f_82481_,
                    1, 0.2, height / 3, 0.2, 0.02);
        }
        // Places splash effects at -0.7, 0 and +0.7 of the half width along the front edge; the
        // step equals the bound, so the sums land on those three values exactly.
        for (double offset = -halfWide * 0.7; offset <= halfWide * 0.7; offset += halfWide * 0.7) {
            Vec3 vec3 = this.from.m_82549_(this.runs.m_82490_(end)).m_82549_(side.m_82490_(offset));
            WyHelper.spawnParticleEffect(ModParticleEffects.WATER_EXPLOSION.get(), entity,
                    vec3.f_82479_, vec3.f_82480_ + 0.8, vec3.f_82481_);
        }

        // This box is centred on the slice's midpoint at half height and is larger than the slice;
        // exact along and across tests follow.
        Vec3 vec3 = this.from.m_82549_(this.runs.m_82490_((start + end) / 2)).m_82520_(0, tall / 2, 0);
        AABB aabb = new AABB(vec3, vec3).m_82377_(halfWide + step0, tall / 2 + 0.5, halfWide + step0);
        for (LivingEntity entity1 : AbilityContext.fixed(() -> level.m_6443_(
                LivingEntity.class, aabb, LivingEntity::m_6084_))) {
            // Only entities within the current slice of the wave.
            Vec3 vec4 = entity1.m_20182_().m_82546_(this.from);
            double along = vec4.m_82526_(this.runs);
            double half = entity1.m_20205_() / 2.0;
            // The along-axis test is widened by the entity's half width, plus an extra 0.5 behind
            // the slice.
            if (along < start - half - 0.5 || along > end + half)
                continue;
            if (Math.abs(vec4.m_82526_(side)) > halfWide + half)
                continue;
            // met holds UUIDs, so each entity is handled once per release even as later slices
            // overlap it.
            if (!this.met.add(entity1.m_20148_()))
                continue;
            // Fire is put out on every entity reached, including the user and allies, before the
            // fight checks run.
            entity1.m_20095_();
            if (entity1 == entity || !AkumaAim.mayFight(entity, entity1, INSTANCE.get()))
                continue;
            // Entities the user cannot see are not hurt.
            if (!entity.m_142582_(entity1))
                continue;
            // Wet and push apply only when the hurt call reports success.
            if (AkumaSize.hurt(entity, this, entity1,
                    ModDamageSources.getInstance().ability(entity, entity, this.getCore()),
                    AkumaAbilityHelper.scaledDamage(DAMAGE))) {
                entity1.m_7292_(new MobEffectInstance(ModEffects.WET.get(), WET_TICKS, 0, false, false, true));
                AkumaMotion.shoveAlong(entity1, this.runs, PUSH, LIFT);
            }
        }

        this.quench(level, entity, aabb, start, end, side, halfWide);
    }

    /**
     * Scans the block positions of the hit box, extended one block down. Within the same slice
     * (0.5 tolerance), it removes fire and dowses lit campfires wherever the user may alter
     * blocks.
     */
    private void quench(ServerLevel level, LivingEntity entity, AABB aabb, double start, double end,
            Vec3 side, double halfWide) {
        for (BlockPos pos : BlockPos.m_121940_(
                BlockPos.m_274561_(aabb.f_82288_, aabb.f_82289_ - 1, aabb.f_82290_),
                BlockPos.m_274561_(aabb.f_82291_, aabb.f_82292_, aabb.f_82293_))) {
            Vec3 offset = Vec3.m_82512_(pos).m_82546_(this.from);
            double along = offset.m_82526_(this.runs);
            if (along < start - 0.5 || along > end + 0.5)
                continue;
            if (Math.abs(offset.m_82526_(side)) > halfWide + 0.5)
                continue;
            BlockPos target = pos.m_7949_();
            BlockState state = level.m_8055_(target);
            if (!AkumaProtection.canAlterBlocksAt(entity, target))
                continue;
            // Fire blocks become air.
            if (state.m_204336_(BlockTags.f_13076_)) {
                level.m_46597_(target, Blocks.f_50016_.m_49966_());
                level.m_8767_(ParticleTypes.f_123796_, target.m_123341_() + 0.5, target.m_123342_() + 0.4,
                        target.m_123343_() + 0.5, 3, 0.2, 0.2, 0.2, 0.02);
            } else if (state.m_60734_() instanceof CampfireBlock && state.m_61143_(CampfireBlock.f_51227_)) {
                // The static dowse call leaves the block state unchanged, so the lit property is
                // set to false separately.
                CampfireBlock.m_152749_(null, level, target, state);
                level.m_46597_(target, state.m_61124_(CampfireBlock.f_51227_, false));
            }
        }
    }
}
