/*
 * Runs each scroll ability in two phases, tracked by a stack counter. A use with nothing held
 * calls take for real, sets three pours and shows a scroll for 16 ticks. Each later use spends one
 * pour and keeps a scroll open for 8 + pourTicks ticks, calling pour on every tick after the first
 * 8. The can-use check runs take as a dry run, so a use with no source fails before anything
 * spawns. Each use spawns its own MakiScrollEntity and keeps its UUID, which the tick and end
 * events use to find it again, stop when it is gone and close it at the end.
 */
package com.garrezo.inomissing.abilities.makimaki;

import com.garrezo.akumalib.util.AkumaSize;
import com.garrezo.inomissing.entities.MakiScrollEntity;
import com.garrezo.inomissing.init.MissingProjectiles;

import java.util.UUID;

import javax.annotation.Nullable;

import net.minecraft.network.chat.Component;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.EntityType;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.phys.Vec3;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.IAbility;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AbilityComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.StackComponent;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.init.ModAnimations;

// Base for scroll abilities that first take something into a scroll and then pour it
// back out over the next uses; every take allows three pours.
public abstract class ScrollStoreAbility extends Ability {
   public static final int USES = 3;
   public static final double SOURCE_REACH = 5.0;
   private static final int TAKE_TICKS = 16;
   private static final float TAKE_COOLDOWN = 40.0F;
   private static final float WIDE = 2.0F;
   private static final float TALL = 2.6F;

