/*
 * Temporarily sends the user's projectiles behind the target they are looking at, as a toggled
 * buff in two phases. The first use starts a CAST-tick charge that plays the cast pose. When the
 * charge ends, a sound and a glint play in front of the user and a HOLD-tick continuous phase
 * begins. Using the ability again during that phase stops it early. The cooldown is started only
 * by the continuity end event, so it applies whether the phase times out or is stopped. Other code
 * can call isUp to check whether the phase is running.
 */
package com.garrezo.inomissing.abilities.wapuwapu;

import com.garrezo.akumalib.util.AkumaSourceTooltip;
import com.garrezo.akumalib.util.SizeScale;
import com.garrezo.akumalib.util.Techniques;
import com.garrezo.inomissing.init.MissingAnimations;
import com.garrezo.inomissing.util.MissingRegistry;

import net.minecraft.network.chat.Component;
import net.minecraft.resources.ResourceLocation;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.world.entity.LivingEntity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ProjectileWeaponItem;
import net.minecraftforge.registries.RegistryObject;

import org.apache.commons.lang3.tuple.ImmutablePair;
import org.apache.commons.lang3.tuple.Pair;

import xyz.pixelatedw.mineminenomi.api.abilities.Ability;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCategory;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityCore;
import xyz.pixelatedw.mineminenomi.api.abilities.AbilityDescriptionLine;
import xyz.pixelatedw.mineminenomi.api.abilities.components.AnimationComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ChargeComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.ContinuousComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.CooldownComponent;
import xyz.pixelatedw.mineminenomi.api.abilities.components.RangeComponent;
import xyz.pixelatedw.mineminenomi.api.helpers.AbilityHelper;
import xyz.pixelatedw.mineminenomi.api.util.Result;
import xyz.pixelatedw.mineminenomi.entities.ai.goals.abilities.ActiveBuffAbilityWrapperGoal;
import xyz.pixelatedw.mineminenomi.items.weapons.ModGunItem;

/**
 * For a while every projectile the user fires comes out behind the enemy they are looking at,
 * heading for its back.
 */
public class WarpShotAbility extends Ability {

   /**
    * Length in ticks of the active phase, passed to startContinuity and shown in the tooltip.
    */
   private static final int HOLD = 200;

   /**
    * Charge length before the phase begins; public so other code can read it.
    */
   public static final int CAST = 4;

   private static final float COOLDOWN = 600;

   /**
    * Line range shown in the tooltip.
    */
   public static final float REACH = 64;

   public static final RegistryObject<AbilityCore<WarpShotAbility>> INSTANCE = MissingRegistry.registerAbility("wapu_warp_shot", "Warp Shot",
         (id, name) -> {
            return new AbilityCore.Builder<WarpShotAbility>(id, name, AbilityCategory.DEVIL_FRUITS, WarpShotAbility::new)
                  .addDescriptionLine(AbilityHelper.registerDescriptionText("inomissing", id, new Pair[] { ImmutablePair.of("For a while every projectile the user fires vanishes and comes "
                        + "out behind the enemy they look at, flying at its back", null) }))
                  .addAdvancedDescriptionLine(AbilityDescriptionLine.NEW_LINE,
                        ChargeComponent.getTooltip(CAST), CooldownComponent.getTooltip(COOLDOWN),
                        ContinuousComponent.getTooltip(HOLD),
                        RangeComponent.getTooltip(REACH, RangeComponent.RangeType.LINE),
                        AkumaSourceTooltip.iconless())
                  .setIcon(new ResourceLocation("inomissing", "textures/abilities/wapu_warp_shot.png"))
                  .addGoalWrapper(ActiveBuffAbilityWrapperGoal::new)
                  .build("inomissing");
         });

   /**
    * Putting the cooldown in the end event means it starts when the phase ends, never at the
    * moment of casting.
    */
   private final ContinuousComponent continuousComponent = new ContinuousComponent(this, true)
         .addEndEvent((entity, ability) -> {
            this.cooldownComponent.startCooldown(entity, COOLDOWN);
         });

   private static final int POSE_TICKS = 6;

   private final AnimationComponent animationComponent = new AnimationComponent(this);

   /**
    * The charge drives the whole sequence: the pose at its start, and the effects plus the
    * continuous phase at its end.
    */
   private final ChargeComponent castComponent = new ChargeComponent(this, false)
         .addStartEvent((entity, ability) -> {
            this.animationComponent.start(entity, MissingAnimations.WAPU_WARP_SHOT_CAST, POSE_TICKS);
         })
         .addEndEvent((entity, ability) -> {
            // Sound and particles go only to a server level; startContinuity below runs on either
            // side.
            if (entity.m_9236_() instanceof ServerLevel level) {
               level.m_5594_(null, entity.m_20183_(), SoundEvents.f_11899_, SoundSource.PLAYERS, 0.6F, 1.8F);
               float scale = SizeScale.get(entity);
               // The glint sits half a scaled look vector ahead of the eyes and 0.35 scaled blocks
               // below them. At scale 1 that is 0.5 ahead and 0.35 down; at scale 2 it is 1.0
               // ahead and 0.7 down.
               WapuParticles.glint(level, entity.m_146892_().m_82549_(entity.m_20154_().m_82490_(0.5 * scale))
                     .m_82520_(0.0, -0.35 * scale, 0.0), scale);
            }
            this.continuousComponent.startContinuity(entity, HOLD);
         });

   public WarpShotAbility(AbilityCore<WarpShotAbility> core) {
      super(core);
      this.addComponents(this.continuousComponent, this.animationComponent, this.castComponent);

      // Mobs only use it while holding a bow, crossbow or gun; players always can.
      this.addCanUseCheck((entity, ability) -> {
         // A non-player passes only if its main-hand item is a ProjectileWeaponItem (the vanilla
         // bow and crossbow type) or a ModGunItem. The failure carries no message.
         if (!(entity instanceof Player) && !(entity.m_21205_().m_41720_() instanceof ProjectileWeaponItem)
               && !(entity.m_21205_().m_41720_() instanceof ModGunItem)) {
            return Result.fail(null);
         }
         return Result.success();
      });
      // Works as a toggle: a use during the phase ends it. The isCharging check keeps a second use
      // during the charge from restarting it.
      this.addUseEvent((entity, ability) -> {
         if (this.continuousComponent.isContinuous()) {
            this.continuousComponent.stopContinuity(entity);
         } else if (!this.castComponent.isCharging()) {
            this.castComponent.startCharging(entity, CAST);
         }
      });
   }

   /** Whether the warp is currently active for the entity. */
   public static boolean isUp(LivingEntity entity) {
      // Delegates to Techniques.isRunning with this ability's core, so callers need only the
      // entity.
      return Techniques.isRunning(entity, INSTANCE.get());
   }

}
