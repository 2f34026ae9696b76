/*
 * Configures a line wave on top of the WaveAbility base. The overridden hooks supply its length,
 * width, damage, cooldown and push, and the start, hit and tick hooks add the cream visuals, burns
 * and ground trail. Awakened state and Hot Cream tier are snapshotted when a use starts, and every
 * hook reads them for the rest of that wave. With Hot Cream, a TemporaryBlocks group is opened at
 * wave start and each tick lays cream blocks into it. Without Hot Cream the group stays null and
 * no blocks are placed.
 */
package com.garrezo.inomissing.abilities.kurikuri;

import com.garrezo.akumalib.api.abilities.WaveAbility;
import com.garrezo.akumalib.api.common.AkumaShapes;
import com.garrezo.akumalib.api.common.TemporaryBlocks;
import com.garrezo.akumalib.util.AkumaAbilityHelper;
import com.garrezo.akumalib.util.AkumaAim;
import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.GreyedSlots;
import com.garrezo.akumalib.util.GroundLayers;
import com.garrezo.inomissing.blocks.KuriCreamBlock;
import com.garrezo.inomissing.entities.ToroWaveEntity;
import com.garrezo.inomissing.init.MissingBlocks;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityStat;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.DealDamageComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceHakiNature;
import xyz.pixelatedw.mineminenomi.api.damagesources.SourceType;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

/**
 * Cream Wave. Sends a wave of cream forward that hits, pushes back and burns
 * every enemy in its path. Can't be started while the user is shut in the Cream Shell.
 */
public class CreamWaveAbility extends WaveAbility {

    /**
     * Wave length in ticks when not awakened, also shown as the line range in the tooltip.
     */
    private static final int RUN_TICKS = 10;
    /**
     * Blocks on each side of the centre, so the wave is 2 * 2 + 1 = 5 blocks wide, as the tooltip
     * computes.
     */
    private static final int HALF_WIDTH = 2;
    /**
     * Base damage returned by waveDamage; the tooltip shows it after scaledDamage.
     */
    private static final float DAMAGE = 16F;
    private static final float COOLDOWN = 240F;
    /**
     * Burn length in ticks on a hit below tier 3; from tier 3 the burn doubles to 200 ticks, 10
     * seconds.
     */
    private static final int BURN = 100;

    // Awakened: the wave runs longer and wider and leaves cream behind it.
    private static final int RUN_AWAKENED = 16;
    /**
     * Awakened half width, giving 2 * 4 + 1 = 9 blocks.
     */
    private static final int HALF_WIDTH_AWAKENED = 4;
    /**
     * Shown in the tooltip as 80 / 20 = 4 seconds of cream left behind.
     */
    private static final int TRAIL = 80;

    private static final Component STAT_WIDTH = MissingRegistry.stat("kuri_wave_width", "Width");
    private static final Component STAT_TRAIL = MissingRegistry.stat("kuri_wave_trail", "Cream Left Behind");
    private static final Component STAT_SCALDING = MissingRegistry.stat("kuri_wave_scalding", "Cream Burn, Scalding");

