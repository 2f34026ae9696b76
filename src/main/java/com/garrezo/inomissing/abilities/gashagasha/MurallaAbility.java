/*
 * Raises a row of wall entities across the user's facing, standing on the ground found by a block
 * ray, and then shoves nearby entities it may fight away from that row. Every use first runs a
 * short charge: on the server, dispatchUseEvents starts castComponent while no wall is up, and the
 * charge's end event cast passes the use on to WallAbility. foot finds the anchor block, look
 * picks the block state the columns copy, columns spawns the entities at the size from size, and
 * raise adds particles, the shove and sounds. The same foot lookup also decides, through the raise
 * check, whether the wall can go up at all.
 */
package com.garrezo.inomissing.abilities.gashagasha;

import com.garrezo.akumalib.api.abilities.WallAbility;
import com.garrezo.akumalib.util.AbilityContext;
import com.garrezo.akumalib.util.AkumaMotion;
import com.garrezo.akumalib.util.AkumaProtection;
import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.AkumaSpawnSize;
import com.garrezo.akumalib.util.AkumaTickQueue;
import com.garrezo.akumalib.util.PanelWalls;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.inomissing.entities.FuwaLionEntity;
import com.garrezo.inomissing.entities.GashaWallEntity;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.init.MissingProjectiles;
import com.garrezo.inomissing.util.MissingRegistry;
import com.garrezo.inomissing.util.OneShotGoals;
import com.garrezo.inomissing.util.SizeRule;

import java.util.List;
import java.util.function.UnaryOperator;

import javax.annotation.Nullable;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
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
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAbilityComponents;

/**
 * Raises a wall of block columns where the user looks. The wall throws nearby enemies
 * away and sinks when its lifetime runs out or when the ability is used again.
 */
public class MurallaAbility extends WallAbility
{
   /** How far ahead the wall can be placed. */
   private static final double REACH = 8.0;

   /** Number of columns in the wall. */
   private static final int WIDTH = 11;

   private static final double THROW_REACH = 1.5;

   /** Horizontal push given to thrown entities. */
   private static final double THROW = 1.3;
   /**
    * Upward part of the shove, passed to AkumaMotion.shoveAlong together with the horizontal
    * THROW.
    */
   private static final double THROW_LIFT = 0.6;

   /** Lifetime of the wall until it sinks (10 seconds). */
   private static final int LIFE = 200;

   /**
    * Passed both to WallAbility and to the cooldown tooltip, so the value shown always matches the
    * one used.
    */
   private static final float COOLDOWN = 240.0F;

   /**
    * Charge length before the wall rises; the same constant sets the charge in dispatchUseEvents
    * and the charge tooltip.
    */
   public static final int CAST_TICKS = 4;
   /**
    * Length of the casting pose started when the charge begins; at 16 against a 4-tick charge, the
    * pose keeps playing after the wall is raised.
    */
   public static final int POSE_TICKS = 16;

