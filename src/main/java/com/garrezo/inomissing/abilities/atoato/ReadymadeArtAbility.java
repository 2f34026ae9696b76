/*
 * Registers the Readymade Art ability. At the gesture's key tick it spawns a sculpture entity that
 * copies the looked-at block and stands on ground near the hit face. spot is shared by the use
 * check and the cast. sculptBlock places the main sculpture first, and only if that succeeds does
 * it release the caster's older sculptures and, when awakened, try two side copies. Every
 * sculpture placed this cast then bursts shards, then the sound plays and the cooldown starts.
 */
package com.garrezo.inomissing.abilities.atoato;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.inomissing.entities.AtoSculptureEntity;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingMobs;
import com.garrezo.inomissing.util.Awakened;
import com.garrezo.inomissing.util.GestureCastAbility;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.SizeRule;

import java.util.ArrayList;
import java.util.List;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.ClipContext;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.RenderShape;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.phys.AABB;
import net.minecraft.world.phys.BlockHitResult;
import net.minecraft.world.phys.HitResult;
import net.minecraft.world.phys.Vec3;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;

/** <b>Readymade Art</b>: makes a sculpture out of the block the user looks at, which draws nearby hostile creatures for 10&nbsp;s; recasting releases the previous sculptures. When awakened, two more are made beside the first. */
public class ReadymadeArtAbility extends GestureCastAbility
{
    /**
     * Aim ray length before SizeRule.aim adjusts it.
     */
    private static final double REACH = 10.0;

    /**
     * Lifetime passed to each sculpture and shown in the tooltip: 200 ticks, 10 s.
     */
    private static final int LIFE = 200;

    public static final int KEY_TICK = 5;

    private static final int POSE_TICKS = 10;

    /**
     * Started only when at least the main sculpture was placed.
     */
    private static final float COOLDOWN = 600;

    /** Radius in which the user's older sculptures are released on recast. */
    private static final double RECALL = 96.0;

    /** Sideways offset of the awakened tandem copies, before the size boost. */
    private static final double BESIDE = 3.0;

    /** Shards bursting at the moment each copy takes its place. */
    private static final int SHARDS = 16;