    /**
     * Registers cream_wave; Awakened.either picks between the normal and awakened range and width
     * lines in the tooltip.
     */
    public static final RegistryObject<AbilityCore<CreamWaveAbility>> INSTANCE = MissingRegistry.registerAbility(
            "cream_wave", "Cream Wave", (id, v) -> {
        Component[] d = AbilityHelper.registerDescriptionText("inomissing", id, new Pair[]{
                ImmutablePair.of("The user sends a wave of cream in front of them, which hits all enemies in its path, "
                        + "pushes them back and burns them.", null)});
        // The goal wrapper treats this wave as a close-melee move with an activation distance of
        // 12.
        return new AbilityCore.Builder<>(id, v, AbilityCategory.DEVIL_FRUITS, CreamWaveAbility::new)
                .addDescriptionLine(d)
                .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        CooldownComponent.getTooltip(COOLDOWN),
                        DealDamageComponent.getTooltip(AkumaAbilityHelper.scaledDamage(DAMAGE)),
                        Awakened.either(RangeComponent.getTooltip(RUN_TICKS, RangeComponent.RangeType.LINE),
                                RangeComponent.getTooltip(RUN_AWAKENED, RangeComponent.RangeType.LINE)),
                        Awakened.either(
                                (e, a) -> new AbilityStat.Builder(STAT_WIDTH, 2 * HALF_WIDTH + 1)
                                        .withUnit(Component.m_237113_("block(s)")).build().getStatDescription(),
                                (e, a) -> new AbilityStat.Builder(STAT_WIDTH, 2 * HALF_WIDTH_AWAKENED + 1)
                                        .withUnit(Component.m_237113_("block(s)")).build().getStatDescription()),
                        KuriHelper.burnLine(BURN),
                        KuriHelper.awakened(STAT_TRAIL, (float) TRAIL / 20F, "s"),
                        KuriHelper.awakened(STAT_SCALDING, (float) BURN * 2F / 20F, "s"),
                        AkumaSourceTooltip.iconless())
                .setIcon(new ResourceLocation("inomissing", "textures/abilities/cream_wave.png"))
                .setSourceType(SourceType.BLUNT, SourceType.INDIRECT)
                .setSourceHakiNature(SourceHakiNature.SPECIAL)
                .addGoalWrapper((entity, a) -> new OneShotGoals.CloseMelee<>(entity, a).setActivationDistance(12F))
                .build("inomissing");
    });

    private final AnimationComponent animationComponent = new AnimationComponent(this);

    /**
     * awakened and tier are copied at the start of a use and stay fixed for that wave, so every
     * hook below sees the same values.
     */
    private boolean awakened;
    private int tier;
    /**
     * Block group for this wave's cream, or null when the user had no Hot Cream at wave start;
     * null turns off laying cream in onWaveTick.
     */
    @Nullable
    private TemporaryBlocks.Group trail;

    public CreamWaveAbility(AbilityCore<CreamWaveAbility> core) {
        super(core);
        this.addComponents(this.animationComponent);

        // While the wave is running the check passes, so the shell check only blocks starting a
        // new wave; the same check greys the slot.
        Ability.ICanUseEvent canUse = (entity, a) -> this.isRunning() ? Result.success() : CreamShellAbility.notShut(entity, a);
        this.addCanUseCheck(canUse);
        GreyedSlots.unless(this, canUse);

        // Snapshots are skipped while running, so a use mid-wave can't change its length, width or
        // burn.
        this.addUseEvent(10, (entity, a) -> {
            if (!this.isRunning()) {
                this.awakened = Awakened.isAwakened(entity);
                this.tier = HotCreamAbility.tier(entity);
            }
        });
    }

    @Override
    protected int runTicks() {
        // Example: 10 ticks normally, 16 if the user was awakened when the wave started.
        return this.awakened ? RUN_AWAKENED : RUN_TICKS;
    }

    @Override
    protected double halfWidth() {
        // The extra 0.5 covers the centre block: 2 panels give 2.5, a span of 5 blocks.
        return (double) this.halfPanels() + 0.5D;
    }

    private int halfPanels() {
        return this.awakened ? HALF_WIDTH_AWAKENED : HALF_WIDTH;
    }

    @Override
    protected float waveDamage() {
        return DAMAGE;
    }

    @Override
    protected float waveCooldown() {
        return COOLDOWN;
    }

    @Override
    protected double wavePush() {
        // Push strength handed to the base wave for each target it hits.
        return 1.1D;
    }

    @Override
    protected boolean mayHit(LivingEntity entity, LivingEntity target) {
        // Targets are filtered against this ability's core from INSTANCE.
        return AkumaAim.mayFight(entity, target, INSTANCE.get());
    }

    @Override
    protected void onWaveStart(LivingEntity entity, Vec3 origin, Vec3 direction) {
        // The wave entity and trail are server-only; the animation and sound below run on both
        // sides.
        if (!entity.m_9236_().m_5776_()) {
            // The visual wave entity lives one tick longer than runTicks and is given the panel
            // count and the snapshotted Hot Cream tier.
            entity.m_9236_().m_7967_(AkumaSpawnSize.sized(new ToroWaveEntity(MissingProjectiles.TORO_WAVE.get(), entity.m_9236_(),
                    origin, direction, this.runTicks() + 1, this.halfPanels()).ofCream(this.tier), entity, this));
            // cream is only left behind with Hot Cream; it is tracked as one group
            this.trail = HotCreamAbility.of(entity) == null ? null : TemporaryBlocks.open(entity);
            if (this.awakened) {
                // awakened: Hot Cream also lays a trail along the wave's path
                HotCreamAbility cream = HotCreamAbility.of(entity);
                if (cream != null) {
                    // Hot Cream here means this.trail was opened just above; the aim point sits 8
                    // blocks ahead scaled like the wave, over an 18-long strip of the sized half
                    // width.
                    double ahead = 8D * this.waveScale();
                    cream.trail((ServerLevel) entity.m_9236_(), this.trail,
                            AkumaShapes.strip(entity, this, origin, direction, this.sizedHalfWidth(), 18D),
                            origin.m_82549_(direction.m_82490_(ahead)), AkumaSize.reach(entity, this, 15D), 96);
                }
            }
        }
        // Raises the arms for 10 ticks, on both sides.
        this.animationComponent.start(entity, ModAnimations.RAISE_ARMS, 10);
        entity.m_9236_().m_5594_(null, entity.m_20183_(), SoundEvents.f_12388_, SoundSource.PLAYERS, 1.8F, 0.6F);
    }

    @Override
    protected void onWaveHit(LivingEntity entity, LivingEntity target) {
        // Tier 3 and above uses burnExactly with double length and the tier; lower tiers get the
        // plain 100-tick burn.
        if (this.tier >= 3) {
            KuriHelper.burnExactly(entity, target, BURN * 2, this.tier);
        } else {
            KuriHelper.burn(entity, target, BURN);
        }
    }

    @Override
    protected void onWaveTick(ServerLevel level, LivingEntity entity, Vec3 origin, Vec3 direction) {
        // cream splashes across the wave front
        double halfLength = (double) this.halfPanels() * this.waveScale();
        for (double offset = -halfLength; offset <= halfLength; offset += 1D) {
            KuriHelper.splash(level, origin.m_82549_(direction.m_82490_(offset)).m_82520_(0D, 0.4D, 0D), 3, 0.3D, this.tier);
            // From tier 3, steam also rises above each splash point.
            if (this.tier >= 3) {
                KuriHelper.steam(level, origin.m_82549_(direction.m_82490_(offset)).m_82520_(0D, 1.2D, 0D), 1, 0.8D);
            }
        }
        // lay cream on the ground the wave passes over
        if (this.trail != null) {
            // Cream blocks carry the snapshotted tier in their TIER state.
            BlockState cream = MissingBlocks.KURI_CREAM.get().m_49966_().m_61124_(KuriCreamBlock.TIER, this.tier);
            // Each tick covers a strip along heading() as long as waveSpeed, so successive ticks
            // lay cream over the ground the wave advances across.
            for (BlockPos pos : AkumaShapes.strip(entity, this, origin, this.heading(),
                    this.sizedHalfWidth(), this.waveSpeed())) {
                GroundLayers.layOn(this.trail, entity, level, pos, cream, 2, 2);
            }
        }
        // The continue time is cut to an int before the modulo, so the sound plays on every fourth
        // tick.
        if ((int) this.continuousComponent.getContinueTime() % 4 == 0) {
            level.m_5594_(null, BlockPos.m_274446_(origin), SoundEvents.f_12393_, SoundSource.PLAYERS, 1.2F, 0.7F);
        }
    }
}