   /**
    * The tooltip lines are built from the same constants the ability uses, so changing REACH,
    * LIFE, COOLDOWN or CAST_TICKS changes both the behaviour and the text.
    */
   public static final RegistryObject<AbilityCore<MurallaAbility>> INSTANCE = MissingRegistry.registerAbility("muralla", "Muralla",
           (name, properties) -> new AbilityCore.Builder<>(name, properties, AbilityCategory.DEVIL_FRUITS, MurallaAbility::new)
                   .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", name,
                           new Pair[] { ImmutablePair.of("The user creates a big wall where they are looking, "
                                   + "made from the ground blocks, which sends the enemies near it flying. "
                                   + "The wall stops enemies and projectiles and disappears after 10 seconds. "
                                   + "Using the ability again brings the wall down.", null) }))
                   .addAdvancedDescriptionLine(
                           AbilityDescriptionLine.NEW_LINE,
                           CooldownComponent.getTooltip(COOLDOWN),
                           ContinuousComponent.getTooltip(LIFE),
                           RangeComponent.getTooltip((float) REACH, RangeComponent.RangeType.LINE),
                           ChargeComponent.getTooltip(CAST_TICKS),
                           AkumaSourceTooltip.iconless())
                   .addGoalWrapper(OneShotGoals.ActiveGuard::new)
                   .setIcon(new ResourceLocation("inomissing", "textures/abilities/muralla.png"))
                   .build("inomissing"));

   /**
    * Runs before every raise: starting it plays the casting pose if the ability has an animation
    * component, and ending it calls cast.
    */
   private final ChargeComponent castComponent = new ChargeComponent(this, false)
           .addStartEvent((entity, ability) -> this.<AnimationComponent>getComponent(ModAbilityComponents.ANIMATION.get())
                   .ifPresent(comp -> comp.start(entity, MissingAnimations.MURALLA, POSE_TICKS)))
           .addEndEvent(this::cast);

    /**
     * Adds the charge component and a raise check that fails with a message when foot finds no
     * ground at the default reach, so a wall is never started over empty space.
     */
    public MurallaAbility(AbilityCore<MurallaAbility> core)
    {
        super(core, LIFE, COOLDOWN);
        this.addComponents(this.castComponent);
        this.addRaiseCheck((entity, ability) -> foot(entity) != null
                ? Result.success()
                : Result.fail(Component.m_237115_("ability.inomissing.needs_ground_ahead")));
   }

   /** The foot of the wall at the default reach. */
   @Nullable
   private static BlockPos foot(LivingEntity entity)
   {
       // The 8-block reach goes through SizeRule.aim, so the range can change with the user's
       // size.
       return foot(entity, SizeRule.aim(entity, REACH));
   }

   /** The foot of the wall: the ground where the user looks, within the given range. */
   @Nullable
   public static BlockPos foot(LivingEntity entity, double reach)
   {
      Level level = entity.m_9236_();
      Vec3 eye = entity.m_146892_();
      // The ray end is the eye position plus the look vector scaled to the reach.
      Vec3 end = eye.m_82549_(entity.m_20154_().m_82490_(reach));
      // The ray stops only at block collision shapes and passes through fluids, so water does not
      // cut the aim short.
      BlockHitResult hit = level.m_45547_(new ClipContext(eye, end, ClipContext.Block.COLLIDER, ClipContext.Fluid.NONE, entity));
      // On a miss the ray end is used; on a hit the point is moved 0.1 out of the struck face into
      // open space, so hitting a top face at y = 64.0 gives y = 64.1.
      Vec3 hitPos = hit.m_6662_() == HitResult.Type.MISS ? end
              : hit.m_82450_().m_82549_(Vec3.m_82528_(hit.m_82434_().m_122436_()).m_82490_(0.1));

      // The two search limits are derived from 2 and 6 through SizeRule.aim and rounded up to
      // whole blocks.
      double ground = FuwaLionEntity.groundAt(level, hitPos.f_82479_, hitPos.f_82480_, hitPos.f_82481_,
              (int) Math.ceil(SizeRule.aim(entity, 2.0)), (int) Math.ceil(SizeRule.aim(entity, 6.0)));
      // NaN means no ground within the limits; the raise check and raise both treat the resulting
      // null as "no wall here".
      if (Double.isNaN(ground)) return null;

      // Half a block below the ground height falls inside the ground block itself, so the anchor
      // is that block and columns later starts one block above it.
      return BlockPos.m_274561_(hitPos.f_82479_, ground - 0.5, hitPos.f_82481_);
   }

   /** The column size: the panel size, capped so the whole wall spans at most 48 blocks, but never below 1. */
   public static float size(LivingEntity entity, int width)
   {
       // With WIDTH 11 the cap is 48 / 11, about 4.36, so columns follow the panel size up to
       // that; a width above 48 would give a cap under 1, which is lifted to 1.
       return Math.min(PanelWalls.size(entity), Math.max(1.0F, (float) (48.0 / width)));
   }

   /**
    * Raises a {@code width}-wide row of wall columns across the user's facing, each standing on the ground found under it.
    *
    * @return the foot of the wall
    */
   public static Vec3 columns(ServerLevel level, LivingEntity entity, BlockPos anchor, int width, BlockState block, int life, UnaryOperator<Entity> modify)
   {
         // Columns are laid out along the clockwise turn of the user's horizontal facing, that is,
         // across it.
         Direction right = entity.m_6350_().m_122427_();
         float s = size(entity, width);
         // Centre of the block above the anchor; this is the foot returned when nothing moves it.
         Vec3 foot = Vec3.m_82539_(anchor.m_7494_());

         // A size of exactly 1 takes the block-grid path; any other size places scaled entities at
         // fractional positions.
         if (s == 1.0F)
         {
             // Offsets run from -width/2 to width/2, so a width of 11 gives 11 columns centred on
             // the anchor (-5 to 5), while an even width gives one column more than asked.
             for (int offset = -(width / 2); offset <= width / 2; offset++)
             {
                 BlockPos column = anchor.m_5484_(right, offset);
                 // Each column searches for its own ground from one block above the anchor, so the
                 // wall follows uneven terrain; a column with no ground within the small limits is
                 // skipped and leaves a gap.
                 double y = FuwaLionEntity.groundAt(level, column.m_123341_() + 0.5, anchor.m_123342_() + 1.0, column.m_123343_() + 0.5, 2, 3);
                 if (Double.isNaN(y))
                 {
                     continue;
                 }
                 // modify lets the caller adjust each wall entity before it is added to the level.
                 level.m_7967_(modify.apply(new GashaWallEntity(MissingProjectiles.GASHA_WALL.get(), level,
                         column.m_123341_() + 0.5, y, column.m_123343_() + 0.5, block, life)));
             }
             return foot;
         }

         // scaled columns: push the wall forward so it clears the user's body
         Vec3 looking = Vec3.m_82528_(entity.m_6350_().m_122436_());
         double ahead = foot.m_82546_(entity.m_20182_()).m_82526_(looking);
         // Clearance from the user's centre: half their width plus 1.5 columns. For a 0.6-wide
         // user with s = 2 it is 0.3 + 3.0 = 3.3, so a foot only 2 ahead is moved 1.3 further
         // forward.
         double needed = entity.m_20205_() / 2.0 + 1.5 * s;
         if (ahead < needed)
         {
             foot = foot.m_82549_(looking.m_82490_(needed - ahead));
         }
         Vec3 facing = Vec3.m_82528_(right.m_122436_());
         for (int offset = -(width / 2); offset <= width / 2; offset++)
         {
             // Columns are spaced s apart, so scaled columns stand side by side.
             Vec3 column = foot.m_82549_(facing.m_82490_(offset * s));
             // The ground search starts at the foot height, with limits of 2s and 3s rounded up.
             double y = FuwaLionEntity.groundAt(level, column.f_82479_, foot.f_82480_, column.f_82481_,
                     Mth.m_14167_(2 * s), Mth.m_14167_(3 * s));
             if (Double.isNaN(y))
             {
                 continue;
             }
             // Each entity is sized to s through AkumaSpawnSize.bodySized before modify is
             // applied.
             level.m_7967_(modify.apply(AkumaSpawnSize.bodySized(new GashaWallEntity(MissingProjectiles.GASHA_WALL.get(), level,
                     column.f_82479_, y, column.f_82481_, block, life), entity, null, s)));
         }
         // Returns the foot, possibly pushed forward, which raise uses to place the particles and
         // centre the shove.
         return foot;
   }

   /** What the wall is made of: the block at the given spot, or cobblestone if that block can't be used. */
   public static BlockState look(Level level, BlockPos pos)
    {
        // Only a block drawn as a normal model, without a block entity, that also passes the shape
        // check at that spot is copied; anything else, air included, falls back to cobblestone.
        BlockState state = level.m_8055_(pos);
        return state.m_60799_() == RenderShape.MODEL && !state.m_155947_() && state.m_60838_(level, pos)
                ? state
                : Blocks.f_50652_.m_49966_();
    }

   /**
    * Uses that arrive during the charge are ignored. A server-side use while no wall is up starts
    * the charge instead of raising at once; a use while the wall is up, or any client-side use,
    * goes straight to WallAbility.
    */
   @Override
   public void dispatchUseEvents(LivingEntity entity)
    {
        if (this.castComponent.isCharging())
        {
            return;
        }
        if (!this.isContinuous() && !entity.m_9236_().m_5776_())
        {
            this.castComponent.startCharging(entity, (float) CAST_TICKS);
            return;
        }
        super.dispatchUseEvents(entity);
    }

   private void cast(LivingEntity entity, IAbility ability)
    {
        // The state is checked again after the charge, because the user may have died or been
        // removed, or the wall may have come up, while it ran.
        if (entity.m_9236_().m_5776_() || !entity.m_6084_() || entity.m_213877_() || this.isContinuous())
       {
           return;
       }
       super.dispatchUseEvents(entity);
   }

   /**
    * The rise animation starts before any check, so a raise that returns false, either because no
    * ground is found or because protection forbids the spot, has already played it.
    */
   public boolean raise(ServerLevel level, LivingEntity entity)
   {
       this.<AnimationComponent>getComponent(ModAbilityComponents.ANIMATION.get())
               .ifPresent(comp -> comp.start(entity, MissingAnimations.MURALLA_RISE, 12));

         BlockPos anchor = foot(entity);
         if (anchor == null) return false;

         if (!AkumaProtection.canUseAbilityAt(level, anchor, INSTANCE.get()))
         {
            if (entity instanceof Player player)
            {
                // The true flag shows the refusal on the action bar rather than in chat.
                player.m_5661_(Component.m_237115_("ability.inomissing.cannot_stand_here"), true);
            }
            return false;
         }

         BlockState block = look(level, anchor);
         // WIDTH columns of the anchor's block, each living LIFE ticks, with panel applied to
         // every wall entity.
         Vec3 foot = columns(level, entity, anchor, WIDTH, block, LIFE, wall -> panel(wall));
         Vec3 right = Vec3.m_82528_(entity.m_6350_().m_122427_().m_122436_());

         // shards along the wall over five ticks
         float scale = SizeScale.get(entity);
         // Five bursts, one tick apart, at offsets -5, -3 and so on up to 5 column widths, so
         // shards appear at every other column; scale is read once, now, not when each burst runs.
         for (int t = 0; t < 5; t++)
         {
             AkumaTickQueue.runIn(t, () -> {
                 for (int offset = -5; offset <= 5; offset += 2)
                 {
                     Vec3 column = foot.m_82549_(right.m_82490_(offset * size(entity, WIDTH)));
                     GashaParticles.shards(level, column, 1, 0.4, scale);
                 }
             });
         }

         // throw the entities standing along the wall away from it
         Vec3 look = Vec3.m_82528_(entity.m_6350_().m_122436_());
         Vec3 lateral = Vec3.m_82528_(entity.m_6350_().m_122427_().m_122436_());
         float s = size(entity, MurallaAbility.WIDTH);
         // At s = 1 this is 7 blocks, a little more than the 5.5-block half span of 11 one-block
         // columns.
         double halfWidth = 7.0 * s;
         // The box reaches s past the half width on both horizontal axes and 8s up and down; the
         // dot-product checks below trim it to a strip along the wall.
         AABB area = new AABB(foot, foot).m_82377_(halfWidth + s, 8.0 * s, halfWidth + s);
         // At size 1 the query runs directly; at any other size it runs inside
         // AbilityContext.fixed. In both cases only targets that GashaHelper.mayFight allows are
         // gathered.
         List<LivingEntity> gathered = s == 1.0F
                 ? level.m_6443_(LivingEntity.class, area, target -> GashaHelper.mayFight(entity, target))
                 : AbilityContext.fixed(() -> level.m_6443_(LivingEntity.class, area, target -> GashaHelper.mayFight(entity, target)));
         for (LivingEntity target : gathered)
         {
             Vec3 delta = target.m_20182_().m_82546_(foot);
             // Signed distance of the target in front of (positive) or behind (negative) the
             // wall's foot along the facing.
             double across = delta.m_82526_(look);
             // Skips targets beyond the ends of the wall.
             if (Math.abs(delta.m_82526_(lateral)) > halfWidth) continue;
             // Skips targets farther from the wall line than 2s plus half their width; at s = 1 a
             // 0.6-wide target must be within 2.3 blocks.
             if (Math.abs(across) > 2.0 * s + target.m_20205_() / 2.0) continue;
             // Targets more than 0.25 behind the foot are shoved back toward the user's side, and
             // all others forward, so those standing on the wall line are sent forward.
             AkumaMotion.shoveAlong(target, across < -0.25 ? look.m_82490_(-1.0) : look, THROW, THROW_LIFT);
         }

         level.m_5594_(null, anchor, SoundEvents.f_12312_, SoundSource.PLAYERS, 1.2F, 0.6F);
         // The second sound comes from the copied block's sound type, so it changes with the block
         // the wall is made of.
         level.m_5594_(null, anchor, block.m_60827_().m_56777_(), SoundSource.PLAYERS, 1.2F, 0.7F);
         return true;
   }
}