    public static final RegistryObject<AbilityCore<ReadymadeArtAbility>> INSTANCE = MissingRegistry.registerAbility("readymade_art",
            "Readymade Art",
            (registryName, displayName) -> {
                // components holds three lines. Index 0 is always shown; index 1 or 2 is chosen by
                // whether the user is awakened.
                var components = AbilityHelper.registerDescriptionText("inomissing", registryName,
                        ImmutablePair.of("Makes an art sculpture out of the block the user is looking at, which attracts all nearby hostile creatures for a while or until it is destroyed.", null),
                        ImmutablePair.of("Only one sculpture can be active.", null),
                        ImmutablePair.of("Makes \u00a763 \u00a7rsculptures at once, side by side.", null));

                return new AbilityCore.Builder(registryName, displayName, AbilityCategory.DEVIL_FRUITS, ReadymadeArtAbility::new)
                        .addDescriptionLine(components[0])
                        // the second line depends on whether the user is awakened
                        .addDescriptionLine(Awakened.either((player, iability) -> components[1], (player, iability) -> components[2]))
                        .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                                CooldownComponent.getTooltip(COOLDOWN),
                                ChargeComponent.getTooltip(KEY_TICK),
                                AtoHelper.duration(LIFE),
                                AkumaSourceTooltip.iconless())
                        .setIcon(new ResourceLocation("inomissing", "textures/abilities/readymade_art.png"))
                        .build("inomissing");
            });

    public ReadymadeArtAbility(AbilityCore<ReadymadeArtAbility> core)
    {
        super(core, MissingAnimations.ATO_AIM_AND_STROKE, POSE_TICKS, KEY_TICK);

        this.addComponents(this.animationComponent, this.castComponent);
        // The use check refuses the ability when spot finds no block or no ground. The cast calls
        // spot again, since the aim may change before the key tick.
        this.addCanUseCheck((player, iability) -> spot(player) != null ? Result.success() : Result.fail(Component.m_237115_("ability.inomissing.needs_block_ahead")));
    }

    @Override
    protected void cast(LivingEntity entity, IAbility iability)
    {
        this.sculptBlock(entity);
    }

    /** Where the sculpture stands and the block it copies; used by both the use check and the cast. */
    private record Spot(Vec3 at, BlockState copied)
    {
    }

    /**
     * Unlike the mosaic, a ray that misses yields null, because a block is needed to copy.
     */
    @Nullable
    private static Spot spot(LivingEntity entity)
    {
        Level level = entity.m_9236_();

        Vec3 eye = entity.m_146892_();
        Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(SizeRule.aim(entity, REACH)));
        BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
        if (hit.m_6662_() != HitResult.Type.BLOCK)
            return null;

        // The block's state is read at the hit block itself, while the sculpture stands in front
        // of the face that was hit.
        BlockState lookedAt = level.m_8055_(hit.m_82425_());
        // Only plain model blocks without a block entity are copied; anything else uses a fallback block.
        BlockState copied = lookedAt.m_60799_() == RenderShape.MODEL && !lookedAt.m_155947_()
                ? lookedAt
                : Blocks.f_50069_.m_49966_();

        // Pushed half a block out along the face normal, so the ground search starts in the open
        // cell in front of the face.
        Vec3 point = hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(0.5));
        double ground = FuwaLionEntity.groundAt(level, point.f_82479_, point.f_82480_, point.f_82481_, 2, 6);
        // NaN from groundAt means no ground was found, so there is no spot.
        if (Double.isNaN(ground))
            return null;

        // x and z snap to the middle of the block column; y is the ground that was found.
        return new Spot(new Vec3(Math.floor(point.f_82479_) + 0.5, ground, Math.floor(point.f_82481_) + 0.5), copied);
    }

    private void sculptBlock(LivingEntity entity)
    {
        // Runs only on the server for a living caster; otherwise nothing happens and no cooldown
        // starts.
        if (!(entity.m_9236_() instanceof ServerLevel level) || !entity.m_6084_())
            return;

        Spot spot = spot(entity);
        if (spot == null)
            return;

        // woken collects each sculpture placed this cast, the main one first. It also shields them
        // from the recall sweep, which releases the caster's other living sculptures (matched by
        // owner UUID) within RECALL of its block position, and only after a new one stands.
        List<AtoSculptureEntity> woken = new ArrayList<>();
        this.sculptAt(level, entity, spot.at(), spot.copied(), woken);

        if (woken.isEmpty())
        {
            // The sculpture could not be placed; the older ones are kept.
            if (entity instanceof Player player)
                player.m_5661_(Component.m_237115_("ability.inomissing.cannot_stand_here"), true);
            return;
        }

        // Recasting puts the previous batch away.
        level.m_6443_(AtoSculptureEntity.class,
                        new AABB(entity.m_20183_()).m_82400_(RECALL),
                        s -> !woken.contains(s) && s.m_6084_() && entity.m_20148_().equals(s.getOwnerId()))
                .forEach(AtoSculptureEntity::release);

        // When awakened, up to two more copies beside the first.
        if (Awakened.isAwakened(entity))
        {
            // A level vector at yaw + 90°, perpendicular to the facing, scaled through
            // SizeRule.reach from BESIDE. Adding and subtracting it gives the two side spots.
            Vec3 side = Vec3.m_82498_(0, entity.m_146908_() + 90).m_82490_(SizeRule.reach(entity, this.getCore(), BESIDE));
            for (Vec3 step : List.of(spot.at().m_82549_(side), spot.at().m_82546_(side)))
            {
                // The ground search starts half a block above each side spot. A copy is skipped
                // when no ground is found or sculptAt cannot fit it, so an awakened cast places
                // one to three sculptures.
                double ground = FuwaLionEntity.groundAt(level, step.f_82479_, step.f_82480_ + 0.5, step.f_82481_, 2, 6);
                if (!Double.isNaN(ground))
                    this.sculptAt(level, entity, new Vec3(Math.floor(step.f_82479_) + 0.5, ground, Math.floor(step.f_82481_) + 0.5), spot.copied(), woken);
            }
        }

        // Shards burst at each statue's mid-height, with a spread scaled by the caster's size.
        for (AtoSculptureEntity statue : woken)
            AtoParticles.shards(level, statue.m_20182_().m_82520_(0, statue.m_20206_() / 2.0, 0), (float) SizeRule.reach(entity, this.getCore(), 1.0), SHARDS);

        // woken is non-empty here, so index 0 is the main sculpture and the sound plays there.
        level.m_5594_(null, woken.get(0).m_20183_(), SoundEvents.f_144243_, SoundSource.PLAYERS, 1.6F, 0.9F);
        this.cooldownComponent.startCooldown(entity, COOLDOWN);
    }

    /** Spawns one sculpture sized like the caster and adds it to {@code out} if it fits and was spawned. */
    private void sculptAt(ServerLevel level, LivingEntity entity, Vec3 at, BlockState copied, List<AtoSculptureEntity> out)
    {
        // Creating the entity can return null, and then nothing is added.
        AtoSculptureEntity statue = MissingMobs.ATO_SCULPTURE.get().m_20615_(level);
        if (statue == null)
            return;

        // Configured and sized before the fit check below, so that check tests the statue as it
        // will stand.
        statue.sculpt(entity, at, copied, LIFE);
        AkumaSpawnSize.inherit(statue, entity);
        // The statue is added only if its box collides with nothing. Only statues the level
        // accepted go into out, so a failed spawn counts as not placed.
        if (level.m_45786_(statue) && level.m_7967_(statue))
            out.add(statue);
    }

}