   /**
    * Counts the pours left. At zero, the next use takes instead of pouring.
    */
   private final StackComponent stackComponent = new StackComponent(this, 0);
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this).addTickEvent(this::onTick)
        .addEndEvent(this::onEnd);
   private final AnimationComponent animationComponent = new AnimationComponent(this);

   private final byte seal;
   /**
    * Ticks a pour stays open after the 8-tick lead-in, so a pour's run lasts 8 + pourTicks ticks.
    */
   private final int pourTicks;
   /**
    * Cooldown for runs longer than 16 ticks. Shorter runs, such as a take, get 40 instead.
    */
   private final float cooldown;

   @Nullable
   private UUID scroll;
   private boolean pouring;
   /**
    * Ticks since the current scroll was spawned. It is reset on each use and turned into the
    * elapsed value passed to pour.
    */
   private int outFor;

   protected ScrollStoreAbility(AbilityCore<? extends ScrollStoreAbility> core, byte seal, int pourTicks, float cooldown) {
      super(core);
      this.seal = seal;
      this.pourTicks = pourTicks;
      this.cooldown = cooldown;

      this.addComponents(this.stackComponent, this.continuousComponent, this.animationComponent);
      this.addCanUseCheck((entity, ability) -> {
         // Only a use that would take is checked. With pours held, during a run (where the use
         // stops it), or off the server, the use goes ahead.
         if (this.held() <= 0 && !this.continuousComponent.isContinuous() && entity.m_9236_() instanceof ServerLevel level) {
            return this.take(level, entity, MakiHelper.scroll(entity), true)
                 ? Result.success()
                 : Result.fail(Component.m_237115_(this.needs()));
         } else {
            return Result.success();
         }
      });
      this.addUseEvent(this::onUseEvent);
   }

   // Takes something into the scroll; with simulate set it only checks whether that is possible.
   protected abstract boolean take(ServerLevel level, LivingEntity entity, Vec3 origin, boolean simulate);

   protected abstract String needs();

   // Lets the stored content out from the scroll towards the user's look direction;
   // elapsed counts the ticks since pouring began.
   protected abstract void pour(ServerLevel level, LivingEntity entity, Vec3 from, Vec3 aim, int elapsed);

   // How far from the user a source may be, scaled with the user's size.
   protected double sourceReach(LivingEntity entity) {
      return AkumaSize.reach(entity, this, 5.0);
   }

   public int held() {
      return Math.max(0, this.stackComponent.getStacks());
   }

   private void onUseEvent(LivingEntity entity, IAbility ability) {
      if (this.continuousComponent.isContinuous()) {
         this.continuousComponent.stopContinuity(entity);
      } else if (entity.m_9236_() instanceof ServerLevel level) {
         // The phase is fixed from held() before the stack changes, so pouring stays the same for
         // the whole run.
         this.pouring = this.held() > 0;
         if (!this.pouring) {
            if (!this.take(level, entity, MakiHelper.scroll(entity), false)) {
               if (entity instanceof Player player) {
                  player.m_5661_(Component.m_237115_(this.needs()), true);
               }
               // A failed take returns before the stack, scroll, continuity or cooldown are
               // touched.
               return;
            }

            // After a take, uses go 3→2→1→0 pours. Once held() is 0 again, the next use takes.
            this.stackComponent.setStacks(entity, this, 3);
         } else {
            this.stackComponent.setStacks(entity, this, this.held() - 1);
         }

         // Example: pourTicks 20 gives a 28-tick run, while a take always runs 16.
         int ticks = this.pouring ? 8 + this.pourTicks : 16;
         // Width and height are scaled by the user's size. The lifetime of ticks + 5 lets the
         // entity outlive the run by five ticks, so onEnd can still find and close it.
         MakiScrollEntity scrollEntity = new MakiScrollEntity(
            (EntityType)MissingProjectiles.MAKI_SCROLL.get(),
            level,
            entity,
            AkumaSize.reach(entity, this, 2.0F),
            AkumaSize.reach(entity, this, 2.6F),
            MakiHelper.ahead(entity),
            (float)((double)entity.m_20206_() * 0.55),
            ticks + 5
         );
         // Marks the scroll with this ability's seal. onEnd clears it to 0 once no pours remain.
         scrollEntity.hold(this.seal);
         level.m_7967_(scrollEntity);
         this.scroll = scrollEntity.m_20148_();
         this.outFor = 0;
         level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11713_, SoundSource.PLAYERS, 1.6F, 0.6F);
         this.animationComponent.start(entity, ModAnimations.RAISE_RIGHT_ARM, 8);
         this.continuousComponent.startContinuity(entity, (float)ticks);
      }
   }

   @Nullable
   private MakiScrollEntity scroll(LivingEntity entity) {
      // Looks the UUID up in the server level. A removed entity, or one of another type, counts as
      // missing.
      return this.scroll != null
         && entity.m_9236_() instanceof ServerLevel level
         && level.m_8791_(this.scroll) instanceof MakiScrollEntity scrollEntity
         && !scrollEntity.m_213877_()
         ? scrollEntity
         : null;
   }

   private void onTick(LivingEntity entity, IAbility ability) {
      if (entity.m_9236_() instanceof ServerLevel level) {
         MakiScrollEntity scrollEntity = this.scroll(entity);
         if (scrollEntity == null) {
            // A missing scroll ends the run early, and onEnd still starts the cooldown.
            this.continuousComponent.stopContinuity(entity);
         } else {
            // Because of the post-increment, elapsed is -8 through -1 over the first eight ticks,
            // then 0, 1, 2 and so on. Pouring therefore starts on the ninth tick, and the snap
            // fires only once, at 0.
            int elapsed = this.outFor++ - 8;
            if (this.pouring && elapsed >= 0) {
               if (elapsed == 0) {
                  scrollEntity.snap();
               }

               Vec3 aim = entity.m_20154_();
               // Pours from 0.4 blocks ahead of the scroll point along the user's facing. The look
               // vector is read again each tick, so the user can steer the pour.
               this.pour(level, entity, MakiHelper.scroll(entity).m_82549_(MakiHelper.facing(entity).m_82490_(0.4)), aim, elapsed);
            }
         }
      }
   }

   private void onEnd(LivingEntity entity, IAbility ability) {
      if (!entity.m_9236_().m_5776_()) {
         MakiScrollEntity scrollEntity = this.scroll(entity);
         if (scrollEntity != null) {
            // After the third pour the seal is reset to 0 before the scroll closes.
            if (this.held() == 0) {
               scrollEntity.hold((byte)0);
            }

            scrollEntity.close();
         }

         this.scroll = null;
      }

      // Example: a take has threshold 16 and gets 40, while a pour with pourTicks 20 has 28 and
      // gets cooldown. This runs on every end, including early ones, outside the server-only
      // block.
      boolean extended = this.continuousComponent.getThresholdTime() > 16.0F;
      this.cooldownComponent.startCooldown(entity, extended ? this.cooldown : 40.0F);
   }
}
